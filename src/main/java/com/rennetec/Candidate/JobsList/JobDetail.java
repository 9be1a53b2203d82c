/*
 * Shows the full details of one job chosen from the list and lets the candidate apply for it.
 * onCreate reads the job id, follower count and recruiter id from the launching Intent. It takes
 * the user id from the local database and sends a view-count update to the server. It then fills
 * the screen through callJson, which finds the job in the static JobList.jobsList and resolves
 * function and industry names from lists held in Splash. The apply button's label is set to
 * "Applied" when Splash.allAppliedJob already pairs this user with this job, and only an "Apply
 * Now" label sends an apply request.
 */
package com.rennetec.Candidate.JobsList;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rennetec.Apis.Jobs.GetRecIdOfJobApi;
import com.rennetec.Apis.Jobs.UpdatedAtApi;
import com.rennetec.Candidate.GoToCanMain;
import com.rennetec.Candidate.POJOS.GetRecIdOfPostedJobPojo;
import com.rennetec.DB.DBHandler;
import com.rennetec.Login.Splash;
import com.rennetec.Poso.UpdatJobViewPojo;
import com.rennetec.R;
import com.rennetec.StaticPages.ProfileImage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JobDetail extends AppCompatActivity {
    private AdView mAdView,mAdView1;
    Button apply,follow;
    ArrayList<String> myJobAdapter;
    /**
     * useId ends up holding the Id column of the last row the database cursor returns, or null
     * when there is no cursor or no rows.
     */
    String useId,matchPlaceName,getPos;
    ProgressDialog mProgressDialog;
    Cursor data;
    DBHandler dbh;
    /**
     * Filled from GoToCanMain.RecFolloedByCans in onCreate; stays empty when that shared list is
     * null.
     */
    ArrayList<String> followedRecIds=new ArrayList<String>();
    /**
     * img is the full recruiter image URL built in callJson; the image click listener reads it
     * later and passes it to ProfileImage.
     */
    String ind, img,clickedjobId,followersCount,fun,functionId,applyText;
    static String jobId,jobrecId,recId;
    int ApplyedJob ,Funid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_detail);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Back navigation in the toolbar just finishes this activity, returning to whatever screen
        // launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       //run Ads
        mAdView=(AdView)findViewById(R.id.tab_ad_banner);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView1=(AdView)findViewById(R.id.tab_ad_banner1);
        AdRequest adRequest1=new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);

        Bundle extras = getIntent().getExtras();
        dbh = new DBHandler(getApplicationContext());
        // The loop overwrites useId on every row, so with several rows the last one wins.
        data = dbh.getData();
        if (data != null) {
            while (data.moveToNext()) {
                useId = data.getString(data.getColumnIndex("Id"));
            }
        }
        //Collect ids of recruiters the candidate follows
        if(GoToCanMain.RecFolloedByCans!=null) {
            for (int i = 0; i < GoToCanMain.RecFolloedByCans.size(); i++) {
                followedRecIds.add(GoToCanMain.RecFolloedByCans.get(i).getRecId());
            }
        }
        apply = (Button) findViewById(R.id.txtApply);

        // When the Intent has no extras, clickedjobId stays null; callJson then calls equals on it
        // and throws a NullPointerException.
        if (extras != null) {
            clickedjobId = (String) extras.get("jobId");
            followersCount = (String) extras.get("followersCount");
            jobrecId = (String) extras.get("jobrecId");

        }

        // This call is asynchronous and its result is ignored, so the view count shown on screen
        // comes from the list data, not from this update.
        updateJobViewCount(clickedjobId);
        //run dialog
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        // callJson dismisses this dialog as its first step.
        mProgressDialog.show();
        callJson();


        // The button turns to "Applied" when any applied-job entry matches both the current user
        // id and this job id; the click handler then refuses to apply again.
        if (Splash.allAppliedJob != null) {
            ApplyedJob = Splash.allAppliedJob.size();
            for (int i = 0; i < ApplyedJob; i++) {
                if (Splash.allAppliedJob.get(i).getcanApplyId().equals(useId) && Splash.allAppliedJob.get(i).getjobId().equals(clickedjobId)) {
                    apply.setText("Applied");
                }
            }
        }

        ///// apply for job
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a label of exactly "Apply Now" sends a request; any other text, including
                // "Applied", shows the already-applied toast instead.
                applyText =  apply.getText().toString();
                if(applyText.equals("Apply Now")){
                    // A new Retrofit client with a Gson converter is built on each click, using
                    // the same base URL as updateJobViewCount.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://portal.example/Android_Dev/").addConverterFactory(GsonConverterFactory.create())
                            .build();
                    GetRecIdOfJobApi service = retrofit.create(GetRecIdOfJobApi.class);
                    // The POJO only carries the three ids, which are passed to applyJob in the
                    // order job id, user id, recruiter id.
                    GetRecIdOfPostedJobPojo requestdata = new GetRecIdOfPostedJobPojo(clickedjobId,useId,jobrecId);
                    Call<List<GetRecIdOfPostedJobPojo>> call = service.applyJob(requestdata.getJobId(),requestdata.getUserId(),requestdata.getRicId());
         //open dialog after apply job
                    final Dialog dialog = new Dialog(JobDetail.this);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dailog);
                    Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pressing OK starts Splash and finishes this activity, rather than
                            // returning to the list.
                            Intent go = new Intent(JobDetail.this, Splash.class);
                            startActivity(go);
                            finish();
                        }
                    });
                    call.enqueue(new Callback<List<GetRecIdOfPostedJobPojo>>() {
                        @Override
                        public void onResponse(Call<List<GetRecIdOfPostedJobPojo>> call, Response<List<GetRecIdOfPostedJobPojo>> response) {
                            // Any non-successful HTTP status shows the same toast as a network
                            // failure, and the response body is never read.
                            if (response.isSuccessful()) dialog.show();
                            else Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                        }
                        @Override
                        public void onFailure(Call<List<GetRecIdOfPostedJobPojo>> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                    else{
                    Toast.makeText(getApplicationContext(), "You have laready applied job ", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Fills every detail view from the JobList.jobsList entry whose job id equals clickedjobId,
     * without making any network call. The whole list is scanned, so with duplicate ids the last
     * match wins. When nothing matches, the views keep their initial content and img stays null,
     * so tapping the image passes a null URL.
     */
    private void callJson() {
        mProgressDialog.dismiss();
        ImageView imgPick = (ImageView) findViewById(R.id.imgProfile);
        TextView postedBy = (TextView) findViewById(R.id.txtPostedBy);
        TextView applicants = (TextView) findViewById(R.id.txtApplicant);
        TextView followers = (TextView) findViewById(R.id.txtFollower);
        TextView jobTitle = (TextView) findViewById(R.id.tvTitle);
        TextView compName = (TextView) findViewById(R.id.txtCompName);
        TextView location = (TextView) findViewById(R.id.txtLocation);
        TextView date = (TextView) findViewById(R.id.txtPostedOn);
        TextView view = (TextView) findViewById(R.id.txtViews);
        TextView description = (TextView) findViewById(R.id.txtJobDesc);
        TextView eligibility = (TextView) findViewById(R.id.txtUgPg);
        TextView experience = (TextView) findViewById(R.id.txtExperience);
        TextView industry = (TextView) findViewById(R.id.txtIndustry);
        TextView packag = (TextView) findViewById(R.id.txtCTC);
        TextView function = (TextView) findViewById(R.id.txtFunction);
        TextView skill = (TextView) findViewById(R.id.txtKeySkills);
        TextView recName = (TextView) findViewById(R.id.txtName);
        TextView address = (TextView) findViewById(R.id.txtAddress);
        TextView email = (TextView) findViewById(R.id.txtEmail);
        TextView pincode = (TextView) findViewById(R.id.txtPin);
        TextView contact = (TextView) findViewById(R.id.txtContact);


        // jobsList is static and set in JobList.onCreateView; if it is null when this runs, size()
        // throws.
        int size = JobList.jobsList.size();
        for (int i = 0; i < size; i++) {
            if (clickedjobId.equals(JobList.jobsList.get(i).getJobId())) {
                jobTitle.setText(JobList.jobsList.get(i).getJobTitle());
                jobTitle.setSelected(true);
                compName.setText(JobList.jobsList.get(i).getCompName());
                location.setText(JobList.jobsList.get(i).getJobLocation());
                date.setText(JobList.jobsList.get(i).getDate());
                view.setText(JobList.jobsList.get(i).getView() + " View(s)");
                description.setText(JobList.jobsList.get(i).getDesc());
                eligibility.setText(" : " + JobList.jobsList.get(i).getUgPg());
                // For example, getExpFrom "2" and getExpTo "5" show " : 2-5 Year(s)"; the package
                // line below follows the same pattern with " Lac(s)".
                experience.setText(" : " + JobList.jobsList.get(i).getExpFrom() + "-" + JobList.jobsList.get(i).getExpTo() + " Year(s)");
                packag.setText(" : " + JobList.jobsList.get(i).getPackFrom() + "-" + JobList.jobsList.get(i).getPackTo() + " Lac(s)");
                skill.setText(" : " + JobList.jobsList.get(i).getKeySkills());
                recName.setText(" : " + JobList.jobsList.get(i).getName());
                address.setText(" : " + JobList.jobsList.get(i).getJobLocation());
                email.setText(" : " + JobList.jobsList.get(i).getEmail());
                pincode.setText(" : " + JobList.jobsList.get(i).getPin());
                contact.setText(" : " + JobList.jobsList.get(i).getContact());
                // The same prefix is used for the Glide load below, so the full-screen image and
                // the thumbnail come from one URL.
                img = "https://portal.example/admin/images/recruiter/" + JobList.jobsList.get(i).getImg();
                postedBy.setText("Posted by : " +JobList.jobsList.get(i).getName());
                followers.setText("Follower(s) : " +JobList.jobsList.get(i).getFollowers());
                applicants.setText("Applicant(s) : " +JobList.jobsList.get(i).getApplicants());
                String jobFunctionId=JobList.jobsList.get(i).getFunction();

                // When no function id matches, functionName stays null and the label reads " :
                // null".
                String functionName=null;
                for(int j=1;j<Splash.allFunction.size();j++){
                    if(Splash.allFunction.get(j).getId().equals(jobFunctionId)){
                        functionName=Splash.allFunction.get(j).getName();
                    }
                }
                function.setText(" : " + functionName);

                Glide.with(this).load("https://portal.example/admin/images/recruiter/" + JobList.jobsList.get(i).getImg()).into(imgPick);
                String industryId =JobList.jobsList.get(i).getIndustri();
                String indName=null;
                for(int j=1;j<Splash.allIndustry.size();j++){
                    if(Splash.allIndustry.get(j).getId().equals(industryId)){
                        indName=Splash.allIndustry.get(j).getIndName();
                    }
                }
                industry.setText(indName);
            }
        }
    //open the recruiter image
        imgPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(JobDetail.this, ProfileImage.class);
                in.putExtra("ImgUrl", img);
                startActivity(in);
            }
        });
    }

    /**
     * Sends the job id to the view-update endpoint on a background call. Both callbacks are empty,
     * so success and failure leave the screen unchanged, and a null jobId is sent as is.
     */
    public void updateJobViewCount(String jobId) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://portal.example/Android_Dev/").addConverterFactory(GsonConverterFactory.create())
                .build();
        UpdatedAtApi service = retrofit.create(UpdatedAtApi.class);
        UpdatJobViewPojo jobView = new UpdatJobViewPojo(jobId);
        Call<List<UpdatJobViewPojo>> call = service.updateJobView(jobView.getJobId());
        call.enqueue(new Callback<List<UpdatJobViewPojo>>() {
            @Override
            public void onResponse(Call<List<UpdatJobViewPojo>> call, Response<List<UpdatJobViewPojo>> response) {

            }

            @Override
            public void onFailure(Call<List<UpdatJobViewPojo>> call, Throwable t) {

            }
        });
    }
}
