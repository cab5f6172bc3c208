package app.json;

import o5.w_2;
import o5.x_2;

public final class TwoTypeAdapterFactory implements x_2 {
    public final w_2 adapter;
    public final Class firstType;
    public final Class secondType;

    public TwoTypeAdapterFactory(Class firstType, Class secondType, w_2 adapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        // The second type is printed before the first one.
        return "Factory[type=" + this.secondType.getName() + "+" + this.firstType.getName() + ",adapter=" + this.adapter + "]";
    }

    @Override
    public final <T> w_2<T> a(o5.h_2 gson, u5.a_2<T> typeToken) {
        Class<? super T> rawType = typeToken.a;
        // Both classes share one adapter. The match is by exact identity, so subclasses of either
        // class get null.
        if (rawType == this.firstType || rawType == this.secondType) {
            return this.adapter;
        }
        return null;
    }
}
