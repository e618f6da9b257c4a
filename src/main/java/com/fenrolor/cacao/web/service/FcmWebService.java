/*
 * Registers a device for push messages with one authenticated POST whose body is a
 * PushTokenManager.FcmDevice. The trailing slash in "fcm/" stays in the requested path.
 */
package com.fenrolor.cacao.web.service;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

import app.push.PushTokenManager;

/**
 * Retrofit service for Firebase Cloud Messaging device registration.
 */
public interface FcmWebService {

    @Headers("tag-access-token:bearer access-token-placeholder")
    @POST("fcm/")
    Observable<ResponseBody> addFcmDeviceRegistration(@Body PushTokenManager.FcmDevice fcmDevice);

}
