/*
 * Shows one candidate's details, picked from the list in GoToRecMain.alData by the name passed in
 * the "title" extra, and lets the recruiter email, call, block or follow that candidate. onCreate
 * loads two banner ads, sets up the toolbar and the button listeners, then calls callJson, which
 * fills the views and the static emailId, MobNo and img fields. The listeners read those fields,
 * and alId, when they are tapped. A successful block or follow request starts GoToRecMain and
 * finishes this activity, so each of those actions ends the screen.
 */
package com.rennetec.Recruiter.Map;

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
import com.rennetec.Poso.CandidatePoso;
import com.rennetec.Poso.RolePojoClass;
import com.rennetec.R;
import com.rennetec.Recruiter.GoToRecMain;
import com.rennetec.Recruiter.MainRecruiter;
import com.rennetec.StaticPages.About;
import com.rennetec.StaticPages.FAQ;
import com.rennetec.StaticPages.ProfileImage;
import com.rennetec.StaticPages.TermsOfServices;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MapCanDetail extends AppCompatActivity {
    public static final String EXTRA_NAME = "position";
    /**
     * Private copy of GoToRecMain.alData made in onCreate; callJson scans it for the candidate
     * whose name matches matchUserName.
     */
    ArrayList<CandidatePoso> recAllDatas;
    ArrayList<RolePojoClass> role;

    /**
     * Static, so it keeps its value across instances; set by callJson and read by the mail button
     * when it is tapped.
     */
    public static String emailId;
    /**
     * Static phone number set by callJson and put into the tel: URI by the call button.
     */
    public static String MobNo;
    Context ctx;

    Button btnBlock,btnFollow;
    /**
     * alId holds the matched candidate's id from callJson and is sent by both the block and the
     * follow requests; it stays null when no candidate matched.
     */
    String alId,dist;
    /**
     * Static image URL set by callJson and passed as "ImgUrl" to ProfileImage when the backdrop is
     * tapped.
     */
    public static String img;
    String matchUserName;
    private AdView mAdView;
    private AdView mAdView1;

    /**
     * Read from MainRecruiter.uId when the activity object is constructed, before onCreate runs;
     * blockUpdate sends this copy.
     */
    String id = MainRecruiter.uId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_detail);
        // Each of the two banner views gets its own AdRequest, loaded before the rest of the
        // screen is set up.
        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        AdRequest adRequesta = new AdRequest.Builder().build();
        mAdView.loadAd(adRequesta);

        mAdView1 = (AdView) findViewById(R.id.tab_ad_banner1);
        AdRequest adRequesta1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequesta1);


        // bun is null when the launching intent carried no extras, and then matchUserName stays
        // null.
        Bundle bun = getIntent().getExtras();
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
        recAllDatas = new ArrayList<>();
        // The list is copied before callJson runs, because callJson only reads recAllDatas.
        recAllDatas.addAll(GoToRecMain.alData);

        if (bun != null) {
            matchUserName = (String) bun.get("title");
        }
        btnBlock = (Button) findViewById(R.id.block);
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label is the only toggle state: it flips before the request is sent,
                // and a successful request then leaves this screen.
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
            @Override
            public void onClick(View v) {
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
                // Concatenating a null emailId gives the literal text "null" in the mailto
                // address.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mailto:" + emailId));
                i.putExtra(Intent.EXTRA_SUBJECT, "Sample Recruiting");
                i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));
                startActivityForResult(Intent.createChooser(i, "Select Gmail"), 1);

            }
        });

        FloatingActionButton fabCall = (FloatingActionButton) findViewById(R.id.call);
        fabCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + MobNo));
                // Without CALL_PHONE this branch only asks for the permission and places no call.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission();

                } else {
                    startActivity(intent);
                }

            }
        });

        // Runs after setContentView, so every findViewById inside callJson sees the inflated
        // layout.
        callJson();
    }

    private void requestPermission() {
        // Uses request code 1 for the CALL_PHONE permission request.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id hides the field of the same name inside this method.
        int id = item.getItemId();
        switch (id) {
            case R.id.about:
                startActivity(new Intent(MapCanDetail.this, About.class));
                break;
            case R.id.tos:
                startActivity(new Intent(MapCanDetail.this, TermsOfServices.class));
                break;
            case R.id.faq:
                startActivity(new Intent(MapCanDetail.this, FAQ.class));
                break;
            default:
                break;
        }

        // Every case falls through to the superclass, so the value returned comes from it, even
        // for the three handled items.
        return super.onOptionsItemSelected(item);
    }




    /**
     * Does a linear scan of recAllDatas and fills the views from every entry whose getrecName
     * equals matchUserName. If names repeat, the last match wins: with names A, B, A and title A,
     * entries 0 and 2 both match and entry 2's values stay. With no match or a null name, the
     * views keep their layout text and alId, emailId, MobNo and img keep their earlier values.
     */
    private void callJson() {
        ImageView thumbnail = (ImageView) findViewById(R.id.backdrop);
        Button follow = (Button) findViewById(R.id.Follow);
        TextView tvName = (TextView) findViewById(R.id.tvname);
        TextView tvComp = (TextView) findViewById(R.id.comp);
        TextView tvDist = (TextView) findViewById(R.id.tvDist);
        TextView tvlaAct = (TextView) findViewById(R.id.lastActive);
        TextView tvFollowers = (TextView) findViewById(R.id.foll);
        TextView tvRole = (TextView) findViewById(R.id.role);
        TextView tvKeyskill = (TextView) findViewById(R.id.keySkill);
        TextView tvSal = (TextView) findViewById(R.id.cSal);
        // The salary value and its label are hidden, even though tvSal is still filled below.
        tvSal.setVisibility(View.GONE);
        TextView tvExp = (TextView) findViewById(R.id.exp);
        TextView tvSex = (TextView) findViewById(R.id.sex);
        TextView tvDob = (TextView) findViewById(R.id.dob);


        TextView lblSal = (TextView) findViewById(R.id.cSal1);
        lblSal.setVisibility(View.GONE);




        int size = recAllDatas.size();
        for (int i = 0; i < size; i++) {
            // The null check is repeated on each pass but does not change during the loop.
            if (matchUserName != null) {
                if (matchUserName.equals(recAllDatas.get(i).getrecName())) {
                    alId = recAllDatas.get(i).getCanId();
                    tvName.setText(": " + recAllDatas.get(i).getrecName());
                    tvComp.setText(": " + recAllDatas.get(i).getCompName());
                    // This text is replaced a few lines later by the raw getDistance value,
                    // without the ": " prefix or the " km" suffix.
                    tvDist.setText(": " + dist + " km");
                    tvlaAct.setText(": " + recAllDatas.get(i).getLastActiveTime());
                    tvFollowers.setText(": " + recAllDatas.get(i).getFollowers());
                    tvRole.setText(": " + recAllDatas.get(i).getRole());
                    tvKeyskill.setText(": " + recAllDatas.get(i).getKeySkill());
                    tvSal.setText(": " + recAllDatas.get(i).getCSal());
                    tvExp.setText(": " + recAllDatas.get(i).getExperience() + " Years");
                    emailId = recAllDatas.get(i).getEmailId();
                    MobNo = recAllDatas.get(i).getMob();
                    // Builds the full URL from a fixed server path plus the candidate's image
                    // name; the same URL is loaded into the backdrop just below.
                    img = "https://recruit-portal.example/admin/images/candidate/" + recAllDatas.get(i).getPlaceImage();

                    tvSex.setText(": " + recAllDatas.get(i).getSex());
                    tvDob.setText(": " + recAllDatas.get(i).getDob());
                    tvDist.setText(recAllDatas.get(i).getDistance());

                    Glide.with(this)
                            .load("https://recruit-portal.example/admin/images/candidate/" + recAllDatas.get(i).getPlaceImage())
                            .into(thumbnail);

                }

            }
        }

        // The listener reads img at tap time, so it uses whatever callJson last stored.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MapCanDetail.this, ProfileImage.class);
                intent.putExtra("ImgUrl", img);
                startActivity(intent);

            }
        });
    }

    //---------------Block or unblock a candidate--------
    public void blockUpdate(final String canId, String flag) {

        final AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        String url = "";

        // The flag is compared with == against the same literals the click handler passes.
        if (flag == "Block") {
            url = "https://recruit-portal.example/Android_Dev/block_can.php";
        } else if (flag == "Unblock") {
            url = "https://recruit-portal.example/Android_Dev/unblock_can.php";
        }

        // Uses the field id captured when the activity object was constructed.
        params.put("parseUserId", id);
        params.put("parseCanId", canId);

        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                Intent intent = new Intent(MapCanDetail.this, GoToRecMain.class);
                startActivity(intent);
                MapCanDetail.this.finish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    Toast.makeText(ctx,
                            "Requested resource not found", Toast.LENGTH_LONG)
                            .show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(ctx,
                            "Something went wrong at server end", Toast.LENGTH_LONG)
                            .show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(ctx,
                            "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG)
                            .show();
                }
            }

        });
    }

    //----------------------folow unfollow---------
    public void UpdateFolloUnfollo(final String parseRecId, String flag) {

        final AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        String url = "";

        if (flag == "Follow") {
            url = "https://recruit-portal.example/Android_Dev/updateRecFollow.php";
        } else if (flag == "Unfollow") {
            url = "https://recruit-portal.example/Android_Dev/UnfolloByRec.php";
        }

        // Reads MainRecruiter.uId at call time, unlike blockUpdate, which sends the copy taken at
        // construction.
        params.put("parseUserId", MainRecruiter.uId);
        params.put("parseRecId", parseRecId);

        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // If the response JSONObject is not null
                if (response != null) {
                    Intent intent = new Intent(MapCanDetail.this, GoToRecMain.class);
                    startActivity(intent);
                    MapCanDetail.this.finish();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                // When Http response code is '404'
                if (statusCode == 404) {
                    // The failure toasts use ctx, the activity itself, captured in onCreate.
                    Toast.makeText(ctx,
                            "Requested resource not found", Toast.LENGTH_LONG)
                            .show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(ctx,
                            "Something went wrong at server end", Toast.LENGTH_LONG)
                            .show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(ctx,
                            "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG)
                            .show();
                }
            }

        });
    }
}
