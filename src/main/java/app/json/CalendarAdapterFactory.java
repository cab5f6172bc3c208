package app.json;

import java.util.Calendar;
import java.util.GregorianCalendar;

import o5.w_2;
import o5.x_2;

public final class CalendarAdapterFactory implements x_2 {
    public final Class gregorianType;
    public final w_2 adapter;
    public final Class calendarType;

    public CalendarAdapterFactory(r5.p_2.r adapter) {
        // Only Calendar and GregorianCalendar themselves match. Any other Calendar subclass gets
        // null from this factory.
        this.calendarType = Calendar.class;
        this.gregorianType = GregorianCalendar.class;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + calendarType.getName() + "+" + gregorianType.getName() + ",adapter=" + adapter + "]";
    }

    @Override
    public final <T> w_2<T> a(o5.h_2 gson, u5.a_2<T> typeToken) {
        Class<? super T> rawType = typeToken.a;
        // Both classes share the same adapter instance.
        if (rawType == this.calendarType || rawType == this.gregorianType) {
            return this.adapter;
        }
        return null;
    }
}
