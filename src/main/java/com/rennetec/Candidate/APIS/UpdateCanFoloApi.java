/*
 * Retrofit call that posts a user id, a recruiter id and a type string to update_follow.php;
 * BlockedRecAdapter sends "Follow" or "Unfollow" as the type.
 */
package com.rennetec.Candidate.APIS;

import com.rennetec.Candidate.POJOS.FoloRec;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpdateCanFoloApi {
    @POST("update_follow.php")
    Call<List<FoloRec>> updateFollow(@Query("parseUserId") String UserId,
                                  @Query("parseRecId") String recId,
                                  @Query("parseType") String Type
    );

}
