/*
 * Covers user registration, password reset and change, profile and config updates, and UserState
 * records. register and both password-reset methods carry no tag-access-token header, while every
 * other method adds it. Most operations come in two forms: an Observable that issues a request per
 * subscription, and a Call executed or enqueued once.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserPasswordChangeRequest;
import com.fenrolor.cacao.model.UserState;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit service for {@link User}s
 */
public interface UserWebService {

    /**
     * Sent without the tag-access-token header and only in Rx form. The reply body is decoded into
     * a User.
     */
    @POST("users/register")
    Observable<User> register(@Body User user);

    /**
     * A reset is requested by posting a User and also goes out without the header. The reply is
     * kept raw and has to be closed.
     */
    @POST("users/password/sendemail")
    Observable<ResponseBody> resetPasswordRx(@Body User user);

    @POST("users/password/sendemail")
    Call<ResponseBody> resetPassword(@Body User user);

    /**
     * The reply is decoded as a UserPasswordChangeRequest, the same type that is sent in the body.
     */
    @POST("users/authenticated/password")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<UserPasswordChangeRequest> changePasswordRx(@Body UserPasswordChangeRequest userPasswordChangeRequest);

    @POST("users/authenticated/password")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<UserPasswordChangeRequest> changePassword(@Body UserPasswordChangeRequest userPasswordChangeRequest);

    /**
     * No id appears in the path, unlike the config and state changes. The full User goes in the
     * body and a freshly decoded User comes back.
     */
    @POST("users/authenticated")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<User> changeUserRx(@Body User user);

    @POST("users/authenticated")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<User> changeUser(@Body User user);

    /**
     * The value of configId fills {config_id}, and the full config travels in the body.
     */
    @POST("users/configs/{config_id}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<UserConfig> changeUserConfigRx(
            @Path("config_id") String configId,
            @Body UserConfig userConfig);

    @POST("users/configs/{config_id}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<UserConfig> changeUserConfig(
            @Path("config_id") String configId,
            @Body UserConfig userConfig);

    @POST("users/states")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<UserState> addUserStateRx(@Body UserState userState);

    @POST("users/states")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<UserState> addUserState(@Body UserState userState);

    /**
     * Despite lacking the Rx suffix, this returns an Observable, so it sends only when subscribed.
     * It has no Call twin.
     */
    @POST("users/states/{userStateId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<UserState> changeUserState(
            @Path("userStateId") String userStateObjectId,
            @Body UserState userState);

    /**
     * Deletion sends no body, and the raw ResponseBody it yields has to be closed by the consumer.
     */
    @DELETE("users/states/{userStateId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<ResponseBody> deleteUserStateRx(
            @Path("userStateId") String userStateObjectId);

    @DELETE("users/states/{userStateId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<ResponseBody> deleteUserState(
            @Path("userStateId") String userStateObjectId);
}
