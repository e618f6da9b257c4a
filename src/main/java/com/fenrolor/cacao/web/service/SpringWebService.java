/*
 * Asks which springs are available by posting a ListAvailableSpringsQuery to device/query, so the
 * query travels in a POST body rather than URL parameters. The reply is decoded into a list of
 * AvailableSpringResponse.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.AvailableSpringResponse;
import com.fenrolor.cqrs.query.spring.ListAvailableSpringsQuery;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service for {@link Spring}
 */
public interface SpringWebService {

    @POST("device/query")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<List<AvailableSpringResponse>> checkSpringsAvailabilityRx(@Body ListAvailableSpringsQuery springQuery);

}
