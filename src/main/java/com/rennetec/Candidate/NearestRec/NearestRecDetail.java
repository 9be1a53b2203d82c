/*
 * Shows the full profile of one entry from the list that NearestRecFregment loaded, using that
 * shared static list together with intent extras. onCreate reads the extras and wires the block,
 * follow, mail and call buttons, then calls callJson. callJson finds the entry whose id matches
 * the "canId" extra, fills the labelled views and sets the static emailId, MobNo and img that the
 * mail, call and image click handlers read later. Follow toggles go through UpdateFolloUnfollo,
 * which posts with Retrofit and then restarts at Splash on any HTTP response. Block toggles post
 * form requests and ignore the reply. The activity needs NearestRecFregment.nearestCanList to be
 * filled before it starts.
 */
package com.rennetec.Candidate.NearestRec;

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

public class NearestRecDetail extends AppCompatActivity {
    public static final String EXTRA_NAME = "position";
    ArrayList<String> myDataAdapter;
    private AdView mAdView;
    String lastSeen, matchUserName;
    Context ctx;
    /**
     * These hold values from the launching intent. alId is matched against each entry's getCanId
     * in callJson, and alluser_id is the id sent by the block and follow requests. FoUnFo decides
     * whether the follow button starts as "Unfollow".
     */
    String alId, alluser_id, folo, dist, FoUnFo, funName, IndName, role;
    String getPos;
    /**
     * emailId, MobNo and img are static and set in callJson. They keep the last matched entry's
     * values across instances of this activity, and the mail, call and image handlers read them at
     * click time.
     */
    public static String emailId;
    public static String MobNo;
    ArrayList<CandidatePoso> recAllDatas;
    /**
     * This is read once, when the activity object is built, so it keeps whatever MainActivity.uId
     * held at that moment.
     */
    String id = MainActivity.uId;
    Button btnBlock, btnFollow;
    public static String img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        // Ad banner
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // When there are no extras the bundle is null, and every extra-backed field stays null.
        Bundle bundle = this.getIntent().getExtras();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        ctl.setTitle(" ");

        // callJson calls alId.equals, so the "canId" extra must be present for the screen to load.
        if (bundle != null) {

            alId = (String) bundle.get("canId");
            alluser_id = (String) bundle.get("alluser_id");
            lastSeen = (String) bundle.get("lastSeen");

            dist = (String) bundle.get("dist");

            folo = (String) bundle.get("followersCount");
            funName = (String) bundle.get("fun");
            IndName = (String) bundle.get("ind");
            role = (String) bundle.get("role");

            FoUnFo = (String) bundle.get("FoUnFo");
        }

