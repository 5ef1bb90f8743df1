/*
 * Stores key-value pairs in a private SharedPreferences file named by CACHE_NAME and can also
 * clear it. Each public write re-initializes the shared static prefs from the given context, opens
 * an edit, and saves through EditorApplier. EditorApplier calls apply through reflection when that
 * method exists and otherwise commits synchronously.
 */
package com.jalrodex.TQR.accountcodelib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceCache {
     public static String CACHE_NAME = "ridingCodeCache";
     private static SharedPreferences prefs;

     public static void initPrefs(Context context) {
          prefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
     }

     /**
      * Values of the five wrapper types go to their typed putters, and anything else is stored as
      * its toString text. Because null matches none of these checks, value must not be null.
      */
     public static void put(String key, Object value, Context context) {
          initPrefs(context);
          Editor editor = prefs.edit();
          if (value instanceof String) {
               editor.putString(key, (String)value);
          } else if (value instanceof Integer) {
               editor.putInt(key, (Integer)value);
          } else if (value instanceof Boolean) {
               editor.putBoolean(key, (Boolean)value);
          } else if (value instanceof Float) {
               editor.putFloat(key, (Float)value);
          } else if (value instanceof Long) {
               editor.putLong(key, (Long)value);
          } else {
               editor.putString(key, value.toString());
          }

          EditorApplier.apply(editor);
     }

     public static void clear(Context context) {
          initPrefs(context);
          Editor editor = prefs.edit();
          editor.clear();
          EditorApplier.apply(editor);
     }

     private static class EditorApplier {
          /**
           * The method is looked up once, when the nested class is first used; a null result marks
           * apply as unavailable.
           */
          private static final Method applyMethod = loadApplyMethod();

          private static Method loadApplyMethod() {
               try {
                    return Editor.class.getMethod("apply");
               } catch (NoSuchMethodException e) {
                    return null;
               }
          }

          /**
           * Reflection errors from apply are caught and fall through to commit, so the edit is
           * still written.
           */
          public static void apply(Editor editor) {
               try {
                    if (applyMethod != null) {
                         applyMethod.invoke(editor);
                         return;
                    }
               } catch (IllegalAccessException e) {
               } catch (InvocationTargetException e) {
               } catch (IllegalArgumentException e) {
               }

               // apply() unavailable or failed: fall back to a synchronous commit
               editor.commit();
          }
     }

}
