/*
 * Opened from a notification tapped while the app is not in front: sets alertSms (MainActivity and
 * MainRecruiter then open Alert.Notification) and hands on to Splash.
 */
package com.rennetec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rennetec.Login.Splash;

public class LoginActivity extends AppCompatActivity {

    public static boolean alertSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertSms = true;
        startActivity(new Intent(this, Splash.class));
        finish();
    }
}