        btnBlock = (Button) findViewById(R.id.block);
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's own label is the block state. The label flips before the request is
                // sent, and the plain JsonHttpResponseHandler does nothing with the reply, so the
                // label does not depend on whether the post succeeds.
                if (btnBlock.getText().equals("Block")) {
                    btnBlock.setText("Unblock");
                    btnBlock.setBackgroundColor(Color.parseColor("#f70e0e"));
                    // Sends the current user id as parseUserId and the viewed entry's alluser_id
                    // as parseRecId.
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
                // The follow toggle uses the label as its state in the same way. The label it had
                // before the click is passed on as the type, so "Follow" sends a follow request.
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
        FloatingActionButton mail = (FloatingActionButton) findViewById(R.id.mail);
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address comes from the static emailId that callJson set from the matched
                // entry.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mailto:" + emailId));
                i.putExtra(Intent.EXTRA_SUBJECT, "Acme Careers");
                i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));
                // The chooser is started for a result with request code 1.
                startActivityForResult(Intent.createChooser(i, ("Select Gmail")), 1);
            }
        });

        FloatingActionButton call = (FloatingActionButton) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + MobNo));
                // Without CALL_PHONE permission, the tap only requests it and places no call. This
                // class handles no permission result, so the user must tap again after granting.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission();


                } else {
                    startActivity(callIntent);
                }
            }
        });


        callJson();
    }
    private void requestPermission(){
        // Request code 1 asks for CALL_PHONE alone.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},1);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.tos:
                startActivity(new Intent(this, TermsOfServices.class));
                break;
            case R.id.faq:
                startActivity(new Intent(this, FAQ.class));
                break;
            case R.id.about:
                startActivity(new Intent(this, About.class));
                break;
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The views are filled only from the in-memory nearestCanList and the extras, with no request
     * made here. The block and follow locals find the same views as the fields.
     */
    private void callJson() {
        ImageView backdropImageView = (ImageView) findViewById(R.id.backdrop);

        Button btnBlock = (Button) findViewById(R.id.block);

        Button btnFollow = (Button) findViewById(R.id.Follow);

        TextView canName = (TextView) findViewById(R.id.tvname);
        TextView currCom = (TextView) findViewById(R.id.comp);
        TextView distance = (TextView) findViewById(R.id.tvDist);

        TextView lastSeenTime = (TextView) findViewById(R.id.lastActive);

        TextView followers = (TextView) findViewById(R.id.foll);

        TextView indTv = (TextView) findViewById(R.id.ind);

        TextView functnTv = (TextView) findViewById(R.id.Fun);

        // This local TextView shadows the role field, so the field is reached below as this.role.
        TextView role = (TextView) findViewById(R.id.role);

        TextView skills = (TextView) findViewById(R.id.keySkill);
        TextView summry = (TextView) findViewById(R.id.tvSumry);


        TextView loc = (TextView) findViewById(R.id.loc);


        TextView cSal = (TextView) findViewById(R.id.cSal);
        // Both salary views are hidden, so any text set on cSal later is not visible.
        cSal.setVisibility(View.GONE);

        TextView cSal1 = (TextView) findViewById(R.id.cSal1);
        cSal1.setVisibility(View.GONE);



        TextView exp = (TextView) findViewById(R.id.exp);
        TextView sex = (TextView) findViewById(R.id.sex);
        TextView dob = (TextView) findViewById(R.id.dob);


        // This is a linear scan. Every entry whose id equals alId rewrites the views, so with
        // duplicate ids the last one wins. With no match, the views keep their layout text and the
        // statics keep earlier values.
        int size = NearestRecFregment.nearestCanList.size();


        for (int i = 0; i < size; i++) {

            if (alId.equals(NearestRecFregment.nearestCanList.get(i).getCanId())) {
                // FoUnFo must be non-null once a match is found.
                if (FoUnFo.equals("Unfollow")) {
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FF4081"));

                }


                // Values use a ": " prefix to follow labels in the layout. For example, a name of
                // "Ravi" shows ": Ravi".
                canName.setText(": " + NearestRecFregment.nearestCanList.get(i).getName());
                if (NearestRecFregment.nearestCanList.get(i).getCompName() != null) {
                    // Only null falls back to NA here, so an empty company name shows just ": ".
                    currCom.setText(": " + NearestRecFregment.nearestCanList.get(i).getCompName());
                } else {
                    currCom.setText(":  NA ");
                }
                // dist comes from the extras rather than the entry. For example, "3.2" shows ":
                // 3.2 km".
                distance.setText(": " + dist + " km");
                lastSeenTime.setText(": " + lastSeen);
                // Missing extras show a default instead: ": 0" for followers and ": NA" for the
                // other fields.
                if (folo != null) {
                    followers.setText(": " + folo);
                } else {
                    followers.setText(": 0");

                }

                if (IndName != null) {
                    indTv.setText(": " + IndName);
                } else {
                    indTv.setText(": NA");

                }

                if (funName != null) {
                    functnTv.setText(": " + funName);
                } else {
                    functnTv.setText(": NA");

                }

                if (this.role != null) {
                    role.setText(": " + this.role);
                } else {
                    role.setText(": NA");

                }


                // Null and empty values both fall back to ": NA" here.
                if (NearestRecFregment.nearestCanList.get(i).getKeySkills() != null && !"".equals(NearestRecFregment.nearestCanList.get(i).getKeySkills())) {

                    skills.setText(": " + NearestRecFregment.nearestCanList.get(i).getKeySkills());
                } else {
                    skills.setText(": NA");

                }
                if (NearestRecFregment.nearestCanList.get(i).getCSal() != null) {

                    // For example, a value of "4.5" shows ": 4.5 Lacs/pa".
                    cSal.setText(": " + NearestRecFregment.nearestCanList.get(i).getCSal()+" Lacs/pa");
                } else {
                    cSal.setText(": NA");

                }
                // The expression is true when exp is neither null nor empty. For example, "3"
                // shows ": 3 Years".
                if (!(NearestRecFregment.nearestCanList.get(i).getExp() == null || "".equals(NearestRecFregment.nearestCanList.get(i).getExp()))) {
                    exp.setText(": " + NearestRecFregment.nearestCanList.get(i).getExp()+" Years");
                } else {
                    exp.setText(": NA");

                }
                emailId = NearestRecFregment.nearestCanList.get(i).getEmail();
                MobNo = NearestRecFregment.nearestCanList.get(i).getContact();
                // The image file name from the entry is appended to a fixed base path. Glide loads
                // the same path below, and the image click handler reads this value.
                img = "https://media.acmecareers.example/admin/images/recruiter/"+NearestRecFregment.nearestCanList.get(i).getImg();
                // Sex and dob have no null check, so a null value shows as ": null" through string
                // concatenation.
                sex.setText(": " + NearestRecFregment.nearestCanList.get(i).getSex());
                dob.setText(": " + NearestRecFregment.nearestCanList.get(i).getDob());


                if (NearestRecFregment.nearestCanList.get(i).getSummary() != null && !"".equals(NearestRecFregment.nearestCanList.get(i).getSummary())) {

                    // Unlike the other fields, the summary is shown without the ": " prefix.
                    summry.setText(NearestRecFregment.nearestCanList.get(i).getSummary());
                } else {
                    summry.setText(": NA");

                }


                if (NearestRecFregment.nearestCanList.get(i).getJobLocation() != null && !"".equals(NearestRecFregment.nearestCanList.get(i).getJobLocation())) {
                    loc.setText(": " + NearestRecFregment.nearestCanList.get(i).getJobLocation());

                } else {
                    loc.setText(": NA");

                }

                // Glide.with(this) ties the load to this activity's lifecycle.
                Glide.with(this)
                        .load("https://media.acmecareers.example/admin/images/recruiter/"+NearestRecFregment.nearestCanList.get(i).getImg())
                        .into(backdropImageView);
            }
        }
        // The handler reads the static img at click time and passes it to ProfileImage as
        // "ImgUrl".
        backdropImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearestRecDetail.this, ProfileImage.class);
                intent.putExtra("ImgUrl",img);
                startActivity(intent);
            }
        });

    }


    /**
     * A new Retrofit instance is built on each call. Only "Follow" and "Unfollow" send a request;
     * any other type does nothing. The two branches differ only in the type string given to
     * FoloRec.
     */
    public void UpdateFolloUnfollo(String recId, String type) {


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.acmecareers.example/CareersApp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        if (type.equals("Follow")) {
            UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);

            // MainActivity.uId is read at call time here, unlike the id field, which was fixed
            // when the object was built.
            FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Follow");

            api.updateFollow(foloRec.getUserId(),
                    foloRec.getCanId(),
                    foloRec.getType()).enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    // onResponse runs for any HTTP response, including error statuses, so every
                    // completed request leaves this screen for Splash.
                    Intent intent = new Intent(NearestRecDetail.this, Splash.class);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {

                    // Network or conversion failures only show a toast with the throwable's
                    // message, and the button label stays flipped.
                    Toast.makeText(getApplicationContext(), "Remo" + t.getMessage(), Toast.LENGTH_LONG).show();


                }
            });


        } else if (type.equals("Unfollow")) {
            UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);

            FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Unfollow");

            api.updateFollow(foloRec.getUserId(),
                    foloRec.getCanId(),
                    foloRec.getType()).enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    Intent intent = new Intent(NearestRecDetail.this, Splash.class);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {

                    Toast.makeText(getApplicationContext(), "Remo" + t.getMessage(), Toast.LENGTH_LONG).show();


                }
            });


        }

    }

}
