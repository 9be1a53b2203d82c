/*
 * Shows the full profile of one followed candidate and lets the recruiter block, follow or
 * unfollow, mail, call or enlarge the photo of that candidate. onCreate reads the candidate id and
 * several display values from the intent extras, wires the buttons, and then calls callJson.
 * callJson finds the matching record in the static FollowingCanFregment.FollowingCanList and fills
 * the views. It also stores email, phone and image URL in static fields that the mail, call and
 * photo click handlers read later. Block and follow changes are posted to the server, and on
 * success the screen is replaced by GoToRecMain.
 */
package com.rennetec.Recruiter.Following;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.rennetec.Apis.RecApi.rec_viewCounterApi;
import com.rennetec.Poso.rec_viewCounterPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.GoToRecMain;
import com.rennetec.Recruiter.MainRecruiter;
import com.rennetec.StaticPages.About;
import com.rennetec.StaticPages.FAQ;
import com.rennetec.StaticPages.ProfileImage;
import com.rennetec.StaticPages.TermsOfServices;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Expects FollowingCanFregment to have filled its static list before this activity starts, because
 * all profile text comes from that list, not from a separate request.
 */
public class FollowingCanDetail extends AppCompatActivity {
    public static final String EXTRA_NAME = "position";

    Button btnFollow,btnBlock;
    /**
     * Set by callJson from the matched candidate and read by the mail button; being static, it
     * keeps the last stored value across instances of this screen.
     */
    public static String emailId;

    /**
     * MobNo is dialled by the call button and img is passed to ProfileImage; both are filled by
     * callJson, so they stay at their previous values if no list row matches alId.
     */
    public static String MobNo,img;
    /**
     * Receives every reply of the view-counter request, appended once per call-button tap; only
     * the element at index 0 is read.
     */
    ArrayList<rec_viewCounterPojo> viewCount;
    /**
     * Holds the view count parsed from the first counter record of the latest call tap.
     */
    int getuserId;
    private AdView mAdView,mAdView1;
    Context ctx;
    /**
     * Captured when the activity object is constructed and sent as the recruiter's id in block and
     * unblock requests.
     */
    String id= MainRecruiter.uId;
    /**
     * These are copied from the intent extras in onCreate; alId is the key used to find the
     * candidate in the shared list and the id sent with block and follow actions.
     */
    String alId;String dist;String lastSeen;String IndName;
    String followersCount;String roleName;String FoUnFo;String allUserId;String funName;



