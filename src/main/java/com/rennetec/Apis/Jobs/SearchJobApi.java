/*
 * Retrofit call to jobSearch.php that sends a page index, address, position and company name as
 * query parameters and returns SearchJobPoso entries.
 */
package com.rennetec.Apis.Jobs;

import com.rennetec.Poso.SearchJobPoso;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchJobApi {
    @POST("jobSearch.php")
    Call<List<SearchJobPoso>> searchJobs(@Query("index") int index, @Query("address") String address, @Query("position") String position,
                                      @Query("comName") String comName );
}
