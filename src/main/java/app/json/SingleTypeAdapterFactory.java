/*
 * Gson factory that returns one given adapter for exactly one raw type, and null, meaning not
 * handled, for every other type.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final Class type;

    public SingleTypeAdapterFactory(Class type, TypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Subclasses of the type, and classes that implement it, do not match, because raw types
        // are compared by identity.
        if (typeToken.getRawType() == this.type) {
            return this.adapter;
        }
        return null;
    }
}
