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
import android.provider.Settings;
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
        ctx = this;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The settings screen is opened without waiting, so the rest of onCreate carries on at
        // once.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
        }
        isInternetOn();
        // With no connection neither post is sent, so no navigation happens and this screen stays
        // open.
        if (isInternetOn()) {
            dbh = new DBHandler(getApplicationContext());
            data = dbh.getData();
            if (data != null) {
                // the last stored row wins
                while (data.moveToNext()) {
                    useId = data.getString(data.getColumnIndex("Id"));
                    UserType = data.getString(data.getColumnIndex("Type"));
                }
            }
            // Both posts run in parallel, and their callbacks can arrive in either order.
            // Navigation depends on getRecFolloedByCan alone, so MainActivity may open before
            // RecFolloedByCans is filled. If no row was read, useId is sent as null.
            validateFollowRec(useId);
            getRecFolloedByCan(useId);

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
               String json = response.toString();
               setRecFolloedByCan(json);

               // Example: if the last row's type is "candidate", MainActivity opens. A type such
               // as "recruiter" matches neither branch, so the activity stays open.
               if (data != null) {

                   if (UserType != null && UserType.equals("candidate")) {

                       Intent i = new Intent(GoToCanMain.this, MainActivity.class);
                       startActivity(i);

                       finish();
                   }

               }if (UserType == null) {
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
                   Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
               } else if (statusCode == 500) {
                   Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
               } else {
                   Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
               }
           }
       });
    }

    /**
     * A missing fav_recruiter array throws before the list is replaced, so the previous list
     * stays. A bad entry partway through leaves a partly filled list. Example: entries with
     * recruiter_id "7" then "9" give two UserId_Pojo items in that order.
     */
    private void setRecFolloedByCan(String json) {
        try {
            JSONArray arr = new JSONObject(json).getJSONArray("fav_recruiter");

            RecFolloedByCan = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {

                JSONObject entry = arr.getJSONObject(i);
                UserId_Pojo followed = new UserId_Pojo();
                followed.setRecId(entry.getString("recruiter_id"));
                RecFolloedByCan.add(followed);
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
               String json = response.toString();
               validate_FollowRec(json);
           }

           // Failures leave RecFolloedByCans as it was.
           @Override
           public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

           }
       });
    }

    private void validate_FollowRec(String json) {
        try {
            JSONArray arr = new JSONObject(json).getJSONArray("fav_recruiter");

            RecFolloedByCans = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {

                JSONObject entry = arr.getJSONObject(i);
                UserId_Pojo followed = new UserId_Pojo();
                followed.setRecId(entry.getString("recruiter_id"));
                RecFolloedByCans.add(followed);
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
        // a device without the mobile or wifi radio has no network info for it
        NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : NetworkInfo.State.UNKNOWN;
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED) {
            return true;
        }
        if (mobile == NetworkInfo.State.DISCONNECTED || wifi == NetworkInfo.State.DISCONNECTED) {
            Toast.makeText(this, " Net Not Connected ", Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
