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
import android.provider.Settings;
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

/**
 * Entry router for a recruiter: it fills the static followed-candidates list for other screens,
 * then moves on once the server replies.
 */
public class GoToRecMain extends AppCompatActivity {
    /**
     * Replaced by a fresh list on each successful parse; it stays null until then.
     */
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
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the location settings screen opens on top, but the steps below still run
        // at once without waiting for the user to return.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
        }
        // Without a network only a toast shows, and the activity stays on the welcome layout.
        if (isInternetOn()) {
            dbh = new DBHandler(getApplicationContext());
            data = dbh.getData();
            if (data != null) {
                // Reads every stored row, so the last row's id and type win.
                while (data.moveToNext()) {
                    useId = data.getString(data.getColumnIndex("Id"));
                    UserType = data.getString(data.getColumnIndex("Type"));
                }
            }
            // Runs even when no user row was found, posting a null id.
            getCanFolloedByRec(useId);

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
               // The list is parsed before any redirect, so it is already filled when the next
               // screen starts.
               setRecFolloedByRecs(response.toString());

               // Stored type "recruiter" opens MainRecruiter, and a null type (no stored user)
               // opens Login; any other type, such as "candidate", stays on this screen.
               if (data != null) {

                   if (UserType != null && UserType.equals("recruiter")) {

                       Intent i = new Intent(GoToRecMain.this, MainRecruiter.class);
                       startActivity(i);

                       finish();
                   }

               }if (UserType == null) {
                   Intent in = new Intent(GoToRecMain.this, Login.class);
                   startActivity(in);

                   finish();
               }
           }

           @Override
           public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
               // A failure shows only a toast; neither screen opens.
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

    private void setRecFolloedByRecs(String json) {
        try {
            // Expects {"fav_candidate":[{"candidate_id":...},...]}; a missing key throws before
            // the new list is made, so the old list (or null) stays, while a bad entry part-way
            // through leaves a partial list.
            JSONArray arr = new JSONObject(json).getJSONArray("fav_candidate");

            RecFolloedByRecs = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {

                JSONObject entry = arr.getJSONObject(i);
                UserId_Pojo followed = new UserId_Pojo();
                followed.setRecId(entry.getString("candidate_id"));
                RecFolloedByRecs.add(followed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * CONNECTING counts as online, so a request can start before the link is fully up.
     */
    public final boolean isInternetOn() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // a device without a mobile or wifi radio has no network info for it
        NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : NetworkInfo.State.UNKNOWN;
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED) {
            return true;
        }
        // The toast shows only when a radio reports DISCONNECTED; UNKNOWN on both radios returns
        // false without a message.
        if (mobile == NetworkInfo.State.DISCONNECTED || wifi == NetworkInfo.State.DISCONNECTED) {
            Toast.makeText(this, " Net Not Connected ", Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
