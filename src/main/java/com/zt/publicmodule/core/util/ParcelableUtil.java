/*
 * Writes a model's instance fields into a Parcel and reads them back, by reflection. fields gives
 * one fixed order, with superclass fields before subclass ones. writeToParcel and the creator from
 * createCreator both walk that list, so the values read back line up with those written only while
 * both sides see the same class. The model needs a no-argument constructor for newInstance, and
 * every failure is rethrown as IllegalStateException.
 */
package com.zt.publicmodule.core.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcels a model by reflection: every instance field, superclass fields first, in declared
 * order, through Parcel.writeValue / readValue.
 */
public class ParcelableUtil {

    /**
     * Recursion stops at null or Object, so Object's own fields never join the list. Static,
     * transient and synthetic fields are left out, and the rest are made accessible so private
     * ones can be read and set.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        if (clazz == null || clazz == Object.class) {
            return list;
        }
        list.addAll(fields(clazz.getSuperclass()));
        for (Field field : clazz.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            list.add(field);
        }
        return list;
    }

    public static void writeToParcel(Object obj, Parcel dest, int flags) {
        try {
            for (Field field : fields(obj.getClass())) {
                dest.writeValue(field.get(obj));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> Parcelable.Creator<T> createCreator(final Class<T> clazz) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                try {
                    T obj = clazz.newInstance();
                    for (Field field : fields(clazz)) {
                        Object value = source.readValue(clazz.getClassLoader());
                        // A null read back for a primitive field is skipped, because Field.set
                        // cannot put null into a primitive; the field keeps its default, such as 0
                        // or false.
                        if (value != null || !field.getType().isPrimitive()) {
                            field.set(obj, value);
                        }
                    }
                    return obj;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                return (T[]) java.lang.reflect.Array.newInstance(clazz, size);
            }
        };
    }
}
