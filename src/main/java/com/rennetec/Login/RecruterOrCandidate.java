/*
 * Lets the user choose between registering as a candidate or as a recruiter. It forwards the
 * profile extras received from Login, such as name, email, login type and profile URL, to the
 * matching signup screen. Before either button proceeds, it reads the user type stored in the
 * local DBHandler table. If any type is stored, neither button navigates, and a toast appears only
 * when the chosen role matches the stored one.
 */
package com.rennetec.Login;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rennetec.Candidate.CanProfile.FresherOrExperience;
import com.rennetec.DB.DBHandler;
import com.rennetec.R;
import com.rennetec.Recruiter.Profile.RecruiterSignUp;

public class RecruterOrCandidate extends AppCompatActivity {

    DBHandler dbHandler;
    Button btn_Candidate, btn_Recruter;
    /**
     * uType comes from the local table; type is set by whichever button was pressed and is passed
     * on as the "type" extra.
     */
    String uType, name, imgUrl, email, loginType, type, profileUrl;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_or_can);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get the stored user type
        dbHandler = new DBHandler(this);
        // uType ends as the Type of the last stored row and stays null when the table is empty,
        // and only null lets a button navigate.
        Cursor cursor = dbHandler.getData();
        while (cursor.moveToNext()) {
            if (cursor.getCount() >= 0) {
                uType = cursor.getString(cursor.getColumnIndex("Type"));
            }
        }

        // No extras arrive when this screen is opened from Login's register link, so the profile
        // fields stay null and are forwarded as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("Name");
            imgUrl = bundle.getString("imgUrl");
            email = bundle.getString("emailId");
            loginType = bundle.getString("LoginType");
            profileUrl = bundle.getString("profileUrl");
        }

        btn_Candidate = findViewById(R.id.btn_Candidate);
        btn_Candidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with stored type candidate, pressing Candidate shows the toast; with
                // stored type recruiter, nothing happens at all.
                type = "candidate";
                if (uType != null) {
                    if (uType.equals("candidate")) {
                        Toast.makeText(getApplicationContext(), "You are already registered as Candidate", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Intent intent = new Intent(RecruterOrCandidate.this, FresherOrExperience.class);
                    intent.putExtra("type", type);
                    intent.putExtra("name", name);
                    intent.putExtra("email", email);
                    intent.putExtra("loginType", loginType);
                    intent.putExtra("profileUrl", profileUrl);
                    startActivity(intent);
                    // Finishing removes the chooser so that back from the signup screen skips it.
                    finish();
                }
            }
        });
        btn_Recruter = findViewById(R.id.btn_Recruiter);
        btn_Recruter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the candidate button: any stored type blocks navigation, and only a
                // matching recruiter type shows the toast.
                type = "recruiter";
                if (uType != null) {
                    if (uType.equals("recruiter")) {
                        Toast.makeText(getApplicationContext(), "You are already register as Recruiter", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Intent intent = new Intent(RecruterOrCandidate.this, RecruiterSignUp.class);
                    intent.putExtra("type", type);
                    intent.putExtra("name", name);
                    intent.putExtra("email", email);
                    intent.putExtra("loginType", loginType);
                    intent.putExtra("profileUrl", profileUrl);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // The toolbar's up arrow simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The ad is shown from the listener once it has loaded, so nothing appears if loading fails.
     */
    private void ShowAdd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // The isLoaded check keeps show from being called before the ad is ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