    /**
     * Order matters here: extras are read and listeners are attached before callJson runs, because
     * callJson needs alId and FoUnFo and fills the fields the listeners depend on.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_detail);
        ctx = this;
        // Two separate banners each load with their own request.
        mAdView = findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView1 = findViewById(R.id.tab_ad_banner1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);



        // May be null, in which case every extra field stays null; callJson then cannot match a
        // row, so callers are expected to supply at least canId and FoUnFo.
        Bundle b = getIntent().getExtras();
         Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar's up arrow simply closes this screen and returns to whatever started
                // it.
                finish();
            }
        });


        viewCount =new ArrayList<>();

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A single space keeps the collapsing toolbar from showing any title text over the
        // backdrop image.
        collapsingToolbar.setTitle(" ");

        if (b != null) {
            // Extras are read by these exact keys: canId, dist, lastSeen, allUserId,
            // followersCount, fun, ind, role and FoUnFo.
            alId= (String) b.get("canId");dist=(String) b.get("dist"); lastSeen= (String) b.get("lastSeen");
            allUserId= (String) b.get("allUserId");followersCount= (String) b.get("followersCount");
            funName= (String) b.get("fun");IndName = (String) b.get("ind");roleName=(String) b.get("role");
            FoUnFo= (String)b.get("FoUnFo");
        }
        btnBlock=(Button)findViewById(R.id.block);

        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button label is the only record of block state: "Block" means not yet
                // blocked. The label and colour change at once, before the server replies, and the
                // same text is passed as the action that picks the endpoint.
                if (btnBlock.getText().equals("Block")) {
                    btnBlock.setText("Unblock");
                    btnBlock.setBackgroundColor(Color.parseColor("#f70e0e"));
                    blockUpdate(alId,"Block");

                }
                else if(btnBlock.getText().equals("Unblock")) {
                   btnBlock.setText("Block");
                   btnBlock.setBackgroundColor(Color.parseColor("#3F51B5"));
                    blockUpdate(alId,"Unblock");
                }
            }
        });

        btnFollow=(Button)findViewById(R.id.Follow);

        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // As with blocking, the label holds the follow state and is switched immediately.
               // The action word sent to UpdateFolloUnfollo selects the follow or unfollow
               // endpoint, and alId is passed as its id argument.
               if (btnFollow.getText().equals("Follow")) {
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId,"Follow");

                }
                else if(btnFollow.getText().equals("Unfollow")) {
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId,"Unfollow");
                }
            }
        });



        FloatingActionButton mail = (FloatingActionButton) findViewById(R.id.mail);
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a mailto URI for whatever address callJson last stored in emailId, with a
                // fixed subject and empty body.
                Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailId));
                email.putExtra(Intent.EXTRA_SUBJECT, "Sample Careers");
                email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));

                // Wrapped in a chooser so the user picks the mail app; request code 1 is passed
                // with it.
                startActivityForResult(Intent.createChooser(email, "Select Gmail"), 1);


            }
        });

        FloatingActionButton call = (FloatingActionButton) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener()

        {
            // A tap first records the profile view on the server and dials only from inside the
            // success callback, so a network failure or empty reply shows a toast and no call is
            // placed.
            @Override
            public void onClick(View view) {

                // Record the profile view before placing the call
                final Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://jobs.example/Android_Dev/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                final rec_viewCounterApi service = retrofit.create(rec_viewCounterApi.class);
                // The object only carries the two ids: the logged-in recruiter's id and the
                // candidate's allUserId extra.
                rec_viewCounterPojo movie = new rec_viewCounterPojo(MainRecruiter.uId,allUserId);
                Call<List<rec_viewCounterPojo>> call1 = service.getCount(movie.getRecid(),movie.getCanid());
                call1.enqueue(new retrofit2.Callback<List<rec_viewCounterPojo>>() {
                    @Override
                    public void onResponse(Call<List<rec_viewCounterPojo>> call2, Response<List<rec_viewCounterPojo>> response) {

                        // A null or empty list is treated as a server problem and stops here, so
                        // viewCount.get(0) below is only reached with at least one element.
                        if (response.body() == null || response.body().isEmpty()) {
                            Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                            return;
                        }
                        viewCount.addAll(response.body());
                        // The count arrives as a string and is parsed to an int; a non-numeric
                        // value would throw NumberFormatException here.
                        getuserId=Integer.parseInt(viewCount.get(0).getviewCount());
                        Intent intent=new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:"+FollowingCanDetail.MobNo));
                        // Without CALL_PHONE permission this tap only triggers the permission
                        // request and no dial happens; a later tap after granting places the call.
                        if(ActivityCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED)
                        {
                            requestPermission();
                        }
                        else {
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {
                        Toast.makeText(ctx, "Please check net connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Runs last so the extras and button fields are already set when it adjusts the follow
        // button and fills the profile.
        callJson();

    }
    private void requestPermission()
    {
        // Asks for CALL_PHONE with request code 1.
        ActivityCompat.requestPermissions(FollowingCanDetail.this,new String[]{Manifest.permission.CALL_PHONE},1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Each of the three known items opens its static page; every item, matched or not, is then
     * still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.about:
                startActivity(new Intent(FollowingCanDetail.this, About.class));
                break;

            case R.id.faq:
                startActivity(new Intent(FollowingCanDetail.this, FAQ.class));
                break;

            case R.id.tos:
                startActivity(new Intent(FollowingCanDetail.this, TermsOfServices.class));
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Scans FollowingCanFregment.FollowingCanList and fills the views from every row whose
     * candidate id equals alId. Missing optional values show "NA", "0" or "Negotiable"; every line
     * of text starts with ": " to follow a label in the layout.
     */
    private void callJson() {



      final ImageView backdrop = (ImageView) findViewById(R.id.backdrop);

        Button btnBlock=(Button)findViewById(R.id.block);
        Button btnFollow=(Button)findViewById(R.id.Follow);
        TextView tvname = (TextView) findViewById(R.id.tvname);
        TextView comp = (TextView) findViewById(R.id.comp);
        TextView tvDist = (TextView) findViewById(R.id.tvDist);
        TextView lastActive = (TextView) findViewById(R.id.lastActive);
        TextView follo = (TextView) findViewById(R.id.foll);
        TextView tvSumry = (TextView) findViewById(R.id.tvSumry);
        TextView ind = (TextView) findViewById(R.id.ind);
        TextView fun = (TextView) findViewById(R.id.Fun);
        TextView role = (TextView) findViewById(R.id.role);
        TextView qual = (TextView) findViewById(R.id.quli);
        TextView cource = (TextView) findViewById(R.id.cource);
        TextView desig = (TextView) findViewById(R.id.desig);
        TextView keySkill = (TextView) findViewById(R.id.keySkill);
        TextView cSal = (TextView) findViewById(R.id.cSal);
        TextView exp = (TextView) findViewById(R.id.exp);
        TextView sex = (TextView) findViewById(R.id.sex);
        TextView dob = (TextView) findViewById(R.id.dob);
        TextView loc = (TextView) findViewById(R.id.loc);
        TextView pin = (TextView) findViewById(R.id.pin);
        // The list is the static one owned by FollowingCanFregment, so that fragment must have
        // created it; it has to exist when this runs.
        int len=FollowingCanFregment.FollowingCanList.size();

        for(int i=0;i<len;i++){

            if(alId.equals(FollowingCanFregment.FollowingCanList.get(i).getCanId())) {

                // FoUnFo of "Unfollow" means the candidate is already followed, so the button is
                // set to offer unfollowing and its click handler will send "Unfollow".
                if(FoUnFo.equals("Unfollow")){
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FF4081"));
                }


                tvname.setText(": " + FollowingCanFregment.FollowingCanList.get(i).getName());
                if(FollowingCanFregment.FollowingCanList.get(i).getCompName()!=null) {

                    comp.setText(": " + FollowingCanFregment.FollowingCanList.get(i).getCompName());
                }
                else{
                    comp.setText(":  NA ");
                }
                // dist is shown as given, with a km suffix.
                tvDist.setText(": "+dist+" km");
                lastActive.setText(": "+lastSeen);

                // These two values come from the intent extras, not from the list row; null shows
                // ": 0" or ": NA".
                if(followersCount!=null) {
                    follo.setText(": " + followersCount );
                }
                else{
                    follo.setText(": 0");
                }
                if(roleName!=null) {
                    role.setText(": " + roleName );
                }
                else{
                    role.setText(": NA");
                }
                if(FollowingCanFregment.FollowingCanList.get(i).getKeySkills()!=null && FollowingCanFregment.FollowingCanList.get(i).getKeySkills()!="") {
                    keySkill.setText(": " + FollowingCanFregment.FollowingCanList.get(i).getKeySkills());

                }
                else{
                    keySkill.setText(": NA");
                }
                // Salary is stored as lakhs and thousands joined by a hyphen; for "5-50" this
                // yields ": 5 Lac(s) 50 K". A non-null value has to contain a hyphen, because
                // without one indexOf gives -1 and substring(0, -1) throws.
                if(FollowingCanFregment.FollowingCanList.get(i).getCSal()!=null) {

                    String value=FollowingCanFregment.FollowingCanList.get(i).getCSal();
                    cSal.setText(": "+value.substring(0, value.indexOf('-')) + " Lac(s) "+value.substring(value.indexOf('-') + 1)+" K");

                }
                else{
                    cSal.setText(": Negotiable");
                }
                // Industry and function names come from the extras, so they appear even if the
                // list row lacks them.
                ind.setText(": "+IndName);
                fun.setText(": "+funName);
                if(FollowingCanFregment.FollowingCanList.get(i).getSummary()!=null) {
                    tvSumry.setText(FollowingCanFregment.FollowingCanList.get(i).getSummary());
                }
                else{
                    tvSumry.setText("NA");
                }
                // Puts the summary view into its selected state.
                tvSumry.setSelected(true);

                // Experience is either the word "Fresher" or years and months joined by a hyphen;
                // "2-6" becomes ": 2 Yr(s) 6Month(s)", and like salary it must contain a hyphen.
                if(FollowingCanFregment.FollowingCanList.get(i).getExp()!=null && FollowingCanFregment.FollowingCanList.get(i).getExp()!="") {
                    if(FollowingCanFregment.FollowingCanList.get(i).getExp().equals("Fresher")){
                        exp.setText(": Fresher");
                    }else{
                        String text=FollowingCanFregment.FollowingCanList.get(i).getExp();
                        exp.setText(": " + text.substring(0, text.indexOf('-')) + " Yr(s) "+text.substring(text.indexOf('-') + 1)+"Month(s)");
                    }

                }
                else{
                    exp.setText(": NA");
                }
                if(FollowingCanFregment.FollowingCanList.get(i).getJobLocation()!=null && FollowingCanFregment.FollowingCanList.get(i).getJobLocation()!="") {
                    loc.setText(": " + FollowingCanFregment.FollowingCanList.get(i).getJobLocation());
                }
                else{
                    loc.setText(": NA");
                }
                if(FollowingCanFregment.FollowingCanList.get(i).getCourse()!=null && FollowingCanFregment.FollowingCanList.get(i).getCourse()!="") {
                    cource.setText(": "+ FollowingCanFregment.FollowingCanList.get(i).getCourse());
                }
                else{
                    cource.setText(": NA");
                }
                if(FollowingCanFregment.FollowingCanList.get(i).getDesignation()!=null && FollowingCanFregment.FollowingCanList.get(i).getDesignation()!="") {
                    desig.setText(": "+ FollowingCanFregment.FollowingCanList.get(i).getDesignation());
                }
                else{
                    desig.setText(": NA");
                }
                if(FollowingCanFregment.FollowingCanList.get(i).getQualification()!=null && FollowingCanFregment.FollowingCanList.get(i).getQualification()!="") {
                    qual.setText(": "+ FollowingCanFregment.FollowingCanList.get(i).getQualification());
                }
                else{
                    qual.setText(": NA");
                }
                if(FollowingCanFregment.FollowingCanList.get(i).getPin()!=null && FollowingCanFregment.FollowingCanList.get(i).getPin()!="") {
                    pin.setText(": "+ FollowingCanFregment.FollowingCanList.get(i).getPin());
                }
                else{
                    pin.setText(": NA");
                }


                // These statics feed the mail button, the call button and the backdrop click
                // respectively; img is the candidate image base URL plus the row's image file
                // name.
                emailId = FollowingCanFregment.FollowingCanList.get(i).getEmail();
                MobNo = FollowingCanFregment.FollowingCanList.get(i).getContact();
                img="https://jobs.example/admin/images/candidate/"+FollowingCanFregment.FollowingCanList.get(i).getImg();
                sex.setText(": "+ FollowingCanFregment.FollowingCanList.get(i).getSex());
                dob.setText(": "+ FollowingCanFregment.FollowingCanList.get(i).getDob());

                // Loads the same image URL stored in img into the collapsing header's backdrop.
                Glide
                        .with(FollowingCanDetail.this)
                        .load("https://jobs.example/admin/images/candidate/" +FollowingCanFregment.FollowingCanList.get(i).getImg())
                        .into(backdrop);
            }



        }
        // Tapping the header image opens ProfileImage with the stored URL under the "ImgUrl"
        // extra.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(FollowingCanDetail.this, ProfileImage.class);
                in.putExtra("ImgUrl",img);
                startActivity(in);
            }
        });



    }



    /**
     * Posts the recruiter id and candidate id to the block or unblock endpoint chosen by action,
     * and on success opens GoToRecMain and closes this screen. Callers pass only the literals
     * "Block" or "Unblock"; any other action leaves url empty.
     */
    public void blockUpdate(final String applid, String action) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();


        String url = "";

        if (action == "Block") url = "https://jobs.example/Android_Dev/block_can.php";
        else if (action == "Unblock") url = "https://jobs.example/Android_Dev/unblock_can.php";

        params.put("parseUserId", id);
        params.put("parseCanId", applid);

        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Starting GoToRecMain and finishing this activity takes the user back to the
                // recruiter's main flow after the change is saved.
                Intent refresh=new Intent(FollowingCanDetail.this, GoToRecMain.class);
                startActivity(refresh);
                FollowingCanDetail.this.finish();


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                // 404 and 500 get specific messages; any other failure, including no connection,
                // gets the general message. The button label has already been switched and is not
                // reset here.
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
     * Despite the recId name, the follow button passes the candidate's alId here; it is posted as
     * parseRecId, alongside the logged-in user's id as parseUserId, to the endpoint that action
     * selects.
     */
    public void UpdateFolloUnfollo(String recId, String action) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();


        String url = "";
        if (action == "Follow") url = "https://jobs.example/Android_Dev/updateRecFollow.php";
        else if (action == "Unfollow") url = "https://jobs.example/Android_Dev/UnfolloByRec.php";

        params.put("parseUserId", MainRecruiter.uId);
        params.put("parseRecId", recId);

        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Only a non-null JSON reply leads back to the main screen; otherwise the screen
                // stays open with the label already toggled.
                if (response != null) {
                    Intent refresh=new Intent(FollowingCanDetail.this, GoToRecMain.class);
                    startActivity(refresh);
                    FollowingCanDetail.this.finish();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                // Same status-to-message mapping as in blockUpdate.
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

}
