/*
 * Retrofit call that sends a page index, a latitude and longitude as doubles, and a user id to
 * NearestCan.php, and returns ActiveCanPojo rows.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.ActiveCanPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NearestCanApi {
    @POST("NearestCan.php")
    Call<List<ActiveCanPojo>> getNearestCandidates(@Query("index") int index, @Query("parseLat") double parseLat, @Query("parseLong") double parseLong,
                                        @Query("parseUserId") String parseUserId);
}
