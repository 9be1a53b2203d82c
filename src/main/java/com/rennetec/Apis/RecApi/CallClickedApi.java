/*
 * Retrofit call that sends can_useId and ric_useId in the query string to rec_calltrackingApi.php
 * and reads back RecCallTrackPojo entries.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.RecruiterPOJO.RecCallTrackPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CallClickedApi {
    @POST("rec_calltrackingApi.php")
    Call<List<RecCallTrackPojo>> getFolo(@Query("can_useId") String can_useId, @Query("ric_useId") String ric_useId);
}
