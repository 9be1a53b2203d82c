/*
 * Retrofit call that posts a page index, a latitude and longitude as doubles, and a user id as
 * query parameters to NearestRec.php, and returns a list of ActiveCanPojo rows.
 */
package com.rennetec.Candidate.APIS;

import com.rennetec.Poso.ActiveCanPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NearestRecApi {
    @POST("NearestRec.php")
    Call<List<ActiveCanPojo>> getNearestRecruiters(@Query("index") int index,
                                        @Query("parseLat") double parseLat,
                                        @Query("parseLong") double parseLong,
                                        @Query("parseUserId") String UserId
    );
}
