/*
 * Retrofit call that sends a page index and user id as query parameters to ActiveRec.php and
 * returns a list of ActiveCanPojo.
 */
package com.rennetec.Candidate.APIS;

import com.rennetec.Poso.ActiveCanPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActiveRecApi {
    @POST("ActiveRec.php")
    Call<List<ActiveCanPojo>> getActiveRecruiters(@Query("index") int index,
                                        @Query("parseUserId") String UserId
    );

}
