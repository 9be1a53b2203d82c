/*
 * Shows the full details of one job chosen from SearchJobList.jobs and lets the signed-in
 * candidate apply for it. onCreate reads the user id from the local database, collects recruiter
 * ids from GoToCanMain.RecFolloedByCans, and takes the job and recruiter ids from the Intent. It
 * then sends a view-count request, fills the screen through callJson, and relabels the apply
 * button "Applied" when Splash.allAppliedJob already holds this user and job. The button label
 * acts as the apply state: only "Apply Now" sends the apply request, and a successful reply shows
 * a dialog whose OK button restarts at Splash. The static lists in Splash and SearchJobList must
 * be loaded before this screen opens.
 */
package com.rennetec.Jobs;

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
import com.rennetec.Poso.SearchJobPoso;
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

public class SearchedJobDetail extends AppCompatActivity {

    /**
     * Filled in onCreate with the recruiter id of each entry in GoToCanMain.RecFolloedByCans, in
     * list order.
     */
    ArrayList<String> firstList=new ArrayList<>();
    ArrayList<SearchJobPoso> recAllDatas;
    String matchPlaceName,followersCount;
    Cursor data;
    String ind,applyText;
    String fun;
    int Funid;
    Button apply;
    String useId;
    /**
     * jobrecId comes from the "jobrecId" extra and is the third id sent with the apply request;
     * being static, it is shared by every instance of this screen.
     */
    static String recId,jobrecId;
    ProgressDialog mProgressDialog;
    String img;
    ArrayList<String> myJobAdapter;
    int ApplyedJob;
    DBHandler dbh;
    String getPos;
    String functionId;
    static String jobId;
    private AdView mAdView;
    /**
     * This id, taken from the "jobId" extra, picks the job in SearchJobList.jobs, is sent with the
     * view-count and apply requests, and is matched against Splash.allAppliedJob.
     */
    String clickedjobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_detail);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdView = (AdView)findViewById(R.id.tab_ad_banner);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Bundle bundle=getIntent().getExtras();
        dbh=new DBHandler(getApplicationContext());
        data = dbh.getData();
        if (data != null) {
            // Each row overwrites useId, so it ends up holding the "Id" column of the last row;
            // with no rows or a null cursor it stays null.
            while (data.moveToNext()){
                useId=data.getString(data.getColumnIndex("Id"));
            }
        }
        // The followed-recruiter list is checked for null because it may not have been loaded yet.
        if (GoToCanMain.RecFolloedByCans!=null){
            for (int i = 0; i <GoToCanMain.RecFolloedByCans.size(); i++) {
                    firstList.add(GoToCanMain.RecFolloedByCans.get(i).getRecId());
            }
        }
        apply=(Button)findViewById(R.id.txtApply);
        recAllDatas=new ArrayList<>();
        // Takes a copy of the current search results into this screen's own list.
        recAllDatas.addAll(SearchJobList.jobs);

        if (bundle!=null){
            clickedjobId =(String)bundle.get("jobId");
            followersCount =(String) bundle.get("followersCount");
            // All three extras are cast to String, so the caller must have put them as Strings.
            jobrecId=(String) bundle.get("jobrecId");

        }
        // The view-count request is asynchronous and its reply is ignored, so the count shown on
        // screen comes from the list data instead.
        updateJobViewCount(clickedjobId);
        // The dialog is shown before callJson, which runs on the same thread and dismisses it when
        // it finishes.
        mProgressDialog = new ProgressDialog(SearchedJobDetail.this);
        // Set progressdialog title
        mProgressDialog.setTitle("Loading... ");
        // Set progressdialog message
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        // Show progressdialog
        mProgressDialog.show();
        callJson();
        if (Splash.allAppliedJob!=null){
            ApplyedJob=Splash.allAppliedJob.size();

            // When a record matches both this user id and this job id, the label is set to
            // "Applied", and the click handler reads that label to refuse a second application.
            for (int i = 0; i < ApplyedJob; i++) {
                if (Splash.allAppliedJob.get(i).getcanApplyId().equals(useId)&&Splash.allAppliedJob.get(i).getjobId().equals(clickedjobId)){
                    apply.setText("Applied");

                }
            }
        }

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyText=apply.getText().toString();
                // Only the exact label "Apply Now" sends a request; any other label, such as
                // "Applied", just shows the toast below.
                if (applyText.equals("Apply Now")) {

                    // A new Retrofit client with a Gson converter is built on each tap, pointed at
                    // the same base URL as updateJobViewCount.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://jobs.portal.example/Android_Dev/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    GetRecIdOfJobApi getApi = retrofit.create(GetRecIdOfJobApi.class);

                    // The object bundles the three ids, and its getters pass them to applyJob in
                    // the order job id, user id, recruiter id.
                    final GetRecIdOfPostedJobPojo getRecJobsIdPojo = new GetRecIdOfPostedJobPojo(clickedjobId, useId,jobrecId);
                    Call<List<GetRecIdOfPostedJobPojo>> call = getApi.applyJob(getRecJobsIdPojo.getJobId(), getRecJobsIdPojo.getUserId(), getRecJobsIdPojo.getRicId());

                    // The dialog is created before the request so the callback can show it. Its
                    // layout and OK listener are set right after enqueue, and Retrofit delivers
                    // the callback later on the main thread, so the setup is finished before the
                    // callback runs.
                    final Dialog dc = new Dialog(SearchedJobDetail.this);
                    call.enqueue(new Callback<List<GetRecIdOfPostedJobPojo>>() {
                        @Override
                        public void onResponse(Call<List<GetRecIdOfPostedJobPojo>> call, Response<List<GetRecIdOfPostedJobPojo>> response) {
                            // A successful reply shows the confirmation dialog. A non-success
                            // status code and a transport failure both show the same connection
                            // toast and leave the label unchanged.
                            if (response.isSuccessful()) {
                                dc.show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<GetRecIdOfPostedJobPojo>> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                        }
                    });
                    // The dialog cannot be dismissed by back or an outside tap, so OK is the only
                    // way out.
                    dc.setCancelable(false);
                    dc.setContentView(R.layout.dailog);
                    Button cDaiog = (Button) dc.findViewById(R.id.btnOk);
                    cDaiog.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // OK opens Splash and finishes this screen instead of simply returning
                            // to the results list.
                            Intent ls = new Intent(SearchedJobDetail.this, Splash.class);
                            startActivity(ls);
                            finish();

                        }
                    });
                }
                else {
                    Toast.makeText(getApplicationContext(),"You have laready applied job ",Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Makes no network call; it fills every detail view from the in-memory SearchJobList.jobs
     * entry whose id equals clickedjobId.
     */
    private void callJson() {

        ImageView imgLog=(ImageView)findViewById(R.id.imgProfile);
        TextView txtPosted=(TextView)findViewById(R.id.txtPostedBy);
        TextView txtApplicant=(TextView)findViewById(R.id.txtApplicant);
        TextView txtFollower=(TextView)findViewById(R.id.txtFollower);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView txtComp=(TextView)findViewById(R.id.txtCompName);
        TextView txtLocation=(TextView)findViewById(R.id.txtLocation);
        TextView txtPostedOn=(TextView)findViewById(R.id.txtPostedOn);
        TextView txtView=(TextView)findViewById(R.id.txtViews);
        TextView txtJobDesc=(TextView)findViewById(R.id.txtJobDesc);
        TextView txtUgPg=(TextView)findViewById(R.id.txtUgPg);
        TextView txtExperience=(TextView)findViewById(R.id.txtExperience);
        TextView txtIndustry=(TextView)findViewById(R.id.txtIndustry);
        TextView txtCTC=(TextView)findViewById(R.id.txtCTC);
        TextView txtFunction=(TextView)findViewById(R.id.txtFunction);
        TextView txtKeySkills=(TextView)findViewById(R.id.txtKeySkills);
        TextView txtName=(TextView)findViewById(R.id.txtName);
        TextView txtRecAddress=(TextView)findViewById(R.id.txtAddress);
        TextView txtEmailId=(TextView)findViewById(R.id.txtEmail);
        TextView txtPin=(TextView)findViewById(R.id.txtPin);
        TextView txtContact=(TextView)findViewById(R.id.txtContact);

        int len=SearchJobList.jobs.size();
        // This is a linear scan with no break. If several entries share the id, the last one's
        // values stay on screen; if none matches, the views keep their layout text and img stays
        // null.
        for (int j = 0; j <len; j++) {

            if (clickedjobId.equals(SearchJobList.jobs.get(j).getJobId())) {

                tvTitle.setText(SearchJobList.jobs.get(j).getPosition());
                txtComp.setText(SearchJobList.jobs.get(j).getCompName());
                txtLocation.setText(SearchJobList.jobs.get(j).getAddress());
                txtPostedOn.setText(SearchJobList.jobs.get(j).getPostedAt());
                txtView.setText(SearchJobList.jobs.get(j).getView()+" View(s)");
                txtJobDesc.setText(SearchJobList.jobs.get(j).getDec());
                txtUgPg.setText(" : "+SearchJobList.jobs.get(j).getUgPg());
                // For example, expFrom 2 and expTo 5 give " : 2-5 Year(s)".
                txtExperience.setText(" : "+SearchJobList.jobs.get(j).getExpFrom() + "-" + SearchJobList.jobs.get(j).getExpTo() + " Year(s)");
                // For example, packFrom 3 and packTo 6 give " : 3-6 Lac(s)".
                txtCTC.setText(" : "+SearchJobList.jobs.get(j).getPackFrom() +"-"+ SearchJobList.jobs.get(j).getPackTo() +" Lac(s)");
                txtKeySkills.setText(" : "+SearchJobList.jobs.get(j).getKeySkills());
                txtName.setText(" : "+ SearchJobList.jobs.get(j).getrecName());
                txtRecAddress.setText(" : "+SearchJobList.jobs.get(j).getAddress());
                txtEmailId.setText(" : "+SearchJobList.jobs.get(j).getEmail());
                txtPin.setText(" : "+SearchJobList.jobs.get(j).getPin());
                txtContact.setText(" : "+SearchJobList.jobs.get(j).getContact());
                // The full image URL is kept in img so the image tap handler below can pass it to
                // ProfileImage.
                img = "https://jobs.portal.example/admin/images/recruiter/" + SearchJobList.jobs.get(j).getImage();
                txtPosted.setText("Posted by : " + SearchJobList.jobs.get(j).getrecName());
                txtFollower.setText("Follower(s) : " + SearchJobList.jobs.get(j).getFollower());
                txtApplicant.setText("Applicant(s) : " + SearchJobList.jobs.get(j).getApplicants());
                String jobFunctionId = SearchJobList.jobs.get(j).getFunction();
                String functionName = null;
                // The scan starts at index 1, so entry 0 of Splash.allFunction is never compared.
                // If no id matches, functionName stays null and string concatenation makes the
                // text " : null".
                for (int k = 1; k < Splash.allFunction.size(); k++) {
                    if (Splash.allFunction.get(k).getId().equals((jobFunctionId))) {
                        functionName = Splash.allFunction.get(k).getName();


                    }
                }
                txtFunction.setText(" : "+functionName);

                Glide.with(SearchedJobDetail.this).load("https://jobs.portal.example/admin/images/recruiter/" + SearchJobList.jobs.get(j).getImage()).into(imgLog);

                String industId=SearchJobList.jobs.get(j).getIndustry();
                String industryName = null;
                // The industry id is resolved the same way from index 1 of Splash.allIndustry, but
                // the name is shown without the " : " prefix.
                for (int k = 1; k < Splash.allIndustry.size(); k++) {
                    if (Splash.allIndustry.get(k).getId().equals((industId))) {
                        industryName=Splash.allIndustry.get(k).getIndName();
                    }
                }
                txtIndustry.setText(industryName);
            }
        }
        // The listener is attached after the loop, so a tap sends whatever URL the last matching
        // entry left in img.
        imgLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(SearchedJobDetail.this,ProfileImage.class);
                i.putExtra("ImgUrl", img);
                startActivity(i);
            }
        });
        // Close the progressdialog
        mProgressDialog.dismiss();
    }
    /**
     * Sends the job id to the updateJobView endpoint and ignores both the reply and any failure,
     * so nothing on screen changes and errors are not reported.
     */
    public void updateJobViewCount(String jobId){

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://jobs.portal.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        UpdatedAtApi getApi = retrofit.create(UpdatedAtApi.class);

        final UpdatJobViewPojo getUpViewPojo = new UpdatJobViewPojo(jobId);
        Call<List<UpdatJobViewPojo>> call = getApi.updateJobView(getUpViewPojo.getJobId());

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
