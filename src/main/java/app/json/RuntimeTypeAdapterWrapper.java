/*
 * Gson adapter that reads with the declared type's adapter unchanged. When writing, it uses the
 * adapter for the value's runtime class if that gives a more specific adapter.
 */
package app.json;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type declaredType;

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        Type type = this.declaredType;
        Type runtimeType;
        // The runtime class is used only for a non-null value whose declared type is a Class or a
        // type variable. A parameterized type such as List<String> keeps the declared type.
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
            runtimeType = value.getClass();
        } else {
            runtimeType = type;
        }

        TypeAdapter<T> chosenDelegate = this.delegate;
        if (runtimeType != type) {
            TypeAdapter<T> runtimeTypeAdapter = (TypeAdapter<T>) this.gson.getAdapter(TypeToken.get(runtimeType));
            // keep the declared type's adapter when only the runtime type's adapter is a reflective one
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) || chosenDelegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosenDelegate = runtimeTypeAdapter;
            }
        }

        chosenDelegate.write(out, value);
    }

    public RuntimeTypeAdapterWrapper(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = type;
    }

    @Override
    public final T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
