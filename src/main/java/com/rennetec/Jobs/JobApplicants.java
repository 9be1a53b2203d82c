/*
 * Shows the title and view count of one job, chosen by the jobId extra from the static
 * ManageJobFragment.manageJobList, and loads a banner ad above them.
 */
package com.rennetec.Jobs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rennetec.R;
import com.rennetec.Recruiter.PostJob.ManageJobFragment;

public class JobApplicants extends AppCompatActivity {

    TextView position,jobQuick,jobRegis,jobView;
    private AdView mAdView;
    String jobId;
    String jobPosition,counter;
    String RegisterCount;
    String QuickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applicants);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdView = (AdView)findViewById(R.id.tab_ad_banner);
        AdRequest adBannerRequest = new AdRequest.Builder().build();
        // Loads the banner with a default request built with no extra options.
        mAdView.loadAd(adBannerRequest);
        jobId = getIntent().getStringExtra("jobId");


        position = (TextView)findViewById(R.id.position);
        jobView = (TextView)findViewById(R.id.txtView);
        jobRegis = (TextView)findViewById(R.id.txtRegisterApplicant);
        jobQuick = (TextView)findViewById(R.id.txtQAA);


        // A linear scan with no break, so if several entries share the id, the last one's values
        // are kept.
        for (int j = 0; j < ManageJobFragment.manageJobList.size(); j++) {

            if (ManageJobFragment.manageJobList.get(j).getJobId().equals(jobId)) {
                jobPosition = ManageJobFragment.manageJobList.get(j).getJobTitle();
                counter = ManageJobFragment.manageJobList.get(j).getView();
            }
        }
        // If no entry matched, both values are still null here, and setText shows empty text.
        position.setText(jobPosition);
        jobView.setText(counter);
    }
}
