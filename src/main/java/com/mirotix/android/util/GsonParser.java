package com.mirotix.android.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 解析: one Gson for the app. Text that is not JSON of the asked type becomes an
 * AppException; empty text gives null.
 */
public class GsonParser {

    private static GsonParser instance;

    private final Gson gson = new Gson();

    private GsonParser() {
    }

    public static synchronized GsonParser getInstance() {
        if (instance == null) {
            instance = new GsonParser();
        }
        return instance;
    }

    public <T> T getBean(String json, Class<T> cls) throws AppException {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            throw new AppException("数据解析异常", e);
        }
    }

    public <T> T fromJson(String json, TypeToken<T> typeToken) throws AppException {
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            throw new AppException("数据解析异常", e);
        }
    }
}
