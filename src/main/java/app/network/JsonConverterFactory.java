/*
 * Converts Retrofit request and response bodies to and from JSON with Gson. For each declared body
 * type the factory asks Gson for a TypeAdapter and wraps it in a converter: the response converter
 * streams the body's characters through a strict JsonReader, and the request converter writes the
 * value as UTF-8 JSON into an in-memory buffer that becomes the request body.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory which uses Gson to read and write JSON bodies.
 */
public final class JsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    /**
     * Create a factory creating gson-based converters.
     */
    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Any Type is accepted and a converter is always returned, so this factory never declines
        // and handles every body type Retrofit asks it for.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            Reader r = value.charStream();
            JsonReader jsonReader = new JsonReader(r);

            // Strict parsing makes input such as unquoted names or single-quoted strings fail with
            // an exception instead of being accepted.
            jsonReader.setLenient(false);

            // The finally closes the response body whether reading succeeds or throws, so the
            // underlying stream is released in both cases.
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }
    }

    public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;
        public final MediaType mediaType;
        public final Charset charset;

        public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            // The media type and the writer's charset are both UTF-8, so the encoding declared to
            // the server matches the bytes actually sent.
            this.mediaType = MediaType.get("application/json; charset=UTF-8");
            this.charset = Charset.forName("UTF-8");
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();

            Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);

            JsonWriter jsonWriter = gson.newJsonWriter(writer);

            adapter.write(jsonWriter, value);

            // Keep this before buffer.readByteString(). The OutputStreamWriter holds encoded characters until
            // it is flushed or closed.
            jsonWriter.close();

            // readByteString drains the buffer into an immutable ByteString, so the body's length
            // is fixed and known when the request body is created.
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }
}
