/*
 * Shows one candidate's full profile to a recruiter by finding, in the static
 * SearchCanActivity.candidates list, the entry whose id equals the "alluserId" intent extra.
 * onCreate reads the local user id from DBHandler, reads the extras, wires the block, follow, mail
 * and call buttons and then calls callJson, which fills the views and sets the static emailId,
 * MobNo and img that the mail, call and header-image handlers read later. The block and follow
 * buttons switch their label first and then post the new state through blockUpdate or
 * UpdateFolloUnfollo. The call button first fetches a contact-view count from the server and dials
 * only for premium recruiters or counts below five.
 */
package com.rennetec.Search;

import android.Manifest;
import android.content.Context;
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
import com.rennetec.DB.DBHandler;
import com.rennetec.Poso.RecDetail;
import com.rennetec.Poso.rec_viewCounterPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.Blocked.BlockedFregment;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchCanDetail extends AppCompatActivity   {
    public boolean zoomOut = false;
    /**
     * Static, so they are shared by every instance of this screen; callJson overwrites them each
     * time it finds the matching candidate, and the click handlers read whatever value is current.
     */
    public static String emailId, MobNo,img;
    /**
     * id is the local user id taken from the database cursor; alId is the shown candidate's id
     * from the extras and is the key for matching the candidate and for every server post.
     */
    String  id,alId, getPos;
    private AdView mAdView,mAdView1;

    Context ctx;
    DBHandler dbHandler;
    Button btnBlock, btnFollow;
    ArrayList<RecDetail> recAllDatas;
    /**
     * Values passed in by the caller and shown as given; folo sets the follow button's starting
     * label and rol falls back to "NA".
     */
    String dist,folo,funName,IndName,rol,followerCount;

 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_detail);
        ctx = this;
        Bundle extras = getIntent().getExtras();
     dbHandler = new DBHandler(this);
     Cursor cursor = dbHandler.getData();

     // Every row overwrites id, so only the last row's "Id" survives; if the cursor is empty, id
     // stays null and is posted as is by blockUpdate.
     while (cursor.moveToNext()) {
         id = cursor.getString(cursor.getColumnIndex("Id"));
     }
     mAdView = (AdView) findViewById(R.id.tab_ad_banner);
     AdRequest adRequest = new AdRequest.Builder().build();
     mAdView.loadAd(adRequest);

     mAdView1 = (AdView) findViewById(R.id.tab_ad_banner1);
     AdRequest adRequest1 = new AdRequest.Builder().build();
     mAdView1.loadAd(adRequest1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
     toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             SearchCanDetail.this.finish();
         }
     });

     // Created before the call button's callback can use it; it is not cleared between taps, so
     // each response is appended and only the last element is read.
     viewCount =new ArrayList<>();

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");

        recAllDatas = new ArrayList<RecDetail>();


        // Without extras, every one of these fields stays null; only rol gets a default, and
        // followerCount is null-checked later in callJson.
        if (extras != null) {
            getPos = (String) extras.get("position");
            alId = (String) extras.get("alluserId");
            dist = (String) extras.get("dist");
            folo = (String) extras.get("foUnfo");
            funName = (String) extras.get("fun");
            IndName = (String) extras.get("ind");
            rol = (String) extras.get("role");
            if (rol==null) {
                rol = "NA";
            }
            followerCount = (String) extras.get("followerCount");
        }

     btnBlock =(Button) findViewById(R.id.block);
     // The button label doubles as the block state, so the text comparison decides which request
     // to send.
     btnBlock.setOnClickListener(new View.OnClickListener() {
         // When the button is clicked, call this method.
         public void onClick(View v) {
             // Example: label "Block" becomes "Unblock" in red and a "Block" post is sent; the
             // label changes before the server answers.
             if (btnBlock.getText().equals("Block")) {
                 btnBlock.setText("Unblock");
                 btnBlock.setBackgroundColor(Color.parseColor("#FE0000"));
                 blockUpdate(alId,"Block");
             }
             else if (btnBlock.getText().equals("Unblock")){
                 btnBlock.setText("Block");
                 btnBlock.setBackgroundColor(Color.parseColor("#3F51B5"));
                 blockUpdate(alId,"Unblock");
             }

         }
     });

        btnFollow =(Button) findViewById(R.id.Follow);
     btnFollow.setOnClickListener(new View.OnClickListener() {
         // When the button is clicked, call this method.
         public void onClick(View v) {
             // Same label-as-state scheme as the block button; a successful post with a body then
             // leaves this screen through UpdateFolloUnfollo.
             if (btnFollow.getText().equals("Follow")) {
                 btnFollow.setText("Unfollow");
                 btnFollow.setBackgroundColor(Color.parseColor("#FE0000"));
                 UpdateFolloUnfollo(alId,"Follow");
             }
             else if(btnFollow.getText().equals("Unfollow")){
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
             // emailId comes from callJson, so the address is the one of the last matched
             // candidate; the chooser lets the user pick any app that handles mailto.
             Intent mailintent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"+emailId));
             mailintent.putExtra(Intent.EXTRA_SUBJECT, "Example Jobs");
             mailintent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(""));
             startActivityForResult(Intent.createChooser(mailintent, "Select Gmail"), 1);
         }
     });


     FloatingActionButton phn = (FloatingActionButton)findViewById(R.id.call);
     phn.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
             // A new Retrofit instance is built on every tap of the call button.
             Retrofit retrofit = new Retrofit.Builder()
                     .baseUrl("https://jobs.app.example/Android_Dev/")
                     .addConverterFactory(GsonConverterFactory.create())
                     .build();
             rec_viewCounterApi service = retrofit.create(rec_viewCounterApi.class);

             // The pair is the current recruiter (MainRecruiter.uId) and the shown candidate
             // (alId).
             final rec_viewCounterPojo recCount = new rec_viewCounterPojo(MainRecruiter.uId,alId);
             service.getCount(recCount.getRecid(), recCount.getCanid()).enqueue(new retrofit2.Callback<List<rec_viewCounterPojo>>() {
                 @Override
                 public void onResponse(Call<List<rec_viewCounterPojo>> call, retrofit2.Response<List<rec_viewCounterPojo>> response) {
                     viewCount.addAll(response.body());
                     // Only the last element's count is used. Example: a last count of "3" gives 3
                     // < 5, so a non-premium recruiter can dial; "5" shows the limit toast unless
                     // premium equals "1".
                     getuserId = Integer.parseInt(viewCount.get(viewCount.size()-1).getviewCount());
                     // Non-premium recruiters get only 5 free contact accesses
                     if (MainRecruiter.premium.equals("1")||getuserId<5) {
                         Intent iPhnFC = new Intent(Intent.ACTION_CALL);
                         iPhnFC.setData(Uri.parse("tel:" + MobNo));
                         // If CALL_PHONE is not granted, the permission is requested and nothing
                         // is dialed on this tap; a later tap after the grant places the call.
                         if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                                 != PackageManager.PERMISSION_GRANTED) {
                             requestPermission();
                         } else {
                             startActivity(iPhnFC);
                         }
                     }else {
                         Toast.makeText(getApplicationContext(), "Your 5 free access of candidate contact details has reached it limit.", Toast.LENGTH_LONG).show();
                     }
                 }

                 // A failed count request is silently ignored: no call and no message.
                 @Override
                 public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {
                 }
             });

         }
     });

     // Must run after the extras are read, because callJson uses alId, folo, dist, rol and
     // followerCount.
     callJson();
    }



    private void requestPermission() {
        // Request code 1 is the same code the mail chooser uses.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_actions, menu);
        return true;
    }

    /**
     * Every item, handled or not, still reaches the superclass handler after the switch.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about:
                Intent intent = new Intent(this,About.class);
                startActivity(intent);
                break;
            case R.id.faq:
                Intent FAQ = new Intent(this,FAQ.class);
                startActivity(FAQ);
                break;
            case R.id.tos:
                Intent TOS = new Intent(this,TermsOfServices.class);
                startActivity(TOS);
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Used only by the call button's callback: viewCount collects server rows and getuserId holds
     * the parsed count from the last one.
     */
    ArrayList<rec_viewCounterPojo> viewCount;
    int getuserId;


    /**
     * Makes no network request itself: it scans the static SearchCanActivity.candidates list for
     * alId and copies that candidate's fields, plus the extras, into the views.
     */
    private void callJson() {

        ImageView headerImg = (ImageView) findViewById(R.id.backdrop);
        // These locals find the same views by id as the fields set in onCreate, so changes here
        // show on the same buttons.
        Button btnBlock =(Button) findViewById(R.id.block);
        Button btnFollow =(Button) findViewById(R.id.Follow);
        TextView tvRecName = (TextView) findViewById(R.id.tvname);
        TextView tvCompName = (TextView) findViewById(R.id.comp);
        TextView Distance = (TextView) findViewById(R.id.tvDist);
        TextView Distance1 = (TextView) findViewById(R.id.tvDist1);
        TextView lastActive = (TextView) findViewById(R.id.lastActive);
        TextView followers = (TextView) findViewById(R.id.foll);
        TextView tvSum = (TextView) findViewById(R.id.tvSumry);
        TextView tvIndustry= (TextView) findViewById(R.id.ind);
        TextView tvFun = (TextView) findViewById(R.id.Fun);
        TextView tvrol = (TextView) findViewById(R.id.role);
        TextView qualification = (TextView) findViewById(R.id.quli);
        TextView course = (TextView) findViewById(R.id.cource);
        TextView tvDesi = (TextView) findViewById(R.id.desig);
        TextView keySkill = (TextView) findViewById(R.id.keySkill);
        TextView sal = (TextView) findViewById(R.id.cSal);
        TextView exp = (TextView) findViewById(R.id.exp);
        TextView gender = (TextView) findViewById(R.id.sex);
        TextView birhdate = (TextView) findViewById(R.id.dob);
        TextView tvLoc = (TextView) findViewById(R.id.loc);
        TextView tvPin = (TextView) findViewById(R.id.pin);

        int candidateCount = SearchCanActivity.candidates.size();

     // Both distance views are hidden, although Distance still gets its text below.
     Distance.setVisibility(View.GONE);
     Distance1.setVisibility(View.GONE);
        // Blocked ids are gathered only when MainRecruiter.blockedFlag is false and the blocked
        // list exists; otherwise the list stays empty and the button keeps its layout label.
        ArrayList<String> blockedList = new ArrayList<String>();
        if (MainRecruiter.blockedFlag.equals(false) && BlockedFregment.blockedCanList != null) {
            for (int b = 0; b < BlockedFregment.blockedCanList.size(); b++) {
                blockedList.add(BlockedFregment.blockedCanList.get(b).getCanId());
            }
        }

        // Every match overwrites the views and the static fields; if no entry matches, the views
        // keep their layout defaults and emailId, MobNo and img keep earlier values.
        for(int i=0;i<candidateCount;i++) {
         if (alId.equals(SearchCanActivity.candidates.get(i).getalluser_id())) {
             if (blockedList.contains(alId)){
                 btnBlock.setText("Unblock");
                 btnBlock.setBackgroundColor(Color.parseColor("#3F51B5"));

             }
             if (folo.equals("Unfollow")){
                 btnFollow.setText("Unfollow");
                 btnFollow.setBackgroundColor(Color.parseColor("#FF4081"));
             }
          // Each optional field follows the same rule: show ": value" when present, else a
          // fallback such as ": NA".
          if (SearchCanActivity.candidates.get(i).getCompName() != null && SearchCanActivity.candidates.get(i).getCompName() != "") {
                    tvCompName.setText(": "+ SearchCanActivity.candidates.get(i).getCompName());
                } else {
                    tvCompName.setText(": NA");}

                tvRecName.setText(": "+ SearchCanActivity.candidates.get(i).getrecName());
                Distance.setText(": "+dist);
                lastActive.setText(": "+ SearchCanActivity.candidates.get(i).getupdated_at());
                if (followerCount!=null) {
                    followers.setText(": "+ followerCount);
                }else {followers.setText(": NA");}
               tvrol.setText(": "+ rol);
               if (SearchCanActivity.candidates.get(i).getKeySkill() != null && SearchCanActivity.candidates.get(i).getKeySkill() != "") {
                    keySkill.setText(": "+ SearchCanActivity.candidates.get(i).getKeySkill());
                } else {
                    keySkill.setText(": NA");
                }


             // Salary is stored as "lacs-thousands"
             if (SearchCanActivity.candidates.get(i).getCSal() != null && SearchCanActivity.candidates.get(i).getCSal() != "") {
                 String salary = SearchCanActivity.candidates.get(i).getCSal();

                 // The value must contain a dash. Example: "3-50" gives lacs "3" and thousands
                 // "50", shown as ": 3 Lac(s) 50 K".
                 int dashIndex = salary.indexOf('-');
                 String lacs = salary.substring(0, dashIndex);
                 String thousands = salary.substring(dashIndex + 1);
                 sal.setText(": "+ lacs + " Lac(s) " + thousands + " K");
             } else {
                 sal.setText(": Negotiable");
             }

             // Experience is stored as "years-months"
             if (SearchCanActivity.candidates.get(i).getExperience() != null && SearchCanActivity.candidates.get(i).getExperience() != "") {
                 // "Fresher" is handled before splitting because it has no dash. Example: "2-6"
                 // shows as ": 2 Yr(s) 6Month(s)".
                 if(SearchCanActivity.candidates.get(i).getExperience().equals("Fresher")){
                     exp.setText(": Fresher");
                 }else {
                     String experience = SearchCanActivity.candidates.get(i).getExperience();
                     int dashIndex = experience.indexOf('-');
                     String years = experience.substring(0, dashIndex);
                     String months = experience.substring(dashIndex + 1);
                     exp.setText(": "+ years + " Yr(s) " + months + "Month(s)");
                 }
             } else {
                 exp.setText(": NA");
             }

             // Industry and function come from the intent extras, not from the candidate record.
             tvIndustry .setText(": "+ IndName);
           tvFun .setText(": "+ funName);

           if (SearchCanActivity.candidates.get(i).getSummary() != null && SearchCanActivity.candidates.get(i).getSummary() != "") {
                        tvSum.setText(SearchCanActivity.candidates.get(i).getSummary());
                    } else {
                        tvSum.setText("Looking for a new job");
                    }

             if (SearchCanActivity.candidates.get(i).getJobLocation() != null && SearchCanActivity.candidates.get(i).getJobLocation() != "") {
                    tvLoc.setText(": "+ SearchCanActivity.candidates.get(i).getJobLocation());
                } else {
                    tvLoc.setText(": NA");
                }

             if (SearchCanActivity.candidates.get(i).getCourse() != null&&SearchCanActivity.candidates.get(i).getCourse() !="") {
                 course.setText(": "+ SearchCanActivity.candidates.get(i).getCourse());

             }else {course.setText(": NA");}

             if (SearchCanActivity.candidates.get(i).getDesignation() != null&&SearchCanActivity.candidates.get(i).getDesignation() !="") {
                 tvDesi.setText(": "+ SearchCanActivity.candidates.get(i).getDesignation());
             }else {tvDesi.setText(": NA");}

             if (SearchCanActivity.candidates.get(i).getQualification() != null&&SearchCanActivity.candidates.get(i).getQualification() !="") {
                 qualification.setText(": "+ SearchCanActivity.candidates.get(i).getQualification());
             }else {qualification.setText(": NA");}

             // Selecting the summary view is what lets a marquee-ellipsized TextView scroll its
             // text.
             tvSum.setSelected(true);

                    // These static values feed the mail button, the call button and the
                    // header-image click.
                    emailId = SearchCanActivity.candidates.get(i).getEmailId();

                    MobNo = SearchCanActivity.candidates.get(i).getMob();
                    img = "https://jobs.app.example/admin/images/candidate/" + SearchCanActivity.candidates.get(i).getPlaceImage();

             gender.setText(": "+ SearchCanActivity.candidates.get(i).getSex());
             birhdate.setText(": "+ SearchCanActivity.candidates.get(i).getDob());

             if (SearchCanActivity.candidates.get(i).getPin() != null&&SearchCanActivity.candidates.get(i).getPin() !="") {
                 tvPin .setText(": "+ SearchCanActivity.candidates.get(i).getPin());
             }else {tvPin.setText(": NA");}



                    // Glide loads the candidate photo asynchronously into the collapsing header
                    // backdrop.
                    Glide.with(this)
                            .load("https://jobs.app.example/admin/images/candidate/" + SearchCanActivity.candidates.get(i).getPlaceImage())
                            .into(headerImg);
                }
            }

        // Opens the full-size photo using img as it stands at tap time; with no match it is the
        // earlier value or null.
        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SearchCanDetail.this, ProfileImage.class);
                i.putExtra("ImgUrl" ,img);
                startActivity(i);
            }
        });

    }

     /**
      * Chooses the block or unblock endpoint from blockStatus and posts the local user id with the
      * candidate id; with any other status the URL stays empty.
      */
     public void blockUpdate(String canId,String blockStatus) {

     AsyncHttpClient client = new AsyncHttpClient();

     RequestParams params = new RequestParams();

     String url = "";
     if (blockStatus=="Block" )  {
         url = "https://jobs.app.example/Android_Dev/block_can.php";
     } else if (blockStatus == "Unblock"){
         url = "https://jobs.app.example/Android_Dev/unblock_can.php";
     }

     // The user id here comes from the local database, while UpdateFolloUnfollo sends
     // MainRecruiter.uId.
     params.put("parseUserId", id);
     params.put("parseCanId", canId);


     // A successful response is ignored; only failures produce a toast, chosen by HTTP status.
     client.post(url, params, new JsonHttpResponseHandler() {

         @Override
         public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
         }

         @Override
         public void onFailure(int statusCodes, Header[] headers, Throwable t, JSONObject response) {
             // When Http response code is '404'
             if (statusCodes == 404) {
                 Toast.makeText(ctx, "Requested resource not found",
                         Toast.LENGTH_LONG).show();
             }
             // When Http response code is '500'
             else if (statusCodes == 500) {
                 Toast.makeText(ctx, "Something went wrong at server end",
                         Toast.LENGTH_LONG).show();
             }
             // When Http response code other than 404, 500
             else {
                 Toast.makeText(
                         ctx,
                         "Unexpected Error occurred! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well",
                         Toast.LENGTH_LONG).show();
             }

         }

     });
 }

     /**
      * Chooses the follow or unfollow endpoint from folUnfol; recId receives alId, the candidate
      * id, from the follow button.
      */
     public void UpdateFolloUnfollo(String recId,String folUnfol) {
     AsyncHttpClient client = new AsyncHttpClient();

     RequestParams params = new RequestParams();

     String url = "";
     if (folUnfol=="Follow" )  {
         url = "https://jobs.app.example/Android_Dev/updateRecFollow.php";
     } else if (folUnfol == "Unfollow"){
         url = "https://jobs.app.example/Android_Dev/UnfolloByRec.php";
     }

     params.put("parseUserId", MainRecruiter.uId);
     params.put("parseRecId", recId);


     client.post(url, params, new JsonHttpResponseHandler() {

         @Override
         public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
             // Any non-null JSON body sends the user to GoToRecMain and closes this screen, so
             // each successful follow or unfollow ends the detail view.
             if (response != null) {
                 Intent intent = new Intent(SearchCanDetail.this, GoToRecMain.class);
                 startActivity(intent);
                 finish();
             }
         }
         @Override
         public void onFailure(int statusCodes, Header[] headers, Throwable t, JSONObject response) {
             // When Http response code is '404'
             if (statusCodes == 404) {
                 Toast.makeText(ctx, "Requested resource not found",
                         Toast.LENGTH_LONG).show();
             }
             // When Http response code is '500'
             else if (statusCodes == 500) {
                 Toast.makeText(ctx, "Something went wrong at server end",
                         Toast.LENGTH_LONG).show();
             }
             // When Http response code other than 404, 500
             else {
                 Toast.makeText(
                         ctx,
                         "Unexpected Error occurred! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well",
                         Toast.LENGTH_LONG).show();
             }

         }

     });
 }

}
