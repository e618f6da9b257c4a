/*
 * Manages UserCustomActivity records with create, update and delete. Each has an Observable form
 * that sends a request per subscription and a Call form that sends once on execute or enqueue.
 * Create posts to the collection, while update and delete address one record by the id placed in
 * {id}. Every method adds the static tag-access-token header.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.UserCustomActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * API for {@link com.fenrolor.cacao.model.UserCustomActivity} model
 */
public interface UserCustomActivityWebService {

    @POST("user-custom-activity")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<UserCustomActivity> createRx(@Body UserCustomActivity userCustomActivity);

    @POST("user-custom-activity")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<UserCustomActivity> create(@Body UserCustomActivity userCustomActivity);

    /**
     * An update is a POST to the item path with the full activity in the body. The reply is
     * decoded into a new UserCustomActivity rather than written back into the argument.
     */
    @POST("user-custom-activity/{id}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<UserCustomActivity> updateRx(@Path("id") String id, @Body UserCustomActivity userCustomActivity);

    @POST("user-custom-activity/{id}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<UserCustomActivity> update(@Path("id") String id, @Body UserCustomActivity userCustomActivity);

    /**
     * Deletion sends no body and yields a raw ResponseBody that the consumer has to close. A 2xx
     * status with an empty reply still counts as success.
     */
    @DELETE("user-custom-activity/{id}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<ResponseBody> deleteRx(@Path("id") String objectId);

    @DELETE("user-custom-activity/{id}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<ResponseBody> delete(@Path("id") String objectId);
}
