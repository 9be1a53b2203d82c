/*
 * Retrofit call that posts a job id to refreshJob.php and reuses the DeletePojo list shape for the
 * reply.
 */
package com.rennetec.Apis.Jobs;

import com.rennetec.Poso.JobPOJO.DeletePojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RefreshJobApi {
    @POST("refreshJob.php")
    Call<List<DeletePojo>> refreshJob(@Query("parseJobId") String parseJobId);
}
