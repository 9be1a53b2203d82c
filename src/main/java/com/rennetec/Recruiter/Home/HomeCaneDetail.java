/*
 * Shows one candidate's profile to a recruiter and lets them email, call, block or follow that
 * candidate. onCreate reads the intent extras, loads ads, sets up the toolbar and button
 * listeners, and finally calls callJson. callJson finds the candidate with the matching id in
 * HomeCanListFragment.homeCanList, fills the views, and stores the email, phone and image URL in
 * static fields. The mail and call handlers read those statics, so they depend on callJson having
 * already run. The mail button is gated by a count kept in PremDBHandler, the call button by a
 * view count fetched from the server, and block or follow changes are posted to the server,
 * returning to GoToRecMain on success.
 */
package com.rennetec.Recruiter.Home;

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
import com.rennetec.Apis.RecApi.rec_viewCounterApi;
import com.rennetec.DB.PremDBHandler;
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

public class HomeCaneDetail extends AppCompatActivity {
    public static final String EXTRA_NAME = "position";
    /**
     * Static, so all instances of this activity share them; each callJson run overwrites them with
     * the matched candidate's email, contact number and image URL.
     */
    public static String emailId,MobNo,img;
    Context ctx;
    /**
     * Copied from MainRecruiter.uId once, when the instance is created; blockUpdate sends this
     * copy, while UpdateFolloUnfollo and the call handler read MainRecruiter.uId again at call
     * time.
     */
    String id = MainRecruiter.uId ;
    Button btnBlock;
    Button btnFollow;
    /**
     * Filled from intent extras in onCreate and left null when there are no extras; callJson calls
     * equals on alId and FoUnFo, so both extras must be present.
     */
    String folo,dist,role,differ,FoUnFo,allUserId,alId;

    /**
     * Working count for the mail button; starts at 0 for each new activity and is not reloaded
     * from the database between clicks.
     */
    int ClickCount;
    /**
     * Holds the view count parsed from the server response, which decides whether a call is
     * allowed.
     */
    int getuserId;

    PremDBHandler dbHandler;
    /**
     * Opened once in onCreate; the mail handler moves it forward, and rows it has passed are not
     * revisited on later clicks.
     */
    Cursor data;

    //Google Admob
    private AdView mAdView1, mAdView; //create obj

