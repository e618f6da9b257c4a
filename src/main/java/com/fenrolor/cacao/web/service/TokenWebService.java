package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.User;

import auth.TokenRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service for {@link com.fenrolor.platform_api.auth.Token}s
 */
public interface TokenWebService
{

    /**
     * Get new access token for existing user
     */
    @POST("token/get")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<Response<ResponseBody>> getTokens(@Body TokenRequest tokenRequest);


    /**
     * Get access token using the Authorization header
     */
    @POST("token/get")
    Observable<Response<User>> getTokens(@Header("Authorization") String facebookUserIdWithSignature);

    /**
     * Get new access token for existing firebase user
     */
    @POST("token/get")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<Response<ResponseBody>> getTokensFirebase(@Body TokenRequest tokenRequest);

    /**
     * Get access token for firebase user using the Authorization header
     */
    @POST("token/get")
    Observable<Response<ResponseBody>> getTokensFirebase(@Header("Authorization") String facebookUserIdWithSignature,
                                                         @Body TokenRequest tokenRequest);

    /**
     * Gets a new access token for existing user
     * NOTE: this operation has different header parameter convention ('x-refresh-token')
     * than other operations ('tag-access-token')
     */
    @POST("token/refresh")
    Call<User> refreshTokens(@Header("x-refresh-token") String refreshToken);

    /**
     * Unlike refreshTokens, which passes x-refresh-token, logout carries the tag-access-token
     * header. Like refreshTokens, it returns a Call, which sends the request once it is executed
     * or enqueued.
     */
    @Headers("tag-access-token:bearer access-token-placeholder")
    @POST("token/logout")
    Call<Void> logout();
}
