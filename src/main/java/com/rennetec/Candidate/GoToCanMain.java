/*
 * Start-up screen that decides where a stored user goes next. onCreate opens location settings
 * when GPS is off and checks connectivity. It then reads the id and type from the local DBHandler
 * rows and fires two asynchronous posts with that id. Both replies are parsed from their
 * fav_recruiter array into public static lists of recruiter ids. Only the rec_folloed_by_can.php
 * reply drives navigation: a candidate type opens MainActivity, a missing type opens Login, and
 * the activity finishes in either case.
 */
package com.rennetec.Candidate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rennetec.DB.DBHandler;
import com.rennetec.Login.Login;
import com.rennetec.Poso.RecDetail;
import com.rennetec.Poso.RolePojoClass;
import com.rennetec.Poso.UserId_Pojo;
import com.rennetec.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoToCanMain extends AppCompatActivity {
    /**
     * Replaced by a fresh list each time setRecFolloedByCan parses a reply that has a
     * fav_recruiter array.
     */
    public static ArrayList<UserId_Pojo> RecFolloedByCan;
    /**
     * Same shape as RecFolloedByCan, but filled by validate_FollowRec from the
     * validate_follow_rec.php reply.
     */
    public static ArrayList<UserId_Pojo> RecFolloedByCans;
    public static ArrayList<RecDetail> alData;
    public static ArrayList<RolePojoClass> allRole;
    Context ctx;
    /**
     * The success callback checks this for null to tell whether a DBHandler query returned a
     * cursor.
     */
    Cursor data;
    DBHandler dbh;
    String differ;
    LocationManager locationManager;
    ProgressDialog mProgressDialog;
    /**
     * Stays null when the cursor is null or has no rows, and the success callback then routes to
     * Login.
     */
    String UserType = null;
    String useId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_main);
        this.ctx = this;
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The settings screen is opened without waiting, so the rest of onCreate carries on at
        // once.
        if (!this.locationManager.isProviderEnabled("gps")) {
            startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1);
        }
        isInternetOn();
        // With no connection neither post is sent, so no navigation happens and this screen stays
        // open.
        if (isInternetOn()) {
            this.dbh = new DBHandler(getApplicationContext());
            this.data = this.dbh.getData();
            if (this.data != null) {
                // the last stored row wins
                while (this.data.moveToNext()) {
                    this.useId = this.data.getString(this.data.getColumnIndex("Id"));
                    this.UserType = this.data.getString(this.data.getColumnIndex("Type"));
                }
            }
            // Both posts run in parallel, and their callbacks can arrive in either order.
            // Navigation depends on getRecFolloedByCan alone, so MainActivity may open before
            // RecFolloedByCans is filled. If no row was read, useId is sent as null.
            validateFollowRec(this.useId);
            getRecFolloedByCan(this.useId);

        } else {
            Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void getRecFolloedByCan(String UserId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("parseId", UserId);
        client.post("https://backend.example/Android_Dev/rec_folloed_by_can.php", params, new JsonHttpResponseHandler() {
           @Override
           public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
               String y = response.toString();
               GoToCanMain.this.setRecFolloedByCan(y);

               // Example: if the last row's type is "candidate", MainActivity opens. A type such
               // as "recruiter" matches neither branch, so the activity stays open.
               if (GoToCanMain.this.data != null) {

                   if (GoToCanMain.this.UserType != null && GoToCanMain.this.UserType.equals("candidate")) {

                       Intent i = new Intent(GoToCanMain.this, MainActivity.class);
                       startActivity(i);

                       finish();
                   }

               }if (GoToCanMain.this.UserType == null) {
                   // Reached whenever no type was read, whether the cursor was null or empty.
                   Intent in = new Intent(GoToCanMain.this, Login.class);
                   startActivity(in);

                   finish();
               }
           }

           @Override
           public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
               // Any status other than 404 or 500 gets the generic message, and no branch
               // navigates.
               if (statusCode == 404) {
                   Toast.makeText(GoToCanMain.this.getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
               } else if (statusCode == 500) {
                   Toast.makeText(GoToCanMain.this.getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
               } else {
                   Toast.makeText(GoToCanMain.this.getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
               }
           }
       });
    }

    /**
     * A missing fav_recruiter array throws before the list is replaced, so the previous list
     * stays. A bad entry partway through leaves a partly filled list. Example: entries with
     * recruiter_id "7" then "9" give two UserId_Pojo items in that order.
     */
    private void setRecFolloedByCan(String y) {
        try {
            JSONArray arr = new JSONObject(y).getJSONArray("fav_recruiter");

            RecFolloedByCan = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {

                JSONObject j = arr.getJSONObject(i);
                UserId_Pojo aj = new UserId_Pojo();
                aj.setRecId(j.getString("recruiter_id"));
                RecFolloedByCan.add(aj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same parseId as getRecFolloedByCan, but its result only feeds RecFolloedByCans and
     * never affects navigation.
     */
    public void validateFollowRec(String UserId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("parseId", UserId);
        client.post("https://backend.example/Android_Dev/validate_follow_rec.php", params, new JsonHttpResponseHandler() {
           @Override
           public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
               Log.d("getRecFolloedByCan", "+" + response);
               String y = response.toString();
               GoToCanMain.this.validate_FollowRec(y);
           }

           // Failures leave RecFolloedByCans as it was.
           @Override
           public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

           }
       });
    }

    private void validate_FollowRec(String y) {
        try {
            JSONArray arr = new JSONObject(y).getJSONArray("fav_recruiter");

            RecFolloedByCans = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {

                JSONObject j = arr.getJSONObject(i);
                UserId_Pojo aj = new UserId_Pojo();
                aj.setRecId(j.getString("recruiter_id"));
                RecFolloedByCans.add(aj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when mobile or Wi-Fi is connected or connecting. Otherwise it returns false,
     * first showing a toast if either network reports DISCONNECTED.
     */
    public final boolean isInternetOn() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // network type 0 is mobile, 1 is wifi; a device without one of those radios has no network info for it
        NetworkInfo.State mobile = cm.getNetworkInfo(0) != null ? cm.getNetworkInfo(0).getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifi = cm.getNetworkInfo(1) != null ? cm.getNetworkInfo(1).getState() : NetworkInfo.State.UNKNOWN;
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED) {
            return true;
        }
        if (mobile == NetworkInfo.State.DISCONNECTED || wifi == NetworkInfo.State.DISCONNECTED) {
            Toast.makeText(this, " Net Not Connected ", Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
