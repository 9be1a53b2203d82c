/*
 * Shows one candidate's details to a recruiter, built from the intent extras and the matching
 * entry in NearestCanFregment's static nearestCanList, and offers block, follow, mail and call
 * actions. onCreate reads the extras, wires the buttons and only then calls callJson, which
 * matches on alId and reads FoUnFo, so it must run after the extras are read. Block and follow
 * taps flip the button label locally and post to a server endpoint through AsyncHttpClient; on
 * success either post opens GoToRecMain and closes this screen. The call action first queries a
 * view-count endpoint through Retrofit and only then dials the number callJson stored in the
 * static MobNo.
 */
package com.rennetec.Recruiter.Nearest;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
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

/**
 * Activity behind the candidate detail layout; its state comes from the launching intent plus the
 * shared nearest-candidate list, so it holds no candidate data of its own beyond what callJson
 * copies out.
 */
public class NearestCanDetail extends AppCompatActivity {

    public static final String EXTRA_NAME = "position";
    /**
     * Values copied from the intent extras in onCreate; alId is the key callJson matches against
     * each list entry's getCanId, and allUserId is the candidate id sent to the view-count lookup.
     */
    String alId,allUserId,dist,role,lastSeen,folo,FoUnFo;
    /**
     * Receives the first returned view count, parsed as an int, each time the call request
     * succeeds.
     */
    int getuserId;
    private AdView mAdView,mAdView1;
     /**
      * Industry and function names from the extras, shown as-is in callJson, so a missing extra
      * prints "null" after the colon.
      */
     String IndName,funName;
     /**
      * Read once when the instance is built, so blockUpdate sends the recruiter id as it was then,
      * while UpdateFolloUnfollo reads MainRecruiter.uId again at request time.
      */
     String id = MainRecruiter.uId;
    /**
     * Static, so these keep the last matched candidate's contact details across instances; the
     * mail, call and image handlers read them at tap time rather than at setup.
     */
    public static String   MobNo, emailId, img;

    Button btnBlock,btnFollow;
    /**
     * Filled from the Retrofit response before the first entry is parsed; cleared first so older
     * results cannot be read as entry zero.
     */
    ArrayList<rec_viewCounterPojo> viewCount;

    /**
     * Set in onCreate before any listener is created, because the toasts and the purchase dialog
     * use it as their context.
     */
    Context ctx;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_detail);
        // Two independent banners, each given its own freshly built request.
        mAdView = findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
       ctx = NearestCanDetail.this;
        mAdView1 = findViewById(R.id.tab_ad_banner1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);

        Bundle extras = getIntent().getExtras();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow and the navigation click both just finish this screen rather than
        // rebuilding a parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewCount= new ArrayList<>();
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");

        // Each key is cast to String, so a non-String value under any of these keys would throw
        // ClassCastException here; with no extras at all, alId stays null and the match in
        // callJson would throw.
        if (extras != null) {
            alId = (String) extras.get("canId");
            allUserId=(String)extras.get("allUserId");
            dist=(String)extras.get("dist");
            lastSeen=(String)extras.get("lastSeen");
            folo=(String)extras.get("followersCount");
            funName=(String)extras.get("fun");
            IndName=(String)extras.get("ind");
            role=(String)extras.get("role");
            FoUnFo=(String)extras.get("FoUnFo");
        }

