/*
 * Retrofit call that fetches a page of ActiveCanPojo entries from ActiveCan.php for the given
 * index and user id.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.ActiveCanPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActiveCanApi {
    @POST("ActiveCan.php")
    Call<List<ActiveCanPojo>> getMostActiveCandidates(@Query("index") int index, @Query("parseUserId") String parseUserId );
}
