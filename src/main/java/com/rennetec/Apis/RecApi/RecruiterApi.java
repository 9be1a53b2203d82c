/*
 * Retrofit call that searches search-recruiter.php page by page. The address, fun_id, role_id and
 * sort_by strings and a coordinate pair go as query parameters; the Java names lat and lng map to
 * the keys parseLat and parseLong.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Search.RecPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecruiterApi {
    @POST("search-recruiter.php")
    Call<List<RecPojo>> searchRecruiters(@Query("index") int index, @Query("address") String address, @Query("fun_id") String fun_id,
                                  @Query("role_id") String role_id, @Query("sort_by") String sort_by,
                                  @Query("parseLat") double lat, @Query("parseLong") double lng);
}
