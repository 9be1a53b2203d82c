/*
 * Declares a Retrofit POST to the view-count script that sends candidate and recruiter ids as
 * query parameters and returns a list of counter records.
 */
package com.rennetec.Apis.CanApi;

import com.rennetec.Poso.rec_viewCounterPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface can_viewCounterApi {

    @POST("can_viewcount.php")
    Call<List<rec_viewCounterPojo>> getCount(@Query("canid") String canid, @Query("recid") String recid);
}
