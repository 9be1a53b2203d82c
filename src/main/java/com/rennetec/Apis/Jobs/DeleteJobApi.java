/*
 * Retrofit call that posts a job id in the query string to deleteJob.php and reads back a
 * DeletePojo list.
 */
package com.rennetec.Apis.Jobs;

import com.rennetec.Poso.JobPOJO.DeletePojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeleteJobApi {
    @POST("deleteJob.php")
    Call<List<DeletePojo>> deleteJob(@Query("parseJobId") String parseJobId);
}
