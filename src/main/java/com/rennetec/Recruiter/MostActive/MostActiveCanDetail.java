/*
 * Shows one candidate's profile to a recruiter and lets the recruiter block, follow, email or
 * phone that candidate. The candidate is chosen by the "canId" extra and looked up in the shared
 * MostActiveCanFregment.activeCanList. Other extras fill the fields that the list row does not
 * carry. callJson runs once at the end of onCreate, fills the views and sets the static contact
 * fields that the mail, call and image listeners read later. Block and follow requests post to the
 * server, and on success they return to GoToRecMain and close this screen.
 */
package com.rennetec.Recruiter.MostActive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * Reads everything from the launching Intent and the shared candidate list, so it must be started
 * with the extras that onCreate and callJson read.
 */
public class MostActiveCanDetail extends AppCompatActivity {

    public static final String EXTRA_NAME = "position";
    /**
     * The text on each button doubles as its state, and the click handlers branch on the current
     * label.
     */
    Button btnBlock, btnFollow;
    private AdView mAdView;
    private AdView mAdView1;

    /**
     * Taken once, when the activity is constructed, so later changes to MainRecruiter.uId do not
     * reach blockUpdate, which sends this copy.
     */
    String id = MainRecruiter.uId;
    String dist;
    String lastSeen;
    String alId;
    String funName;
    String roleNam;
    String allUserId;
    String IndName;
    String folo;
    String FoUnFo;
    /**
     * These three are static and are set only in callJson when a list row matches. If no row
     * matches, they keep whatever values they held before, which may belong to an earlier
     * candidate.
     */
    public static String MobNo;
    public static String emailId;
    public static String img;
    /**
     * Filled by the call button's server response, and only its first element is used.
     */
    ArrayList<rec_viewCounterPojo> viewCount;

    /**
     * Holds the parsed view count from the last call-button response.
     */
    int getuserId;


    Context ctx;

