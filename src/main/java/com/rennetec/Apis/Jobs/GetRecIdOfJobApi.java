/*
 * Retrofit call to applyjob.php that sends the job, user and recruiter ids in the query string of
 * a POST and parses the reply as a GetRecIdOfPostedJobPojo list.
 */
package com.rennetec.Apis.Jobs;

import com.rennetec.Candidate.POJOS.GetRecIdOfPostedJobPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GetRecIdOfJobApi {
    @POST("applyjob.php")
    Call<List<GetRecIdOfPostedJobPojo>> applyJob(@Query("parseJobId") String parseJobId,@Query("parseUserId") String parseUserId,
                                                     @Query("parseRecId") String parseRecId);
}
