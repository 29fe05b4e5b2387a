package cn.org.bjca.sdk.core.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON conversion of the SDK's beans; a text that does not parse gives null.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            Logs.e("toBean", e);
            return null;
        }
    }

    public static String getJsonFromObject(Object object) {
        return GSON.toJson(object);
    }

    public static String getJsonFromMap(Map<String, String> map) {
        return GSON.toJson(map);
    }
}
