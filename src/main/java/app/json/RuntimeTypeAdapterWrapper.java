package app.json;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import o5.w_2;

public final class RuntimeTypeAdapterWrapper<T> extends w_2<T> {
    public final o5.h_2 gson;
    public final w_2<T> delegate;
    public final Type declaredType;

    @Override
    public final void b(v5.b_2 out, T value) {
        Type type = this.declaredType;
        Type runtimeType;
        // Only Object, a type variable or a plain Class is swapped for the value's runtime class.
        // A parameterized declared type, or a null value, always keeps the declared type.
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
            runtimeType = value.getClass();
        } else {
            runtimeType = type;
        }

        w_2<T> chosenDelegate = this.delegate;
        // A lookup happens only when the classes differ. For example, declared Object holding a
        // String looks up the adapter for String.
        if (runtimeType != type) {
            w_2<T> runtimeTypeAdapter = this.gson.c(new u5.a_2(runtimeType));
            // keep the declared type's adapter when only the runtime type's adapter is an m.a_2
            if (!(runtimeTypeAdapter instanceof r5.m.a_2) || chosenDelegate instanceof r5.m.a_2) {
                chosenDelegate = runtimeTypeAdapter;
            }
        }

        chosenDelegate.b(out, value);
    }

    public RuntimeTypeAdapterWrapper(o5.h_2 gson, w_2<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = type;
    }

    @Override
    public final T a(v5.a_2 in) {
        // Reading always uses the delegate, because the runtime type only matters for writing.
        return delegate.a(in);
    }
}
