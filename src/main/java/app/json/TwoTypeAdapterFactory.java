/*
 * Gson factory that returns one shared adapter when the raw type is exactly either of two given
 * classes. For any other type it returns null, so Gson moves on to its next factory.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class TwoTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final Class firstType;
    public final Class secondType;

    public TwoTypeAdapterFactory(Class firstType, Class secondType, TypeAdapter adapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        // Matching treats the two classes alike; only this description orders them, listing the
        // second before the first.
        return "Factory[type=" + this.secondType.getName() + "+" + this.firstType.getName() + ",adapter=" + this.adapter + "]";
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        if (rawType == this.firstType || rawType == this.secondType) {
            return this.adapter;
        }
        return null;
    }
}
