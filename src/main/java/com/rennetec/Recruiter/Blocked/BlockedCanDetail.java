/*
 * Shows the full profile of one blocked candidate and lets the recruiter unblock or re-block,
 * follow or unfollow, email or call them. onCreate reads the candidate id and some display values
 * from the intent extras and wires the buttons. callJson then finds that candidate by id in the
 * static list BlockedFregment filled, and uses it to fill the views. callJson also stores the
 * email, phone number and image address in static fields, which the mail, call and image click
 * handlers read later, so those handlers depend on callJson having found a match. Block and follow
 * changes are posted to the server, and a successful reply opens GoToRecMain and closes this
 * screen.
 */
package com.rennetec.Recruiter.Blocked;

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

public class BlockedCanDetail extends AppCompatActivity {

    public final static String EXTRA_NAME = "position";
    /**
     * Contact details of the candidate shown, set by callJson and read by the mail, call and image
     * click handlers; being static, they keep the last candidate's values until callJson
     * overwrites them.
     */
    public static String emailId,MobNo,img;
    Button btnBlock,btnFollow;
    /**
     * id copies MainRecruiter.uId once, when this activity object is created, and blockUpdate
     * sends that copy; the other fields hold the intent extras read in onCreate.
     */
    String id = MainRecruiter.uId,alId,dist,folo,lastSeen,funName,IndName,roleName,FoUnFo,allUserId;
    Context ctx;
    private AdView mAdView;

