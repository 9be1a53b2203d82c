/*
 * Declares a Retrofit POST that sends email and password as form-encoded body fields to the login
 * script and returns a list of login records.
 */
package com.rennetec.Apis;

import com.rennetec.Poso.AppLoginPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppLoginApi {
    @FormUrlEncoded
    @POST("appLogin.php")
    public Call<List<AppLoginPojo>> getAuth(@Field("parseEmail") String email, @Field("parsePass") String pass);
}
