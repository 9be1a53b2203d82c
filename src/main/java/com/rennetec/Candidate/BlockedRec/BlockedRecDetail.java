/*
 * Shows the detail page for one entry picked from the blocked list that BlockedRecFregment keeps
 * in its static BlockedRecList. onCreate reads the launching intent's extras and wires the Block,
 * Follow, mail and call controls, then calls callJson. callJson finds the list entry whose
 * getCanId equals the canId extra and fills the views from that entry and from the extras. It also
 * stores the email, contact number and image URL in static fields, which the mail, call and
 * image-tap handlers read only when tapped. Toggling Follow sends a follow or unfollow request,
 * and once the server answers the app restarts from Splash.
 */
package com.rennetec.Candidate.BlockedRec;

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

public class BlockedRecDetail extends AppCompatActivity {
    public static final String EXTRA_NAME = "position";
    /**
     * Full image URL built by callJson from the matched entry, passed to ProfileImage when the
     * backdrop is tapped. Being static, it keeps the value from the last detail page that found a
     * match.
     */
    public static String img;
    /**
     * Filled from the matched entry in callJson and read at click time to build the mailto: and
     * tel: URIs. Until a match is found they hold null or the values from an earlier detail page.
     */
    public static String emailId, MobNo;
    /**
     * Copied from the intent extras in onCreate. alId must equal some getCanId in BlockedRecList
     * for the page to be filled, and FoUnFo equal to "Unfollow" makes the Follow button start in
     * its Unfollow state.
     */
    String alId, dist, folo, alluser_id, lastSeen, funName, IndName, roleName, FoUnFo;
    Button btnBlock, btnFollow;
    Context ctx;

    private AdView mAdView;
    /**
     * Captured from MainActivity.uId when the activity is constructed. UpdateFolloUnfollo reads
     * MainActivity.uId directly at request time instead.
     */
    String id=MainActivity.uId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The banner ad loads on every creation, independently of the detail data.
        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // getExtras returns null when the activity is started without extras, and then every field
        // read below stays null.
        Bundle extra = getIntent().getExtras();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow only finishes this activity, returning to whatever screen started
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        // The collapsing toolbar gets a blank title because the name is shown in its own text view
        // below.
        collapsingToolbarLayout.setTitle(" ");

        if (extra != null) {
            // Each extra is cast to String, so a value of another type stored under one of these
            // keys would throw ClassCastException here.
            alId = (String) extra.get("canId");
            dist = (String) extra.get("dist");
            folo = (String) extra.get("followersCount");
            alluser_id = (String) extra.get("alluser_id");

            lastSeen = (String) extra.get("lastSeen");
            funName = (String) extra.get("fun");
            IndName = (String) extra.get("ind");
            roleName = (String) extra.get("role");
            FoUnFo = (String) extra.get("FoUnFo");
        }

