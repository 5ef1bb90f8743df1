/*
 * Wraps one shared Gson instance for parsing and serializing, with a factory that routes every
 * String-typed value through an adapter that turns JSON null into "". Both fromJson overloads
 * catch any parse exception, log it together with the input at info level, and return null, so
 * callers must null-check the result.
 */
package com.jalrodex.TQR.accountcodelib.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * json解析相关工具
 */

public class JsonUtil {

    static Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new StringAdapterFactory<String>())
            .create();

    /**
     * 解析json字符串
     *
     * @param json json字符串
     * @param classOfT 泛型
     * @return 解析结果
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            Log.i("JsonUtil", "解析json数据时出现异常\njson = " + json, e);
        }
        return null;
    }

    /** 从 json 串转成 对象  */
    public static <T> T fromJson(String jsonString, Type type) {
        try {
            return gson.fromJson(jsonString, type);
        } catch (Exception e) {
            Log.i("JsonUtil", "解析json数据时出现异常\njson = " + jsonString, e);
        }
        return null;
    }

    /** 从实体对象转json串*/
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** 类型转换工厂  */
    public static class StringAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null for non-String types tells Gson to fall back to its default adapter,
            // so only String values are affected.
            return rawType == String.class ? (TypeAdapter<T>) new NullToEmptyStringAdapter() : null;
        }
    }

    /** 处理返回结果为空字符串*/
    public static class NullToEmptyStringAdapter extends TypeAdapter<String> {

        @Override
        public String read(JsonReader reader) throws IOException {
            // A JSON null read into a String becomes "". For example, {"total":null} gives total
            // "" instead of null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also accepts number tokens, so {"total":12} yields "12". A boolean or
            // object token throws, and fromJson catches that exception.
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
}
