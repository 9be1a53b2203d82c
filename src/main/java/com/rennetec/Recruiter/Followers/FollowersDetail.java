/*
 * Shows a detail screen for one follower, found in FollowersFregment.FollowersList by the "canId"
 * extra of the launching Intent. onCreate reads the extras and wires the block, follow, mail and
 * call buttons, then calls callJson. callJson fills the views and sets the static emailId, MobNo
 * and img fields, which the mail, call and image-click handlers read later. The block and follow
 * toggles post to the server through blockUpdate and UpdateFolloUnfollo, and on success both open
 * GoToRecMain and close this screen. The call button fetches a view count through Retrofit before
 * it dials.
 */
package com.rennetec.Recruiter.Followers;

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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FollowersDetail extends AppCompatActivity {

    public static final String EXTRA_NAME = "position";
    /**
     * emailId, MobNo and img are set by callJson from the matched follower and read by the mail
     * button, the call callback and the backdrop click. Being static, they keep the values of the
     * last follower matched, and they stay null if no follower has matched yet.
     */
    public static String emailId;
    public static String MobNo;
    public static String img;
    Context ctx;
    /**
     * alId holds the "canId" extra; callJson uses it to find the follower, and the block and
     * follow requests send it as the candidate id.
     */
    String alId;
    /**
     * allUserId holds the "allUserId" extra and is sent as the candidate id of the view-count
     * request.
     */
    String allUserId;
    /**
     * getuserId receives the view count parsed from the first element of viewCount.
     */
    int getuserId;
    String dist;
    String folo;
    String lastSeen;
    String IndName;
    String funName;
    String roleName;
    /**
     * FoUnFo holds the "FoUnFo" extra; only the value "Unfollow" makes callJson start the follow
     * button in its unfollow state.
     */
    String FoUnFo;

    Button btnFollow;
    Button btnBlock;

    private AdView mAdView;
    private AdView mAdView1;
    /**
     * viewCount collects view-count responses with addAll, so each tap of the call button appends,
     * and index 0 keeps the first entry ever received.
     */
    ArrayList<rec_viewCounterPojo> viewCount;
    /**
     * id is copied from MainRecruiter.uId when this instance is created; blockUpdate sends this
     * copy, while UpdateFolloUnfollo reads MainRecruiter.uId at the time of the call.
     */
    String id = MainRecruiter.uId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_detail);
        ctx = this;
        // Each of the two banner views gets its own ad request.
        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mAdView1 = (AdView) findViewById(R.id.tab_ad_banner1);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView1.loadAd(adRequest1);

        // extras is null when the activity starts without extras; all the String fields then stay
        // null.
        Bundle extras = getIntent().getExtras();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow only finishes this activity, which returns to the screen that
        // opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewCount = new ArrayList<>();

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A single space keeps the collapsing header free of visible title text.
        collapsingToolbar.setTitle(" ");

        if (extras != null) {
            // Each value is cast to String, so an extra stored as another type throws
            // ClassCastException here.
            alId = (String) extras.get("canId");
            allUserId = (String) extras.get("allUserId");
            dist = (String) extras.get("dist");
            folo = (String) extras.get("followersCount");
            lastSeen = (String) extras.get("lastSeen");
            IndName = (String) extras.get("ind");
            funName = (String) extras.get("fun");
            roleName = (String) extras.get("role");
            FoUnFo = (String) extras.get("FoUnFo");
        }
        btnBlock = (Button) findViewById(R.id.block);
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is its state: "Block" means not blocked. A tap flips the
                // label and colour right away, before the server answers, then sends the matching
                // action. Any other label does nothing.
                if (btnBlock.getText().equals("Block")) {
                    btnBlock.setText(("Unblock"));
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
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the block toggle. Both branches set the same colour, so only the
                // label tells the two states apart.
                if (btnFollow.getText().equals("Follow")) {
                    btnFollow.setText(("Unfollow"));
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId, "Follow");

                } else if (btnFollow.getText().equals("Unfollow")) {
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId, "Unfollow");

                }
            }
        });


        FloatingActionButton fb = (FloatingActionButton) findViewById(R.id.mail);
        fb.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // emailId comes from callJson; if no follower matched, the address becomes
                // "mailto:null".
                Intent gmailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailId));
                gmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample Jobs");
                gmailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));

                // The chooser lets the user pick which app handles the mail intent.
                startActivityForResult(Intent.createChooser(gmailIntent, "Select Gmail"), 1);
            }
        });

        FloatingActionButton call = (FloatingActionButton) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://jobs.portal.example/Android_Dev/";
                // A new Retrofit client is built on every tap of the call button.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                rec_viewCounterApi api = retrofit.create(rec_viewCounterApi.class);
                // The request carries the recruiter id from MainRecruiter.uId and the candidate id
                // from allUserId.
                final rec_viewCounterPojo pojo = new rec_viewCounterPojo(MainRecruiter.uId, allUserId);
                Call<List<rec_viewCounterPojo>> call = api.getCount(pojo.getRecid(), pojo.getCanid());
                // enqueue runs the request in the background, and Retrofit delivers the callbacks
                // on Android's main thread, so they can show Toasts and start activities.
                call.enqueue(new Callback<List<rec_viewCounterPojo>>() {
                    @Override
                    public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {
                        // A null or empty body stops here, so no call is placed.
                        if (response.body() == null || response.body().isEmpty()) {
                            Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                            return;
                        }
                        viewCount.addAll(response.body());
                        // The first element's view count string is parsed as an int; text that is
                        // not a number throws NumberFormatException.
                        getuserId = Integer.parseInt(viewCount.get(0).getviewCount());
                        // ACTION_CALL dials at once rather than opening the dialer, which is why
                        // the CALL_PHONE permission is checked first.
                        Intent i = new Intent(Intent.ACTION_CALL);
                        i.setData(Uri.parse("tel:" + MobNo));
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Without the permission, this tap only shows the permission prompt
                            // and ends without dialling.
                            requestPermission();
                        } else {
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {
                        Toast.makeText(ctx, "Please check net connection", Toast.LENGTH_LONG).show();
                    }
                });

            }
        });

        // Runs after every listener is set; it fills the views from the list already held in
        // memory.
        callJson();
    }

    /*
     *requesting permission method...
     *
     * */
    private void requestPermission() {
        // Asks for CALL_PHONE with request code 1.
        ActivityCompat.requestPermissions(FollowersDetail.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each menu entry opens a static page. Every id still reaches super.onOptionsItemSelected
        // below.
        switch (id) {

            case R.id.about:

                Intent intent = new Intent(this, About.class);
                startActivity(intent);

                break;
            case R.id.faq:

                Intent intent2 = new Intent(this, FAQ.class);
                startActivity(intent2);

                break;
            case R.id.tos:

                Intent intent3 = new Intent(this, TermsOfServices.class);
                startActivity(intent3);

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the follower whose getCanId equals alId in FollowersFregment.FollowersList and fills
     * the views from that entry and from the Intent extras. No network request is made.
     */
    private void callJson() {
        ImageView backdrop = (ImageView) findViewById(R.id.backdrop);


        Button BtnBlock = (Button) findViewById(R.id.block);
        Button FOllow = (Button) findViewById(R.id.Follow);

        TextView textName = (TextView) findViewById(R.id.tvname);
        TextView comp = (TextView) findViewById(R.id.comp);
        TextView tvDist = (TextView) findViewById(R.id.tvDist);
        TextView lastActive = (TextView) findViewById(R.id.lastActive);
        TextView foll = (TextView) findViewById(R.id.foll);
        TextView tvSumry = (TextView) findViewById(R.id.tvSumry);

        TextView Ind = (TextView) findViewById(R.id.ind);
        TextView Fun = (TextView) findViewById(R.id.Fun);
        TextView role = (TextView) findViewById(R.id.role);
        TextView quli = (TextView) findViewById(R.id.quli);
        TextView cource = (TextView) findViewById(R.id.cource);
        TextView desig = (TextView) findViewById(R.id.desig);
        TextView keySkill = (TextView) findViewById(R.id.keySkill);
        TextView cSal = (TextView) findViewById(R.id.cSal);
        TextView exp = (TextView) findViewById(R.id.exp);
        TextView sex = (TextView) findViewById(R.id.sex);
        TextView dob = (TextView) findViewById(R.id.dob);
        TextView loc = (TextView) findViewById(R.id.loc);
        TextView pin = (TextView) findViewById(R.id.pin);


        // The loop does not stop at the first match, so if several entries share the id, the last
        // one sets the views and the static fields.
        for (int i = 0, size = FollowersFregment.FollowersList.size(); i < size; i++) {
            if (alId.equals(FollowersFregment.FollowersList.get(i).getCanId())) {

                // A null summary is shown as a default line.
                if (FollowersFregment.FollowersList.get(i).getSummary() != null) {
                    tvSumry.setText(FollowersFregment.FollowersList.get(i).getSummary());
                } else {
                    tvSumry.setText("Looking for a New job");
                }
                // Selecting the TextView is what lets marquee ellipsizing scroll the text.
                tvSumry.setSelected(true);
                textName.setText(": " + FollowersFregment.FollowersList.get(i).getName());
                if (FollowersFregment.FollowersList.get(i).getCompName() != null && !FollowersFregment.FollowersList.get(i).getCompName().isEmpty()) {
                    comp.setText(": " + FollowersFregment.FollowersList.get(i).getCompName());
                } else {
                    comp.setText(":  NA ");
                }
                // dist and lastSeen come from the Intent extras, not the list, so a missing extra
                // is shown as "null".
                tvDist.setText(": " + dist + " km");
                lastActive.setText(": " + lastSeen);
                // A missing followers count is shown as 0.
                if (folo != null) {
                    foll.setText(": " + folo);
                } else {
                    foll.setText(": 0");
                }
                // Only "Unfollow" changes the follow button; otherwise it keeps the label from the
                // layout.
                if (FoUnFo.equals("Unfollow")) {
                    FOllow.setText("Unfollow");
                    FOllow.setBackgroundColor(Color.parseColor("#FF4081"));
                }

                Ind.setText(": " + IndName);
                Fun.setText(": " + funName);
                if (roleName != null) {
                    role.setText(": " + roleName);
                } else {
                    role.setText(": NA");
                }
                if (FollowersFregment.FollowersList.get(i).getQualification() != null && !FollowersFregment.FollowersList.get(i).getQualification().isEmpty()) {
                    quli.setText(": " + FollowersFregment.FollowersList.get(i).getQualification());
                } else {
                    quli.setText(": NA");
                }
                if (FollowersFregment.FollowersList.get(i).getCourse() != null && !FollowersFregment.FollowersList.get(i).getCourse().isEmpty()) {
                    cource.setText(": " + FollowersFregment.FollowersList.get(i).getCourse());
                } else {
                    cource.setText(": NA");
                }
                if (FollowersFregment.FollowersList.get(i).getDesignation() != null && !FollowersFregment.FollowersList.get(i).getDesignation().isEmpty()) {
                    desig.setText(": " + FollowersFregment.FollowersList.get(i).getDesignation());
                } else {
                    desig.setText(": NA");
                }
                if (FollowersFregment.FollowersList.get(i).getKeySkills() != null && !FollowersFregment.FollowersList.get(i).getKeySkills().isEmpty()) {
                    keySkill.setText(": " + FollowersFregment.FollowersList.get(i).getKeySkills());
                } else {
                    keySkill.setText(": NA");
                }
                if (FollowersFregment.FollowersList.get(i).getCSal() != null && !FollowersFregment.FollowersList.get(i).getCSal().isEmpty()) {
                    // salary is stored as "lacs-thousands"
                    String sal = FollowersFregment.FollowersList.get(i).getCSal();
                    int dash = sal.indexOf('-');
                    // For example, "3-50" is shown as ": 3 Lac(s) 50 K". A value with no dash
                    // makes indexOf return -1, and substring(0, -1) then throws
                    // StringIndexOutOfBoundsException.
                    String lakhs = sal.substring(0, dash);
                    String thousands = sal.substring(dash + 1);
                    cSal.setText(": " + lakhs + " Lac(s) " + thousands + " K");
                } else {
                    cSal.setText(": Negotiable");
                }
                if (FollowersFregment.FollowersList.get(i).getExp() != null && !FollowersFregment.FollowersList.get(i).getExp().isEmpty()) {
                    // "Fresher" is checked before the "years-months" split, so it never reaches
                    // the dash parsing.
                    if (FollowersFregment.FollowersList.get(i).getExp().equals("Fresher")) {
                        exp.setText(": Fresher");
                    } else {
                        // experience is stored as "years-months"
                        String experience = FollowersFregment.FollowersList.get(i).getExp();
                        int dash = experience.indexOf('-');
                        String years = experience.substring(0, dash);
                        // For example, "2-6" is shown as ": 2 Yr(s) 6Month(s)".
                        String months = experience.substring(dash + 1);
                        exp.setText(": " + years + " Yr(s) " + months + "Month(s)");
                    }
                } else {
                    exp.setText(": NA");
                }
                if (FollowersFregment.FollowersList.get(i).getJobLocation() != null && !FollowersFregment.FollowersList.get(i).getJobLocation().isEmpty()) {
                    loc.setText(": " + FollowersFregment.FollowersList.get(i).getJobLocation());
                } else {
                    loc.setText(": NA");
                }
                if (FollowersFregment.FollowersList.get(i).getPin() != null && !FollowersFregment.FollowersList.get(i).getPin().isEmpty()) {
                    pin.setText(": " + FollowersFregment.FollowersList.get(i).getPin());
                } else {
                    pin.setText(": NA");
                }
                // These static fields are what the mail and call buttons and the image viewer use
                // later.
                emailId = FollowersFregment.FollowersList.get(i).getEmail();
                MobNo = FollowersFregment.FollowersList.get(i).getContact();
                // The same full image address is stored in img for the full-screen viewer and
                // loaded below into the header image.
                img = "https://jobs.portal.example/admin/images/candidate/" + FollowersFregment.FollowersList.get(i).getImg();
                sex.setText(": " + FollowersFregment.FollowersList.get(i).getSex());
                dob.setText(": " + FollowersFregment.FollowersList.get(i).getDob());
                // Glide loads the image in the background and places it into the backdrop when it
                // is ready.
                Glide.with(this).load("https://jobs.portal.example/admin/images/candidate/" + FollowersFregment.FollowersList.get(i).getImg()).into(backdrop);
            }
        }
        // The listener is set outside the loop, so it is attached even when no follower matched.
        // img then holds whatever value was left in the static field, possibly null.
        backdrop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(FollowersDetail.this, ProfileImage.class);
                i.putExtra("ImgUrl", img);
                startActivity(i);
            }
        });
    }

    /**
     * Picks the block or unblock endpoint from btn and posts the recruiter id copied in id
     * together with the candidate id. Only the values "Block" and "Unblock" select an endpoint.
     */
    public void blockUpdate(String alId, String btn) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "";

        if (btn == "Block") {
            url = "https://jobs.portal.example/Android_Dev/block_can.php";
        } else if (btn == "Unblock") {
            url = "https://jobs.portal.example/Android_Dev/unblock_can.php";

        }

        params.put("parseUserId", id);
        params.put("parseCanId", alId);


        // The post runs in the background. Success is decided by the HTTP status alone; the JSON
        // body is not read.
        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject j) {

                // After a successful change this screen closes and GoToRecMain opens, so the old
                // block state is not shown again.
                Intent i = new Intent(FollowersDetail.this, GoToRecMain.class);
                startActivity(i);
                finish();


            }


            // The failure message is chosen by status code: 404, 500, or anything else, which
            // includes having no connection.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  JSONObject jsonObject) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(ctx, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Picks the follow or unfollow endpoint from btn. It sends MainRecruiter.uId as parseUserId
     * and the follower's canId (alId) in the parameter named parseRecId.
     */
    public void UpdateFolloUnfollo(String alId, String btn) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "";

        if (btn == "Follow") {
            url = "https://jobs.portal.example/Android_Dev/updateRecFollow.php";
        } else if (btn == "Unfollow") {
            url = "https://jobs.portal.example/Android_Dev/UnfolloByRec.php";

        }

        params.put("parseUserId", MainRecruiter.uId);
        params.put("parseRecId", alId);


        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // A non-null JSON object is the only check; its content is not read before this
                // screen closes.
                if (response != null) {
                    Intent i = new Intent(FollowersDetail.this, GoToRecMain.class);
                    startActivity(i);
                    finish();
                }

            }


            // The same status-code mapping as in blockUpdate.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  JSONObject jsonObject) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(ctx, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
