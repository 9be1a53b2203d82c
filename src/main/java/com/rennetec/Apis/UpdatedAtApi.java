/*
 * Declares a Retrofit POST to updatedAt.php that sends a user id and user type as query parameters
 * and returns a list of records.
 */
package com.rennetec.Apis;

import com.rennetec.Poso.UpdatedAtPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpdatedAtApi {

    @POST("updatedAt.php")
    public Call<List<UpdatedAtPojo>> getUpdatedAt(@Query("parseUserId") String id, @Query("parseUserType") String typ);

}
