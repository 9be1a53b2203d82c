/*
 * Retrofit call that fetches a page of rec_home_canlist.php rows as ActiveCanPojo entries. Unlike
 * its sibling calls, the id goes under the key parseId.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.ActiveCanPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeApi {
    @POST("rec_home_canlist.php")
    Call<List<ActiveCanPojo>> getHomeCandidates(@Query("index") int index, @Query("parseId") String parseId);
}