    /**
     * Reused for every call-button response: cleared, then refilled with the response body.
     */
    ArrayList<rec_viewCounterPojo> viewCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_detail);

        //Google Ads Code
        // Load an ad into the AdMob banner view.
        mAdView = (AdView) findViewById(R.id.tab_ad_banner); //init
        // Each banner gets its own request, so the two load independently.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mAdView1 = (AdView) findViewById(R.id.tab_ad_banner1);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView1.loadAd(adRequest1);

        Bundle extras = getIntent().getExtras();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow just finishes this activity, returning to whatever screen opened it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ctx = this;
        dbHandler = new PremDBHandler(ctx);
        data = dbHandler.getData();

        //contact view counter results
        viewCount = new ArrayList<rec_viewCounterPojo>();

        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(" ");
        // Each extra is cast to String, so an extra stored under one of these keys as another type
        // would throw a ClassCastException here.
        if (extras != null) {
            alId = (String) extras.get("canId"); //canid
            folo = (String) extras.get("followersCount");
            dist = (String) extras.get("dist");
            role = (String) extras.get("role");
            differ = (String) extras.get("differ");
            FoUnFo = (String) extras.get("FoUnFo");
            allUserId = (String) extras.get("allUserId");//getting user id
        }
        btnBlock = (Button) findViewById(R.id.block);
        btnBlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The toggle is keyed on the button's current label, and the label and colour
                // change before the server replies, so they show the new state even if the request
                // later fails.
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
        btnFollow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same label-driven toggle as the block button; both branches set the same colour,
                // so only the text shows which state it is in.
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

        //Mail counter
        FloatingActionButton mail = (FloatingActionButton) findViewById(R.id.mail);
        mail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Walks the cursor rows not yet read, setting ClickCount from
                // getColumnIndex("Count"), which is a column position, and showing a toast for
                // each row.
                while (data.moveToNext()) {
                    ClickCount = data.getColumnIndex("Count");
                    Toast.makeText(getApplicationContext(), "counter" + ClickCount, Toast.LENGTH_LONG).show();
                    ClickCount++;
                }

                // getCount counts every row no matter where the cursor stands; with an empty
                // table, the current ClickCount is inserted as the first row and the mail composer
                // opens.
                if (data.getCount() == 0) {
                    //if cursor count is zero,then counter get store in db
                    dbHandler.insertData(ClickCount);
                    // Builds a VIEW intent with a mailto URI for the candidate's static emailId
                    // and an empty body, shown through a chooser with request code 1.
                    Intent email = new Intent();
                    email.setAction("android.intent.action.VIEW");
                    email.setData(Uri.parse("mailto:" + emailId));
                    email.putExtra("android.intent.extra.SUBJECT", "Candidate Enquiry");
                    email.putExtra("android.intent.extra.TEXT", Html.fromHtml(""));
                    //Direct email call
                    Intent chooser = Intent.createChooser(email, "Select Gmail");
                    startActivityForResult(chooser, 1);

                } else {  // otherwise it should be incriment

                    // With ClickCount below 5, the count is bumped, saved and mail opens; at
                    // exactly 5 the stored count is reset to 0 and no mail opens on that click;
                    // above 5 nothing happens. For example, ClickCount 4 saves 5 (or more if rows
                    // remain) and opens mail.
                    if (ClickCount < 5) {
                        //increment the stored count
                        while (data.moveToNext()) {
                            ClickCount = data.getColumnIndex("Count");
                            ClickCount++;
                        }
                        dbHandler.updateCounter(ClickCount);
                        Toast.makeText(getApplicationContext(), "counter incriment" + ClickCount, Toast.LENGTH_LONG).show();
                        Intent email = new Intent();
                        email.setAction("android.intent.action.VIEW");
                        email.setData(Uri.parse("mailto:" + emailId));
                        email.putExtra("android.intent.extra.SUBJECT", "Candidate Enquiry");
                        email.putExtra("android.intent.extra.TEXT", Html.fromHtml(""));
                        //Direct email call
                        Intent chooser = Intent.createChooser(email, "Select Gmail");
                        startActivityForResult(chooser, 1);

                    } else if (ClickCount == 5) {
                        //click counter reaches 5 set zero
                        dbHandler.updateCounter(0);
                    }
                }
            }
        });

        //Call counter
        FloatingActionButton call = (FloatingActionButton) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new Retrofit client with a Gson converter is built on every tap.
                Retrofit retrofit = new retrofit2.Retrofit.Builder()
                        .baseUrl("https://jobs.portal.example/Android_Dev/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                rec_viewCounterApi api = retrofit.create(rec_viewCounterApi.class);
                // Pairs the recruiter id from MainRecruiter.uId with the candidate's user id taken
                // from the allUserId extra.
                rec_viewCounterPojo vcPojo = new rec_viewCounterPojo(MainRecruiter.uId, allUserId);
                Call<List<rec_viewCounterPojo>> calls = api.getCount(vcPojo.getRecid(), vcPojo.getCanid());
                // The request runs asynchronously; on Android, Retrofit delivers these callbacks
                // on the main thread, which is why they can touch the UI directly.
                calls.enqueue(new retrofit2.Callback<List<rec_viewCounterPojo>>() {
                    @Override
                    public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {
                        // A null or empty body shows a server error toast and stops, so the code
                        // below always has at least one element to read.
                        if (response.body() == null || response.body().isEmpty()) {
                            Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                            return;
                        }
                        viewCount.clear();
                        viewCount.addAll(response.body());
                        //parse returned count
                        getuserId = Integer.parseInt(viewCount.get(0).getviewCount());

                        // A premium flag of "1" always allows the call; otherwise the count must
                        // be below 5, so 4 dials and 5 shows the purchase dialog.
                        if (MainRecruiter.premium.equals("1") || getuserId < 5) {
                            Intent intent = new Intent("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:" + MobNo));
                            // Without CALL_PHONE permission this tap only asks for it and places
                            // no call; the user must tap again after granting.
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            showDialog();
                        }
                    }

                    // A network failure is ignored, so the tap produces no visible result.
                    @Override
                    public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {
                    }
                });
            }
        });
        // Runs last, after the layout and listeners are set, and fills the statics that the mail,
        // call and image handlers read.
        callJson();
    }

    //request for permition for call on button click
    private void requestPermission() {
        // Asks for CALL_PHONE with request code 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    /**
     * Every item, handled here or not, is also passed to the superclass, and its result is
     * returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.faq:
                startActivity(new Intent(this, FAQ.class));
                break;
            case R.id.tos:
                startActivity(new Intent(this, TermsOfServices.class));
                break;
            case R.id.about:
                startActivity(new Intent(this, About.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callJson() {
        ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        Button blocgBtn = (Button) findViewById(R.id.block);
        Button foloBtn = (Button) findViewById(R.id.Follow);
        TextView name = (TextView) findViewById(R.id.tvname);
        TextView comp = (TextView) findViewById(R.id.comp);
        TextView disTv = (TextView) findViewById(R.id.tvDist);
        TextView lastActive = (TextView) findViewById(R.id.lastActive);
        TextView tvfollow = (TextView) findViewById(R.id.foll);
        TextView roll = (TextView) findViewById(R.id.role);


        TextView quli = (TextView) findViewById(R.id.quli);
        TextView cource = (TextView) findViewById(R.id.cource);
        TextView tvDesigantion = (TextView) findViewById(R.id.desig);
        TextView tvkeySkill = (TextView) findViewById(R.id.keySkill);
        TextView cursal = (TextView) findViewById(R.id.cSal);
        TextView exp = (TextView) findViewById(R.id.exp);
        TextView sex = (TextView) findViewById(R.id.sex);
        TextView dob = (TextView) findViewById(R.id.dob);
        TextView location = (TextView) findViewById(R.id.loc);
        TextView pin = (TextView) findViewById(R.id.pin);

        // Linear scan of the shared candidate list for the entry whose canId equals alId; with no
        // match the views keep their layout defaults and the statics keep earlier values, and with
        // several matches the last one wins.
        int size = HomeCanListFragment.homeCanList.size();
        for (int i = 0; i < size; i++) {
            String canId = HomeCanListFragment.homeCanList.get(i).getCanId();
            if (alId.equals(canId)) {
                // Only the Unfollow state is applied here; any other value leaves the button as
                // the layout defines it.
                if (FoUnFo.equals("Unfollow")) {
                    foloBtn.setText("Unfollow");
                    foloBtn.setBackgroundColor(Color.parseColor("#FF4081"));
                }
                name.setText(": " + HomeCanListFragment.homeCanList.get(i).getName() + "");
                // Most profile fields follow this rule: null or empty shows "NA", otherwise the
                // value follows ": ".
                if (HomeCanListFragment.homeCanList.get(i).getCompName() == null || HomeCanListFragment.homeCanList.get(i).getCompName().isEmpty()) {
                    comp.setText(":  NA ");
                } else {
                    comp.setText(": " + HomeCanListFragment.homeCanList.get(i).getCompName() + "");
                }
                // dist and differ come straight from the extras without a null check, and string
                // concatenation turns a null into the text "null".
                disTv.setText(": " + dist + " km");
                lastActive.setText(": " + differ);
                // The follower count falls back to 0 and the role to NA when the extra was absent.
                if (folo != null) {
                    tvfollow.setText(": " + folo);
                } else {
                    tvfollow.setText(": 0");
                }
                if (role != null) {
                    roll.setText(": " + role);
                } else {
                    roll.setText(": NA");
                }

                if (HomeCanListFragment.homeCanList.get(i).getKeySkills() == null || HomeCanListFragment.homeCanList.get(i).getKeySkills().isEmpty()) {
                    tvkeySkill.setText(": NA");
                } else {
                    tvkeySkill.setText(": " + HomeCanListFragment.homeCanList.get(i).getKeySkills());
                }

                // Salary is checked only for null, so an empty string shows as ": " with nothing
                // after it.
                if (HomeCanListFragment.homeCanList.get(i).getCSal() != null) {
                    cursal.setText(": " + HomeCanListFragment.homeCanList.get(i).getCSal());
                } else {
                    cursal.setText(": NA");
                }
                if (HomeCanListFragment.homeCanList.get(i).getExp() == null || HomeCanListFragment.homeCanList.get(i).getExp().isEmpty()) {
                    exp.setText(": NA");
                } else {
                    // Experience gets a " Years" suffix, so "3" becomes ": 3 Years".
                    exp.setText(": " + HomeCanListFragment.homeCanList.get(i).getExp() + " Years");
                }
                if (HomeCanListFragment.homeCanList.get(i).getPin() == null || HomeCanListFragment.homeCanList.get(i).getPin().isEmpty()) {
                    pin.setText(": NA");
                } else {
                    pin.setText(": " + HomeCanListFragment.homeCanList.get(i).getPin());
                }
                if (HomeCanListFragment.homeCanList.get(i).getJobLocation() == null || HomeCanListFragment.homeCanList.get(i).getJobLocation().isEmpty()) {
                    location.setText(": NA");
                } else {
                    location.setText(": " + HomeCanListFragment.homeCanList.get(i).getJobLocation());
                }
                if (HomeCanListFragment.homeCanList.get(i).getCourse() == null || HomeCanListFragment.homeCanList.get(i).getCourse().isEmpty()) {
                    cource.setText(": NA");
                } else {
                    cource.setText(": " + HomeCanListFragment.homeCanList.get(i).getCourse());
                }
                if (HomeCanListFragment.homeCanList.get(i).getDesignation() == null || HomeCanListFragment.homeCanList.get(i).getDesignation().isEmpty()) {
                    tvDesigantion.setText(": NA");
                } else {
                    tvDesigantion.setText(": " + HomeCanListFragment.homeCanList.get(i).getDesignation());
                }

                if (HomeCanListFragment.homeCanList.get(i).getQualification() == null || HomeCanListFragment.homeCanList.get(i).getQualification().isEmpty()) {
                    quli.setText(": NA");
                } else {
                    quli.setText(": " + HomeCanListFragment.homeCanList.get(i).getQualification());
                }
                // These statics are what the mail and call handlers and the image click use, so
                // the profile must be matched here before those buttons act.
                emailId = HomeCanListFragment.homeCanList.get(i).getEmail();
                MobNo = HomeCanListFragment.homeCanList.get(i).getContact();
                // The image URL is built from a fixed folder plus the entry's file name; Glide
                // loads the same URL into the backdrop below.
                img = "https://jobs.portal.example/admin/images/candidate/" + HomeCanListFragment.homeCanList.get(i).getImg();
                sex.setText(": " + HomeCanListFragment.homeCanList.get(i).getSex());
                dob.setText(": " + HomeCanListFragment.homeCanList.get(i).getDob());


                Glide.with(this).load("https://jobs.portal.example/admin/images/candidate/" + HomeCanListFragment.homeCanList.get(i).getImg()).into(imageView);

            }
        }
        // Attached even when no candidate matched, in which case it passes whatever img an earlier
        // run left.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(HomeCaneDetail.this, ProfileImage.class);
                i.putExtra("ImgUrl", HomeCaneDetail.img);
                startActivity(i);
            }
        });
    }

    /**
     * Posts the recruiter id snapshot and the candidate id; the action string selects the block or
     * unblock endpoint, and any other action gives an empty URL.
     */
    public void blockUpdate(String candidId, String action) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = action == "Block" ? "https://jobs.portal.example/Android_Dev/block_can.php" : action == "Unblock" ? "https://jobs.portal.example/Android_Dev/unblock_can.php" : "";
        params.put("parseUserId", id);
        params.put("parseCanId", candidId);
        client.post(url, params, new JsonHttpResponseHandler() {
            // On success the user goes to GoToRecMain and this screen closes, so the toggled
            // button is never seen again.
            public void onSuccess(int statusCode, Header[] headers, String res) {
                Intent intent = new Intent(HomeCaneDetail.this, GoToRecMain.class);
                startActivity(intent);
                finish();
            }

            // Maps 404 and 500 to specific toasts; any other status, including no connection, gets
            // the generic message.
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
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
     * Same flow as blockUpdate, but the candidate id is sent under the parseRecId key and the
     * recruiter id is read from MainRecruiter.uId at call time.
     */
    public void UpdateFolloUnfollo(String candidId, String action) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = action == "Follow" ? "https://jobs.portal.example/Android_Dev/updateRecFollow.php" : action == "Unfollow" ? "https://jobs.portal.example/Android_Dev/UnfolloByRec.php" : "";
        params.put("parseUserId", MainRecruiter.uId);
        params.put("parseRecId", candidId);
        client.post(url, params, new JsonHttpResponseHandler() {
            // Only a non-null JSON reply leads back to GoToRecMain; a null reply leaves the user
            // on this screen with the button already toggled.
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                if (res != null) {
                    Intent intent = new Intent(HomeCaneDetail.this, GoToRecMain.class);
                    startActivity(intent);
                    finish();
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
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

    //message limit exceed alert dailog

    public void showDialog() {
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick one of
        // the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setCancelable(false);
        TextView t = new TextView(ctx);
        String message = "\n" +
                "  Your 5 free access of Candidate\n" +
                "  contact details has reached it limit.\n"+
                "\n  Click Buy to become a premium user\n" +
                " to get unlimited access";
        t.setText(message);
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        t.setTextSize(18);
        builder.setView(t);
        // The positive button is labelled Cancel and only dismisses the dialog.
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The negative button, labelled Buy, opens the premium purchase page in a browser through
        // a VIEW intent.
        builder.setNegativeButton("Buy", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://payments.example/premium"));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

}
