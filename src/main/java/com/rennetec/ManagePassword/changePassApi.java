/*
 * Retrofit endpoint sending a user id with old, new and confirmation passwords to
 * changepassword.php and expecting a changePojo list.
 */
package com.rennetec.ManagePassword;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface changePassApi {
    /**
     * Required for the Field parameters, which Retrofit sends as a form-encoded request body.
     */
    @FormUrlEncoded
    @POST("changepassword.php")
    Call<List<changePojo>> changePass(@Field("alluserid") String alluserid,
                                @Field("oldpassword") String oldpassword,
                                @Field("newpassword") String newpassword,
                                @Field("confnewpassword") String confnewpassword);
}
