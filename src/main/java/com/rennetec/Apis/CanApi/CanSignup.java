/*
 * Declares the Retrofit call for candidate registration: one POST carrying 22 form-encoded fields,
 * ending with latitude and longitude. Unlike the other interfaces here, the reply is a single
 * CanSignUpPojo rather than a list.
 */
package com.rennetec.Apis.CanApi;

import com.rennetec.Candidate.POJOS.CanSignUpPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CanSignup {
    /**
     * FormUrlEncoded puts every Field in the request body, and the two double coordinates are sent
     * as text. The server matches the exact key strings, including the lower-case parsesubQly and
     * parseectc. Renaming a Java parameter is harmless, but editing an annotation string changes
     * what the server receives.
     */
    @FormUrlEncoded
    @POST("portal_candidate_reg.php")
    Call<CanSignUpPojo> createUser(@Field("parseTyp") String type,
                                   @Field("parseName") String name,
                                   @Field("parseEmail") String email,
                                   @Field("parsePass") String password,
                                   @Field("parseMob") String mobile,
                                   @Field("parseDob") String dob,
                                   @Field("parseComp") String companyName,
                                   @Field("parseSex") String gender,
                                   @Field("parseLocation") String currentLocation,
                                   @Field("parsePinn") String currentLocationPincode,
                                   @Field("parseStatus") String status,
                                   @Field("parseKeySkill") String keyskill,
                                   @Field("parseDesig") String designation,
                                   @Field("parseSupQuli") String supQualification,
                                   @Field("parsesubQly") String subQualification,
                                   @Field("parseectc") String ectc,
                                   @Field("parseInd") String industry,
                                   @Field("parseFun") String function,
                                   @Field("parseExp") String experience,
                                   @Field("parseRoleid") String role,
                                   @Field("parseLat") double latitude,
                                   @Field("parseLng") double longitude

                                  );

}
