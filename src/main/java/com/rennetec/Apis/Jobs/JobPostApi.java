/*
 * Retrofit call that creates a job posting by sending its details to postjobs.php as a
 * form-encoded body and reading back a single PostJobPojo.
 */
package com.rennetec.Apis.Jobs;

import com.rennetec.Poso.JobPOJO.PostJobPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JobPostApi {
    @POST("postjobs.php")
    @FormUrlEncoded
    Call<PostJobPojo> postJob(@Field("parseRecId") String parseRecId, @Field("parsePosition") String parsePosition,
                             @Field("parseDesc") String parseDesc, @Field("parseH_Education") String parseH_Education,
                             @Field("parseKeySkill") String parseKeySkill, @Field("parseComp") String parseComp,
                             @Field("parseAbout") String parseAbout,@Field("parseName") String parseName,
                             @Field("parseEmail") String parseEmail,@Field("parseContact") String parseContact,
                             @Field("parsePin") String parsePin,@Field("parseAddress") String parseAddress,
                             @Field("parseJobType") String parseJobType,@Field("parseexpFrom") String parseexpFrom,
                             @Field("parseexpTo") String parseexpTo,@Field("parsectcFrom") String parsectcFrom,
                             @Field("parsectcTo") String parsectcTo,@Field("parseInd") String parseInd,
                             @Field("parseFun") String parseFun,@Field("parseRole") String parseRole,
                             @Field("parseLoc") String parseLoc);

}
