/*
 * Shows the detail screen for one entry picked from the recruiter home list, filling its views by
 * matching the "canId" extra against the shared static HomeCanListFragment.homeCanList. onCreate
 * reads the intent extras first, wires the block, follow, mail and call buttons, and only then
 * calls callJson, which relies on alId, FoUnFo, dist, differ, folo and role already being set.
 * callJson also stores the matched entry's email, phone and image URL in static fields that the
 * mail, call and image-tap handlers read later. Block and follow changes are posted with
 * AsyncHttpClient and on success move to GoToRecMain and finish. The call button first asks a
 * Retrofit endpoint for a view count and dials only when that count is under 5, otherwise offering
 * the premium dialog.
 */
package com.rennetec.Candidate.CanHome;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rennetec.Apis.CanApi.CanCallClickedApi;
import com.rennetec.Apis.RecApi.rec_viewCounterApi;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.DB.PremDBHandler;
import com.rennetec.Poso.CandidatePOJO.CanCallTrackPojo;
import com.rennetec.Poso.rec_viewCounterPojo;
import com.rennetec.PrimeMember.Prime_Member;
import com.rennetec.R;
import com.rennetec.Recruiter.GoToRecMain;
import com.rennetec.Recruiter.Home.HomeCanListFragment;
import com.rennetec.StaticPages.About;
import com.rennetec.StaticPages.FAQ;
import com.rennetec.StaticPages.ProfileImage;
import com.rennetec.StaticPages.TermsOfServices;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CanHomeReceDetail extends AppCompatActivity {

    public static final String EXTRA_NAME = "position";
    /**
     * id copies MainActivity.uId once, when this instance is constructed, and blockUpdate sends
     * that copy, while UpdateFolloUnfollo and both Retrofit calls read MainActivity.uId afresh.
     * The other strings are filled from intent extras in onCreate and stay null if the activity
     * starts without extras.
     */
    String id = MainActivity.uId, role, alId, folo, differ, dist, FoUnFo, allUserId;
    Button btnBlock, btnFollow;
    /**
     * ClickCount is the mail counter worked out in the mail button handler; getuserId holds the
     * view count parsed from the first element of the call-count response.
     */
    int ClickCount, getuserId;
    Context ctx;
    /**
     * Opened once in onCreate and shared by every mail click; the handler only moves it forward
     * with moveToNext and never rewinds or requeries it.
     */
    Cursor data;
    PremDBHandler dbHandler;
    /**
     * Each call-count response is appended here with addAll and the list is never cleared, so
     * later clicks add entries while get(0) keeps reading the oldest one.
     */
    ArrayList<rec_viewCounterPojo> viewCount;
    private AdView mAdView;
    /**
     * These three are static, so they outlive this instance; callJson overwrites them only when it
     * finds a matching entry, otherwise they keep whatever an earlier screen stored, or null.
     */
    public static String emailId;
    public static String MobNo;
    public static String img;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The banner ad is requested with a default AdRequest before the rest of the screen is set
        // up.
        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Bundle bundle = getIntent().getExtras();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // Navigation simply finishes this activity, returning to whatever screen is below it on
        // the back stack rather than to a declared parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ctx = this;
        dbHandler = new PremDBHandler(ctx);
        data = dbHandler.getData();
        viewCount = new ArrayList<rec_viewCounterPojo>();

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        // The keys read here must match the extras put by the activity that starts this one; any
        // missing key leaves its field null.
        if (bundle != null) {

            alId = (String) bundle.get("canId");
            folo = (String) bundle.get("followersCount");
            dist = (String) bundle.get("dist");
            differ = (String) bundle.get("differ");
            FoUnFo = (String) bundle.get("FoUnFo");
            allUserId = (String) bundle.get("allUserId");
            role = (String) bundle.get("role");
        }

        btnBlock = (Button) findViewById(R.id.block);
        // The button text is the only block state: the label decides which endpoint blockUpdate
        // hits, and it is flipped before the server answers. Example: a label of "Block" becomes
        // "Unblock" on a red background and posts to the block endpoint.
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnBlock.getText().equals("Block")) {
                    btnBlock.setText("Unblock");
                    btnBlock.setBackgroundColor(Color.parseColor("#f70e0e"));
                    blockUpdate(alId, "Block");
                } else if (btnBlock.getText().equals("Unblock")) {
                    btnBlock.setText("Block");
                    btnBlock.setBackgroundColor(Color.parseColor("#3F51B5"));
                    blockUpdate(alId, "Unblock");
                }
            }
        });

        btnFollow = (Button) findViewById(R.id.Follow);
        // Same text-driven toggle as the block button, passing alId as the recId argument; both
        // states use one colour here, while callJson paints already-followed entries a different
        // colour.
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnFollow.getText().equals("Follow")) {
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId, "Follow");
                } else if (btnFollow.getText().equals("Unfollow")) {
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId, "Unfollow");
                }
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.mail);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                while (data.moveToNext()) {
                    ClickCount = data.getColumnIndex("Count");
                    ClickCount = ClickCount + 1;
                }

                // Three outcomes: with no cursor rows ClickCount is inserted as a new record and
                // the mail chooser opens; below 5 the counter is written back and mail opens; at
                // exactly 5 the stored counter is reset to zero and only a toast is shown. A value
                // above 5 does nothing.
                if (data.getCount() == 0) {
                    dbHandler.insertData(ClickCount);
                    // The mailto address comes from the static emailId set in callJson, with a
                    // fixed subject and an empty body, wrapped in a chooser.
                    Intent i = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mailto:" + emailId));
                    i.putExtra(Intent.EXTRA_SUBJECT, "Job Portal");
                    i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));
                    startActivityForResult(Intent.createChooser(i, "Select Gmail"), 1);
                } else if(ClickCount<5){
                    while (data.moveToNext()) {
                        ClickCount = data.getColumnIndex("Count");
                        ClickCount = ClickCount + 1;
                    }
                    dbHandler.updateCounter(ClickCount);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailId));
                    i.putExtra(Intent.EXTRA_SUBJECT, "Job Portal");
                    i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));
                    startActivityForResult(Intent.createChooser(i, "Select Gmail"), 1);
                } else if(ClickCount==5){
                    dbHandler.updateCounter(0);
                    Toast.makeText(getApplicationContext(), "You have Renew your counter to zero", Toast.LENGTH_LONG).show();
                }

            }
        });

        FloatingActionButton fabCall = (FloatingActionButton) findViewById(R.id.call);
        fabCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Retrofit building
                Retrofit retrofit = new Retrofit.Builder().baseUrl("https://jobs.portal.example/Android_Dev/")
                        .addConverterFactory(GsonConverterFactory.create()).build();

                //Binding Api with Interface
                rec_viewCounterApi viewApi = retrofit.create(rec_viewCounterApi.class);
                // The recruiter id is the logged-in MainActivity.uId and the candidate id is the
                // allUserId extra, both sent as query values to getCount.
                rec_viewCounterPojo viewPojo = new rec_viewCounterPojo(MainActivity.uId, allUserId);

                //Api calling with get param
                Call<List<rec_viewCounterPojo>> call = viewApi.getCount(viewPojo.getRecid(), viewPojo.getCanid());
                // enqueue runs the request off the main thread and delivers the callbacks back on
                // it on Android, so the views and intents below can be touched directly.
                call.enqueue(new Callback<List<rec_viewCounterPojo>>() {
                    @Override
                    public void onResponse(Call<List<rec_viewCounterPojo>> response, Response<List<rec_viewCounterPojo>> body) {
                        viewCount.addAll(body.body());
                        // Integer.parseInt throws NumberFormatException if the returned count is
                        // not a plain decimal integer string.
                        getuserId = Integer.parseInt(viewCount.get(0).getviewCount());


                        // Example: a count of 4 dials MobNo, while 5 or more shows the premium
                        // dialog. When CALL_PHONE is not yet granted, this click only requests it
                        // and places no call, so the user must tap again; callClicked is reported
                        // only after the call intent actually starts.
                        if (getuserId < 5) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(android.net.Uri.parse("tel:" + MobNo));

                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission();
                            }else {
                                startActivity(callIntent);
                                callClicked();
                            }

                        }else{
                            showDialog();
                        }
                    }

                    // A network or parsing failure of the count request is ignored and the user
                    // gets no feedback.
                    @Override
                    public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {
                    }
                });
            }

        });

        callJson();
    }

    /**
     * Request code 1 is passed, but nothing here ties the permission result back to the call that
     * was waiting for it.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case opens one static page, and every case still returns the superclass result.
        switch (item.getItemId()) {
            case R.id.tos:
                Intent intentTos = new Intent(this, TermsOfServices.class);
                startActivity(intentTos);
                break;
            case R.id.faq:
                Intent intentFaq = new Intent(this, FAQ.class);
                startActivity(intentFaq);

                break;
            case R.id.about:
                Intent intentAbout = new Intent(this, About.class);
                startActivity(intentAbout);

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the detail views purely from the in-memory HomeCanListFragment.homeCanList and the
     * extras already read in onCreate, with no network request, then makes the backdrop image open
     * a full view.
     */
    private void callJson() {

        ImageView backdrop = (ImageView) findViewById(R.id.backdrop);
        Button btnBlock1 = (Button) findViewById(R.id.block);
        Button btnFollowVis = (Button) findViewById(R.id.Follow);
        TextView nameTv = (TextView) findViewById(R.id.tvname);
        TextView compNameTv = (TextView) findViewById(R.id.comp);
        TextView distTv = (TextView) findViewById(R.id.tvDist);
        TextView lastAct = (TextView) findViewById(R.id.lastActive);
        TextView follolos = (TextView) findViewById(R.id.foll);
        TextView roleName = (TextView) findViewById(R.id.role);
        TextView KeySkilss = (TextView) findViewById(R.id.keySkill);
        TextView Salary = (TextView) findViewById(R.id.cSal);
        // Both salary views are hidden up front; Salary still receives text further down but stays
        // invisible.
        Salary.setVisibility(View.GONE);
        TextView Salary1 = (TextView) findViewById(R.id.cSal1);
        Salary1.setVisibility(View.GONE);
        TextView Exp = (TextView) findViewById(R.id.exp);
        TextView Sex = (TextView) findViewById(R.id.sex);
        TextView DOB = (TextView) findViewById(R.id.dob);

        // A linear scan in which every entry whose getCanId equals alId updates the views, so with
        // duplicate ids the last match wins; with no match the views keep their layout defaults
        // and the static fields are not touched.
        int len = HomeCanListFragment.homeCanList.size();
        for(int i=0;i<len; i++) {
            if (alId.equals(HomeCanListFragment.homeCanList.get(i).getCanId())) {

                // Only the already-followed case is set here; otherwise the layout's default label
                // remains, and the follow listener compares against exactly "Follow" and
                // "Unfollow".
                if(FoUnFo.equals("Unfollow")){

                    btnFollowVis.setText("Unfollow");
                    btnFollowVis.setBackgroundColor(Color.parseColor("#FF4081"));
                }

                nameTv.setText(": " + HomeCanListFragment.homeCanList.get(i).getName());
                if(HomeCanListFragment.homeCanList.get(i).getCompName() != null && HomeCanListFragment.homeCanList.get(i).getCompName() !="" ){
                    compNameTv.setText(": " + HomeCanListFragment.homeCanList.get(i).getCompName());
                }else{
                    compNameTv.setText(":  NA ");
                }
                distTv.setText(": " + dist + " km");
                lastAct.setText(": " + differ);

                // The followers count and role come from extras rather than from the list entry,
                // falling back to 0 and NA when absent.
                if(folo != null){
                    follolos.setText(": " + folo);
                }else{
                    follolos.setText(": 0");
                }
                if(role != null){
                    roleName.setText(": " + role);
                }
                else{
                    roleName.setText(": NA");
                }
                if(HomeCanListFragment.homeCanList.get(i).getKeySkills() !=null && HomeCanListFragment.homeCanList.get(i).getKeySkills() !=""){
                    KeySkilss.setText(": " + HomeCanListFragment.homeCanList.get(i).getKeySkills());
                }else{
                    KeySkilss.setText(": NA");
                }
                // A non-null salary is shown in lakhs, for example "12" becomes ": 12 Lacs"; null
                // shows NA.
                if(HomeCanListFragment.homeCanList.get(i).getCSal() !=null){
                    Salary.setText(": " + HomeCanListFragment.homeCanList.get(i).getCSal() + " Lacs");
                }else{
                    Salary.setText(": NA");
                }
                // Experience is shown in years, for example "3" becomes ": 3 Years".
                if(HomeCanListFragment.homeCanList.get(i).getExp() !=null && HomeCanListFragment.homeCanList.get(i).getExp() !="" ){
                    Exp.setText(": " + HomeCanListFragment.homeCanList.get(i).getExp() + " Years");
                }else{
                    Exp.setText(": NA");
                }

                // Stored statically for the mail, call and image-tap handlers, which run after
                // this method returns.
                emailId = HomeCanListFragment.homeCanList.get(i).getEmail();
                MobNo = HomeCanListFragment.homeCanList.get(i).getContact();
                img = "https://jobs.portal.example/admin/images/recruiter/"+HomeCanListFragment.homeCanList.get(i).getImg();
                Sex.setText(": " + HomeCanListFragment.homeCanList.get(i).getSex());
                DOB.setText(": " + HomeCanListFragment.homeCanList.get(i).getDob());

                // Glide loads the same URL stored in img into the backdrop, tied to this
                // activity's lifecycle.
                Glide.with(this).load("https://jobs.portal.example/admin/images/recruiter/"+HomeCanListFragment.homeCanList.get(i).getImg()).into(backdrop);


            }
        }

        // The tap passes the static img URL as the "ImgUrl" extra, so it shows whatever callJson
        // last stored.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CanHomeReceDetail.this, ProfileImage.class);
                i.putExtra("ImgUrl", img);
                startActivity(i);
            }
        });
    }

    /**
     * block picks the endpoint, "Block" or "Unblock"; any other value leaves url empty. The user
     * id sent is the id field captured at construction, with canId as the candidate.
     */
    public void blockUpdate(String canId, String block) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        String url = "";
        if (block == "Block") {
            url = "https://jobs.portal.example/Android_Dev/block_can.php";
        } else if (block == "Unblock") {
            url = "https://jobs.portal.example/Android_Dev/unblock_can.php";

        }

        params.put("parseUserId", id);
        params.put("parseCanId", canId);

        client.post(url, params, new JsonHttpResponseHandler() {

            // On success the screen is replaced by GoToRecMain and this activity finishes, so no
            // further view updates happen here.
            public void onSuccess(int statusCode, Header[] headers, String res) {

                Intent i = new Intent(CanHomeReceDetail.this, GoToRecMain.class);
                startActivity(i);
                finish();

            }

            // Status 404 and 500 get their own messages; every other failure status falls into the
            // generic connectivity message.
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject error) {
                if (statusCode == 404) {
                    Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ctx, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * type picks the endpoint, "Follow" or "Unfollow"; any other value leaves URL empty. It sends
     * the live MainActivity.uId together with recId.
     */
    public void UpdateFolloUnfollo(String recId, String type) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String URL = "";

        if (type == "Follow") {
            URL = "https://jobs.portal.example/Android_Dev/updateRecFollow.php";
        } else if (type == "Unfollow") {
            URL = "https://jobs.portal.example/Android_Dev/UnfolloByRec.php";
        }

        params.put("parseUserId", MainActivity.uId);
        params.put("parseRecId", recId);

        client.post(URL, params, new JsonHttpResponseHandler() {

            // Navigation to GoToRecMain happens only when the reply parses as a non-null JSON
            // object.
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null) {

                    Intent i = new Intent(CanHomeReceDetail.this, GoToRecMain.class);
                    startActivity(i);
                    finish();

                }
            }

            // Same status-code mapping to toasts as in blockUpdate.
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject error) {
                if (statusCode == 404) {
                    Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ctx, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Shows the free-access limit message in a centred TextView. The positive "Cancle" button only
     * dismisses the dialog, and the negative "Buy" button opens Prime_Member through ctx with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        TextView msg = new TextView(ctx);
        msg.setText("\n  Your 5 free access of Candidate\n  contact details has reached it limit.\n\n  Click Buy to become a premium user\n to get unlimited access");
        msg.setGravity(Gravity.CENTER_HORIZONTAL);
        msg.setTextSize(18);

        builder.setView(msg);
        builder.setPositiveButton("Cancle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setNegativeButton("Buy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(ctx, Prime_Member.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Reports a placed call to a second server using the logged-in uId and the allUserId extra; it
     * is invoked only after the dial intent starts.
     */
    public void callClicked() {
        //Retrofit building
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://www.callserver.example/JobApp/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        //Binding Api with Interface
        CanCallClickedApi trackApi = retrofit.create(CanCallClickedApi.class);
        //Storing value
        CanCallTrackPojo trackPojo = new CanCallTrackPojo(MainActivity.uId, allUserId);

        Call<List<CanCallTrackPojo>> call = trackApi.getFolo(trackPojo.getUserId(), trackPojo.getCanId());
        call.enqueue(new Callback<List<CanCallTrackPojo>>() {
            @Override
            public void onResponse(Call<List<CanCallTrackPojo>> call, Response<List<CanCallTrackPojo>> response) {

            }

            @Override
            public void onFailure(Call<List<CanCallTrackPojo>> call, Throwable t) {
                // A failed report shows a toast made of a fixed prefix and the error message, and
                // the call is not retried.
                Toast.makeText(getApplicationContext(), "Alex" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


}
