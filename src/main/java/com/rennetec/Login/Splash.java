/*
 * Launch screen that checks location and network, reads the saved user id and type from the local
 * database, then downloads one JSON document of lookup lists (industries, functions, roles,
 * cities) in a background task. The JSON is parsed into static lists that later screens can read.
 * Only after the last city is parsed does takeMeIn route to the candidate, recruiter or login
 * screen. A failed download shows a toast and a retry dialog whose OK button starts the download
 * again. With no network at start, only a toast appears and nothing is loaded.
 */
package com.rennetec.Login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetec.Candidate.MainActivity;
import com.rennetec.DB.DBHandler;
import com.rennetec.Poso.IndPojo;
import com.rennetec.Poso.JobPojo;
import com.rennetec.Poso.RolePojoClass;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    /**
     * Same object as the activity, used as the Context for the retry dialog's builder and its
     * TextView.
     */
    final Context context = this;
    LocationManager locationManager;
    private ProgressBar spinner;
    /**
     * Static, so these lists outlive the activity and are shared with later screens; each stays
     * null until its JSON section parses once. This class assigns only allIndustry, allFunction,
     * allRole and allCities.
     */
    public static ArrayList<IndPojo> allIndustry;
    public static ArrayList<JobPojo> allJobs;
    public static ArrayList<RolePojoClass> allFunction;
    public static ArrayList<RolePojoClass> allRole;
    public static ArrayList<RolePojoClass> allCities;
    public static ArrayList<RolePojoClass> allAppliedJob;
    public static ArrayList<RolePojoClass> allFollowers;
    public static ArrayList<RolePojoClass> allFollowersOfRec;
    DBHandler dbh;
    /**
     * Cursor from DBHandler.getData; besides supplying the saved user, its null check in takeMeIn
     * decides whether the candidate or recruiter branch is tried.
     */
    Cursor data;
    /**
     * Both stay null when no row is stored, which sends takeMeIn to Login.
     */
    String UserType = null, useId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The settings screen is only opened, not awaited: startup goes straight on to the network
        // check whether or not GPS gets turned on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1);
        }
        isInternetOn();
        if (isInternetOn()) {
            dbh = new DBHandler(getApplicationContext());
            data = dbh.getData();
            if (data != null) {
                // If several rows exist the last one wins, e.g. rows (5, candidate) then (9,
                // recruiter) leave useId 9 and UserType recruiter.
                while (data.moveToNext()) {
                    useId = data.getString(data.getColumnIndex("Id"));
                    UserType = data.getString(data.getColumnIndex("Type"));
                }
            }
            // Routing waits for this download, since takeMeIn is only reached from its parsing.
            callMeFirst("https://jobs.example/Android_Dev/static_data_from_server.php");
        } else {
            Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
        }
    }

    private void callMeFirst(final String urlWebService) {
        // A new task object is built on every call because an AsyncTask can execute only once,
        // which is what lets the retry button call callMeFirst again.
        class GetJSON extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // null means doInBackground hit an exception; any non-null body, even one that is
                // not the expected JSON, goes to getAllStaticData.
                if (result != null) {
                    getAllStaticData(result);
                } else {
                    Toast.makeText(getApplicationContext(), "Poor net connection , Please try again later ", Toast.LENGTH_LONG).show();
                    showDialog();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // The varargs params are ignored; the URL comes from the enclosing method's final
                // parameter. Lines are re-joined with newlines and trimmed, and any exception (bad
                // URL, no connection, HTTP error status) returns null.
                try {
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));

                    String json;
                    while ((json = bufferedReader.readLine()) != null) {
                        sb.append(json + "\n");
                    }
                    return sb.toString().trim();
                } catch (Exception e) {
                    return null;
                }
            }
        }

        GetJSON getJSON = new GetJSON();
        getJSON.execute();
    }

    /**
     * The same string is parsed once per section, each in its own try, so a missing or malformed
     * section skips only that list. A list is reassigned only after its array is found, so on
     * failure it keeps its previous static value (null on first run), and an error midway leaves
     * it partly filled.
     */
    public void getAllStaticData(String data) {
        try {
            JSONArray IndustryArr = new JSONObject(data).getJSONArray("Industry");
            allIndustry = new ArrayList<IndPojo>();
            for (int i = 0; i < IndustryArr.length(); i++) {
                JSONObject obj = IndustryArr.getJSONObject(i);
                IndPojo ind = new IndPojo();
                ind.setId(obj.getString("id"));
                ind.setIndName(obj.getString("name"));
                allIndustry.add(ind);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray FunctionArr = new JSONObject(data).getJSONArray("Function");
            allFunction = new ArrayList<RolePojoClass>();
            for (int i = 0; i < FunctionArr.length(); i++) {
                JSONObject obj = FunctionArr.getJSONObject(i);
                RolePojoClass fun = new RolePojoClass();
                fun.setId(obj.getString("id"));
                fun.setName(obj.getString("name"));
                allFunction.add(fun);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray roles = new JSONObject(data).getJSONArray("Role");
            allRole = new ArrayList<RolePojoClass>();
            for (int i = 0; i < roles.length(); i++) {
                JSONObject objr = roles.getJSONObject(i);
                RolePojoClass rp = new RolePojoClass();

                rp.setId(objr.getString("id"));
                // Roles carry an extra fun_id value that the other sections do not read.
                rp.setFunId(objr.getString("fun_id"));
                rp.setName(objr.getString("name"));

                allRole.add(rp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray locationArr = new JSONObject(data).getJSONArray("Location");
            allCities = new ArrayList<RolePojoClass>();
            for (int i = 0; i < locationArr.length(); i++) {
                JSONObject objc = locationArr.getJSONObject(i);
                RolePojoClass loc = new RolePojoClass();

                // City entries only get the cities value; id and name stay unset.
                loc.setCities(objc.getString("cities"));

                allCities.add(loc);
                // Navigation fires inside the loop on the last element, after every earlier
                // section has been attempted; an empty or missing Location array never reaches
                // takeMeIn, so the splash stays on screen.
                if ((i == locationArr.length() - 1)) {
                    takeMeIn();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Candidate goes to MainActivity (only once allCities is set, which holds when called from the
     * Location loop), recruiter to MainRecruiter, and a null type to Login even when data is null.
     * Each branch finishes the splash so Back does not return here; any other non-null type starts
     * nothing.
     */
    public void takeMeIn() {
        if (data != null) {
            if (UserType != null && UserType.equals("candidate")) {
                if (allCities != null) {
                    Intent can = new Intent(this, MainActivity.class);
                    startActivity(can);
                    finish();
                }
            } else if (UserType != null && UserType.equals("recruiter")) {
                Intent rec = new Intent(this, MainRecruiter.class);
                startActivity(rec);
                finish();
            }
        }
        if (UserType == null) {
            Intent login = new Intent(this, Login.class);
            startActivity(login);
            finish();
        }
    }


    /**
     * True when mobile or wifi is connected or connecting. Otherwise false, with a toast only if
     * at least one reports DISCONNECTED: mobile UNKNOWN with wifi DISCONNECTED toasts, while both
     * UNKNOWN returns false silently.
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile or wifi radio has no network info for it
        NetworkInfo.State mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : NetworkInfo.State.UNKNOWN;
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (mobile == NetworkInfo.State.DISCONNECTED || wifi == NetworkInfo.State.DISCONNECTED) {
            Toast.makeText(this, " Net not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
        return false;
    }

    /**
     * Offers a retry after a failed download; below API 17 no dialog appears, leaving only the
     * toast from onPostExecute.
     */
    public void showDialog() {
        // isDestroyed() is only available from API 17 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            // Only show the dialog while the activity is still alive
            if (!isDestroyed()) {

                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                // Not cancelable, so Back or an outside tap cannot dismiss it; OK is the only way
                // out and it always retries.
                ab.setCancelable(false);

                TextView msgTxt = new TextView(context);
                msgTxt.setText("\nDevice might not be connected to Internet \n or remote server is not running" + "\n" +
                        " Try again?");
                msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
                msgTxt.setTextSize(18);

                ab.setView(msgTxt);

                ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callMeFirst("https://jobs.example/Android_Dev/static_data_from_server.php");
                    }
                });

                final AlertDialog ad = ab.create();
                ad.show();

            }
        }
    }
}
