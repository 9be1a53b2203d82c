package com.rennetec.Apis;

import com.rennetec.Poso.AppLoginPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppLoginApi {
    @POST("appLogin.php")
    public Call<List<AppLoginPojo>> getAuth(@Query("parseEmail") String email, @Query("parsePass") String pass);
}
