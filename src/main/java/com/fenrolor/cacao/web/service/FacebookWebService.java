/*
 * Exchanges a login token, sent as a path segment, for a User without the tag-access-token header.
 * Wrapping the result in Response means error statuses do not fail the stream.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.User;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit service for facebook login.
 */
public interface FacebookWebService {
    @POST("facebook/login/{token}")
    Observable<Response<User>> login(@Path("token") String facebookToken);
}
