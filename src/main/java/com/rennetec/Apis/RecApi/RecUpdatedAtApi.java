/*
 * Retrofit call that sends a user id and a user type in the query string to rec_updatedAt.php and
 * returns UpdatedAtPojo rows.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.UpdatedAtPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecUpdatedAtApi {
    @POST("rec_updatedAt.php")
    Call<List<UpdatedAtPojo>> getUpdatedAt(@Query("parseUserId") String parseUserId, @Query("parseUserType") String parseUserType);
}
