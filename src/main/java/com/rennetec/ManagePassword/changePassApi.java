package com.rennetec.ManagePassword;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface changePassApi {
    @GET("changepassword.php")
    Call<List<changePojo>> changePass(@Query("alluserid") String alluserid,
                                @Query("oldpassword") String oldpassword,
                                @Query("newpassword") String newpassword,
                                @Query("confnewpassword") String confnewpassword);
}
