/*
 * Shows one recruiter picked from search results and lets the signed-in user follow, block, email
 * or phone them. onCreate reads the user's id from DBHandler, the intent extras and the ids of
 * followed recruiters, wires the buttons, and only then calls callJson, which fills the views from
 * the static SearchRecActivity.recruiters list. Follow and block taps flip the button label at
 * once and post the change with AsyncHttpClient. The call button first asks a Retrofit service for
 * a view count and dials only while it is below five. The static emailId, MobNo and img fields are
 * written by callJson and read by the click handlers.
 */
package com.rennetec.Search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import com.rennetec.Apis.CanApi.can_viewCounterApi;
import com.rennetec.Candidate.BlockedRec.BlockedRecFregment;
import com.rennetec.Candidate.GoToCanMain;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.DB.DBHandler;
import com.rennetec.Poso.RecDetail;
import com.rennetec.Poso.rec_viewCounterPojo;
import com.rennetec.R;
import com.rennetec.StaticPages.About;
import com.rennetec.StaticPages.FAQ;
import com.rennetec.StaticPages.ProfileImage;
import com.rennetec.StaticPages.TermsOfServices;

import cz.msebera.android.httpclient.Header;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchRecDetail extends AppCompatActivity {

    public  boolean zoomOut = false;
    String IndName, funName;
    /**
     * alId is the shown recruiter's id from the "alluserId" extra and drives lookup, follow and
     * block; id is the current user's id read from the local database and sent as parseUserId.
     */
    String alId, id, getPos, folo, rol, dist, followerCount;
    /**
     * Static, so the listeners read whatever callJson stored last; they stay null until some
     * recruiter entry matches, and another instance of this screen overwrites them.
     */
    public static String emailId, MobNo, img;
    int RecFoloByCan;
    DBHandler dbHandler;
    ArrayList<String> myDataAdapter;
    Button btnFollow, btnBlock;
    Context ctx;
    private AdView mAdView;
    ArrayList<RecDetail> recAllDatas;
    /**
     * Ids of recruiters the user already follows, copied from GoToCanMain.RecFolloedByCans;
     * callJson checks the shown recruiter's RId against it to pick the button label.
     */
    ArrayList<String> firstList = new ArrayList<String>();
    String finalyFollo = "Follow";
    /**
     * onResponse appends each reply to this list, so it grows with every call-button tap; only its
     * last entry is read.
     */
    ArrayList<rec_viewCounterPojo> viewCount;
    /**
     * Holds the view count parsed from the latest reply, not a user id.
     */
    int getuserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ctx = this;


        // Each extra is read through a String cast, so a non-String value under one of these keys
        // throws ClassCastException.
        Bundle bn = getIntent().getExtras();
        dbHandler = new DBHandler(this);
        Cursor data = dbHandler.getData();
        // Walks every row of the local table and keeps the Id of the last one; with no rows, id
        // stays null.
        while (data.moveToNext()) {
            id = data.getString(data.getColumnIndex("Id"));
        }
        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        // Load the banner ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow just finishes this screen and returns to whichever activity started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewCount = new ArrayList<>();
        final CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        recAllDatas = new ArrayList<RecDetail>();
        // The followed list may not be loaded yet; when it is null, firstList stays empty and the
        // recruiter is shown with Follow.
        if (GoToCanMain.RecFolloedByCans != null) {
            RecFoloByCan = GoToCanMain.RecFolloedByCans.size();
            for (int m = 0; m < GoToCanMain.RecFolloedByCans.size(); m++) {
                String id = GoToCanMain.RecFolloedByCans.get(m).getRecId();
                firstList.add(id);
            }
        }

        // Every extra is optional here, but callJson calls alId.equals, so this screen must be
        // started with "alluserId" set.
        if (bn != null) {
            getPos = (String) bn.get("position");
            alId = (String) bn.get("alluserId");
            dist = (String) bn.get("dist");
            folo = (String) bn.get("foUnfo");
            funName = (String) bn.get("fun");
            IndName = (String) bn.get("ind");
            rol = (String) bn.get("role");
            followerCount = (String) bn.get("followerCount");
        }
        btnBlock = (Button) findViewById(R.id.block);
        btnBlock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's own label is the block state. Block becomes Unblock and posts a
                // block, and the reverse. The label changes before the request finishes and is not
                // reverted if it fails; only a toast reports the error.
                if (btnBlock.getText().equals("Block")) {
                    btnBlock.setText("Unblock");
                    btnBlock.setBackgroundColor(Color.parseColor("#FE0000"));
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
                // Same label-as-state toggle as blocking. A successful reply in UpdateFolloUnfollo
                // then leaves this screen for GoToCanMain.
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
                // The address comes from emailId as set by callJson; string concatenation turns a
                // null into the text "null".
                Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailId));
                email.putExtra(Intent.EXTRA_SUBJECT, "Sample Careers");
                email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));
                startActivityForResult(Intent.createChooser(email, "Select gmail"), 1);
            }
        });

        FloatingActionButton callRecruiter = (FloatingActionButton) findViewById(R.id.call);
        callRecruiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Retrofit client is built on every tap, using Gson to turn the reply into
                // a list of rec_viewCounterPojo.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://portal.example/Android_Dev/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                // prepare call in Retrofit
                can_viewCounterApi api = retrofit.create(can_viewCounterApi.class);

                // MainActivity.uId and the shown recruiter's alId are the two ids sent; getCount
                // receives them through the pojo's getRecid and getCanid getters.
                rec_viewCounterPojo recruiterView = new rec_viewCounterPojo(MainActivity.uId,alId);

                Call<List<rec_viewCounterPojo>> call = api.getCount(recruiterView.getRecid(),recruiterView.getCanid());

                //asynchronous call
                call.enqueue(new Callback<List<rec_viewCounterPojo>>() {
                    @Override
                    public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {

                        // Only the newest entry's count decides. A count of "4" gives 4 and the
                        // call proceeds; "5" or more shows the limit toast. An empty list makes
                        // get(-1) throw, and a non-numeric count makes parseInt throw.
                        viewCount.addAll(response.body());
                        getuserId = Integer.parseInt(viewCount.get(viewCount.size()-1).getviewCount());
                        // the phone call is allowed only while fewer than five contact views were used
                        if(getuserId < 5)
                        {
                            Intent callintent = new Intent(Intent.ACTION_CALL);
                            callintent.setData(Uri.parse("tel:" + MobNo));
                            // Without CALL_PHONE, this tap only requests the permission and no
                            // call is placed; a later tap after the grant reaches startActivity.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                requestPermission();
                            } else {
                                startActivity(callintent);
                            }
                        }else {
                            Toast.makeText(getApplicationContext(),"Your 5 free access of candidate contact details has reached it limit.",Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {

                    }
                });
            }
        });
        // Runs last because it reads alId, the other extras and firstList, which were all filled
        // above.
        callJson();
    }


    private void requestPermission() {
        // Request code 1, the same number the email chooser uses for its result.
        ActivityCompat.requestPermissions(SearchRecDetail.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Each of the three ids opens a static information page; any other item, such as the up
        // arrow, is left to the superclass.
        switch (item.getItemId()) {
            case R.id.about:
                Intent about = new Intent(this, About.class);
                startActivity(about);
                break;
            case R.id.faq:
                Intent faq = new Intent(this, FAQ.class);
                startActivity(faq);
                break;
            case R.id.tos:
                Intent tos = new Intent(this, TermsOfServices.class);
                startActivity(tos);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the detail views from the in-memory SearchRecActivity.recruiters list, with no network
     * request. It hides the salary, experience and distance rows and finds the entry whose
     * alluser_id equals alId. It then writes each field, putting ": NA" where data is missing,
     * stores email, mobile and image URL in the statics, and loads the photo with Glide.
     */
    private void callJson() {
        final ImageView img = (ImageView) findViewById(R.id.backdrop);
        Button block = (Button) findViewById(R.id.block);
        Button status = (Button) findViewById(R.id.Follow);
        TextView rName = (TextView) findViewById(R.id.tvname);
        TextView comp = (TextView) findViewById(R.id.comp);
        TextView tvDist = (TextView) findViewById(R.id.tvDist);
        TextView tvDist1 = (TextView) findViewById(R.id.tvDist1);
        TextView lastActive = (TextView) findViewById(R.id.lastActive);
        TextView followers = (TextView) findViewById(R.id.foll);
        TextView cSal = (TextView) findViewById(R.id.cSal);
        TextView cSal1 = (TextView) findViewById(R.id.cSal1);
        // These rows and the distance rows are hidden, yet their text is still set below, so
        // showing them again needs only a visibility change.
        cSal.setVisibility(View.GONE);
        cSal1.setVisibility(View.GONE);
        TextView exp = (TextView) findViewById(R.id.exp);
        TextView exp1 = (TextView) findViewById(R.id.exp1);
        exp.setVisibility(View.GONE);
        exp1.setVisibility(View.GONE);
        TextView ind = (TextView) findViewById(R.id.ind);
        TextView func = (TextView) findViewById(R.id.Fun);
        TextView Role = (TextView) findViewById(R.id.role);
        TextView Key = (TextView) findViewById(R.id.keySkill);
        TextView gender = (TextView) findViewById(R.id.sex);
        TextView dob = (TextView) findViewById(R.id.dob);
        TextView sumry = (TextView) findViewById(R.id.tvSumry);
        TextView loc = (TextView) findViewById(R.id.loc);
        // SearchRecActivity.recruiters must already be filled; a null list throws here.
        int recruiterCount = SearchRecActivity.recruiters.size();
        tvDist.setVisibility(View.GONE);
        tvDist1.setVisibility(View.GONE);
        ArrayList<String> blockedList = new ArrayList<String>();
        // Blocked ids are gathered only when MainActivity.blockedFlag is false and the blocked
        // list has been loaded; otherwise blockedList stays empty and the button keeps its layout
        // text.
        if (MainActivity.blockedFlag.equals(false) && BlockedRecFregment.BlockedRecList != null) {
            for (int b = 0; b < BlockedRecFregment.BlockedRecList.size(); b++) {
                blockedList.add(BlockedRecFregment.BlockedRecList.get(b).getCanId());
            }
        }
        // Every entry is scanned without a break, so if several share alId the last one wins. With
        // no match, the views keep their layout text and the statics keep earlier values.
        for (int i = 0; i < recruiterCount; i++) {
            if (alId.equals(SearchRecActivity.recruiters.get(i).getalluser_id())) {
                // Blocking is matched on alId, while following is matched on the separate RId
                // field below.
                if (blockedList.contains(alId)) {
                    block.setText("Unblock");
                    block.setBackgroundColor(Color.parseColor("#3F51B5"));
                }
                if (firstList.contains(SearchRecActivity.recruiters.get(i).getRId())) {
                    finalyFollo = "Unfollow";
                    status.setText("Unfollow");
                }else{
                    finalyFollo = "Follow";
                }
                // Only null is checked here, so an empty name shows ": ". Company, skills, salary
                // and experience also treat "" as missing: a company of "" shows ": NA".
                if (SearchRecActivity.recruiters.get(i).getrecName() == null) {
                    rName.setText(": NA");
                } else {
                    rName.setText(": " + SearchRecActivity.recruiters.get(i).getrecName());
                }
                if (SearchRecActivity.recruiters.get(i).getCompName() != null && !SearchRecActivity.recruiters.get(i).getCompName().isEmpty()) {
                    comp.setText(": " + SearchRecActivity.recruiters.get(i).getCompName());
                } else {
                    comp.setText(": NA");
                }
                if (SearchRecActivity.recruiters.get(i).getSummary() != null) {
                    sumry.setText(SearchRecActivity.recruiters.get(i).getSummary());
                } else {
                    sumry.setText("NA");
                }

                // A TextView must be selected for marquee ellipsizing to scroll, so this matters
                // only if the layout sets marquee.
                sumry.setSelected(true);
                tvDist.setText(": " + dist);
                // Values without a null check, such as updated_at, location, sex and dob, show as
                // ": null" when absent.
                lastActive.setText(": " + SearchRecActivity.recruiters.get(i).getupdated_at());
                followers.setText(": " + followerCount);
                if (IndName != null) {
                    ind.setText(": " + IndName);
                } else {
                    ind.setText(": NA");
                }
                if (funName != null) {
                    func.setText(": " + funName);
                } else {
                    func.setText(": NA");
                }
                if (rol != null) {
                    Role.setText(": " + rol);
                } else {
                    Role.setText(": NA");
                }
                if (SearchRecActivity.recruiters.get(i).getKeySkill() != null && !SearchRecActivity.recruiters.get(i).getKeySkill().isEmpty()) {
                    Key.setText(": " + SearchRecActivity.recruiters.get(i).getKeySkill());
                } else {
                    Key.setText(": NA");
                }
                if (SearchRecActivity.recruiters.get(i).getCSal() != null && !SearchRecActivity.recruiters.get(i).getCSal().isEmpty()) {
                    cSal.setText(": " + SearchRecActivity.recruiters.get(i).getCSal());
                } else {
                    cSal.setText(": NA");
                }
                if (SearchRecActivity.recruiters.get(i).getExperience() != null && !SearchRecActivity.recruiters.get(i).getExperience().isEmpty()) {
                    // An experience of "3" is shown as ": 3 Years".
                    exp.setText(": " + SearchRecActivity.recruiters.get(i).getExperience() + " Years");
                } else {
                    exp.setText(": NA");
                }
                loc.setText(": " + SearchRecActivity.recruiters.get(i).getJobLocation());
                emailId = SearchRecActivity.recruiters.get(i).getEmailId();
                MobNo = SearchRecActivity.recruiters.get(i).getMob();
                // The same image URL goes to Glide below and, through the static img, to
                // ProfileImage when the backdrop is tapped.
                SearchRecDetail.img = ("https://portal.example/admin/images/recruiter/" + SearchRecActivity.recruiters.get(i).getPlaceImage());
                gender.setText(": " + SearchRecActivity.recruiters.get(i).getSex());
                dob.setText(": " + SearchRecActivity.recruiters.get(i).getDob());
                Glide.with(SearchRecDetail.this).load("https://portal.example/admin/images/recruiter/" + SearchRecActivity.recruiters.get(i).getPlaceImage()).into(img);

            }
        }

        // The listener is attached even when no recruiter matched; it then passes whatever the
        // static img holds.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SearchRecDetail.this, ProfileImage.class);
                i.putExtra("ImgUrl", SearchRecDetail.img);
                startActivity(i);

            }
        });


    }

    /**
     * Posts the current user's id as parseUserId and the recruiter's id as parseRecId to the block
     * or unblock endpoint, chosen by action. A successful reply is ignored; failures only show a
     * toast chosen by HTTP status.
     */
    public void blockUpdate(String recId, String action) {
        AsyncHttpClient myClient = new AsyncHttpClient();
        RequestParams myParams = new RequestParams();
        String url = "";
        if (action == "Block") {
            url = "https://portal.example/Android_Dev/block_rec.php";
        } else if (action == "Unblock") {
            url = "https://portal.example/Android_Dev/unblock.php";
        }
        myParams.put("parseUserId", id);
        myParams.put("parseRecId", recId);
        myClient.post(url, myParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            }

            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // 404 and 500 get specific messages; every other failure status gets the generic
                // connectivity message.
                if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (errorCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ctx, "Unexpected Error occurred! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Same request shape as blockUpdate, sent to the follow or unfollow endpoint. On a successful
     * JSON-object reply, the user is taken to GoToCanMain and this screen is closed.
     */
    public void UpdateFolloUnfollo(String recId, String action) {
        AsyncHttpClient myClient = new AsyncHttpClient();
        RequestParams myParams = new RequestParams();
        String url = "";
        if (action == "Follow") {
            url = "https://portal.example/Android_Dev/update_follow.php";
        } else if (action == "Unfollow") {
            url = "https://portal.example/Android_Dev/unfollow_rec.php";
        }

        myParams.put("parseUserId", id);
        myParams.put("parseRecId", recId);
        myClient.post(url, myParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // The null check means only a reply parsed as a JSON object navigates away; with
                // null, the user stays here with the already-flipped label.
                if (response != null) {
                    Intent i = new Intent(SearchRecDetail.this, GoToCanMain.class);
                    startActivity(i);
                    finish();
                }
            }


            @Override
            public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Same status-to-message mapping as blockUpdate; the label set in the click
                // handler is not reverted.
                if (errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (errorCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ctx, "Unexpected Error occurred! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }

            }
        });

    }
}
