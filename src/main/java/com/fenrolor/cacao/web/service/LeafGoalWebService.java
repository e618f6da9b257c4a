/*
 * Creates and updates LeafGoal records, declaring each operation twice. The Observable form sends
 * a request on every subscription, and the Call form sends once when executed or enqueued. Both
 * forms add the static tag-access-token header, and the Retrofit converter decodes the returned
 * goal.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.LeafGoal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * API for {@link com.fenrolor.cacao.model.LeafGoal}s
 */
public interface LeafGoalWebService {

    @POST("leaf-goals")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<LeafGoal> addLeafGoalRx(@Body LeafGoal leafGoal);

    @POST("leaf-goals")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<LeafGoal> addLeafGoal(@Body LeafGoal leafGoal);

    /**
     * An update is a POST to the goal's own path rather than a PUT: the id fills {leafGoalId} and
     * the full goal travels in the body.
     */
    @POST("leaf-goals/{leafGoalId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<LeafGoal> changeLeafGoalRx(
            @Path("leafGoalId") String leafGoalObjectId,
            @Body LeafGoal leafGoal);

    @POST("leaf-goals/{leafGoalId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<LeafGoal> changeLeafGoal(
            @Path("leafGoalId") String leafGoalObjectId,
            @Body LeafGoal leafGoal);


}
