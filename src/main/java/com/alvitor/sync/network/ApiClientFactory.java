/*
 * Builds Retrofit service proxies over an OkHttp client that logs each call at basic level and
 * waits up to 120 seconds to connect or read. When a header map is given, the client also stamps
 * those headers onto every request. One Retrofit.Builder is held statically and reused, so each
 * call overwrites its client and base URL before building. Each Retrofit built from it keeps the
 * settings the builder had at that moment.
 */
package com.alvitor.sync.network;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import lombok.NonNull;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClientFactory {

    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

    public static <S> S createService(final Class<S> serviceClass, final Map<String, String> headers, @NonNull final String baseUrl) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().readTimeout(120, TimeUnit.SECONDS).connectTimeout(120, TimeUnit.SECONDS);

        httpClientBuilder.addInterceptor(loggingInterceptor);

        // A null map skips the header interceptor; an empty map adds one that changes nothing.
        if (headers != null) {
            // Adds the given headers to every outgoing request
            httpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder original = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        // addHeader appends rather than replaces, so a name already on the request
                        // ends up with two values. The map is read on every request, so later
                        // changes to it are picked up.
                        original.addHeader(header.getKey(), header.getValue());
                    }
                    Request request = original.build();
                    return chain.proceed(request);
                }
            });
        }

        OkHttpClient client = httpClientBuilder.build();

        retrofitBuilder.client(client);

        retrofitBuilder.baseUrl(baseUrl);

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }

}
