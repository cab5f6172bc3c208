package app.json;

import o5.w_2;
import o5.x_2;

public final class SingleTypeAdapterFactory implements x_2 {
    public final w_2 adapter;
    public final Class type;

    public SingleTypeAdapterFactory(Class type, w_2 adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }

    @Override
    public final <T> w_2<T> a(o5.h_2 gson, u5.a_2<T> typeToken) {
        // The match is by exact class identity. Subclasses of type and every other class get null.
        if (typeToken.a == this.type) {
            return this.adapter;
        }
        return null;
    }
}
