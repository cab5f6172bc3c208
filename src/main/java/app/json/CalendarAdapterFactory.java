/*
 * Gson factory that serves one given adapter for values whose raw type is exactly Calendar or
 * GregorianCalendar.
 */
package app.json;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class CalendarAdapterFactory implements TypeAdapterFactory {
    public final Class gregorianType;
    public final TypeAdapter adapter;
    public final Class calendarType;

    public CalendarAdapterFactory(TypeAdapter adapter) {
        this.calendarType = Calendar.class;
        this.gregorianType = GregorianCalendar.class;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + calendarType.getName() + "+" + gregorianType.getName() + ",adapter=" + adapter + "]";
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // The comparison is by identity, so other Calendar subclasses do not match. They get null,
        // which tells Gson to try its next factory.
        if (rawType == this.calendarType || rawType == this.gregorianType) {
            return this.adapter;
        }
        return null;
    }
}
