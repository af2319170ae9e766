/*
 * Declares a Retrofit endpoint that POSTs to the base URL's relative path "./" with query
 * parameters taken from a map. The caller supplies the request body, and the response body is
 * ignored as Void.
 */
package com.zalnomex.core.bi.impression;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PixelAPI {
    /**
     * Built once and shared by every caller; it holds a single zero byte rather than an empty
     * array.
     */
    RequestBody EMPTY_TEXT_BODY = RequestBody.create(MediaType.parse("text/plain"), new byte[]{0});

    @POST("./")
    Call<Void> pixelCall(@QueryMap Map<String, String> args, @Body RequestBody body);
}
