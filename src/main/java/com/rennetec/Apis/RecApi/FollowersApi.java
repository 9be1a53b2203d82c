/*
 * Retrofit call that pages through rec_followesr_list.php for a user id and parses each row as an
 * ActiveCanPojo.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.ActiveCanPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FollowersApi {
    @POST("rec_followesr_list.php")
    Call<List<ActiveCanPojo>> getFollowers(@Query("index") int index, @Query("parseUserId") String parseUserId );
}
