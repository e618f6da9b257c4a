/*
 * Adds, changes and deletes UserSegment records under user-segments, with a Call form and an Rx
 * form for each. Additions post to the collection. Changes post to user-segments/{userSegmentId}
 * with the full segment in the body. Deletions send no body and return the raw response. Rx forms
 * send once per subscription, and Call forms send once when executed or enqueued.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.UserSegment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * API for {@link UserSegment}s
 */
public interface UserSegmentService {

    @POST("user-segments")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<UserSegment> addUserSegmentRx(@Body UserSegment userSegment);

    @POST("user-segments")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<UserSegment> addUserSegment(@Body UserSegment userSegment);

    /**
     * A slash inside the id is percent-encoded, so the id stays a single path segment. The decoded
     * reply is a new UserSegment rather than the argument.
     */
    @POST("user-segments/{userSegmentId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<UserSegment> changeUserSegmentRx(
            @Path("userSegmentId") String userSegmentObjectId,
            @Body UserSegment userSegment);

    @POST("user-segments/{userSegmentId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<UserSegment> changeUserSegment(
            @Path("userSegmentId") String userSegmentObjectId,
            @Body UserSegment userSegment);

    /**
     * The raw ResponseBody has to be closed by the consumer. As with the other Rx forms, a non-2xx
     * status arrives as an HttpException in onError.
     */
    @DELETE("user-segments/{userSegmentId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<ResponseBody> deleteUserSegmentRx(@Path("userSegmentId") String userSegmentObjectId);

    @DELETE("user-segments/{userSegmentId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<ResponseBody> deleteUserSegment(@Path("userSegmentId") String userSegmentObjectId);
}
