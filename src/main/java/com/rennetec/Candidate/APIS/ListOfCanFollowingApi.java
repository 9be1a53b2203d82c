/*
 * Retrofit call that posts a page index and user id as query parameters to can_following_list.php
 * and decodes the reply into a list of ActiveCanPojo.
 */
package com.rennetec.Candidate.APIS;

import com.rennetec.Poso.ActiveCanPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ListOfCanFollowingApi {
    @POST("can_following_list.php")
    Call<List<ActiveCanPojo>> getFollowing(@Query("index")int index,
                                        @Query("parseUserId") String UserId
    );
}
