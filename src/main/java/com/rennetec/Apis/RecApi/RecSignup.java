/*
 * Retrofit call that registers an account by posting form fields to recruiter_reg.php and reading
 * back a single RecSignUpPojo.
 */
package com.rennetec.Apis.RecApi;

import com.rennetec.Poso.RecruiterPOJO.RecSignUpPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RecSignup {
    @POST("recruiter_reg.php")
    @FormUrlEncoded
    Call<RecSignUpPojo> createUser(@Field("parseTyp") String parseTyp, @Field("parseName") String parseName,
                                 @Field("parseEmail") String parseEmail, @Field("parsePass") String parsePass,
                                 @Field("parseComp") String parseComp, @Field("parseMob") String parseMob,
                                 @Field("parseDob") String parseDob, @Field("parseStatus") String parseStatus,
                                 @Field("parseLocation") String parseLocation,
                                   @Field("parseSex") String parseSex,
                                   @Field("parseInd") String parseInd,
                                   @Field("parseFun") String parseFun,
                                   @Field("parseRole") String parseRole,
                                   @Field("parseLat") double parseLat,
                                   @Field("parseLng") double parseLng);
}
