/*
 * Shows one recruiter's profile, taken from MostActiveRec.activeRecList by matching the "canId"
 * extra, and lets the viewing user block or unblock, follow or unfollow, email or phone that
 * recruiter. onCreate copies the intent extras into fields, wires the buttons and then calls
 * callJson, which fills the views and sets the static emailId, MobNo and img that the mail, call
 * and image handlers read later. A call tap first asks a view-counter service how many contacts
 * have been viewed, and a non-premium user at 5 or more gets a purchase dialog instead of the
 * dialer. Block and follow changes are posted to server scripts, and on success the activity opens
 * GoToCanMain and finishes.
 */
package com.rennetec.Candidate.MostActiveRec;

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
import com.rennetec.Candidate.GoToCanMain;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.Poso.rec_viewCounterPojo;
import com.rennetec.R;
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

public class MostActiveRecDetail extends AppCompatActivity {
    public static final String EXTRA_NAME = "position";
    /**
     * Being static, MobNo, emailId and img keep the values of the last profile shown until
     * callJson overwrites them for a matching list entry.
     */
    public static String MobNo;
    public static String emailId;
    public static String img;
    String lastSeen;
    String dist;
    String allUserId;
    Context ctx;
    String alId;
    /**
     * Despite its name, this holds the contact-view count parsed in the call handler, which is
     * compared against 5.
     */
    int getuserId;
    /**
     * Captured from MainActivity.uId when the instance is created; blockUpdate sends this copy,
     * while UpdateFolloUnfollo reads MainActivity.uId at request time.
     */
    String id = MainActivity.uId;
    Button btnBlock;
    Button btnFollow;
    /**
     * Must be present whenever a list entry matches, because callJson calls equals on it to decide
     * whether the follow button starts as "Unfollow".
     */
    String FoUnFo;
    private AdView mAdView;
    private AdView mAdView1;
    String folo,funName,IndName,roleNam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        mAdView = findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView1 = findViewById(R.id.tab_ad_banner1);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView1.loadAd(adRequest1);
        // If there are no extras, every field below stays null, and callJson then calls equals on
        // a null alId, so the "canId" extra is a precondition for this screen.
        Bundle b=getIntent().getExtras();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ctx = this;
        // Created before any call tap because the response handler appends to it; each tap adds
        // more entries, and the one added last is read.
        viewCount = new ArrayList<>();
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");
        if (b != null) {
            allUserId=(String)b.get("alluser_id");
            alId=(String)b.get("canId");
            dist=(String)b.get("dist");
            lastSeen=(String)b.get("lastSeen");
            folo=(String)b.get("followersCount");
            funName=(String)b.get("fun");
            IndName=(String)b.get("ind");
            roleNam=(String)b.get("role");
            FoUnFo=(String)b.get("FoUnFo");
        }
        btnBlock=(Button)findViewById(R.id.block);
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label itself is the state: it is flipped before the request is sent,
                // so the action sent is the one named at tap time, e.g. a tap on "Block" relabels
                // to "Unblock" and posts "Block".
                if (btnBlock.getText().equals("Block")){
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
        btnFollow=(Button)findViewById(R.id.Follow);
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same label-as-state scheme as the block button, with "Follow" and "Unfollow"
                // sent to UpdateFolloUnfollo.
                if (btnFollow.getText().equals("Follow")){
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId,"Follow");
                }
                else if (btnFollow.getText().equals("Unfollow")){
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId,"Unfollow");

                }
            }
        });
        FloatingActionButton mail = findViewById(R.id.mail);
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // emailId is the static set by callJson, so the address comes from the matched
                // list entry.
                Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+emailId));
                email.putExtra(Intent.EXTRA_SUBJECT, "Job Enquiry");
                email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));
                startActivityForResult(Intent.createChooser(email,"Select Gmail"),1);
            }
        });
        FloatingActionButton call = findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new Retrofit client is built on every tap, with Gson turning the JSON response
                // into rec_viewCounterPojo objects.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://jobportal.example/Android_Dev/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                rec_viewCounterApi api = retrofit.create(rec_viewCounterApi.class);
                // The candidate side of the query is the allUserId extra, not alId, which the
                // other handlers use.
                rec_viewCounterPojo pojo =new rec_viewCounterPojo(MainActivity.uId,allUserId);

                Call<List<rec_viewCounterPojo>> call = api.getCount(pojo.getRecid(),pojo.getCanid());
                call.enqueue(new Callback<List<rec_viewCounterPojo>>() {
                    @Override
                    public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {
                        // Without a count (an error status or an empty reply) no call is placed.
                        if (response.body() == null || response.body().isEmpty()) {
                            Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                            return;
                        }
                        viewCount.addAll(response.body());
                        // The count arrives as a string and is parsed here; a non-numeric value
                        // would make parseInt throw inside the callback.
                        getuserId=Integer.parseInt(viewCount.get(viewCount.size()-1).getviewCount());

                        // Example: premium not "1" and count 5 gives the dialog, count 4 goes on
                        // to the call; premium "1" skips the limit whatever the count.
                        if (!MainRecruiter.premium.equals("1") && getuserId>=5){
                            showPurchasDialog();
                        }
                        else{
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + MobNo));
                            // Check for permission then call method
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                                    android.Manifest.permission.CALL_PHONE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                // This tap only asks for the permission; the call intent built
                                // above is not started here, so the user must tap again after
                                // granting.
                                requestPermission();
                            } else {
                                startActivity(callIntent);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {

                    }
                });

            }
        });

        // Runs after all listeners are set and fills emailId and MobNo, which the mail and call
        // handlers need before they are tapped.
        callJson();
    }
    private void requestPermission() {
        // Request code 1 is the same code the email chooser uses.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.CALL_PHONE}, 1);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu item opens a static page; unknown items fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.about:
                startActivity(new Intent(MostActiveRecDetail.this, About.class));
                break;
            case R.id.faq:
                startActivity(new Intent(MostActiveRecDetail.this, FAQ.class));
                break;
            case R.id.tos:

                startActivity(new Intent(MostActiveRecDetail.this, TermsOfServices.class));
                break;

        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }
    private void callJson() {
        ImageView imageView = findViewById(R.id.backdrop);
        Button block=(Button)findViewById(R.id.block);
        Button Follow=(Button)findViewById(R.id.Follow);
        TextView name = findViewById(R.id.tvname);
        TextView company=(TextView)findViewById(R.id.comp);
        TextView distance=(TextView)findViewById(R.id.tvDist);
        TextView lastSeenn=(TextView)findViewById(R.id.lastActive);
        TextView follow=(TextView)findViewById(R.id.foll);
        TextView Ind=(TextView)findViewById(R.id.ind);
        TextView Fun=(TextView)findViewById(R.id.Fun);
        TextView role=(TextView)findViewById(R.id.role);
        TextView keySkills=(TextView)findViewById(R.id.keySkill);
        TextView sal=(TextView)findViewById(R.id.cSal);
        // Salary and experience views are hidden; sal is still filled further down but stays
        // invisible.
        sal.setVisibility(View.GONE);
        TextView cSal1 = (TextView)findViewById(R.id.cSal1);
        cSal1.setVisibility(View.GONE);
        TextView exp1 = (TextView)findViewById(R.id.exp1);
        exp1.setVisibility(View.GONE);
        TextView exp = (TextView)findViewById(R.id.exp);
        exp.setVisibility(View.GONE);
        TextView sex=(TextView)findViewById(R.id.sex);
        TextView dob=(TextView)findViewById(R.id.dob);
        TextView Sumry=(TextView)findViewById(R.id.tvSumry);
        TextView loc=(TextView)findViewById(R.id.loc);
        // Linear scan of the shared list: every entry whose getCanId equals alId is applied, a
        // later match overwrites an earlier one, and no match leaves the layout's own texts and
        // the old static values.
        int size=MostActiveRec.activeRecList.size();
        for(int i=0;i<size;i++){
            if (alId.equals(MostActiveRec.activeRecList.get(i).getCanId())){
                // Only switches the button to "Unfollow"; any other FoUnFo value keeps the
                // layout's label.
                if (FoUnFo.equals("Unfollow")){
                    Follow.setText("Unfollow");
                    Follow.setBackgroundColor(Color.parseColor("#FF4081"));
                }
                name.setText(": "+MostActiveRec.activeRecList.get(i).getName());
                // Company name falls back to NA when null or empty.
                if (MostActiveRec.activeRecList.get(i).getCompName()!=null && !MostActiveRec.activeRecList.get(i).getCompName().isEmpty() ) {
                    company.setText(": " + MostActiveRec.activeRecList.get(i).getCompName());
                }
                else {
                    company.setText(":  NA ");
                }
                distance.setText(": "+dist+" km");
                lastSeenn.setText(": "+lastSeen);
                loc.setText(": "+MostActiveRec.activeRecList.get(i).getJobLocation());
                // The extras fall back only on null: followers to "0", industry, function and role
                // to "NA"; an empty extra shows as a bare ": ".
                if (folo!=null){
                    follow.setText(": "+folo);
                }
                else {
                    follow.setText(": 0");
                }
                if (IndName!=null){
                    Ind.setText(": "+IndName);
                }
                else {
                    Ind.setText(": NA");
                }
                if (funName!=null){
                    Fun.setText(": "+funName);
                }
                else {
                    Fun.setText(": NA");
                }
                if (MostActiveRec.activeRecList.get(i).getSummary()!=null){
                    Sumry.setText(MostActiveRec.activeRecList.get(i).getSummary());
                }
                else {
                    Sumry.setText("NA");
                }
                // A TextView must be selected for a marquee ellipsize to scroll, so this takes
                // effect only if the layout sets one.
                Sumry.setSelected(true);
                if (roleNam!=null){
                    role.setText(": "+roleNam);
                }
                else {
                    role.setText(": NA");
                }
                if (MostActiveRec.activeRecList.get(i).getKeySkills()!=null && !MostActiveRec.activeRecList.get(i).getKeySkills().isEmpty()) {
                    keySkills.setText(": " + MostActiveRec.activeRecList.get(i).getKeySkills());
                }
                else {
                    keySkills.setText(": NA");
                }
                if (MostActiveRec.activeRecList.get(i).getCSal()!=null&& !MostActiveRec.activeRecList.get(i).getCSal().isEmpty()) {
                    sal.setText(": " + MostActiveRec.activeRecList.get(i).getCSal());
                }
                else {
                    sal.setText(": NA");
                }
                // These statics are what the mail and call handlers read, so they always reflect
                // the last matching entry.
                emailId = MostActiveRec.activeRecList.get(i).getEmail();
                MobNo=MostActiveRec.activeRecList.get(i).getContact();

                // The same URL is loaded into the backdrop below and passed to ProfileImage when
                // the image is tapped.
                img="https://jobportal.example/admin/images/recruiter/"+MostActiveRec.activeRecList.get(i).getImg();
                sex.setText(": "+MostActiveRec.activeRecList.get(i).getSex());
                dob.setText(": "+MostActiveRec.activeRecList.get(i).getDob());
                Glide.with(this)
                        .load("https://jobportal.example/admin/images/recruiter/"+MostActiveRec.activeRecList.get(i).getImg())
                        .into(imageView);

            }
        }
        // Set even when nothing matched, in which case img holds whatever the static field last
        // held.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MostActiveRecDetail.this, ProfileImage.class);
                intent.putExtra("ImgUrl",img);
                startActivity(intent);
            }
        });
    }
    /**
     * Chooses the block or unblock script by tag. The == check matches because both callers pass
     * the same string literals, which Java interns; a tag built at runtime would match neither and
     * post to an empty URL.
     */
    public void blockUpdate(String alId, String tag){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url_text="";
        if(tag=="Block"){
            url_text = "https://jobportal.example/Android_Dev/block_rec.php";
        }
        else if (tag=="Unblock"){
            url_text = "https://jobportal.example/Android_Dev/unblock.php";
        }
        // Sends the id field captured at creation, not the current MainActivity.uId.
        params.put("parseUserId",id);
        params.put("parseRecId",alId);
        client.post(url_text, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Intent intent=new Intent(MostActiveRecDetail.this, GoToCanMain.class);
                startActivity(intent);

                finish();

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failure toasts depend on status: 404 and 500 have their own messages and every
                // other code gets the generic one.
                if(statusCode == 404){
                    Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
                }else if(statusCode == 500){
                    Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(ctx, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well",Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    public void UpdateFolloUnfollo(String alId, String tag){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url_text="";
        if(tag=="Follow"){
            url_text = "https://jobportal.example/Android_Dev/update_follow.php";
        }
        else if (tag=="Unfollow"){
            url_text = "https://jobportal.example/Android_Dev/unfollow_rec.php";
        }
        // Reads MainActivity.uId now rather than the id copied at creation.
        params.put("parseUserId",MainActivity.uId);
        params.put("parseRecId",alId);
        client.post(url_text, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Navigates only when the body parsed to a JSON object; a null body leaves the
                // user here with the already flipped label.
                if (response != null) {
                        Intent intent = new Intent(MostActiveRecDetail.this, GoToCanMain.class);
                        startActivity(intent);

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
                    Toast.makeText(ctx, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well",Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Filled by the call handler's Retrofit response; see the note in onCreate on how repeated
     * taps add to it.
     */
    ArrayList<rec_viewCounterPojo> viewCount;
public void showPurchasDialog(){
    // Built on ctx, the activity itself, so the dialog is tied to this screen.
    AlertDialog.Builder dialog= new AlertDialog.Builder(ctx);
   TextView messageView = new TextView(ctx);
    String Sms="\n Your 5 free access of contact details\n has reached it limit.\n\n Want to Become Premium user \n" +
            "for a year";

    messageView.setText(Sms);
    messageView.setGravity(Gravity.CENTER_HORIZONTAL);
    messageView.setTextSize(18);

    dialog.setView(messageView);

    // The positive button is labelled "No" and only closes the dialog.
    dialog.setPositiveButton("No",new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

        }
    });
    // The negative button is labelled "Yes" and opens the premium purchase page with ACTION_VIEW,
    // which the system hands to an app that can open web links.
    dialog.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://payments.example/premium"));
            startActivity(intent);
        }
    });
    dialog.create().show();
}
}
