/*
 * Declares generic DELETE, GET, POST and PUT calls. Each takes its target per call through @Url,
 * resolved against the service's base URL, along with a raw OkHttp body where needed and a
 * per-call header map. Each returns an unexecuted Retrofit Call.
 */
package com.alvitor.sync.network;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ApiService {

    @retrofit2.http.DELETE
    retrofit2.Call<ResponseBody> delete(@Url String path, @HeaderMap Map<String, String> headers);

    @GET
    retrofit2.Call<ResponseBody> get(@Url String path, @HeaderMap Map<String, String> headers);

    @POST
    retrofit2.Call<ResponseBody> post(@Url String path, @retrofit2.http.Body RequestBody body, @HeaderMap Map<String, String> headers);

    @PUT
    retrofit2.Call<ResponseBody> put(@Url String path, @retrofit2.http.Body RequestBody body, @HeaderMap Map<String, String> headers);

}
