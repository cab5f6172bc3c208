package app.network;

import app.coroutine.b0;
import app.coroutine.f_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import la.a0_2;
import la.c0_2;
import la.s_2;

import o5.h_2;
import o5.w_2;

import ya.e_2;

/**
 * A converter factory which uses Gson to read and write JSON bodies.
 */
public final class JsonConverterFactory extends f_2.a_2 {
    /**
     * The same gson instance is handed to every converter created here.
     */
    public final h_2 gson;

    /**
     * Create a factory creating gson-based converters.
     */
    public JsonConverterFactory(h_2 gson) {
        this.gson = gson;
    }

    /**
     * Every type is accepted and annotations and retrofit are ignored, so this factory never
     * declines a response type.
     */
    @Override
    public f_2<c0_2, ?> b(Type type, Annotation[] annotations, b0 retrofit) {
        w_2<?> adapter = gson.c(new u5.a_2<>(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public f_2<?, a0_2> a(Type type) {
        w_2<?> adapter = gson.c(new u5.a_2<>(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    public final class JsonResponseBodyConverter<T> implements f_2<c0_2, Object> {
        public final h_2 gson;
        public final w_2<T> adapter;

        public JsonResponseBodyConverter(h_2 gson, w_2<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public Object a(c0_2 value) throws IOException {
            Reader r = value.charStream();
            v5.a_2 jsonReader = new v5.a_2(r);

            jsonReader.b = false;

            // The body is closed in finally, so it is released even when parsing throws.
            try {
                return adapter.a(jsonReader);
            } finally {
                value.close();
            }
        }
    }

    public final class JsonRequestBodyConverter<T> implements f_2<T, a0_2> {
        public final h_2 gson;
        public final w_2<T> adapter;
        public final s_2 mediaType;
        public final Charset charset;

        public JsonRequestBodyConverter(h_2 gson, w_2<T> adapter) {
            // Every request body is declared as UTF-8 JSON, matching the charset used by the
            // writer below.
            this.mediaType = s_2.a_2.b("application/json; charset=UTF-8");
            this.charset = Charset.forName("UTF-8");
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public a0_2 a(T value) throws IOException {
            // The whole serialized body is held in this in-memory buffer before the request body
            // is created.
            e_2 buffer = new e_2();

            Writer writer = new OutputStreamWriter(new ya.f_2(buffer), charset);

            v5.b_2 jsonWriter = gson.e(writer);

            adapter.b(jsonWriter, value);

            // Keep this before buffer.k(). The OutputStreamWriter holds encoded characters until
            // it is flushed or closed.
            jsonWriter.close();

            return a0_2.create(mediaType, buffer.k());
        }
    }
}
