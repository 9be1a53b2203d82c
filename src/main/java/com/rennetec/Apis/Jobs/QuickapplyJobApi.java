/*
 * Retrofit call that submits a quick application to quickApply.php. It sends the job id and the
 * applicant's name, email, mobile and comments as query parameters and returns a QuickApplyPojo
 * list.
 */
package com.rennetec.Apis.Jobs;

import com.rennetec.Jobs.QuickApplyPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuickapplyJobApi {
    @POST("quickApply.php")
    Call<List<QuickApplyPojo>> quickApply(@Query("parseJobId") String parseJobId, @Query("parseName") String parseName,
                                            @Query("parseEmail") String parseEmail, @Query("parseMobile") String parseMobile,
                                            @Query("parseComments") String parseComments);
}
