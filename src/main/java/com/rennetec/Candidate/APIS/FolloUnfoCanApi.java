/*
 * Retrofit call that posts only a user id, under the query name parseId, to
 * validate_follow_rec.php and returns a list of FoloUnfoPojo.
 */
package com.rennetec.Candidate.APIS;

import com.rennetec.Candidate.POJOS.FoloUnfoPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FolloUnfoCanApi {
    @POST("validate_follow_rec.php")
    Call<List<FoloUnfoPojo>> getFolloUnfo(@Query("parseId") String UserId
    );

}
