/*
 * The recruiter's twin of Candidate/GoToCanMain: reads the stored user, loads the ids of the
 * candidates this recruiter follows from can_follow_by_rec.php into RecFolloedByRecs, then opens
 * MainRecruiter, or Login when no user is stored.
 */
package com.rennetec.Recruiter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rennetec.Apis.HTTP.HttpRequertResponce;
import com.rennetec.DB.DBHandler;
import com.rennetec.Login.Login;
import com.rennetec.Poso.CandidatePoso;
import com.rennetec.Poso.UserId_Pojo;
import com.rennetec.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoToRecMain extends AppCompatActivity {
    public static ArrayList<UserId_Pojo> RecFolloedByRecs;
    public static ArrayList<CandidatePoso> alData;
    Cursor data;
    DBHandler dbh;
    LocationManager locationManager;
    String UserType = null;
    String useId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_main);
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!this.locationManager.isProviderEnabled("gps")) {
            startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1);
        }
        if (isInternetOn()) {
            this.dbh = new DBHandler(getApplicationContext());
            this.data = this.dbh.getData();
            if (this.data != null) {
                while (this.data.moveToNext()) {
                    this.useId = this.data.getString(this.data.getColumnIndex("Id"));
                    this.UserType = this.data.getString(this.data.getColumnIndex("Type"));
                }
            }
            getCanFolloedByRec(this.useId);

        } else {
            Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
        }
    }

    public void getCanFolloedByRec(String UserId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("parseId", UserId);
        client.post(HttpRequertResponce.can_follow_by_rec_URL, params, new JsonHttpResponseHandler() {
           @Override
           public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
               GoToRecMain.this.setRecFolloedByRecs(response.toString());

               if (GoToRecMain.this.data != null) {

                   if (GoToRecMain.this.UserType != null && GoToRecMain.this.UserType.equals("recruiter")) {

                       Intent i = new Intent(GoToRecMain.this, MainRecruiter.class);
                       startActivity(i);

                       finish();
                   }

               }if (GoToRecMain.this.UserType == null) {
                   Intent in = new Intent(GoToRecMain.this, Login.class);
                   startActivity(in);

                   finish();
               }
           }

           @Override
           public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
               if (statusCode == 404) {
                   Toast.makeText(GoToRecMain.this.getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
               } else if (statusCode == 500) {
                   Toast.makeText(GoToRecMain.this.getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
               } else {
                   Toast.makeText(GoToRecMain.this.getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
               }
           }
       });
    }

    private void setRecFolloedByRecs(String y) {
        try {
            JSONArray arr = new JSONObject(y).getJSONArray("fav_candidate");

            RecFolloedByRecs = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {

                JSONObject j = arr.getJSONObject(i);
                UserId_Pojo aj = new UserId_Pojo();
                aj.setRecId(j.getString("candidate_id"));
                RecFolloedByRecs.add(aj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
