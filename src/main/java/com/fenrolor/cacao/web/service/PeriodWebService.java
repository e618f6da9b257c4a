/*
 * Creates, changes and deletes the user's Period records under users/periods. Each operation has
 * an Observable form, sent once per subscription, and a Call form, sent once on execute or
 * enqueue. All six methods add the static tag-access-token header.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.Period;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit service for {@link com.fenrolor.cacao.model.User} menstrual and ovulation {@link Period}s
 */
public interface PeriodWebService {

    @POST("users/periods")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<Period> addPeriodRx(@Body Period period);

    @POST("users/periods")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<Period> addPeriod(@Body Period period);

    /**
     * The first argument fills {periodId}, and the full new state of the period travels in the
     * body. The reply is decoded into a new Period.
     */
    @POST("users/periods/{periodId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<Period> changePeriodRx(
            @Path("periodId") String userObjectId,
            @Body Period period);

    @POST("users/periods/{periodId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<Period> changePeriod(
            @Path("periodId") String userObjectId,
            @Body Period period);

    /**
     * Deletion sends no body and yields a raw ResponseBody that the consumer has to close. A
     * non-2xx status reaches onError as an HttpException.
     */
    @DELETE("users/periods/{periodId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<ResponseBody> deletePeriodRx(
            @Path("periodId") String periodId);

    @DELETE("users/periods/{periodId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<ResponseBody> deletePeriod(
            @Path("periodId") String periodId);
}