        btnBlock = (Button) findViewById(R.id.block);
        // Block flips this button's label and colour between Block and Unblock and sends the
        // matching block_rec.php or unblock.php request. Because it compares the label text, a label
        // that is neither word makes both branches skip.
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(btnBlock.getText().equals("Block"))
                {
                    btnBlock.setText("Unblock");
                    btnBlock.setBackgroundColor(Color.parseColor("#f70e0e"));
                    new AsyncHttpClient().post("https://portal.example/Android_Dev/block_rec.php", new RequestParams("parseUserId", id, "parseRecId", alluser_id), new JsonHttpResponseHandler());
                }
                else if(btnBlock.getText().equals("Unblock"))
                {
                    btnBlock.setText("Block");
                    btnBlock.setBackgroundColor(Color.parseColor("#3F51B5"));
                    new AsyncHttpClient().post("https://portal.example/Android_Dev/unblock.php", new RequestParams("parseUserId", id, "parseRecId", alluser_id), new JsonHttpResponseHandler());
                }

            }
        });

        btnFollow = (Button) findViewById(R.id.Follow);
        // The label is flipped first, then the request is sent with the label's previous value.
        // For example, a label of "Follow" becomes "Unfollow" and UpdateFolloUnfollo receives type
        // "Follow".
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(btnFollow.getText().equals("Follow"))
                {
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alluser_id, "Follow");

                }
                else if(btnFollow.getText().equals("Unfollow"))
                {
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alluser_id, "Unfollow");

                }

            }
        });

        FloatingActionButton Mail=(FloatingActionButton) findViewById(R.id.mail);
        Mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chooser for an email to emailId with a fixed subject and an empty HTML
                // body. The result comes back under request code 1.
                Intent intent=new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse("mailto:"+emailId));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Example Recruiting");
                intent.putExtra(intent.EXTRA_TEXT, Html.fromHtml(""));
                startActivityForResult(Intent.createChooser(intent,"Select Gmail"),1);
            }

        });

        FloatingActionButton call =(FloatingActionButton) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call directly, so CALL_PHONE must be granted at the
                // moment of the tap.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + MobNo));


                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // In this branch the call intent is dropped and only the permission prompt
                    // appears. A later tap, once permission is granted, places the call.
                    requestPermission();
                } else {
                    startActivity(intent);
                }

            }

        });

        // Runs after all listeners are set. The listeners read the static contact and image fields
        // only when clicked, and callJson sets those fields here.
        callJson();
    }

    private void requestPermission() {
        // Uses request code 1, the same number the mail chooser uses.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item opens its static page, and every item still falls through to the
        // superclass, whose return value is passed back.
        switch (item.getItemId()) {
            case R.id.about:
                startActivity(new Intent(BlockedRecDetail.this, About.class));
                break;
            case R.id.faq:
                startActivity(new Intent(BlockedRecDetail.this, FAQ.class));
                break;
            case R.id.tos:
                startActivity(new Intent(BlockedRecDetail.this, TermsOfServices.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes no network call: it scans the in-memory BlockedRecList and copies the matching entry
     * into the views and static fields. It also sets up the backdrop tap.
     */
    private void callJson() {

        ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        Button btnBlock = (Button) findViewById(R.id.block);
        Button btnFollow = (Button) findViewById(R.id.Follow);

        TextView name = (TextView) findViewById(R.id.tvname);
        TextView comp = (TextView) findViewById(R.id.comp);
        TextView tvDist = (TextView) findViewById(R.id.tvDist);
        TextView tvlastSeen = (TextView) findViewById(R.id.lastActive);
        TextView summary = (TextView) findViewById(R.id.tvSumry);
        TextView tvFollow = (TextView) findViewById(R.id.foll);
        TextView Industry = (TextView) findViewById(R.id.ind);
        TextView Fun = (TextView) findViewById(R.id.Fun);
        TextView Role = (TextView) findViewById(R.id.role);
        TextView TxtKeySkill = (TextView) findViewById(R.id.keySkill);
        TextView TxtcSal = (TextView) findViewById(R.id.cSal);
        // The current-salary, salary and experience views are hidden here, though the loop below
        // still sets text on some of them.
        TxtcSal.setVisibility(View.GONE);
        TextView TxtcSal1 = (TextView) findViewById(R.id.cSal1);
        TxtcSal1.setVisibility(View.GONE);
        TextView TxtexpSal1 = (TextView) findViewById(R.id.exp1);
        TxtexpSal1.setVisibility(View.GONE);

        TextView Txtexp = (TextView) findViewById(R.id.exp);
        Txtexp.setVisibility(View.GONE);


        TextView Sex = (TextView) findViewById(R.id.sex);
        TextView DOB = (TextView) findViewById(R.id.dob);
        TextView JobLocation = (TextView) findViewById(R.id.loc);
        int i = 0;

        // Linear scan with no early exit, so every entry with a matching canId is applied and a
        // duplicate id leaves the last match's values. alId must be non-null here or equals
        // throws.
        int size = BlockedRecFregment.BlockedRecList.size();
        for (i = 0; i < size; i++) {


            if (alId.equals(BlockedRecFregment.BlockedRecList.get(i).getCanId())) {
                btnBlock.setText("Unblock");

                // Only the Unfollow case changes the button. Any other value keeps the label from
                // the layout.
                if(FoUnFo.equals("Unfollow"))
                {
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FF4081"));

                }

                name.setText(": " + BlockedRecFregment.BlockedRecList.get(i).getName());
                if (BlockedRecFregment.BlockedRecList.get(i).getCompName() != null) {
                    comp.setText(": " + BlockedRecFregment.BlockedRecList.get(i).getCompName());
                } else
                    comp.setText(":  NA ");
                // dist and lastSeen are printed as they arrived, so a missing extra shows as
                // "null". For example, dist "3.2" gives ": 3.2 km".
                tvDist.setText(": " + dist + " km");
                tvlastSeen.setText(": " + lastSeen);
                // A missing follower count is shown as ": 0", not as NA.
                if (folo != null) {
                    tvFollow.setText(": " + folo);
                } else
                    tvFollow.setText(": 0");

                //Industry
                if (IndName != null) {
                    Industry.setText(": " + IndName);
                } else
                    Industry.setText(": NA");

                if (funName != null) {
                    Fun.setText(": " + funName);
                } else
                    Fun.setText(": NA");

                if (roleName != null) {
                    Role.setText(": " + roleName);
                } else
                    Role.setText(": NA");

                // Key skills, experience, summary and job location treat an empty string as
                // missing. Company and salary only treat null as missing.
                if (BlockedRecFregment.BlockedRecList.get(i).getKeySkills() != null && !"".equals(BlockedRecFregment.BlockedRecList.get(i).getKeySkills())) {
                    TxtKeySkill.setText(": " + BlockedRecFregment.BlockedRecList.get(i).getKeySkills());
                } else
                    TxtKeySkill.setText(": NA");

                if (BlockedRecFregment.BlockedRecList.get(i).getCSal() != null) {
                    // For example, a getCSal of "6" is displayed as ": 6 Lacs/pa".
                    TxtcSal.setText(": " + BlockedRecFregment.BlockedRecList.get(i).getCSal() + " Lacs/pa");
                } else
                    TxtcSal.setText(": NA");

                if (BlockedRecFregment.BlockedRecList.get(i).getExp() != null && !"".equals(BlockedRecFregment.BlockedRecList.get(i).getExp())) {
                    Txtexp.setText(": " + BlockedRecFregment.BlockedRecList.get(i).getExp() + " Years");
                } else
                    Txtexp.setText(": NA");


                // These overwrite the static fields read by the mail and call buttons, so they
                // reflect the last matched entry.
                emailId = BlockedRecFregment.BlockedRecList.get(i).getEmail();
                MobNo = BlockedRecFregment.BlockedRecList.get(i).getContact();
                // The URL is the fixed image folder with getImg appended. The same URL is loaded
                // into the backdrop by Glide below.
                img = "https://images.example/admin/images/recruiter/" + BlockedRecFregment.BlockedRecList.get(i).getImg();
                Sex.setText(": " + BlockedRecFregment.BlockedRecList.get(i).getSex());
                DOB.setText(": " + BlockedRecFregment.BlockedRecList.get(i).getDob());

                if (BlockedRecFregment.BlockedRecList.get(i).getSummary() != null && !"".equals(BlockedRecFregment.BlockedRecList.get(i).getSummary())) {
                    // A present summary is shown without the ": " prefix the other fields use.
                    summary.setText(BlockedRecFregment.BlockedRecList.get(i).getSummary());
                } else
                    summary.setText(": NA");

                if (BlockedRecFregment.BlockedRecList.get(i).getJobLocation() != null && !"".equals(BlockedRecFregment.BlockedRecList.get(i).getJobLocation())) {
                    JobLocation.setText(": " + BlockedRecFregment.BlockedRecList.get(i).getJobLocation());
                } else
                    JobLocation.setText(": NA");

                Glide.with(this).load("https://images.example/admin/images/recruiter/" + BlockedRecFregment.BlockedRecList.get(i).getImg()).into(imageView);
            }
        }


        // Tapping the backdrop opens ProfileImage with the static img. If no entry matched, img
        // still holds whatever value it had before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(BlockedRecDetail.this, ProfileImage.class);
                intent.putExtra("ImgUrl", img);
                startActivity(intent);
            }
        });}

    //Update Follow and UnFollow
    public void UpdateFolloUnfollo(String alluser_id, String type) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/app/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        if(type.equals("Follow")) {
            UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);
            FoloRec foloRec =new FoloRec(MainActivity.uId,alluser_id,"Follow");
            Call<List<FoloRec>> call = api.updateFollow(foloRec.getUserId(),foloRec.getCanId(),foloRec.getType());

            call.enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {

                    // restart the app from the splash screen to reload lists
                    Intent intent = new Intent(BlockedRecDetail.this, Splash.class);
                    // onResponse fires for any HTTP reply, error statuses included, so the restart
                    // happens whenever the server answered at all.
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    // On a network or conversion failure only a toast appears, and the button
                    // keeps the label it was flipped to before the request.
                    Toast.makeText(getApplicationContext(),"Sam"+t.getMessage(),Toast.LENGTH_LONG).show();

                }
            });
        }
        else if(type.equals("Unfollow"))
        {

            UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);
            FoloRec foloRec =new FoloRec(MainActivity.uId,alluser_id,"Unfollow");
            Call<List<FoloRec>> call = api.updateFollow(foloRec.getUserId(),foloRec.getCanId(),foloRec.getType());

            call.enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {

                    // restart the app from the splash screen to reload lists
                    Intent intent = new Intent(BlockedRecDetail.this, Splash.class);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    // Same failure handling as the follow branch: the label stays flipped and
                    // nothing is retried.
                    Toast.makeText(getApplicationContext(),"Sam"+t.getMessage(),Toast.LENGTH_LONG).show();

                }
            });

        }
    }
}
