/*
 * Declares a Retrofit POST that fetches a profile by user id, sent as a query parameter, and
 * returns a list of profile records.
 */
package com.rennetec.Apis.CanApi;

import com.rennetec.Poso.GetProfilePojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CanProfile {
    @POST("profile.php")
    Call<List<GetProfilePojo>> getProfile(@Query("parseUserId") String parseUserId);

}
