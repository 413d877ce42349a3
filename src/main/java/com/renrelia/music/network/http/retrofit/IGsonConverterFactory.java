/*
 * A Retrofit converter factory that uses the application's shared Gson for both request and
 * response bodies. For each declared type, it resolves the matching Gson TypeAdapter and pairs it
 * with the Gson instance in a request or response converter.
 */
package com.renrelia.music.network.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.renrelia.music.network.gson.IGson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class IGsonConverterFactory extends Converter.Factory {
    public static IGsonConverterFactory create() {
        // create() reuses the Gson held by the IGson singleton, so serialization settings stay the
        // same across the app.
        return create(IGson.getInstance().getGson()); // 单例为自定义的IGson

    }

    /** Create an instance using {@code gson} for conversion. */
    @SuppressWarnings("ConstantConditions") // Guarding public API nullability.
    public static IGsonConverterFactory create(Gson gson) {
        // A null Gson is rejected here rather than failing later during the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new IGsonConverterFactory(gson);
    }

    private final Gson gson;

    private IGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // This factory returns a converter for every type, so Retrofit never consults a converter
        // factory registered after it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new IGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Request conversion uses the same adapter lookup, so a type serializes with the same
        // rules it is parsed with.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new IGsonRequestBodyConverter<>(gson, adapter);
    }
}
