/*
 * Sends UserData to two resources. The reply from user-device-data-dump is kept as a raw body,
 * while user-data is created with POST, replaced with PUT, and returns a decoded UserData. Each
 * operation exists as an Rx Observable and as a single-use Call, and all add the tag-access-token
 * header.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.UserData;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * Retrofit service for {@link com.fenrolor.cacao.model.UserData}
 */
public interface UserDataWebService {

    /**
     * The dump reply is not decoded, so the consumer has to close the ResponseBody it receives.
     */
    @POST("user-device-data-dump")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<ResponseBody> insertUserDataDumpRx(@Body UserData userData);

    @POST("user-device-data-dump")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<ResponseBody> insertUserDataDump(@Body UserData userData);

    @POST("user-data")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<UserData> insertUserDataRx(@Body UserData userData);

    @POST("user-data")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<UserData> insertUserData(@Body UserData userData);

    /**
     * Uses the same path as insertUserDataRx but with PUT. No id appears in the URL, so everything
     * the server receives for the update is in the body.
     */
    @PUT("user-data")
    @Headers("tag-access-token:bearer access-token-placeholder")
   Observable<UserData> updateLeafDataRx(@Body UserData userData);

    @PUT("user-data")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<UserData> updateLeafData(@Body UserData userData);
}
