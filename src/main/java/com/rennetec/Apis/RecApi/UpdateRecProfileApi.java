/*
 * Retrofit call that sends a profile's user id, name, mobile and summary to updateRecProfile.php,
 * together with the parseUserInd, parseUserFun and parseUserRole values, all as URL query
 * parameters. Retrofit leaves out any query parameter whose argument is null.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.UpdateProfilePojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpdateRecProfileApi {
    @POST("updateRecProfile.php")
    Call<List<UpdateProfilePojo>> updateUser(@Query("parseUserId") String parseUserId, @Query("parseUserName") String parseUserName,
                                             @Query("parseUserMob") String parseUserMob, @Query("parseUserSummary") String parseUserSummary,
                                             @Query("parseUserInd") String parseUserInd, @Query("parseUserFun") String parseUserFun,
                                             @Query("parseUserRole") String parseUserRole);
}
