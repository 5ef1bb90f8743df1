/*
 * Wraps one shared Gson instance whose registered factory makes JSON null deserialize as an empty
 * string wherever a String is expected. object2Json serializes objects. json2Bean and
 * json2Collection deserialize, and on any failure they log the raw JSON and return null.
 */
package com.jalrodex.TQR.couponlib.util;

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
 * json转变为各类对象
 */
public class JsonUtil {
    /**
     * Shared static instance; the factory applies to every String-typed field or top-level value
     * this instance reads or writes.
     */
    static Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
    /**
     *
     * 将Object转变为json字符
     */
    public static String object2Json(Object object){
        return GSON.toJson(object);
    }

    /**
     * 将json字符转变为bean
     */
    public static <T> T json2Bean(String jsonData, Class<T> type) {
        T result = null;
        try {
            // Any exception, including malformed JSON, is logged with the input and yields null,
            // so callers must null-check the result.
            result = GSON.fromJson(jsonData, type);
        }catch (Exception e) {
            Log.i("JsonUtil", "解析json数据时出现异常\njson = " + jsonData, e);
        }
        return result;
    }

    /**
     * 将json字符转变为集合对象（如ArrayList）
     */
    public static <T> T json2Collection(String jsonData, Type type) {
        T result = null;
        try {
            // Takes a full generic Type, such as new TypeToken<List<X>>(){}.getType(), which a
            // Class cannot express; the result is cast to T without a check.
            result = GSON.fromJson(jsonData, type);
        }catch (Exception e) {
            Log.i("JsonUtil", "解析json数据时出现异常\njson = " + jsonData, e);
        }
        return result;
    }

    /**
     * Convert null String to "".
     */
    public static class StringAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // The null token is consumed before returning, so the reader moves on to the next
                // value.
                return "";
            }
            return reader.nextString();
        }
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing keeps null as JSON null; only reading maps null to "".
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null tells Gson this factory does not handle the type, so every non-String
            // type falls through to Gson's normal adapters.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringAdapter();        //设置自己的Adapter
        }
    }
}
