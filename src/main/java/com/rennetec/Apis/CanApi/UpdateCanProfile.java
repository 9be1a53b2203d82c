/*
 * Declares a Retrofit POST to updateProfile.php that sends the user id and six profile values as
 * URL query parameters, so they travel in the request URL rather than a body.
 */
package com.rennetec.Apis.CanApi;

import com.rennetec.Poso.UpdateProfilePojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpdateCanProfile {
    /**
     * HttpRequertResponce also lists a script named updateProfile.php, so a change to the keys
     * this script expects concerns both ways of calling it.
     */
    @POST("updateProfile.php")
    Call<List<UpdateProfilePojo>> updateUser(@Query("parseUserId") String parseUserId,
                                             @Query("parseUserName") String parseUserName,
                                             @Query("parseUserMob") String parseUserMob,
                                             @Query("parseUserSummary") String parseUserSummary,
                                             @Query("parseUserInd") String parseUserInd,
                                             @Query("parseUserFun") String parseUserFun,
                                             @Query("parseUserRole") String parseUserRole);

}