    /**
     * Order matters here: the views and listeners are wired first, and callJson runs last, after
     * the bundle fields it depends on have been read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rec_detail);

        // Two separate banner views, each given its own request.
        mAdView=(AdView)findViewById(R.id.tab_ad_banner);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView1=(AdView)findViewById(R.id.tab_ad_banner1);
        AdRequest adRequest1=new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);

        // May be null when the Intent carries no extras. In that case the string fields stay null,
        // and callJson needs alId and FoUnFo to be set.
        Bundle bundle = getIntent().getExtras();

        //get action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //set button back on toolBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow only closes this activity rather than navigating to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Kept so that toasts and the dialog inside anonymous callbacks can reach the activity.
        ctx = this;

        viewCount = new ArrayList<rec_viewCounterPojo>();

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A single space, so the collapsing toolbar shows no visible title over the backdrop
        // image.
        collapsingToolbar.setTitle(" ");

        // All extras are read as Strings, so a caller must put them as Strings for the casts to
        // hold.
        if (bundle != null) {

            allUserId = (String) bundle.get("allUserId");
            alId = (String) bundle.get("canId");
            dist = (String) bundle.get("dist");
            lastSeen = (String) bundle.get("lastSeen");
            folo = (String) bundle.get("followersCount");
            roleNam = (String) bundle.get("role");
            funName = (String) bundle.get("fun");
            IndName = (String) bundle.get("ind");
            FoUnFo = (String) bundle.get("FoUnFo");
        }




        //set block button
        btnBlock = (Button) findViewById(R.id.block);
        // The label is flipped before the request is sent, so the button shows the new state while
        // the post is in flight.
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle between Block and Unblock
                if (btnBlock.getText().equals("Block")) {
                    // After "Block" is tapped, the button offers "Unblock" and blockUpdate is
                    // asked to block.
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
        //set Follow button
        btnFollow = (Button) findViewById(R.id.Follow);
        // Same pattern as the block button. callJson may already have set the label to "Unfollow"
        // from the FoUnFo extra.
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle between Follow and Unfollow
                if (btnFollow.getText().equals("Follow")) {
                    // Both branches set the same background colour, and only the label and the
                    // chosen endpoint differ.
                    btnFollow.setText("Unfollow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId,"Follow");
                } else if (btnFollow.getText().equals("Unfollow")) {
                    btnFollow.setText("Follow");
                    btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(alId,"Unfollow");
                }
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.mail);
        // Opens a chooser for a mailto Intent addressed to the static emailId set by callJson,
        // with a fixed subject and an empty body.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //send Intent to Gmail
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailId));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Example Jobs");
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));

                // Request code 1 is also used by requestPermission, and nothing in this class
                // tells the two apart.
                startActivityForResult(Intent.createChooser(intent, "Select Gmail"), 1);
            }
        });

        FloatingActionButton call = (FloatingActionButton) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh Retrofit client is built on every tap of the call button.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://jobs.example/Android_Dev/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                rec_viewCounterApi viewCountApi = retrofit.create(rec_viewCounterApi.class);

                // Pairs the recruiter's id with the allUserId extra, and these are sent as the two
                // query values for the view count.
                rec_viewCounterPojo pojo =  new rec_viewCounterPojo(MainRecruiter.uId, allUserId);

                // The dial happens only inside the response callback, so a failed or empty
                // response means no call is placed.
                Call<List<rec_viewCounterPojo>> call = viewCountApi.getCount(pojo.getRecid(), pojo.getCanid());

                call.enqueue(new retrofit2.Callback<List<rec_viewCounterPojo>>() {
                    @Override
                    public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {
                        // A null or empty body shows a server-error toast and stops, so the phone
                        // number is never dialled.
                        if (response.body() == null || response.body().isEmpty()) {
                            Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Replaces any earlier response, so viewCount always holds just the latest
                        // list.
                        viewCount.clear();
                        viewCount.addAll(response.body());
                        // Only the first element's view count is parsed, and the value is stored
                        // in getuserId.
                        getuserId = Integer.parseInt(viewCount.get(0).getviewCount());
                        //Intent to phone call
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + MostActiveCanDetail.MobNo));
                        // ACTION_CALL dials directly and needs CALL_PHONE. Without that
                        // permission, the permission is requested and the tap ends without a call.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                                android.Manifest.permission.CALL_PHONE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                            // The call is not started here even if the user grants the permission.
                            requestPermission();
                        } else
                            startActivity(intent);

                    }

                    @Override
                    public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {

                    }
                });


            }
        });


        // Fill the profile views from the selected candidate
        callJson();

    }

    /**
     * Asks only for CALL_PHONE, with request code 1.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]
                {android.Manifest.permission.CALL_PHONE}, 1);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item opens its static page, and every item, matched or not, is still passed
        // to the superclass.
        switch (item.getItemId()) {
            case R.id.about:
                startActivity(new Intent(this, About.class));
                break;

            case R.id.faq:
                startActivity(new Intent(this, FAQ.class));
                break;

            case R.id.tos:
                startActivity(new Intent(this, TermsOfServices.class));
                break;
        }

        // This also lets the superclass handle the toolbar's home item, although the navigation
        // listener already finishes the activity.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Despite the name, no network or JSON is involved here. It copies fields from the matching
     * list row into the views and sets the static contact fields.
     */
    private void callJson() {

        ImageView backdrop = (ImageView) findViewById(R.id.backdrop);
        TextView tvName = (TextView) findViewById(R.id.tvname);
        TextView tvComp = (TextView) findViewById(R.id.comp);

        TextView tvDistance = (TextView) findViewById(R.id.tvDist);
        TextView tvLastAct = (TextView) findViewById(R.id.lastActive);
        TextView tvFollowers = (TextView) findViewById(R.id.foll);
        TextView tvSummery= (TextView) findViewById(R.id.tvSumry);
        TextView tvIndustry= (TextView) findViewById(R.id.ind);
        TextView tvFunction= (TextView) findViewById(R.id.Fun);
        TextView tvRole= (TextView) findViewById(R.id.role);

        TextView tvQlif= (TextView) findViewById(R.id.quli);
        TextView tvCourse= (TextView) findViewById(R.id.cource);
        TextView tvDesig= (TextView) findViewById(R.id.desig);
        TextView tvKskill= (TextView) findViewById(R.id.keySkill);
        TextView tvSalry= (TextView) findViewById(R.id.cSal);
        TextView tvExp= (TextView) findViewById(R.id.exp);

        TextView tvSex= (TextView) findViewById(R.id.sex);
        TextView tvDob= (TextView) findViewById(R.id.dob);
        TextView tvLoc = (TextView)findViewById(R.id.loc);
        TextView tvPin = (TextView)findViewById(R.id.pin);

        Button btnBlock = (Button) findViewById(R.id.block);
        Button btnFallow = (Button) findViewById(R.id.Follow);

        // A linear scan over the shared list. If several rows share the same canId, each match
        // overwrites the views and the last one wins.
        int i, activeCanListSize = MostActiveCanFregment.activeCanList.size();
        for (i = 0; i < activeCanListSize; i++) {
            // Calls equals on alId, so alId must not be null.
            if(alId.equals(MostActiveCanFregment.activeCanList.get(i).getCanId())){
                // Only "Unfollow" changes the button. Any other value leaves the layout's default
                // label.
                if(FoUnFo.equals("Unfollow")){
                    btnFallow.setText("Unfollow");
                    btnFallow.setBackgroundColor(Color.parseColor("#FF4081"));
                }
                String title = MostActiveCanFregment.activeCanList.get(i).getName();
                tvName.setText(": " + title);

                // Most optional fields follow the same rule: a null or empty value shows ": NA"
                // instead of the data.
                if(MostActiveCanFregment.activeCanList.get(i).getCompName() != null && !MostActiveCanFregment.activeCanList.get(i).getCompName().isEmpty())
                    tvComp.setText(": " + MostActiveCanFregment.activeCanList.get(i).getCompName());
                else
                    tvComp.setText(": NA ");

                // dist and lastSeen come from the extras without a null check, so a missing extra
                // shows as the text "null".
                tvDistance.setText(": "+dist+ " km");
                tvLastAct.setText(": "+lastSeen);

                // A missing follower count is shown as zero.
                if(folo != null)
                    tvFollowers.setText(": "+folo);
                else
                    tvFollowers.setText(": 0");

                if(MostActiveCanFregment.activeCanList.get(i).getSummary() != null && !MostActiveCanFregment.activeCanList.get(i).getSummary().isEmpty())
                    tvSummery.setText(MostActiveCanFregment.activeCanList.get(i).getSummary());
                else
                    tvSummery.setText("Looking for a New job");

                // Selecting the summary view is what lets a marquee-style TextView start
                // scrolling.
                tvSummery.setSelected(true);
                tvIndustry.setText(": "+IndName);
                tvFunction.setText(": "+funName);
                if(roleNam != null)
                    tvRole.setText(": "+roleNam);
                else
                    tvRole.setText(": NA");
                if(MostActiveCanFregment.activeCanList.get(i).getQualification() != null && !MostActiveCanFregment.activeCanList.get(i).getQualification().isEmpty())
                    tvQlif.setText(": "+MostActiveCanFregment.activeCanList.get(i).getQualification());
                else
                    tvQlif.setText(": NA");

                if(MostActiveCanFregment.activeCanList.get(i).getCourse() != null && !MostActiveCanFregment.activeCanList.get(i).getCourse().isEmpty())
                    tvCourse.setText(": "+MostActiveCanFregment.activeCanList.get(i).getCourse());
                else
                    tvCourse.setText(": NA");
                if(MostActiveCanFregment.activeCanList.get(i).getDesignation() != null && !MostActiveCanFregment.activeCanList.get(i).getDesignation().isEmpty())
                    tvDesig.setText(": "+MostActiveCanFregment.activeCanList.get(i).getDesignation());
                else
                    tvDesig.setText(": NA");
                if(MostActiveCanFregment.activeCanList.get(i).getKeySkills() != null && !MostActiveCanFregment.activeCanList.get(i).getKeySkills().isEmpty())
                    tvKskill.setText(": "+MostActiveCanFregment.activeCanList.get(i).getKeySkills());
                else
                    tvKskill.setText(": NA");
                // A missing salary is shown as "Negotiable" rather than NA.
                if(MostActiveCanFregment.activeCanList.get(i).getCSal() != null && !MostActiveCanFregment.activeCanList.get(i).getCSal().isEmpty()){
                    String sal = MostActiveCanFregment.activeCanList.get(i).getCSal();
                    // Splits the stored value at the first '-'. For example, "5-30" becomes ": 5
                    // Lac(s) 30 K".
                    tvSalry.setText(": "+sal.substring(0, sal.indexOf('-'))+" Lac(s) "+sal.substring(sal.indexOf('-')+1)+" K");
                }else
                    tvSalry.setText(": Negotiable");
                // "Fresher" in either capitalisation is shown as it is. Other values are formatted
                // only when their length is 2 to 7, and outside that range the view keeps its
                // layout text.
                if(MostActiveCanFregment.activeCanList.get(i).getExp() != null && !MostActiveCanFregment.activeCanList.get(i).getExp().isEmpty()){
                    if(MostActiveCanFregment.activeCanList.get(i).getExp().equals("Fresher") || MostActiveCanFregment.activeCanList.get(i).getExp().equals("fresher"))
                        tvExp.setText(": Fresher");
                    else
                    if (MostActiveCanFregment.activeCanList.get(i).getExp().length()>1 && MostActiveCanFregment.activeCanList.get(i).getExp().length()<8){
                        // Splits at the first '-'. For example, "2-6" becomes ": 2 Yr(s)
                        // 6Month(s)".
                        String exp = MostActiveCanFregment.activeCanList.get(i).getExp();
                        tvExp.setText(": "+exp.substring(0, exp.indexOf('-'))+" Yr(s) "+ exp.substring(exp.indexOf('-')+1)+"Month(s)");
                    }
                }else
                    tvExp.setText(": NA");
                if(MostActiveCanFregment.activeCanList.get(i).getJobLocation() != null && !MostActiveCanFregment.activeCanList.get(i).getJobLocation().isEmpty())
                    tvLoc.setText(": "+MostActiveCanFregment.activeCanList.get(i).getJobLocation());
                else
                    tvLoc.setText(": NA");

                if(MostActiveCanFregment.activeCanList.get(i).getPin() != null && !MostActiveCanFregment.activeCanList.get(i).getPin().isEmpty())
                    tvPin.setText(": "+MostActiveCanFregment.activeCanList.get(i).getPin());
                else
                    tvPin.setText(": NA");

                // These statics feed the mail and call buttons, which read them only when tapped,
                // after this method has run.
                emailId = MostActiveCanFregment.activeCanList.get(i).getEmail();
                MobNo = MostActiveCanFregment.activeCanList.get(i).getContact();

                // img is the full image address and is later passed to ProfileImage when the
                // backdrop is tapped. The line below loads the same address into the backdrop.
                img = "https://jobs.example/admin/images/candidate/" + MostActiveCanFregment.activeCanList.get(i).getImg();
                tvSex.setText(": "+ MostActiveCanFregment.activeCanList.get(i).getSex());
                tvDob.setText(": "+ MostActiveCanFregment.activeCanList.get(i).getDob());
                // Glide loads asynchronously and tied to this activity, so the image may appear
                // after the text fields.
                Glide.with(this).load("https://jobs.example/admin/images/candidate/"+MostActiveCanFregment.activeCanList.get(i).getImg()).into(backdrop);
            }

        }

        // Set outside the loop, so it is attached even when no row matched, and it then passes the
        // previous img value.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent imageIntent = new Intent(MostActiveCanDetail.this, ProfileImage.class);
                imageIntent.putExtra("ImgUrl", img);
                startActivity(imageIntent);

            }
        });


    }


    /**
     * Posts the recruiter id and the candidate id to the block or unblock endpoint, depending on
     * the choice string. The two callers pass exactly "Block" or "Unblock".
     */
    public void blockUpdate(String canId, String blockUnblockUrlChoice) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // The choice is compared by reference, which matches here because the callers pass the
        // same string literals.
        String blockUnblockUrl = "";
        // Pick the endpoint for the requested action
        if (blockUnblockUrlChoice == "Block")
            blockUnblockUrl = "https://jobs.example/Android_Dev/block_can.php";
        else if (blockUnblockUrlChoice == "Unblock")
            blockUnblockUrl = "https://jobs.example/Android_Dev/unblock_can.php";

        // Sends the id captured when the activity was created, not the current MainRecruiter.uId.
        params.put("parseUserId", id);
        params.put("parseCanId", canId);

        // AsyncHttpClient delivers these callbacks on the thread that made the request, here the
        // UI thread, so starting activities and showing toasts in them is allowed.
        client.post(blockUnblockUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                // On success, the response body is ignored. The app goes back to GoToRecMain and
                // this screen closes, so the toggled button is never seen again.
                Intent intent = new Intent(MostActiveCanDetail.this, GoToRecMain.class);
                startActivity(intent);
                finish();
            }

            // 404 and 500 get specific messages, and every other status, including no connection,
            // gets the generic one.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // report the failure by HTTP status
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
     * Same flow as blockUpdate, but it reads MainRecruiter.uId at call time and sends the
     * candidate id under the key "parseRecId".
     */
    public void UpdateFolloUnfollo(String candiId, String fallowUnfallowUrlChoice){

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // The choice is compared by reference against the literals "Follow" and "Unfollow" that
        // the follow button passes.
        String fallowUnfallowUrl = "";
        // Pick the endpoint for the requested action
        if (fallowUnfallowUrlChoice == "Follow")
            fallowUnfallowUrl = "https://jobs.example/Android_Dev/updateRecFollow.php";
        else if (fallowUnfallowUrlChoice == "Unfollow")
            fallowUnfallowUrl = "https://jobs.example/Android_Dev/UnfolloByRec.php";

        // The current recruiter id is read here at call time, unlike the id field used by
        // blockUpdate.
        params.put("parseUserId", MainRecruiter.uId);
        params.put("parseRecId", candiId);

        // The follow button's label has already been flipped before this request is sent.
        client.post(fallowUnfallowUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                // Navigates away only when a JSON body arrived. Otherwise the screen stays,
                // showing the flipped label.
                if (res != null) {
                    Intent intent = new Intent(MostActiveCanDetail.this, GoToRecMain.class);
                    startActivity(intent);
                    finish();
                }

            }

            // Uses the same status-to-message mapping as blockUpdate.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // report the failure by HTTP status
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
     * Builds a dialog whose only content is a centred TextView offering a premium upgrade.
     */
    public void showPurchasDialog(){

        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        TextView rowTextView = new TextView(ctx);
        // The message is built from plain text and line breaks in a TextView.
        rowTextView.setText("\n Your 5 free access of contact details\n has reached it limit.\n\n Want to Become Premium user \nfor a year");
        // set some text size on textview
        rowTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        rowTextView.setTextSize(18);
        alert.setView(rowTextView);

        // The positive slot is labelled "No" and does nothing except close the dialog.
        alert.setPositiveButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The negative slot is labelled "Yes" and opens the premium page with an ACTION_VIEW
        // Intent.
        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent  intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://pay.example/premium"));
                startActivity(intent);

            }
        });

        // Uses ctx, so this must be called after onCreate has set it.
        AlertDialog a = alert.create();
        a.show();
    }

}
