/*
 * Declares two authenticated uploads of diagnostic data. Each returns a cold Observable that sends
 * its request only when subscribed and delivers the raw ResponseBody, which the subscriber has to
 * close.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.ClientErrorLog;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit service for sending diagostic data (error logs etc.)
 */
public interface DiagnosticsWebService {

    @Headers("tag-access-token:bearer access-token-placeholder")
    @POST("debug-log")
    Observable<ResponseBody> addDebugLog(@Body ClientErrorLog clientErrorLog);

    @Headers("tag-access-token:bearer access-token-placeholder")
    @Multipart
    @POST("client-fs/{path}")
    Observable<ResponseBody> upload(
            @Path("path") String path,
            @Part MultipartBody.Part file);
}
