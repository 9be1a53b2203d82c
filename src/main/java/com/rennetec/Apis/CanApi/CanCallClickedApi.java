/*
 * Declares a Retrofit POST to the call-tracking script that sends a candidate id and a recruiter
 * id as URL query parameters and returns a list of tracking records.
 */
package com.rennetec.Apis.CanApi;

import com.rennetec.Poso.CandidatePOJO.CanCallTrackPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CanCallClickedApi {
    @POST("can_callTrackingApi.php")
    Call<List<CanCallTrackPojo>> getFolo(@Query("can_useId") String fName,
                                         @Query("rec_useId") String mName);

}
