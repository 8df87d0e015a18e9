/*
 * Holds a success flag and typed data parsed by Gson. fromJson needs the full generic Type, or
 * data is not converted to T.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The server's JSON answer: {"success": true, "data": ...}.
 */
public class ServiceResult<T> {
    private boolean success;
    private T data;

    public static <T> ServiceResult<T> fromJson(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
