/*
 * Retrofit call that posts a page index and user id as query parameters to can_followesr_list.php
 * and decodes the reply into a list of ActiveCanPojo.
 */
package com.rennetec.Candidate.APIS;

import com.rennetec.Poso.ActiveCanPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CanFollowersApi {
    @POST("can_followesr_list.php")
    Call<List<ActiveCanPojo>> getFollowers(@Query("index") int index,
                                        @Query("parseUserId") String UserId
    );

}
