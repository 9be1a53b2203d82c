/*
 * Retrofit call that sends recid and canid in the query string to rec_viewcount.php and returns
 * rec_viewCounterPojo rows.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.rec_viewCounterPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface rec_viewCounterApi {
    @POST("rec_viewcount.php")
    Call<List<rec_viewCounterPojo>> getCount(@Query("recid") String recid, @Query("canid") String canid);
}
