package app.json;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.google.gson.TypeAdapter;

public final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
    public final com.google.gson.Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type declaredType;

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, T value) throws java.io.IOException {
        Type type = this.declaredType;
        Type runtimeType;
        // Only Object, a type variable or a plain Class is swapped for the value's runtime class.
        // A parameterized declared type, or a null value, always keeps the declared type.
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
            runtimeType = value.getClass();
        } else {
            runtimeType = type;
        }

        TypeAdapter<T> chosenDelegate = this.delegate;
        // A lookup happens only when the classes differ. For example, declared Object holding a
        // String looks up the adapter for String.
        if (runtimeType != type) {
            TypeAdapter<T> runtimeTypeAdapter = (TypeAdapter<T>) this.gson.getAdapter(com.google.gson.reflect.TypeToken.get(runtimeType));
            // keep the declared type's adapter when only the runtime type's adapter is a reflective one
            if (!(runtimeTypeAdapter instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter) || chosenDelegate instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter) {
                chosenDelegate = runtimeTypeAdapter;
            }
        }

        chosenDelegate.write(out, value);
    }

    public RuntimeTypeAdapterWrapper(com.google.gson.Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = type;
    }

    @Override
    public final T read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
        // Reading always uses the delegate, because the runtime type only matters for writing.
        return delegate.read(in);
    }
}
