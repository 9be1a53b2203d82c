/*
 * Lets a candidate pick an experienced or a fresher path before they enter personal details. On
 * creation it loads a banner ad and makes the toolbar back arrow close the screen. It also copies
 * the type, name, email and loginType extras from the launching intent into fields. Each of the
 * two buttons starts PersonalInfo with those same extras plus strExp set to "experience" or
 * "fresher", then finishes this screen.
 */
package com.rennetec.Candidate.CanProfile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rennetec.R;

public class FresherOrExperience extends AppCompatActivity {

    Button btnExp, btnFre;
    String strExp = null;
    /**
     * These stay null when the launching intent carries no extras, and are then forwarded as null
     * extras.
     */
    String type, name, email, loginType;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fresher_experience);

        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extras are read into fields before the listeners are attached, so that both click
        // handlers can forward them later.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
            name = extras.getString("name");
            email = extras.getString("email");
            loginType = extras.getString("loginType");
        }
        btnExp = (Button) findViewById(R.id.btn_canExp);
        btnFre = (Button) findViewById(R.id.btn_canfresher);

        btnExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FresherOrExperience.this, PersonalInfo.class);
                // PersonalInfo compares this exact string to choose the experienced sign-up
                // screen.
                strExp = "experience";
                i.putExtra("strExp", strExp);
                i.putExtra("type", type);
                i.putExtra("name", name);
                i.putExtra("email", email);
                i.putExtra("loginType", loginType);
                startActivity(i);
                // Finishing removes this screen from the back stack, so Back from PersonalInfo
                // does not come back here.
                finish();
            }
        });
        btnFre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FresherOrExperience.this, PersonalInfo.class);
                // PersonalInfo compares this exact string to choose the fresher sign-up screen.
                strExp = "fresher";
                i.putExtra("strExp", strExp);
                i.putExtra("type", type);
                i.putExtra("name", name);
                i.putExtra("email", email);
                i.putExtra("loginType", loginType);
                startActivity(i);
                finish();
            }
        });


    }
}
