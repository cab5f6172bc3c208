/*
 * Holds one Gson instance; fromJson takes the class first and the JSON second, the reverse of
 * Gson's own order.
 */
package json;

import com.google.gson.Gson;

/** Reads JSON into a class with Gson. */
public class JsonHelper {
    private final Gson gson = new Gson();

    public <T> T fromJson(Class<T> cls, String json) {
        return gson.fromJson(json, cls);
    }
}