btnBlock = (Button)findViewById(R.id.block);
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label is the only toggle state: a tap flips the label and colour
                // first, then posts the matching action, so the label never waits for the server.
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

        btnFollow = (Button)findViewById(R.id.Follow);
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follow state also lives in the label; callJson may set it to Unfollow beforehand
                // when the FoUnFo extra says so.
                if(btnFollow.getText().equals("Follow")){
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                      // Both branches set the same red; only the text tells the states apart.
                      UpdateFolloUnfollo(alId,"Follow");
                }else if(btnFollow.getText().equals("Unfollow")){
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId,"Unfollow");
                }
            }
        });

        FloatingActionButton mail = (FloatingActionButton)findViewById(R.id.mail);
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses emailId as set by the last callJson match; the mail app is picked from a
                // chooser with a fixed subject and an empty body.
                Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailId));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Recruit Team");
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));
                startActivityForResult(Intent.createChooser(emailIntent, "Select Gmail"), 1);

            }
        });

        FloatingActionButton call = (FloatingActionButton)findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetch the candidate's view count first, then place the call
                Retrofit retrofit = new Retrofit.Builder().baseUrl("https://portal.example/Android_Dev/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                // The view-count lookup is built fresh on every tap, before any call is placed.
                rec_viewCounterApi urljson = retrofit.create(rec_viewCounterApi.class);
                // The pojo carries the recruiter id and allUserId, and its getters supply the two
                // arguments of getCount.
                rec_viewCounterPojo mainPojo = new rec_viewCounterPojo(MainRecruiter.uId,allUserId);
                Call<List<rec_viewCounterPojo>> call = urljson.getCount(mainPojo.getRecid(),mainPojo.getCanid());
                call.enqueue(new Callback<List<rec_viewCounterPojo>>() {
                    @Override
                    public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {
                        // A null body, which Retrofit also returns for unsuccessful HTTP
                        // responses, or an empty list shows the server-error toast and places no
                        // call.
                        if (response.body() == null || response.body().isEmpty()) {
                            Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                            return;
                        }
                        viewCount.clear();
                        viewCount.addAll(response.body());
                        // Integer.parseInt throws NumberFormatException if the first entry's count
                        // is not a plain integer string, for example "12" works but "12 views"
                        // does not.
                        getuserId = Integer.parseInt(viewCount.get(0).getviewCount());
                        // ACTION_CALL dials directly without a dialer confirmation, which is why
                        // it needs the CALL_PHONE runtime permission checked below.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + MobNo));
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // When permission is missing the prepared intent is dropped; the user
                            // must tap call again after granting it.
                            requestPermission();
                        } else {
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {

                    }
                });
            }
        });

        // Runs last so alId, FoUnFo and the other extras are already set when it looks up the
        // candidate.
        callJson();
    }


    private void requestPermission() {

        // Request code 1 identifies this CALL_PHONE request in the permission result.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the shared menu whose about, tos and faq items are handled below.
        inflater.inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each known item opens its static page; the result still comes from super, so other items
        // such as home get default handling.
        switch (id){
            case R.id.about:
                startActivity(new Intent(NearestCanDetail.this,About.class));
                break;
            case R.id.tos:
                startActivity(new Intent(NearestCanDetail.this,TermsOfServices.class));
                break;
            case R.id.faq:
                startActivity(new Intent(NearestCanDetail.this,FAQ.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the list entry whose getCanId equals alId and copies its fields into the views,
     * falling back to NA-style text for null or empty values. If no entry matches, every view
     * keeps its layout text and the static contact fields keep earlier values.
     */
    private void callJson() {
        ImageView backdrop = (ImageView)findViewById(R.id.backdrop);
        TextView name = (TextView) findViewById(R.id.tvname);
        TextView comp = (TextView) findViewById(R.id.comp);
        TextView tvdist = (TextView) findViewById(R.id.tvDist);
      TextView lastAct = (TextView) findViewById(R.id.lastActive);
        TextView follo = (TextView) findViewById(R.id.foll);
        TextView tvSummary = (TextView) findViewById(R.id.tvSumry);
        TextView Ind = (TextView) findViewById(R.id.ind);
        TextView Fun = (TextView) findViewById(R.id.Fun);
        TextView Role = (TextView) findViewById(R.id.role);
        TextView qulification = (TextView) findViewById(R.id.quli);
        TextView course = (TextView) findViewById(R.id.cource);
        TextView design = (TextView) findViewById(R.id.desig);
        TextView tvKeySkill = (TextView) findViewById(R.id.keySkill);
        TextView tvSalary = (TextView) findViewById(R.id.cSal);
        TextView tvExp = (TextView) findViewById(R.id.exp);
        TextView tvSex = (TextView) findViewById(R.id.sex);
        TextView tvDob = (TextView) findViewById(R.id.dob);
        TextView tvLoc = (TextView) findViewById(R.id.loc);
        TextView tvPin = (TextView) findViewById(R.id.pin);
        Button block = (Button)findViewById(R.id.block);
        Button follow = (Button)findViewById(R.id.Follow);

        // The size is read once, so the list must not change while this loop runs.
        int j = NearestCanFregment.nearestCanList.size();
        for (int i = 0; i < j; i++) {


            // alId.equals is called on every entry; the loop does not stop at the first match, so
            // a repeated id leaves the last match's values shown.
            if(alId.equals(NearestCanFregment.nearestCanList.get(i).getCanId())) {

                // FoUnFo must be non-null here or equals throws; only the Unfollow value changes
                // the button, anything else leaves the layout label.
                if(FoUnFo.equals("Unfollow")){
                    follow.setText("Unfollow");
                    follow.setBackgroundColor(Color.parseColor("#FF4081"));
                }

                name.setText(": " + NearestCanFregment.nearestCanList.get(i).getName());

                // Null and empty both map to NA; this two-level check repeats for most optional
                // fields below.
                if(NearestCanFregment.nearestCanList.get(i).getCompName() != null) {
                    if(!NearestCanFregment.nearestCanList.get(i).getCompName().isEmpty()){
                        comp.setText(": " + NearestCanFregment.nearestCanList.get(i).getCompName());
                    }else {
                        comp.setText(":  NA "  );
                    }

                }else {
                    comp.setText(":  NA "  );
                }

                // dist is appended as given with a km suffix, for example "3.2" shows ": 3.2 km".
                tvdist.setText(": " + dist + " km");

               lastAct.setText(": " + lastSeen );

                // A missing followers extra shows zero rather than null.
                if(folo != null) {
                    follo.setText(": " +folo);
                }else {
                    follo.setText(": 0"  );
                }

                if(role  != null) {
                    Role.setText(": " + role);
                }else {
                    Role.setText(": NA"  );
                }

                if(NearestCanFregment.nearestCanList.get(i).getKeySkills() != null) {
                    if(!NearestCanFregment.nearestCanList.get(i).getKeySkills().isEmpty()){
                        tvKeySkill.setText(": " + NearestCanFregment.nearestCanList.get(i).getKeySkills());
                    }else {
                        tvKeySkill.setText(": NA" );
                    }

                }else {
                    tvKeySkill.setText(": NA" );
                }

                // Salary is stored as "lakhs-thousands": "5-50" splits at the dash into "5" and
                // "50" and shows ": 5 Lac(s) 50 K".
                if(NearestCanFregment.nearestCanList.get(i).getCSal() != null) {
                    if(!NearestCanFregment.nearestCanList.get(i).getCSal().isEmpty()){
                        String salary = NearestCanFregment.nearestCanList.get(i).getCSal();
                        // Requires a dash in the value: with none, indexOf returns -1 and
                        // substring(0, -1) throws StringIndexOutOfBoundsException.
                        String lakhs = salary.substring(0, salary.indexOf('-'));
                        String thousands = salary.substring(salary.indexOf('-') + 1);
                        tvSalary.setText(": "+lakhs + " Lac(s) " +thousands + " K"   );
                    }else {
                        tvSalary.setText(": Negotiable" );
                    }

                }else {
                    tvSalary.setText(": Negotiable");
                }

                if (NearestCanFregment.nearestCanList.get(i).getExp() != null) {
                    if(!NearestCanFregment.nearestCanList.get(i).getExp().isEmpty()) {
                        // Fresher is matched exactly and shown as-is; any other non-empty value is
                        // split like salary, so "3-6" shows ": 3 Yr(s) 6Month(s)", and the same
                        // dash requirement applies.
                        if (NearestCanFregment.nearestCanList.get(i).getExp().equals("Fresher")) {
                            tvExp.setText(": " + "Fresher");
                        } else {
                            String experience = NearestCanFregment.nearestCanList.get(i).getExp();
                            String year = experience.substring(0, experience.indexOf('-'));
                            String month = experience.substring(experience.indexOf('-') + 1);
                            tvExp.setText(": " + year + " Yr(s) " + month + "Month(s)");
                        }
                    }else {
                        tvExp.setText(": NA");
                    }
                } else {
                    tvExp.setText(": NA");
                }

                Ind.setText(": " + IndName);
                Fun.setText(": "+funName);

                // Only null gets the default line; an empty summary is shown as an empty text.
                if(NearestCanFregment.nearestCanList.get(i).getSummary() != null) {
                    tvSummary.setText(NearestCanFregment.nearestCanList.get(i).getSummary());
                }else {
                    tvSummary.setText("Looking for a New job");
                }
                // Selecting the view lets a TextView run its marquee when the layout sets marquee
                // ellipsizing.
                tvSummary.setSelected(true);

                if(NearestCanFregment.nearestCanList.get(i).getPin() != null) {
                    if(!NearestCanFregment.nearestCanList.get(i).getPin().isEmpty()){
                        tvPin.setText(": " + NearestCanFregment.nearestCanList.get(i).getPin());
                    }else {
                        tvPin.setText(": NA");
                    }

                }else {
                    tvPin.setText(": NA");
                }

                if(NearestCanFregment.nearestCanList.get(i).getJobLocation() != null) {
                    if(!NearestCanFregment.nearestCanList.get(i).getJobLocation().isEmpty()){
                        tvLoc.setText(": " + NearestCanFregment.nearestCanList.get(i).getJobLocation());
                    }else {
                        tvLoc.setText(": NA");
                    }

                }else {
                    tvLoc.setText(": NA");
                }

                if(NearestCanFregment.nearestCanList.get(i).getCourse() != null) {
                    if(!NearestCanFregment.nearestCanList.get(i).getCourse().isEmpty()){
                        course.setText(": " + NearestCanFregment.nearestCanList.get(i).getCourse());
                    }else {
                        course.setText(": NA");
                    }

                }else {
                    course.setText(": NA");
                }

                if(NearestCanFregment.nearestCanList.get(i).getDesignation() != null) {
                    if(!NearestCanFregment.nearestCanList.get(i).getDesignation().isEmpty()){
                        design.setText(": " + NearestCanFregment.nearestCanList.get(i).getDesignation());
                    }else {
                        design.setText(": NA");
                    }

                }else {
                    design.setText(": NA");
                }

                if(NearestCanFregment.nearestCanList.get(i).getQualification() != null) {
                    if(!NearestCanFregment.nearestCanList.get(i).getQualification().isEmpty()){
                        qulification.setText(": "+NearestCanFregment.nearestCanList.get(i).getQualification());
                    }else {
                        qulification.setText(": NA");
                    }

                }else {
                    qulification.setText(": NA");
                }


                // Stored in the static fields read later by the mail and call handlers and the
                // image click.
                emailId=NearestCanFregment.nearestCanList.get(i).getEmail();
                MobNo=NearestCanFregment.nearestCanList.get(i).getContact();

                // Builds the full image address by appending the entry's image name to the
                // candidate image folder; the same address is loaded below and passed to the
                // full-screen viewer.
                img = "https://portal.example/admin/images/candidate/"+NearestCanFregment.nearestCanList.get(i).getImg();

                tvSex.setText(": " + NearestCanFregment.nearestCanList.get(i).getSex());

                tvDob.setText(": "+NearestCanFregment.nearestCanList.get(i).getDob());

                // Glide loads asynchronously into the header image, tied to this activity's
                // lifecycle.
                Glide
                        .with(NearestCanDetail.this)
                        .load("https://portal.example/admin/images/candidate/" + NearestCanFregment.nearestCanList.get(i).getImg())
                        .into(backdrop);
            }
        }

        // Opens the image viewer with whatever img holds at tap time under the ImgUrl extra.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sw = new Intent(NearestCanDetail.this, ProfileImage.class);
                sw.putExtra("ImgUrl", img);
                startActivity(sw);
            }
        });
    }
    /**
     * Posts a block or unblock for canId on behalf of the recruiter id captured at construction.
     * Success navigates away; failure maps 404 and 500 to specific toasts and everything else to a
     * connectivity-style message.
     */
    public void blockUpdate(String canId, final String actionBlock) {

        AsyncHttpClient
                client = new AsyncHttpClient();

        // Stays empty when actionBlock is neither Block nor Unblock.
        String URL = "";
        RequestParams parms = new RequestParams();
        // The click handler passes the same string literals, so these reference comparisons match
        // for those calls.
        if (actionBlock == "Block") {
            URL = "https://portal.example/Android_Dev/block_can.php";

        } else if (actionBlock == "Unblock") {
            URL = "https://portal.example/Android_Dev/unblock_can.php";

        }
        // The server reads the recruiter as parseUserId and the candidate as parseCanId.
        parms.put("parseUserId", id);
        parms.put("parseCanId", canId);


        client.post(URL, parms, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Any JSON-object success leaves for GoToRecMain and closes this screen, so the
                // toggled label is never seen again here.
                Intent i = new Intent(NearestCanDetail.this, GoToRecMain.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                // Only 404 and 500 get their own text; any other status, including 0 when no
                // response arrived, gets the general message.
                if (statusCode == 404) {
                    Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ctx, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Posts a follow or unfollow for the candidate cId, using the same endpoint choice and error
     * toasts as blockUpdate.
     */
    public void UpdateFolloUnfollo(String cId, final String action) {

        AsyncHttpClient
                client = new AsyncHttpClient();

        String URL = "";
        RequestParams parms = new RequestParams();
        // Follow and Unfollow pick separate endpoints; another value leaves the URL empty.
        if (action == "Follow") {
            URL = "https://portal.example/Android_Dev/updateRecFollow.php";

        } else if (action == "Unfollow") {
            URL = "https://portal.example/Android_Dev/UnfolloByRec.php";

        }
        // The candidate id goes in the parseRecId field, and the current recruiter id is read
        // again here.
        parms.put("parseUserId", MainRecruiter.uId);
        parms.put("parseRecId", cId);
        client.post(URL, parms, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Unlike blockUpdate, navigation only happens when the parsed JSON object is
                // present.
                if (response != null) {
                    Intent i = new Intent(NearestCanDetail.this, GoToRecMain.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                if(statusCode == 404){
                    Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
                }else if(statusCode == 500){
                    Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(ctx, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Builds a dialog whose message is a centered 18sp TextView telling the user the free
     * contact-detail limit is reached and offering a yearly premium upgrade.
     */
    public void showPurchasDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        TextView messageText = new TextView(ctx);
        messageText.setText("\n Your 5 free access of contact details\n has reached it limit.\n\n Want to Become Premium \n user for a year");

        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        messageText.setTextSize(18);

        builder.setView(messageText);

        // The button labelled No is registered as the positive button and only dismisses.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        // The button labelled Yes is registered as the negative button and opens the premium
        // payment page in an external viewer.
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://imjo.in/example"));
                startActivity(intent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
