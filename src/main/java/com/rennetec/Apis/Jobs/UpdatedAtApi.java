/*
 * Retrofit call that sends one parseId to updateJobView.php and reads back UpdatJobViewPojo
 * entries.
 */
package com.rennetec.Apis.Jobs;

import com.rennetec.Poso.UpdatJobViewPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpdatedAtApi {
    @POST("updateJobView.php")
    Call<List<UpdatJobViewPojo>> updateJobView(@Query("parseId") String parseId);
}
