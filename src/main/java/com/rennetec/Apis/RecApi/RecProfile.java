/*
 * Retrofit call that fetches the profile for one user id from RecProfile.php as a GetProfilePojo
 * list.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.GetProfilePojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecProfile {
    @POST("RecProfile.php")
    Call<List<GetProfilePojo>> getProfile(@Query("parseUserId") String parseUserId);
}
