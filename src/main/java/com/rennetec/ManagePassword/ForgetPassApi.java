/*
 * Retrofit endpoint posting an email as a query parameter to forgetpass.php, expecting a
 * ForgetPojo list.
 */
package com.rennetec.ManagePassword;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ForgetPassApi {

    @POST("forgetpass.php")
    Call<List<ForgetPojo>> forgetPass(@Query("parseEmail") String parseEmail);
}
