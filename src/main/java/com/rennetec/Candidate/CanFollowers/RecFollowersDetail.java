/*
 * Shows the detail page for one follower picked from the list that RecFollowersFregment holds, and
 * lets the user block or unblock, follow or unfollow, email or call that person. onCreate copies
 * the intent extras into fields, wires the buttons and action buttons, then calls callJson, which
 * scans the shared FollowersList for the entry whose id matches the "canId" extra and fills the
 * views from it and from the extras. callJson also stores the email, phone and image URL in static
 * fields that the mail, call and image click handlers read later, so those handlers depend on a
 * match having been found. Follow and unfollow go through UpdateFolloUnfollo, which restarts the
 * app at Splash once the server answers.
 */
package com.rennetec.Candidate.CanFollowers;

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
import com.rennetec.Poso.CandidatePoso;
import com.rennetec.Poso.RolePojoClass;
import com.rennetec.R;
import com.rennetec.StaticPages.About;
import com.rennetec.StaticPages.FAQ;
import com.rennetec.StaticPages.ProfileImage;
import com.rennetec.StaticPages.TermsOfServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecFollowersDetail extends AppCompatActivity {
    public  static final String EXTRA_NAME = "position";
    /**
     * Copied from MainActivity.uId when the activity object is built; used as the user id in the
     * block and unblock posts.
     */
    String id = MainActivity.uId;
    /**
     * Filled from the intent extras in onCreate; any extra that is missing stays null.
     */
    String alId,dist,folo,lastSeen,funName,IndName,roleName,FoUnFo,alluser_id;
    Context ctx ;
    ArrayList<CandidatePoso> recAllDatas;
    ArrayList<RolePojoClass> role;
    /**
     * Static, so the values outlive this activity; callJson overwrites them only when it finds a
     * matching list entry, otherwise they keep whatever an earlier detail page stored.
     */
    public static String emailId,MobNo,img;
    private AdView mAdView;
    Button btnBlock,btnFollow;
    ArrayList<String> myDataAdapter;
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        mAdView = findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Bundle bnd=getIntent().getExtras();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        if (bnd!= null) {
            alId=(String) bnd.get("canId");
            dist=(String) bnd.get("dist");
            folo=(String) bnd.get("followersCount");
            lastSeen=(String) bnd.get("lastSeen");
            funName=(String) bnd.get("fun");
            IndName=(String) bnd.get("ind");
            roleName=(String) bnd.get("role");
            FoUnFo=(String) bnd.get("FoUnFo");
            alluser_id=(String) bnd.get("alluser_id");
        }


        btnBlock=(Button)findViewById(R.id.block);
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's own label is the state: "Block" sends the block request and changes
                // the label to "Unblock", and the reverse. The label changes before the request is
                // sent, and the default response handler leaves it as it is whatever the server
                // answers.
                if(btnBlock.getText().equals("Block")) {
                    btnBlock.setText("Unblock");
                    btnBlock.setBackgroundColor(Color.parseColor("#f70e0e"));
                    new AsyncHttpClient().post("https://portal.example/Android_Dev/block_rec.php", new RequestParams("parseUserId", id, "parseRecId", alluser_id), new JsonHttpResponseHandler());
                }
                else if (btnBlock.getText().equals("Unblock")) {
                    btnBlock.setText("Block");
                    btnBlock.setBackgroundColor(Color.parseColor("#3F51B5"));
                    new AsyncHttpClient().post("https://portal.example/Android_Dev/unblock.php", new RequestParams("parseUserId", id, "parseRecId", alluser_id), new JsonHttpResponseHandler());
                }
           }
        });


        btnFollow=(Button)findViewById(R.id.Follow);
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same label-as-state toggle as the block button, but the request goes through
                // UpdateFolloUnfollo, whose response closes this screen and reopens Splash.
                if(btnFollow.getText().equals("Follow")) {
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alluser_id,"Follow");
                }
                else if (btnFollow.getText().equals("Unfollow")) {
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alluser_id,"Unfollow");
                }
            }
        });


        FloatingActionButton mailfab = (FloatingActionButton) findViewById(R.id.mail);
        mailfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built from the static emailId that callJson set; if no list entry matched, the
                // address comes from an earlier page or is "null".
                Intent Email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+emailId));
                Email.putExtra(Intent.EXTRA_SUBJECT, "Sample Jobs");
                Email.putExtra(Intent.EXTRA_TEXT,  Html.fromHtml(""));
                startActivityForResult(Intent.createChooser(Email, "Select Gmail"), 1);

            }
        });


        FloatingActionButton callfab = (FloatingActionButton) findViewById(R.id.call);
        callfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials directly and needs CALL_PHONE. When the permission is missing,
                // this tap only asks for it and places no call, so the user has to tap again after
                // granting.
                Intent intent = new Intent(Intent.ACTION_CALL );
                intent.setData(Uri.parse("tel:"+MobNo));
                int callPermissionResult = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
                if(callPermissionResult != PackageManager.PERMISSION_GRANTED)
                {
                    requestPermission();
                }
                else
                {

                    startActivity(intent);
                }
            }
        });


        //  call json data
        callJson();


    }
    private void requestPermission() {
        // Asks for CALL_PHONE with request code 1; the call itself is not retried here.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each of the three items opens its static page; every item, handled or not, is still
        // passed to the superclass.
        if (item.getItemId() == R.id.about) {
            Intent intent= new Intent(this, About.class);
            startActivity(intent);

        }else if (item.getItemId() == R.id.faq) {
            Intent intent= new Intent(this, FAQ.class);
            startActivity(intent);
        }else if (item.getItemId() == R.id.tos) {
            Intent intent= new Intent(this, TermsOfServices.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Makes no network request: it reads the in-memory RecFollowersFregment.FollowersList. It
     * relies on alId and FoUnFo having been set from the extras in onCreate.
     */
    private void callJson()
    {
        final ImageView backdrop = (ImageView) findViewById(R.id.backdrop);
        final Button block=(Button) findViewById(R.id.block);
        final Button Follow=(Button) findViewById(R.id.Follow);
        final TextView name=(TextView)findViewById(R.id.tvname);
        final TextView comp=(TextView)findViewById(R.id.comp);
        final TextView dist1=(TextView)findViewById(R.id.tvDist);
        final TextView laastactive=(TextView) findViewById(R.id.lastActive);
        final TextView foll=(TextView) findViewById(R.id.foll);
        final TextView ind=(TextView) findViewById(R.id.ind);
        final TextView fun=(TextView) findViewById(R.id.Fun);
        final TextView role=(TextView) findViewById(R.id.role);
        final TextView keyskill=(TextView)findViewById(R.id.keySkill);
        final TextView CurrentSal=(TextView)findViewById(R.id.cSal);
       final TextView cSal1 =(TextView)findViewById(R.id.cSal1);
        // The salary and experience views are hidden here, although the loop below still sets
        // their text.
        CurrentSal.setVisibility(View.GONE);
        cSal1.setVisibility(View.GONE);
        final TextView exp1 =(TextView)findViewById(R.id.exp1);
        exp1.setVisibility(View.GONE);
       final TextView exp=(TextView)findViewById(R.id.exp);
       exp.setVisibility(View.GONE);
        final TextView sex=(TextView)findViewById(R.id.sex);
        final TextView dob=(TextView)findViewById(R.id.dob);
        final TextView tvSumry=(TextView)findViewById(R.id.tvSumry);
        final TextView loc=(TextView)findViewById(R.id.loc);

            // Linear scan over every entry; each entry whose id equals alId overwrites the views,
            // so with duplicates the last match wins. With no match, the views keep their layout
            // text.
            int count = RecFollowersFregment.FollowersList.size();
            for(int i=0;i<count;i++){

                if(alId.equals(RecFollowersFregment.FollowersList.get(i).getCanId())){

                    // "Unfollow" in the extras means the user already follows this person. Showing
                    // "Unfollow" makes the next click send an unfollow request.
                    if(FoUnFo.equals("Unfollow")){
                        Follow.setText("Unfollow");
                        Follow.setBackgroundColor(Color.parseColor("#FF4081"));

                    }

                    name.setText(": "+RecFollowersFregment.FollowersList.get(i).getName());

                        // A null company name shows ": NA" instead of ": null".
                        if(RecFollowersFregment.FollowersList.get(i).getCompName() != null) {
                            comp.setText(": " + RecFollowersFregment.FollowersList.get(i).getCompName());
                        }
                        else {
                            comp.setText(":  NA ");
                        }

                    // The distance extra is shown with a unit, for example "3.2" becomes ": 3.2
                    // km"; lastSeen is shown unchecked.
                    dist1.setText(": "+dist +" km");
                    laastactive.setText(": "+lastSeen);
                    // Missing industry, function and role extras show ": NA", and a missing
                    // follower count shows ": 0".
                    if(IndName!= null) {
                        ind.setText(": " + IndName);
                    }else{
                        ind.setText(": NA");
                    }
                    if(funName!= null) {
                        fun.setText(": " + funName);
                    }else{
                        fun.setText(": NA");
                    }
                    if(folo!= null) {
                        foll.setText(": " + folo);
                    }else{
                        foll.setText(": 0");
                    }
                    if(roleName!= null) {
                        role.setText(": " + roleName);
                    }else{
                        role.setText(": NA");
                    }

                    // Key skills need to be non-null and non-empty; an empty string also falls
                    // back to ": NA".
                    if(RecFollowersFregment.FollowersList.get(i).getKeySkills() != null && !RecFollowersFregment.FollowersList.get(i).getKeySkills().isEmpty()) {
                        keyskill.setText(": " + RecFollowersFregment.FollowersList.get(i).getKeySkills());
                    }else{
                        keyskill.setText(": NA");
                    }


                    // Only null is checked here, so a salary of "4" shows ": 4 Lacs/pa", but an
                    // empty value shows ":  Lacs/pa".
                    if(RecFollowersFregment.FollowersList.get(i).getCSal()!= null) {
                        CurrentSal.setText(": " + RecFollowersFregment.FollowersList.get(i).getCSal()+ " Lacs/pa");
                    }else{
                        CurrentSal.setText(": NA");
                    }

                    if(RecFollowersFregment.FollowersList.get(i).getExp() != null && !RecFollowersFregment.FollowersList.get(i).getExp().isEmpty()) {
                        exp.setText(": " + RecFollowersFregment.FollowersList.get(i).getExp() + " Years");
                    }else{
                        exp.setText(": NA");
                    }

                    // Saved in the static fields so the mail and call buttons can use them after
                    // this method returns.
                    emailId=RecFollowersFregment.FollowersList.get(i).getEmail();
                    MobNo=RecFollowersFregment.FollowersList.get(i).getContact();
                    // The image file name from the list entry is appended to a fixed base path.
                    // The same URL is loaded into the backdrop below and passed to ProfileImage on
                    // tap.
                    img="https://images.example/admin/images/recruiter/"+RecFollowersFregment.FollowersList.get(i).getImg();
                    sex.setText(": "+RecFollowersFregment.FollowersList.get(i).getSex());
                    dob.setText(": "+RecFollowersFregment.FollowersList.get(i).getDob());
                    if(RecFollowersFregment.FollowersList.get(i).getSummary() != null && !RecFollowersFregment.FollowersList.get(i).getSummary().isEmpty()) {
                        // The summary is shown without the ": " prefix that every other field and
                        // its own fallback use.
                        tvSumry.setText( RecFollowersFregment.FollowersList.get(i).getSummary());
                    }else{
                        tvSumry.setText(": NA");
                    }
                    if(RecFollowersFregment.FollowersList.get(i).getJobLocation() != null && !RecFollowersFregment.FollowersList.get(i).getJobLocation().isEmpty()) {
                        loc.setText(": " + RecFollowersFregment.FollowersList.get(i).getJobLocation());
                    }else{
                        loc.setText(": NA");
                    }
                    // Glide.with(this) ties the image load to this activity's lifecycle.
                    Glide.with(this).load("https://images.example/admin/images/recruiter/"+RecFollowersFregment.FollowersList.get(i).getImg()).into(backdrop);

                }
            }

           // Set whether or not a match was found; it opens the full image using the static img,
           // which may come from an earlier page.
           backdrop.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(RecFollowersDetail.this, ProfileImage.class);
                   intent.putExtra("ImgUrl",img);
                   startActivity(intent);
               }
           });
    }

    /**
     * Builds a new Retrofit instance on each call. The two branches differ only in the type string
     * sent, and a type other than "Follow" or "Unfollow" sends nothing. The current user id is
     * read from MainActivity.uId at call time, and recId goes in as the FoloRec's canId.
     */
    public void UpdateFolloUnfollo(final String recId, final String type) {

        Retrofit retro = new Retrofit.Builder().baseUrl("https://www.jobsportal.example/App/").addConverterFactory(GsonConverterFactory.create()).build();

        if(type.equals("Follow")){
            UpdateCanFoloApi api = retro.create(UpdateCanFoloApi.class);
            FoloRec foloRec = new FoloRec(MainActivity.uId,recId,"Follow");
            Call<List<FoloRec>> call = api.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType());
            call.enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {

                    // Retrofit calls onResponse for any HTTP reply, error codes included, so every
                    // answered request restarts the app at Splash and finishes this screen instead
                    // of updating it in place.
                    Intent mainIntent = new Intent(RecFollowersDetail.this, Splash.class);
                    startActivity(mainIntent);
                    finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    // Network or parse failures only show the message; the button label already
                    // flipped by the click stays flipped.
                    Toast.makeText(getApplicationContext(), "Alex" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }
        else if (type.equals("Unfollow")) {
            UpdateCanFoloApi api = retro.create(UpdateCanFoloApi.class);
            FoloRec foloRec = new FoloRec(MainActivity.uId,recId,"Unfollow");
            Call<List<FoloRec>> call = api.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType());

            call.enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    Intent mainIntent = new Intent(RecFollowersDetail.this, Splash.class);
                    startActivity(mainIntent);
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
