/*
 * Thin Gson wrappers. The TypeToken form keeps generic types, such as a list of GiftEntity, that a
 * plain Class can't express.
 */
package com.selranix.lpsp.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 解析工具
 */
public class AbJsonUtil {

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return new Gson().fromJson(json, typeToken.getType());
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
