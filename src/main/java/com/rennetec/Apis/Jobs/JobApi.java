/*
 * Retrofit call that fetches one page of JobListPojo entries from jobList.php, chosen by index.
 */
package com.rennetec.Apis.Jobs;

import com.rennetec.Poso.JobListPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JobApi {
    @POST("jobList.php")
    Call<List<JobListPojo>> getJobs(@Query("index") int index );
}
