/*
 * Shows the details of one job to a visitor who has not logged in. The job is looked up in the
 * static JobListBeforeLogin.jobsList using the jobId extra. onCreate sets up the toolbar and a
 * banner ad, reads the Id column from DBHandler into useId, and posts a view-count update for the
 * job. It then shows a progress dialog while callJson fills the TextViews from the matching list
 * entry. Quick Apply opens QuickApply with the job id. Apply opens a dialog whose Register button
 * starts FresherOrExperience with type "candidate". Both paths finish this activity after starting
 * the next screen.
 */
package com.rennetec.JobBeforeLogin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rennetec.Candidate.CanProfile.FresherOrExperience;
import com.rennetec.DB.DBHandler;
import com.rennetec.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class JobDetailBL extends AppCompatActivity {

    ProgressDialog mProgressDialog;
    Cursor data;
    DBHandler dbh;
    Button apply,QuickApply;
    String clickedjobId,recName,useId;
    /**
     * funSpineData is a fixed text that appears in the Function row for every job, whatever the
     * job's own data.
     */
    String type = null,funSpineData="ITES / BPO / Operations / Customer Service / Telecalling";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_detail_bl);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Load ad into Banner View
        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        final Bundle extras = this.getIntent().getExtras();
        dbh = new DBHandler(getApplicationContext());
        data = dbh.getData();
        // The loop overwrites useId on every row, so useId ends up holding the Id of the last row.
        // It stays null when the cursor is null or has no rows.
        if (data != null)
            while (data.moveToNext()) {
                useId = data.getString(data.getColumnIndex("Id"));

            }

        apply = (Button)findViewById(R.id.txtApply);
        QuickApply = (Button)findViewById(R.id.txtQuickApply);

        if(extras != null){
            // The id comes from the jobId extra, which JobListAdapterBL sets when a job card is
            // tapped.
            clickedjobId = (String) extras.get("jobId");
        }
        // The view count is posted before the details are shown, and nothing waits for the reply.
        updateJobViewCount(clickedjobId);

        // callJson reads an in-memory list synchronously and dismisses this dialog at its end, so
        // the dialog is both shown and dismissed within onCreate.
        mProgressDialog = new ProgressDialog(JobDetailBL.this);
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        callJson();

        QuickApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobDetailBL.this,QuickApply.class);
                intent.putExtra("jobId",clickedjobId);
                startActivity(intent);
                finish();
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is set only here, so FresherOrExperience always receives "candidate" from
                // this screen.
                type = "candidate";

                // A new dialog is built on every click of Apply.
                final Dialog dialog = new Dialog(JobDetailBL.this);
                dialog.setContentView(R.layout.dialog_apply);

                Button register = (Button) dialog.findViewById(R.id.btnRegister) ;

                register.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JobDetailBL.this, FresherOrExperience.class);
                        intent.putExtra("type",type);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so pressing Back in
                        // the registration flow does not return here.
                        finish();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Makes no network call. It scans JobListBeforeLogin.jobsList in order and copies the fields
     * of each entry whose job id equals clickedjobId into the views. If several entries match, the
     * last one's values are what remain on screen.
     */
    private void callJson() {
        TextView tvTitle, tvCompName, tvLocation, tvPostedOn, tvApplicant, tvViews, tvJobDesc,
                tvUgPg, tvExperience, tvIndustry, tvCTC, tvFunction, tvKeySkills,tvName, tvAddress, tvEmail, tvPin, tvContact;
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCompName = (TextView) findViewById(R.id.txtCompName);
        tvLocation = (TextView) findViewById(R.id.txtLocation);
        tvPostedOn = (TextView) findViewById(R.id.txtPostedOn);
        tvApplicant = (TextView) findViewById(R.id.txtApplicant);
        tvViews = (TextView) findViewById(R.id.txtViews);
        tvJobDesc = (TextView) findViewById(R.id.txtJobDesc);
        tvUgPg = (TextView) findViewById(R.id.txtUgPg);
        tvExperience = (TextView) findViewById(R.id.txtExperience);
        tvIndustry = (TextView) findViewById(R.id.txtIndustry);
        tvCTC = (TextView) findViewById(R.id.txtCTC);
        tvFunction = (TextView) findViewById(R.id.txtFunction);
        tvKeySkills = (TextView) findViewById(R.id.txtKeySkills);
        tvName = (TextView) findViewById(R.id.txtName);
        tvAddress = (TextView) findViewById(R.id.txtAddress);
        tvEmail = (TextView) findViewById(R.id.txtEmail);
        tvPin = (TextView) findViewById(R.id.txtPin);
        tvContact = (TextView) findViewById(R.id.txtContact);

        int size = JobListBeforeLogin.jobsList.size();
        for (int i = 0; i < size; i++) {

            if (clickedjobId.equals(JobListBeforeLogin.jobsList.get(i).getJobId())) {

                tvTitle.setText(JobListBeforeLogin.jobsList.get(i).getJobTitle());
                // A null or empty company name is shown as Confidential, the same rule the list
                // adapter applies.
                if (JobListBeforeLogin.jobsList.get(i).getCompName() == null || JobListBeforeLogin.jobsList.get(i).getCompName().equals("")) {
                    tvCompName.setText("Confidential");
                } else {
                    tvCompName.setText(JobListBeforeLogin.jobsList.get(i).getCompName());
                }
                tvLocation.setText(JobListBeforeLogin.jobsList.get(i).getJobLocation());
                tvPostedOn.setText(JobListBeforeLogin.jobsList.get(i).getDate());
                // For example, a view count of 12 is shown as "12 View(s)".
                tvViews.setText(JobListBeforeLogin.jobsList.get(i).getView() + " View(s)");
                tvJobDesc.setText(JobListBeforeLogin.jobsList.get(i).getDesc());
                // Check null value
                if (JobListBeforeLogin.jobsList.get(i).getUgPg() != null && !JobListBeforeLogin.jobsList.get(i).getUgPg().isEmpty()) {
                    tvUgPg.setText(" : " + JobListBeforeLogin.jobsList.get(i).getUgPg());
                } else {
                    tvUgPg.setText(" :  NA ");
                }

                // For example, expFrom 2 and expTo 5 produce " : 2 - 5 Year(s)". Null values would
                // appear as the text "null".
                tvExperience.setText(" : " + JobListBeforeLogin.jobsList.get(i).getExpFrom() + " - " + JobListBeforeLogin.jobsList.get(i).getExpTo() + " Year(s)");
                tvCTC.setText(" : " + JobListBeforeLogin.jobsList.get(i).getPackFrom() + " - " + JobListBeforeLogin.jobsList.get(i).getPackTo());
                tvKeySkills.setText(" : " + JobListBeforeLogin.jobsList.get(i).getKeySkills());

                tvName.setText(" : "+JobListBeforeLogin.jobsList.get(i).getName());
                // recName keeps the recruiter name of the last matching entry.
                recName = JobListBeforeLogin.jobsList.get(i).getName();
                tvEmail.setText(" : "+JobListBeforeLogin.jobsList.get(i).getEmail());
                tvPin.setText(" : "+JobListBeforeLogin.jobsList.get(i).getPin());
                tvContact.setText(" : "+JobListBeforeLogin.jobsList.get(i).getContact());

                if (JobListBeforeLogin.jobsList.get(i).getIndustri() != null && !JobListBeforeLogin.jobsList.get(i).getIndustri().isEmpty()) {
                    tvIndustry.setText(" : " + JobListBeforeLogin.jobsList.get(i).getIndustri());
                } else {
                    tvIndustry.setText(" :  NA ");
                }

                tvApplicant.setText("Applicant(s) : "+JobListBeforeLogin.jobsList.get(i).getApplicants());
                // Every job shows the same function text, taken from funSpineData rather than from
                // the list entry.
                tvFunction.setText(" : " +funSpineData);

            }

        }
        // The dialog is dismissed even when no entry matched. In that case the views keep their
        // layout defaults.
        mProgressDialog.dismiss();
    }

    /**
     * Posts the job id as parseId to the view-update endpoint asynchronously. On success it only
     * logs the JSON reply, and a failure is ignored, so nothing on this screen depends on the
     * result.
     */
    public void updateJobViewCount(String jobId){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();

        requestParams.put("parseId",jobId);
        client.post("https://careers-portal.example/Android_Dev/updateJobView.php", requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("getRecFolloedByCan","+" + response);


            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {

            }
        });
    }
}
