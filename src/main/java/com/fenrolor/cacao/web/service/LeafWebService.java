/*
 * Wraps the server endpoints for leafs and for the settings, timers, alarms and firmware versions
 * tied to them. Most operations come as a pair. The Rx form returns a cold Observable that issues
 * a fresh request per subscriber and reports a non-2xx status through onError. The Call form can
 * be executed or enqueued only once and must be cloned to retry. Child records are created under
 * leafs/{leafId}/ and changed at their own top-level path by their own id. Every method adds the
 * static tag-access-token header.
 */
package com.fenrolor.cacao.web.service;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.LeafTimer;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.sync.Page;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for {@link Leaf}s
 */
public interface LeafWebService {

    /**
     * This call exists only in Rx form. The element type of the List tells the converter on the
     * Retrofit instance how to decode each entry.
     */
    @GET("firmware-settings")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<List<LeafFwSettings>> getFirmwareMetadata();

    /**
     * Takes no filter, so it requests the same leafs resource as the availability checks but
     * without btDeviceAddress. The reply is decoded as a Page.
     */
    @GET("leafs")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<Page<Leaf>> getLeafs();

    /**
     * A null address makes Retrofit drop the query parameter, which turns this into the unfiltered
     * listing. Any other value is appended as btDeviceAddress=value.
     */
    @GET("leafs")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<Page<Leaf>> checkLeafAvailabilityRx(@Query("btDeviceAddress") String btDeviceAddress);



    /**
     * Uses the same query rules as the Rx check. execute runs the request synchronously on the
     * calling thread, while enqueue delivers the result to a Callback.
     */
    @GET("leafs")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<Page<Leaf>> checkLeafAvailability(@Query("btDeviceAddress") String btDeviceAddress);

    /**
     * Posts the whole leaf to the collection. The returned Leaf is decoded from the response body
     * and is a separate object from the argument.
     */
    @POST("leafs")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<Leaf> addAndAssignLeaf(@Body Leaf leaf);

    @POST("leafs")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<Leaf> addAndAssignLeafRx(@Body Leaf leaf);

    /**
     * A change is a POST to the item path, not a PUT or PATCH, so the whole leaf is serialized
     * into the body while leafObjectId fills {leafId}.
     */
    @POST("leafs/{leafId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<Leaf> changeLeafRx(
            @Path("leafId") String leafObjectId,
            @Body Leaf leaf);

    @POST("leafs/{leafId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<Leaf> changeLeaf(
            @Path("leafId") String leafObjectId,
            @Body Leaf leaf);

    /**
     * Targets the assign sub-resource of the leaf rather than the leaf itself and sends no body.
     * It yields a raw ResponseBody that the consumer has to close.
     */
    @DELETE("leafs/{leafId}/assign")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<ResponseBody> unassignLeafRx(@Path("leafId") String leafObjectId);

    @DELETE("leafs/{leafId}/assign")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<ResponseBody> unassignLeaf(@Path("leafId") String leafObjectId);

    /**
     * Firmware versions are posted under the owning leaf, and the decoded reply is returned as a
     * new LeafFwVersion.
     */
    @POST("leafs/{leafId}/fw-versions")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<LeafFwVersion> addFwVersionRx(@Path("leafId") String leafObjectId,
                                             @Body LeafFwVersion fwVersion);

    @POST("leafs/{leafId}/fw-versions")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<LeafFwVersion> addFwVersion(@Path("leafId") String leafObjectId,
                                     @Body LeafFwVersion fwVersion);

    /**
     * Posts to the same settings path as changeLeafUserSettingsRx but hands back the raw body
     * instead of a decoded LeafUserSettings. It suits callers that only need to know whether the
     * call succeeded.
     */
    @POST("settings/{leafUserSettingsId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<ResponseBody> changeLeafSettings(
            @Path("leafUserSettingsId") String leafUserSettingsId,
            @Body LeafUserSettings leafUserSettings);

    /**
     * Settings are addressed by their own id at the top-level settings path, not nested under a
     * leaf.
     */
    @POST("settings/{leafUserSettingsId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<LeafUserSettings> changeLeafUserSettingsRx(
            @Path("leafUserSettingsId") String leafUserSettingsId,
            @Body LeafUserSettings leafUserSettings);
    @POST("settings/{leafUserSettingsId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<LeafUserSettings> changeLeafUserSettings(
            @Path("leafUserSettingsId") String leafUserSettingsId,
            @Body LeafUserSettings leafUserSettings);

    /**
     * Timer changes go to timer/{leafTimerId}, while creation goes under the owning leaf. The id
     * passed here is therefore a timer id, not a leaf id.
     */
    @POST("timer/{leafTimerId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<LeafTimer> changeLeafTimer(
            @Path("leafTimerId") String leafTimerId,
            @Body LeafTimer leafTimer);

    @POST("timer/{leafTimerId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<LeafTimer> changeLeafTimerRx(
            @Path("leafTimerId") String leafTimerId,
            @Body LeafTimer leafTimer);

    /**
     * The value filling {leafId} is the owning leaf's id. The server assigns the timer, returned
     * in the decoded reply.
     */
    @POST("leafs/{leafId}/timer")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<LeafTimer> addLeafTimer(
            @Path("leafId") String leafId,
            @Body LeafTimer leafTimer);

    @POST("leafs/{leafId}/timer")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<LeafTimer> addLeafTimerRx(
            @Path("leafId") String leafId,
            @Body LeafTimer leafTimer);

    /**
     * Alarms follow the same split as timers: a change is addressed by the alarm's own id at
     * alarms/{leafAlarmId}.
     */
    @POST("alarms/{leafAlarmId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<LeafAlarm> changeLeafAlarmRx(
            @Path("leafAlarmId") String leafAlarmId,
            @Body LeafAlarm leafAlarm);

    @POST("alarms/{leafAlarmId}")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<LeafAlarm> changeLeafAlarm(
            @Path("leafAlarmId") String leafAlarmId,
            @Body LeafAlarm leafAlarm);

    /**
     * Creation goes under the owning leaf at leafs/{leafId}/alarms, with the new alarm in the
     * body.
     */
    @POST("leafs/{leafId}/alarms")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Call<LeafAlarm> addLeafAlarm(
            @Path("leafId") String leafId,
            @Body LeafAlarm leafAlarm);

    @POST("leafs/{leafId}/alarms")
    @Headers("tag-access-token:bearer access-token-placeholder")
    Observable<LeafAlarm> addLeafAlarmRx(
            @Path("leafId") String leafId,
            @Body LeafAlarm leafAlarm);

}
