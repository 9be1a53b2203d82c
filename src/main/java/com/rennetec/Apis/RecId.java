/*
 * Declares a Retrofit POST to get_userId.php that looks up user id records from an account type
 * and email sent as query parameters.
 */
package com.rennetec.Apis;

import com.rennetec.Poso.GetIdPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecId {
    @POST("get_userId.php")
    Call<List<GetIdPojo>> getId(@Query("parseTyp") String type,
                                @Query("parseEmail") String email);
}
