package com.alvitor.sync.network;

import java.util.Map;

import k.o.f_2;
import k.o.j_2;
import k.o.o;
import k.o.p;
import k.o.w;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Bodies go in and out as raw OkHttp types, so callers serialise and parse themselves and pass
 * path and headers per call.
 */
public interface ApiService {

    @k.o.b_2
    k.b_2<ResponseBody> delete(@w String path, @j_2 Map<String, String> headers);

    @f_2
    k.b_2<ResponseBody> get(@w String path, @j_2 Map<String, String> headers);

    @o
    k.b_2<ResponseBody> post(@w String path, @k.o.a_2 RequestBody body, @j_2 Map<String, String> headers);

    @p
    k.b_2<ResponseBody> put(@w String path, @k.o.a_2 RequestBody body, @j_2 Map<String, String> headers);

}
