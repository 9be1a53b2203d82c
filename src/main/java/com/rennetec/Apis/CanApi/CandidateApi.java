/*
 * Declares a Retrofit POST to the candidate search script. It passes a paging index, address,
 * function id, role id, sort key and coordinates as query parameters, and returns a list of
 * RecPojo results.
 */
package com.rennetec.Apis.CanApi;

import com.rennetec.Search.RecPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CandidateApi {

    @POST("search-candidate.php")
    public Call<List<RecPojo>> searchCandidates(
            @Query("index") int index,
            @Query("address") String address,
            @Query("fun_id") String fun,
            @Query("role_id") String role,
            @Query("sort_by") String sort,
            @Query("parseLat") double lat,
            @Query("parseLong") double longitude);
}
