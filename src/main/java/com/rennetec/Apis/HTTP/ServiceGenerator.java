/*
 * Builds the Retrofit services of the list screens: one base URL, Gson for the replies.
 */
package com.rennetec.Apis.HTTP;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://portal.example/Android_Dev/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
