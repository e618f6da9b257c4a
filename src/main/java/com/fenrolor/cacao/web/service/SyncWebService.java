/*
 * Requests SyncData for a list of object ids, which travel in the request body. An optional window
 * of Long bounds goes into query parameters.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.sync.SyncData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * REST service definition for {@link SyncData} synchronization
 */
public interface SyncWebService {

    /**
     * A null fromMillis is omitted from the URL, while a value such as 1500 is sent as
     * ?fromMillis=1500.
     */
    @POST("sync")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<SyncData> syncRx(@Query("fromMillis") Long fromMillis, @Body List<String> objectIds);

    @POST("sync")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<SyncData> sync(@Query("fromMillis") Long fromMillis, @Body List<String> objectIds);

    /**
     * Adds an upper bound. With both bounds set, the URL carries fromMillis and toMillis, and a
     * bound left null is dropped.
     */
    @POST("sync")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<SyncData> sync(@Query("fromMillis") Long fromMillis,
                        @Query("toMillis") Long toMillis,
                        @Body List<String> objectIds);
}