    /**
     * viewCount gathers the view-counter replies and each call-button tap appends to it, so
     * getuserId is always parsed from the first entry received since this screen opened.
     */
    int getuserId;
    ArrayList<rec_viewCounterPojo> viewCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.rec_detail);
        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Bundle extras = getIntent().getExtras();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon only finishes this activity, returning to whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewCount = new ArrayList<rec_viewCounterPojo>();

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A blank title keeps the collapsing toolbar from drawing any text.
        collapsingToolbar.setTitle(" ");

        // Each extra is cast to String and a missing key leaves its field null; callJson shows NA
        // or 0 for a null role or follower count. alId and FoUnFo must be present, because
        // callJson calls equals on them.
        if (extras != null) {
            alId = (String) extras.get("canId");
            dist = (String) extras.get("dist");
            folo = (String) extras.get("followersCount");
            lastSeen = (String) extras.get("lastSeen");
            funName = (String) extras.get("fun");
            IndName = (String) extras.get("ind");
            roleName = (String) extras.get("role");
            FoUnFo = (String) extras.get("FoUnFo");
            allUserId = (String) extras.get("allUserId");
        }

        btnBlock = (Button) findViewById(R.id.block);
        // The button's label stands for the block state. callJson sets it to Unblock for the
        // candidate shown, and each tap flips the label and colour before posting the matching
        // action for alId. Any other label makes the tap do nothing.
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(btnBlock.getText().equals("Block")){
                    btnBlock.setText("Unblock");
                    btnBlock.setBackgroundColor(Color.parseColor("#f70e0e"));
                    blockUpdate(alId,"Block");


                }else if(btnBlock.getText().equals("Unblock")){
                    btnBlock.setText("Block");
                    btnBlock.setBackgroundColor(Color.parseColor("#3F51B5"));
                    blockUpdate(alId,"Unblock");

                }
            }
        });

        btnFollow = (Button) findViewById(R.id.Follow);
        // Same label-driven toggle for following: the label flips first, then UpdateFolloUnfollo
        // posts Follow or Unfollow for alId. Both branches set the same colour.
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnFollow.getText().equals("Follow")){
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));

                    UpdateFolloUnfollo(alId,"Follow");

                }else if(btnFollow.getText().equals("Unfollow")){
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId,"Unfollow");
                }
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.mail);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a mail chooser addressed to the emailId that callJson stored, with a fixed
                // subject and an empty body.
                Intent Email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailId));
                Email.putExtra(Intent.EXTRA_SUBJECT, "Job Portal");
                Email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));
                startActivityForResult(Intent.createChooser(Email, "Select Gmail"), 1);
            }
        });

        FloatingActionButton call = (FloatingActionButton) findViewById(R.id.call);

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetch the view count first, then place the call
                Retrofit retrofit1 = new Retrofit.Builder()
                        .baseUrl("https://portal.example/Android_Dev/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                // The view-counter request carries the recruiter id and the allUserId extra, read
                // back through the pojo's getters.
                rec_viewCounterApi rec_viewCounterApi = retrofit1.create(rec_viewCounterApi.class);
                rec_viewCounterPojo viewCounterPojo = new rec_viewCounterPojo(MainRecruiter.uId,allUserId);
                Call<List<rec_viewCounterPojo>> viewCounterPojoCall = rec_viewCounterApi.getCount(
                        viewCounterPojo.getRecid(),viewCounterPojo.getCanid()
                );
                // enqueue runs the request off the main thread, and on Android Retrofit delivers
                // these callbacks on the main thread, so the toasts and startActivity run on the
                // UI thread.
                viewCounterPojoCall.enqueue(new Callback<List<rec_viewCounterPojo>>() {
                    @Override
                    public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {
                        // A missing or empty body stops here, so the call is never placed without
                        // a counter reply.
                        if (response.body() == null || response.body().isEmpty()) {
                            Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                            return;
                        }
                        viewCount.addAll(response.body());
                        // Integer.parseInt throws NumberFormatException if the first entry's count
                        // is not a plain integer, which ends the callback before dialing.
                        getuserId = Integer.parseInt(viewCount.get(0).getviewCount());
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + MobNo));
                        // ACTION_CALL needs the CALL_PHONE runtime permission. Without it, this
                        // tap only asks for the permission with request code 1 and does not dial,
                        // so the user taps again once it is granted.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermission();
                        } else {
                            startActivity(callIntent);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {
                        // A network failure shows a toast and never dials.
                        Toast.makeText(ctx, "Please check net connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // callJson must run after the extras are read, because it matches on alId and reads
        // FoUnFo.
        callJson();

    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the three menu items opens its static page. Every path, unmatched items
        // included, then returns whatever the superclass reports.
        switch (item.getItemId()) {
			case R.id.about:
				Intent am = new Intent(BlockedCanDetail.this, About.class);
				startActivity(am);
				break;
			case R.id.faq:
				Intent faq = new Intent(BlockedCanDetail.this, FAQ.class);
				startActivity(faq);

				break;
			case R.id.tos:
				Intent tos = new Intent(BlockedCanDetail.this, TermsOfServices.class);
				startActivity(tos);
				break;
            default:

		}

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the detail views from the entry in BlockedFregment.blockedCanList whose getCanId
     * equals alId, scanning the list in order; if several entries match, the last one wins. If
     * none matches, the views keep their layout defaults and the static contact fields keep their
     * earlier values.
     */
    private void callJson() {

        ImageView imageView = (ImageView) findViewById(R.id.backdrop);

        // Local lookups of the same two buttons, used here only to set their starting labels.
        Button btnBlock = (Button) findViewById(R.id.block);
        Button btnFollow = (Button) findViewById(R.id.Follow);


        TextView nameTextView = (TextView) findViewById(R.id.tvname);
        TextView compTextView = (TextView) findViewById(R.id.comp);
        TextView distTextView = (TextView) findViewById(R.id.tvDist);
        TextView lastActiveStatus = (TextView) findViewById(R.id.lastActive);
        TextView followersTextView = (TextView) findViewById(R.id.foll);

        TextView summaryTextView = (TextView) findViewById(R.id.tvSumry);

        TextView indTextView = (TextView) findViewById(R.id.ind);
        TextView funcTextView = (TextView) findViewById(R.id.Fun);
        TextView roleTextView = (TextView) findViewById(R.id.role);
        TextView quliTextView = (TextView) findViewById(R.id.quli);
        TextView CourceTextView = (TextView) findViewById(R.id.cource);
        TextView desigTextView = (TextView) findViewById(R.id.desig);
        TextView keySkillTextView = (TextView) findViewById(R.id.keySkill);
        TextView salaryTextView = (TextView) findViewById(R.id.cSal);
        TextView expTextView = (TextView) findViewById(R.id.exp);
        TextView sexTextView = (TextView) findViewById(R.id.sex);
        TextView dobTextView = (TextView) findViewById(R.id.dob);
        TextView locTextView = (TextView) findViewById(R.id.loc);
        TextView pinTextView = (TextView) findViewById(R.id.pin);


        int size;
        // Size of the list
        size = BlockedFregment.blockedCanList.size();
        // Loop through the arraylist
        for (int i = 0; i < size; i++) {
            // Check if this candidate has the selected ID
            if (alId.equals(BlockedFregment.blockedCanList.get(i).getCanId())) {
                // Every candidate in this list is blocked, so the label starts as Unblock and the
                // first tap unblocks.
                btnBlock.setText("Unblock");

                // The follow label changes only when the FoUnFo extra is Unfollow; otherwise the
                // layout's own label stays.
                if(FoUnFo.equals("Unfollow")){
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FF4081"));
                }
                nameTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getName());
                // Values get a colon prefix and fall back to NA when missing; for example, a null
                // company name shows as ":  NA ".
                if (BlockedFregment.blockedCanList.get(i).getCompName() != null) {
                    compTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getCompName());
                } else {
                    compTextView.setText(":  NA ");
                }

                // dist is shown as passed in, plus km; for example, "3.5" becomes ": 3.5 km".
                distTextView.setText(": " + dist + " km");
                lastActiveStatus.setText(": " + lastSeen);
                if (folo != null) {
                    followersTextView.setText(": " + folo);
                } else {
                    followersTextView.setText(": 0");
                }

                if (roleName != null) {
                    roleTextView.setText(": " + roleName);
                } else {
                    roleTextView.setText(": NA");
                }
                // Key skills, experience, location, course, designation, qualification and pin
                // also fall back to NA. Experience gets a Years suffix, so "4" shows as ": 4
                // Years".
                if (BlockedFregment.blockedCanList.get(i).getKeySkills() != null && BlockedFregment.blockedCanList.get(i).getKeySkills() != "") {
                    keySkillTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getKeySkills());
                } else {
                    keySkillTextView.setText(": NA");
                }
                if (BlockedFregment.blockedCanList.get(i).getCSal() != null) {
                    salaryTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getCSal());
                } else {
                    salaryTextView.setText(": NA");
                }
                if (BlockedFregment.blockedCanList.get(i).getExp() != null && BlockedFregment.blockedCanList.get(i).getExp() != "") {
                    expTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getExp() + " Years");
                } else {
                    expTextView.setText(": NA");
                }

                indTextView.setText(": " + IndName);

                funcTextView.setText(": " + funName);


                if (BlockedFregment.blockedCanList.get(i).getSummary() != null) {
                    summaryTextView.setText(BlockedFregment.blockedCanList.get(i).getSummary());
                } else {
                    summaryTextView.setText("NA" );
                }
                if (BlockedFregment.blockedCanList.get(i).getJobLocation() != null && BlockedFregment.blockedCanList.get(i).getJobLocation() != "") {
                    locTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getJobLocation());
                } else {
                    locTextView.setText(": NA");
                }
                if (BlockedFregment.blockedCanList.get(i).getCourse() != null && BlockedFregment.blockedCanList.get(i).getCourse() != "") {
                    CourceTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getCourse());
                } else {
                    CourceTextView.setText(": NA");
                }
                if (BlockedFregment.blockedCanList.get(i).getDesignation() != null && BlockedFregment.blockedCanList.get(i).getDesignation() != "") {
                    desigTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getDesignation());
                } else {
                    desigTextView.setText(": NA");
                }
                if (BlockedFregment.blockedCanList.get(i).getQualification() != null && BlockedFregment.blockedCanList.get(i).getQualification() != "") {
                    quliTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getQualification());
                } else {
                    quliTextView.setText(": NA");
                }

                if (BlockedFregment.blockedCanList.get(i).getPin() != null && BlockedFregment.blockedCanList.get(i).getPin() != "") {
                    pinTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getPin());
                } else {
                    pinTextView.setText(": NA");
                }
                summaryTextView.setSelected(true);
                // These statics feed the mail, call and image handlers; img holds the same full
                // image address that Glide loads into the backdrop below.
                emailId = BlockedFregment.blockedCanList.get(i).getEmail();
                MobNo = BlockedFregment.blockedCanList.get(i).getContact();
                img = "https://portal.example/admin/images/candidate/" + BlockedFregment.blockedCanList.get(i).getImg();

                sexTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getSex());
                dobTextView.setText(": " + BlockedFregment.blockedCanList.get(i).getDob());

                // Glide loads the candidate image into the backdrop asynchronously and ties the
                // request to this activity's lifecycle.
                Glide.with(this)
                        .load("https://portal.example/admin/images/candidate/" + BlockedFregment.blockedCanList.get(i).getImg())
                        .into(imageView);


            }
        }


        // Tapping the backdrop opens ProfileImage with img under the ImgUrl key. The listener is
        // set even when no candidate matched, in which case img is null or a value left by an
        // earlier screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BlockedCanDetail.this, ProfileImage.class);
                i.putExtra("ImgUrl", img);
                startActivity(i);
            }
        });
    }




    /**
     * Posts the recruiter id (the id field) and the candidate id to the block or unblock endpoint
     * chosen by action. On success it opens GoToRecMain and finishes, so nothing in this screen is
     * updated in place. On failure, 404 and 500 each get their own toast, and every other status
     * gets a general one.
     */
    public void blockUpdate(String canId,String action) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        String Url = "";
        // == compares string references. It matches here because the click handler passes the same
        // string literals, which Java interns; any other action leaves Url empty.
        if(action == "Block"){
            Url = "https://portal.example/Android_Dev/block_can.php";
        }else if(action == "Unblock"){
            Url = "https://portal.example/Android_Dev/unblock_can.php";
        }

        rp.put("parseUserId", id);
        rp.put("parseCanId",canId);


        asyncHttpClient.post(Url, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Intent intent = new Intent(BlockedCanDetail.this,GoToRecMain.class);
                startActivity(intent);
                finish();
            }

            @Override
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
     * Same request pattern as blockUpdate, but for follow state. It reads MainRecruiter.uId at
     * call time and sends the candidate id it is given as parseRecId. It navigates away only when
     * the JSON reply is non-null.
     */
    public void UpdateFolloUnfollo(String recId, String action) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        String Url = "";
        if(action == "Follow"){
            Url = "https://portal.example/Android_Dev/updateRecFollow.php";
        }else if(action == "Unfollow"){
            Url = "https://portal.example/Android_Dev/UnfolloByRec.php";
        }

        rp.put("parseUserId", MainRecruiter.uId);
        rp.put("parseRecId", recId);

        asyncHttpClient.post(Url, rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null) {
                    Intent intent = new Intent(BlockedCanDetail.this, GoToRecMain.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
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

}
