/*
 * Shows the full profile of one followed entry from the static FollowingCanList, which
 * FollowingRecFregment fills, and lets the user email, call, follow or unfollow it. onCreate reads
 * the entry's id and display values from the intent extras, wires the button handlers, then calls
 * callJson last. callJson finds the list entry whose canId matches, fills the views and stores its
 * email, phone and image URL in static fields. The mail, call and image click handlers read those
 * fields later. A follow or unfollow tap sends a Retrofit request, and any response restarts the
 * app at Splash.
 */
package com.rennetec.Candidate.CanFollowing;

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
import com.rennetec.Candidate.APIS.UpdateCanFoloApi;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.Candidate.POJOS.FoloRec;
import com.rennetec.Login.Splash;
import com.rennetec.R;
import com.rennetec.StaticPages.About;
import com.rennetec.StaticPages.FAQ;
import com.rennetec.StaticPages.ProfileImage;
import com.rennetec.StaticPages.TermsOfServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.rennetec.Candidate.CanFollowing.FollowingRecFregment.FollowingCanList;

public class FollowingRecDetail extends AppCompatActivity {
    public static final String EXTRA_NAME = "position";
    /**
     * Static, so they hold the values of the last detail screen filled by callJson; handlers read
     * them at click time rather than capturing them.
     */
    public static String img, emailId, MobNo;
    Button btnBlock, btnFollow;
    /**
     * id is taken from MainActivity.uId when the activity is constructed; the other strings stay
     * null until the intent extras are read in onCreate.
     */
    String id = MainActivity.uId, alId, FoUnFo, dist, lastSeen, IndName, funName, roleName, alluser_id, followersCount;
    Context ctx;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The ad banner is loaded with a default request before any profile data is read.
        mAdView = (AdView)findViewById(R.id.tab_ad_banner);
        AdRequest adr = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adr);

        Bundle extras = getIntent().getExtras();
        Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");
        // callJson relies on alId and FoUnFo being set here, since it calls equals on both; the
        // other extras may be null and get "NA" or "0" fallbacks.
        if(extras != null) {
            alId = (String) extras.get("canId");
            dist = (String) extras.get("dist");
            lastSeen = (String) extras.get("lastSeen");
            alluser_id = (String) extras.get("alluser_id");
            followersCount = (String) extras.get("followersCount");
            funName = (String) extras.get("fun");
            IndName = (String) extras.get("ind");
            roleName = (String) extras.get("role");
            FoUnFo = (String) extras.get("FoUnFo");
        }
         btnBlock = (Button) findViewById(R.id.block);
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label is its only state: the text decides which branch runs and so
                // which of block_rec.php and unblock.php is sent.
                if (btnBlock.getText().equals("Block")) {
                    btnBlock.setText("Unblock");
                    btnBlock.setBackgroundColor(Color.parseColor("#f70e0e"));
                    new AsyncHttpClient().post("https://portal.example/Android_Dev/block_rec.php", new RequestParams("parseUserId", id, "parseRecId", alluser_id), new JsonHttpResponseHandler());
                } else if (btnBlock.getText().equals("Unblock")) {
                    btnBlock.setText("Block");
                    btnBlock.setBackgroundColor(Color.parseColor("#3F51B5"));
                    new AsyncHttpClient().post("https://portal.example/Android_Dev/unblock.php", new RequestParams("parseUserId", id, "parseRecId", alluser_id), new JsonHttpResponseHandler());
                }
            }
        });

        btnFollow = (Button) findViewById(R.id.Follow);
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is flipped before the request is sent, and the id passed is alluser_id
                // from the extras rather than the canId used for matching.
                if (btnFollow.getText().equals("Follow")) {
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alluser_id, "Follow");
                } else if (btnFollow.getText().equals("Unfollow")) {
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alluser_id, "Unfollow");
                }
            }
        });
        FloatingActionButton mail = (FloatingActionButton)findViewById(R.id.mail);
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // emailId is the static field set by callJson, so it must run before this tap for
                // the address to match the shown profile.
                String uriText =
                        "mailto:" + emailId;
                Uri uri = Uri.parse(uriText);
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(uri);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Example Jobs");
                String message = "";
                sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
                // The chooser is started with request code 1; the message body is built from an
                // empty string.
                startActivityForResult(Intent.createChooser(sendIntent, "Select Gmail"), 1);
            }
        });
        FloatingActionButton call = (FloatingActionButton)findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + MobNo));
                // ACTION_CALL needs the CALL_PHONE runtime permission; without it this tap only
                // asks for it, and the call starts on a later tap once the check passes.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                    requestPermission();
                }
                else
                {
                    startActivity(callIntent);
                }
            }
        });
        // Runs after all listeners are attached and reads only the in-memory list, so the views
        // are filled synchronously before the first frame.
        callJson();
    }

    private void requestPermission() {
        // Request code 1 is the same code used for the email chooser.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id opens its static page; the result always comes from the superclass, so
        // unmatched items such as home fall through to it.
        switch (item.getItemId()) {
            case R.id.about:
                Intent i = new Intent(this,About.class);
                startActivity(i);
                break;
            case R.id.faq:
                Intent i1 = new Intent(this,FAQ.class);
                startActivity(i1);
                break;
            case R.id.tos:
                Intent i2 = new Intent(this,TermsOfServices.class);
                startActivity(i2);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Looks up the profile with a linear scan of FollowingCanList, comparing each canId to alId.
     * Every match overwrites the views, so the last match wins. If nothing matches, the views keep
     * their layout defaults and the static fields keep their previous values. Example: with three
     * entries and a match at index 1, only index 1 fills the screen.
     */
    private void callJson() {
        ImageView backdrop = (ImageView) findViewById(R.id.backdrop);
        Button block = (Button)findViewById(R.id.block);
        Button follow = (Button)findViewById(R.id.Follow);
        TextView tvName = (TextView)findViewById(R.id.tvname);
        TextView comp = (TextView)findViewById(R.id.comp);
        TextView tvDist = (TextView)findViewById(R.id.tvDist);
        TextView lastActive = (TextView)findViewById(R.id.lastActive);
        TextView ind = (TextView)findViewById(R.id.ind);
        TextView Fun = (TextView)findViewById(R.id.Fun);
        TextView role = (TextView)findViewById(R.id.role);
        TextView cSal = (TextView)findViewById(R.id.cSal);
        // The salary and experience views are hidden here but are still filled in the loop below.
        cSal.setVisibility(View.GONE);
        TextView cSal1 = (TextView)findViewById(R.id.cSal1);
        cSal1.setVisibility(View.GONE);
        TextView exp1 = (TextView)findViewById(R.id.exp1);
        exp1.setVisibility(View.GONE);
        TextView exp = (TextView)findViewById(R.id.exp);
        exp.setVisibility(View.GONE);
        TextView keySkill = (TextView)findViewById(R.id.keySkill);
        TextView foll = (TextView)findViewById(R.id.foll);
        TextView sex = (TextView)findViewById(R.id.sex);
        TextView dob = (TextView)findViewById(R.id.dob);
        TextView tvSumry = (TextView)findViewById(R.id.tvSumry);
        TextView loc = (TextView)findViewById(R.id.loc);
        int size = FollowingCanList.size();
        for (int i = 0; i < size; i++) {
            if (alId.equals(FollowingCanList.get(i).getCanId())) {
                // Makes the label say Unfollow when the list screen passed that state, so the next
                // tap of the follow button takes the Unfollow branch.
                if (FoUnFo.equals("Unfollow")) {
                    follow.setText("Unfollow");
                    follow.setBackgroundColor(Color.parseColor("#FF4081"));
                }

                tvName.setText(": " + FollowingCanList.get(i).getName());
                if(FollowingCanList.get(i).getCompName() != null){
                    comp.setText(": " + FollowingCanList.get(i).getCompName());
                }
                else{
                    comp.setText(":  NA ");
                }
                // Distance comes from the extras, not the list entry; for example, "3.2" shows as
                // ": 3.2 km".
                tvDist.setText(": " + dist +" km");
                lastActive.setText(": " + lastSeen);
                // A missing followers count shows as zero rather than NA.
                if(followersCount != null) {
                    foll.setText(": " + followersCount);
                }
                else{
                    foll.setText(": 0");
                }
                if(IndName != null) {
                    ind.setText(": " + IndName);
                }
                else
                {
                    ind.setText(": NA");
                }
                if(funName != null) {
                    Fun.setText(": " + funName);
                }
                else{
                    Fun.setText(": NA");
                }
                if(roleName != null) {
                    role.setText(": " + roleName);
                }
                else{
                    role.setText(": NA");
                }
                // Key skills, experience, summary and location treat both null and empty as NA,
                // while company and salary check only for null.
                if(FollowingCanList.get(i).getKeySkills() != null && !"".equals(FollowingCanList.get(i).getKeySkills())) {
                    keySkill.setText(": " + FollowingCanList.get(i).getKeySkills());
                }
                else{
                    keySkill.setText(": NA");
                }
                if(FollowingCanList.get(i).getCSal() != null) {
                    // For example, a salary of "5" is shown as ": 5 Lacs/pa".
                    cSal.setText(": " + FollowingCanList.get(i).getCSal() + " Lacs/pa");
                }
                else{
                    cSal.setText(": NA");
                }
                if(FollowingCanList.get(i).getExp() != null && !"".equals(FollowingCanList.get(i).getExp())) {
                    exp.setText(": " + FollowingCanList.get(i).getExp() + " Years");
                }
                else{
                    exp.setText(": NA");
                }

                // These static fields feed the mail, call and image handlers. A fresh screen with
                // no match keeps values from whatever profile was shown before.
                emailId = FollowingCanList.get(i).getEmail();
                MobNo = FollowingCanList.get(i).getContact();
                // Built from the same base path and image name that Glide loads below, so the
                // full-screen view shows the same picture.
                img = "https://images.example/admin/images/recruiter/"+FollowingCanList.get(i).getImg();
                sex.setText(": " + FollowingCanList.get(i).getSex());
                dob.setText(": " + FollowingCanList.get(i).getDob());
                if(FollowingCanList.get(i).getSummary() != null && !"".equals(FollowingCanList.get(i).getSummary())) {
                    tvSumry.setText(FollowingCanList.get(i).getSummary());
                }
                else
                {
                    tvSumry.setText(": NA");
                }
                if(FollowingCanList.get(i).getJobLocation() != null && !"".equals(FollowingCanList.get(i).getJobLocation())) {
                    loc.setText(": " + FollowingCanList.get(i).getJobLocation());
                }
                else
                {
                    loc.setText(": NA");
                }
                Glide.with(FollowingRecDetail.this).load("https://images.example/admin/images/recruiter/"+FollowingCanList.get(i).getImg()).into(backdrop);
            }
        }
        // Opens ProfileImage with the static img value under "ImgUrl", whichever profile last set
        // it.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FollowingRecDetail.this,ProfileImage.class);
                i.putExtra("ImgUrl",img);
                startActivity(i);
            }
        });
    }
    /**
     * Builds a new Retrofit client on every call and sends MainActivity.uId, the given id and the
     * type through a FoloRec. The two branches differ only in the type string, and any type other
     * than "Follow" or "Unfollow" sends nothing.
     */
    public void UpdateFolloUnfollo(String recId, String type){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/app/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        if(type.equals("Follow")) {
            UpdateCanFoloApi updateCanFoloApi = retrofit.create(UpdateCanFoloApi.class);
            FoloRec foloRec = new FoloRec(MainActivity.uId,recId,"Follow");
            // calling the api
            updateCanFoloApi.updateFollow(foloRec.getUserId(),foloRec.getCanId(),foloRec.getType()).enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    // Runs for any HTTP response, because the status is not checked; it opens
                    // Splash and closes this screen, so the lists load again from the start.
                    Intent i = new Intent(FollowingRecDetail.this,Splash.class);
                    startActivity(i);
                    finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    // Shows the network failure message; the button label stays flipped.
                    Toast.makeText(getApplicationContext(), "Alex" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
        else if(type.equals("Unfollow")){
            UpdateCanFoloApi updateCanFoloApi = retrofit.create(UpdateCanFoloApi.class);
            FoloRec foloRec = new FoloRec(MainActivity.uId,recId,"Unfollow");
            // calling the api
            updateCanFoloApi.updateFollow(foloRec.getUserId(),foloRec.getCanId(),foloRec.getType()).enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    // Same as the Follow branch: any HTTP response restarts at Splash and finishes
                    // this activity.
                    Intent i = new Intent(FollowingRecDetail.this,Splash.class);
                    startActivity(i);
                    finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Alex" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
