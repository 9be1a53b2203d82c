/*
 * Retrofit call that fetches a page of blockedCanList.php results for a user id and reuses the
 * ActiveCanPojo entry shape.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.ActiveCanPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BlockedApi {
    @POST("blockedCanList.php")
    Call<List<ActiveCanPojo>> getBlockedCandidates(@Query("index") int index, @Query("parseUserId") String parseUserId );
}
