/*
 * Retrofit call that pages through postedJobsByRec.php, sending the page index and a user id in
 * the query string.
 */
package com.rennetec.Apis.Jobs;

import com.rennetec.Poso.JobListPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ManageJobApi {
    @POST("postedJobsByRec.php")
    Call<List<JobListPojo>> getPostedJob(@Query("index") int index, @Query("parseUserId") String parseUserId);
}
