/*
 * Collects the second part of a fresher candidate's sign-up and submits the whole account to the
 * server. onCreate reads the earlier screen's details from the intent extras, looks up any stored
 * user type and tries to get a location fix. callMeFirst then fetches the qualification lists in
 * the background; getAllStaticData parses them and calls initilize, which fills the spinners and
 * links them. Register runs validate and userSignUp; a successful sign-up leads, after a delay, to
 * getUserDetail, which fetches the new id, stores it locally and shows the dialog that opens the
 * profile-picture screen.
 */
package com.rennetec.Candidate.CanProfile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetec.Apis.CanApi.CanSignup;
import com.rennetec.Apis.RecId;
import com.rennetec.Candidate.POJOS.CanSignUpPojo;
import com.rennetec.DB.DBHandler;
import com.rennetec.GpsTraker.GPSTracker;
import com.rennetec.Login.Splash;
import com.rennetec.Poso.GetIdPojo;
import com.rennetec.Poso.RolePojoClass;
import com.rennetec.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FreCandidateSignUp extends AppCompatActivity {

    Spinner EctcT;
    Spinner EctcL;
    Spinner induSpine;
    Spinner funSpine;
    Spinner role;
    Spinner supQuali;
    Spinner subQuali;

    Context ctx;
    GPSTracker gps;
    Button register;

    EditText status;
    EditText KeySkill;
    EditText desig;

    double longitude;
    double latitude;
    ProgressDialog mProgressDialog;
    public List<GetIdPojo> idList;

    public String newUserId;

    /**
     * Static, so these lists outlive this activity. SuperQuali holds top-level qualifications and
     * qualifi holds sub-qualifications whose funId is the parent's id; getAllStaticData rebuilds
     * both before initilize reads them.
     */
    public static String userId;
    public static ArrayList<RolePojoClass> SuperQuali;
    public static ArrayList<RolePojoClass> qualifi;

    /**
     * Spinner labels for expected salary. userSignUp keeps only the text before the first space,
     * so each entry must start with its number followed by a space.
     */
    String[] canCtcDataLa = {"0 lac ", "1 lac ", "2 lacs ", "3 lacs ", "4 lacs ", "5 lacs ", "6 lacs ", "7 lacs ", "8 lacs ", "9 lacs ",
            "10 lacs ", "11 lacs ", "12 lacs ", "13 lacs ", "14 lacs ", "15 lacs ", "16 lacs ", "17 lacs ", "18 lacs ", "19 lacs ",
            "20 lacs ", "21 lacs ", "22 lacs ", "23 lacs ", "24 lacs ", "25 lacs ", "26 lacs ", "27 lacs ", "28 lacs ", "29 lacs ",
            "30 lacs ", "31 lacs"};
    String[] canCtcDataTh = {"5 thousands ", "10 thousands ", "15 thousands ", "20 thousands ", "25 thousands ", "30 thousands ",
            "35 thousands ", "40 thousands ", "45 thousands ", "50 thousands ", "55 thousands ", "60 thousands ", "65 thousands ",
            "70 thousands ", "75 thousands ", "80 thousands ", "85 thousands ", "90 thousands ", "95 thousands "};


    /**
     * Address of the qualification JSON that callMeFirst downloads.
     */
    String urlWebService = "https://service.example/Android_Dev/qualification_from_server.php";

    final Context context = this;

    String loginType;
    /**
     * Fixed type sent to the id lookup in getUserDetail and stored with the fetched id, separate
     * from parseTyp, which comes from the intent.
     */
    String userType = "candidate";
    String uType;

    String Fullname;
    String Useremail;
    String password;
    String mobile;
    String dob;
    String location;
    String gender;
    String pinn;
    /**
     * Used when the intent has no extras; otherwise replaced by the "type" extra, which may be
     * null if that key is absent.
     */
    String parseTyp = "candidate";
    String company = "Any comp";

    public String app = "1";

    String profileUrl;
    /**
     * Every sign-up from this screen is sent with this experience value and passes it on to the
     * next screen.
     */
    String spin_Exp = "Fresher";

    String key_skills;
    String designat;
    String spin_CTC;
    String spin_SupQuli;
    String spin_SupQuliName;
    String spin_subQly;
    String spin_ind;
    String spin_fun;
    String newRolId;
    String newRolName;
    String spin_rol;
    String spin_ectct;
    String spin_ectcl;
    /**
     * Set from the status field only when userSignUp runs, so it is null until then.
     */
    String SendStatus = null;

    /**
     * The id lists are kept parallel to the name lists below: a spinner position picks the name
     * shown and the id at the same index.
     */
    ArrayList<String> indId;
    ArrayList<String> funId;
    ArrayList<String> roleId;
    ArrayList<String> QulDataId;
    ArrayList<String> subQualificationData;


    ArrayList<String> indData;
    ArrayList<String> funData;
    ArrayList<String> roleData;
    ArrayList<String> QulData;


    DBHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fresher_candidate_signup);
        ctx = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stays on screen until the qualification download in callMeFirst finishes, and is
        // dismissed there on success and on failure.
        mProgressDialog = new ProgressDialog(FreCandidateSignUp.this);
        mProgressDialog.setTitle("Wait a moment ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        idList = new ArrayList<>();


        dbHandler = new DBHandler(FreCandidateSignUp.this);
        // After the loop, uType holds the Type column of the last stored row, or stays null if the
        // table is empty; validate uses it to refuse a second candidate sign-up.
        Cursor res = dbHandler.getData();
        while (res.moveToNext()) {
            if (res.getCount() >= 0) {
                uType = (res.getString(res.getColumnIndex("Type")));
            }
        }

        // These extras carry the details entered on the earlier screen and are sent unchanged in
        // userSignUp and forwarded in showDialog.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            parseTyp = extras.getString("type");
            Fullname = extras.getString("name");
            Useremail = extras.getString("email");
            password = extras.getString("password");
            mobile = extras.getString("mobile");
            loginType = extras.getString("loginType");
            dob = extras.getString("DofB");
            location = extras.getString("spin_loc");
            gender = extras.getString("spin_gen");
            pinn = extras.getString("pinNo");

        }

        gps = new GPSTracker(ctx, FreCandidateSignUp.this);
        // Permission is requested only when neither fine nor coarse location is granted, and only
        // fine location is asked for, with request code 1. The grant is handled in
        // onRequestPermissionsResult. Without a fix, latitude and longitude stay 0.0 and are
        // submitted that way.
        if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FreCandidateSignUp.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            gps = new GPSTracker(ctx, FreCandidateSignUp.this);
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                gps.showSettingsAlert();
            }
        }
        // The form is built only after the qualifications arrive, so every spinner wiring waits
        // for this download.
        callMeFirst();
    }

    /**
     * Called only from getAllStaticData, after SuperQuali and qualifi are filled. It binds the
     * views, builds the label and id lists, attaches the selection listeners and adapters, and
     * wires the register button. Listeners are set before the adapters, so the first selection a
     * Spinner reports after its adapter is set reaches them and fills the spin_ fields with each
     * first entry.
     */
    public void initilize() {
        status = (EditText) findViewById(R.id.txt_status);
        KeySkill = (EditText) findViewById(R.id.KeySkill);
        desig = (EditText) findViewById(R.id.ExpDesig);
        supQuali = (Spinner) findViewById(R.id.spinnerQua);
        subQuali = (Spinner) findViewById(R.id.spinnerSubQua);
        EctcL = (Spinner) findViewById(R.id.ctc);
        EctcT = (Spinner) findViewById(R.id.ctcTho);
        induSpine = (Spinner) findViewById(R.id.spinnerInd);
        funSpine = (Spinner) findViewById(R.id.spinnerFun);
        role = (Spinner) findViewById(R.id.spinnerRole);
        register = (Button) findViewById(R.id.btn_Register);

        QulDataId = new ArrayList<>();
        QulData = new ArrayList<>();

        // One loop fills both lists, so QulDataId.get(i) is always the id of the qualification
        // named QulData.get(i).
        for (int i = 0; i < SuperQuali.size(); i++) {
            QulDataId.add(SuperQuali.get(i).getId());
            QulData.add(SuperQuali.get(i).getName());
        }
        supQuali.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a top-level qualification rebuilds the sub-qualification spinner with
                // only the entries whose funId equals the picked id. For example, if the picked id
                // is "3", only entries from the JSON with superQuli_Id "3" are listed. Setting a
                // new adapter makes subQuali report a selection again, which updates spin_subQly.
                spin_SupQuli = QulDataId.get(i);
                spin_SupQuliName = QulData.get(i);
                subQualificationData = new ArrayList<>();

                for (int j = 0; j < qualifi.size(); j++) {
                    if (spin_SupQuli.equals(qualifi.get(j).getFunId())) {
                        subQualificationData.add(qualifi.get(j).getName());
                    }
                }
                ArrayAdapter<String> spinnerCountQualification = new ArrayAdapter<>(FreCandidateSignUp.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        subQualificationData);
                subQuali.setAdapter(spinnerCountQualification);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //---------- qualification End ---------//


        subQuali.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The sub-qualification is sent by name, not id, and is read from the list last
                // built for the current parent.
                spin_subQly = subQualificationData.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //---------- Sub qualification End ---------//

        //---------- Industry Start --------------//
        indData = new ArrayList<>();
        indId = new ArrayList<>();
        // Industry names and ids come from Splash's static allIndustry list and share indices, so
        // only the id of the choice is kept.
        for (int i = 0; i < Splash.allIndustry.size(); i++) {
            indData.add(Splash.allIndustry.get(i).getIndName());
        }
        for (int i = 0; i < Splash.allIndustry.size(); i++) {
            indId.add(Splash.allIndustry.get(i).getId());
        }

        induSpine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spin_ind = indId.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //---------- Industry End --------------//


        //---------- Function  Start --------------//

        funData = new ArrayList<>();
        funId = new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funData.add(Splash.allFunction.get(i).getName());
        }

        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funId.add(Splash.allFunction.get(i).getId());
        }

        funSpine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The function id is kept for submission and also filters roles: roleData gets
                // only the names of roles in Splash.allRole whose funId matches, and the role
                // spinner is refilled with them.
                spin_fun = funId.get(i);

                roleData = new ArrayList<>();

                for (int j = 0; j < Splash.allRole.size(); j++) {
                    if (spin_fun.equals(Splash.allRole.get(j).getFunId())) {
                        roleData.add(Splash.allRole.get(j).getName());
                    }
                }
                roleId = new ArrayList<>();
                // roleId is built from every role, not just the filtered ones, so its indices do
                // not line up with roleData.
                for (int k = 0; k < Splash.allRole.size(); k++) {

                    roleId.add(Splash.allRole.get(k).getId());
                }

                ArrayAdapter<String> rolList = new ArrayAdapter<>(FreCandidateSignUp.this, android.R.layout.simple_spinner_dropdown_item, roleData);
                role.setAdapter(rolList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the role name is stored here; userSignUp turns it into newRolId by looking
                // the name up in Splash.allRole.
                spin_rol = roleData.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        //---------- Function  End ----------------//

        //---------- CTC Start --------------------//

        EctcL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The salary spinners use these same arrays as their adapters, so a position maps
                // straight to its label.
                spin_ectcl = canCtcDataLa[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //---------- CTC End --------------------//

        //---------- CTC Thousand Start --------------------//

        EctcT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spin_ectct = canCtcDataTh[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //---------- CTC Thousand End --------------------//


        ArrayAdapter<String> indSpinAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, indData);
        ArrayAdapter<String> funSpinAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, funData);
        ArrayAdapter<String> QuliSpinAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, QulData);
        ArrayAdapter<String> CtcL = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, canCtcDataLa);
        ArrayAdapter<String> CtcT = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, canCtcDataTh);


        induSpine.setAdapter(indSpinAdapter);
        funSpine.setAdapter(funSpinAdapter);
        supQuali.setAdapter(QuliSpinAdapter);
        EctcL.setAdapter(CtcL);
        EctcT.setAdapter(CtcT);


        // Clicks are disabled while a sign-up is in flight; only a network failure in userSignUp
        // turns them back on.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    register.setClickable(false);
                    userSignUp();
                }
            }
        });
    }

    /**
     * Every check runs even after one fails, so several errors can show at once. Sign-up is
     * blocked if the status is empty, if key skills are empty, or if the local database already
     * records a "candidate" user.
     */
    public boolean validate() {
        boolean res = true;
        if (status.getText().toString().length() == 0) {
            status.setError(Html.fromHtml("<font color=green>Enter Status</font>"));
            status.requestFocus();
            res = false;
        }
        if (KeySkill.getText().toString().length() == 0) {

            Toast.makeText(getApplicationContext(), "Please enter key skill", Toast.LENGTH_LONG).show();
            res = false;
        }
        if (uType != null && uType.equals("candidate")) {
            Toast.makeText(getApplicationContext(), "You are already register as Candidate", Toast.LENGTH_LONG).show();
            res = false;
        }
        return res;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 matches the request made in onCreate. An empty result array, meaning the
        // request was cancelled, or a denial leaves latitude and longitude at 0.0.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gps = new GPSTracker(ctx, FreCandidateSignUp.this);
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                    } else {
                        gps.showSettingsAlert();
                    }
                }
                return;
            }
        }
    }

    /**
     * Reads the id under the "candidate" key of a JSON reply and stores it with parseTyp, but only
     * when the local table has no rows. The success dialog is shown only after such an insert. A
     * malformed reply is only logged.
     */
    private void setUserId(String response) {
        Boolean inserted = false;

        try {
            JSONObject jsonObject = new JSONObject(response);
            userId = jsonObject.getString("candidate");

            dbHandler = new DBHandler(FreCandidateSignUp.this);
            Cursor res = dbHandler.getData();
            if (res.getCount() == 0) {
                dbHandler.insertData(userId, parseTyp);
                inserted = true;
            }
            if (inserted) {
                showDialog(userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be dismissed except by OK. OK opens UplodProfilePic with the given id and
     * every detail gathered here, then closes this screen so Back does not return to the form.
     */
    public void showDialog(final String userid) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        TextView tv = new TextView(context);
        tv.setText("\n" +
                " You have successfully register \n Go to Home");

        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(18);
        builder.setView(tv);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intList = new Intent(context, UplodProfilePic.class)
                        .putExtra("id", userid)
                        .putExtra("name", Fullname)
                        .putExtra("email", Useremail)
                        .putExtra("password", password)
                        .putExtra("mobile", mobile)
                        .putExtra("DofB", dob)
                        .putExtra("spin_loc", location)
                        .putExtra("spin_gen", gender)
                        .putExtra("pinNo", pinn)
                        .putExtra("comp", company)
                        .putExtra("SendStatus", SendStatus)
                        .putExtra("key_skills", key_skills)
                        .putExtra("designat", designat)
                        .putExtra("spin_SupQuliName", spin_SupQuliName)
                        .putExtra("spin_subQly", spin_subQly)
                        .putExtra("spin_CTC", spin_CTC)
                        .putExtra("spin_ind", spin_ind)
                        .putExtra("spin_fun", spin_fun)
                        .putExtra("exp", spin_Exp)
                        .putExtra("newRolId", newRolName);
                startActivity(intList);
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Downloads the qualification JSON on a background thread and hands it to getAllStaticData on
     * the main thread. Any exception during the download yields null.
     */
    public void callMeFirst() {
        class GetJSON extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null) {//the form needs the qualifications: without them, say so and close
                    mProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                Toast.makeText(getApplicationContext(), "All fields are compulsory", Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();
                // The download succeeded here, so the spinners can be filled. The hint toast and
                // dismissal come first, but the order between them does not affect the form.
                getAllStaticData(s);
            }

            @Override
            protected String doInBackground(String... params) {

                try {
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String json;
                    while ((json = bufferedReader.readLine()) != null) {
                        // Lines are joined with newlines and the result trimmed; JSONObject
                        // parsing ignores that whitespace.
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
     * Parses the two arrays in separate try blocks, so a missing "qualification" array does not
     * discard a parsed "SuperQualification". When an array is missing, its static list keeps
     * whatever it held before. initilize is called in every case, after both lists are reassigned
     * or left as they were.
     */
    public void getAllStaticData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray result = jsonObject.getJSONArray("SuperQualification");

            SuperQuali = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                RolePojoClass rpc = new RolePojoClass();
                rpc.setId(jo.getString("id"));
                rpc.setName(jo.getString("name"));
                SuperQuali.add(rpc);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray result = jsonObject.getJSONArray("qualification");

            qualifi = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                RolePojoClass rpc = new RolePojoClass();
                rpc.setId(jo.getString("id"));
                // superQuli_Id is stored in the funId slot; the supQuali listener in initilize
                // filters sub-qualifications by comparing it to the picked parent id.
                rpc.setFunId(jo.getString("superQuli_Id"));
                rpc.setName(jo.getString("name"));
                qualifi.add(rpc);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initilize();
    }

    //***Sign Up****//
    private void userSignUp() {

        final ProgressDialog pd = new ProgressDialog(FreCandidateSignUp.this);
        pd.setCancelable(false);
        pd.setMessage("Signing Up...");

        pd.show();
        // SendStatus and the salary strings are computed here so showDialog can forward them
        // later.
        SendStatus = status.getText().toString().trim();

        // Salary becomes "lakhs-thousands", taken from the text before the first space of each
        // label. For example, "3 lacs " gives "3" and "15 thousands " gives "15", so spin_CTC
        // becomes "3-15". This needs both CTC spinners to have reported a selection first.
        int pos = spin_ectcl.indexOf(' ');
        spin_CTC = spin_ectcl.substring(0, pos);

        int pos1 = spin_ectct.indexOf(' ');
        spin_CTC = spin_CTC + "-" + spin_ectct.substring(0, pos1);


        // The loop runs through every role without stopping early, so if several roles share the
        // picked name, the last match supplies newRolId and newRolName. With no match, both keep
        // their earlier values.
        for(int i=0; i< Splash.allRole.size();i++){
            if(Splash.allRole.get(i).getName().equals(spin_rol)){
                newRolId = Splash.allRole.get(i).getId();
                newRolName = Splash.allRole.get(i).getName();
            }
        }

        key_skills = KeySkill.getText().toString();
        designat = desig.getText().toString();

        String baseUrl = "https://service.example/Android_Dev/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CanSignup api = retrofit.create(CanSignup.class);


        // The POJO only packs the values in order; each one is read back through its getter as a
        // separate argument to createUser.
        CanSignUpPojo canDoSignUp = new CanSignUpPojo(parseTyp, Fullname, Useremail, password, mobile,dob,company,gender,location,pinn,SendStatus,
                key_skills,designat,spin_SupQuliName,spin_subQly,spin_CTC,spin_ind,spin_fun,spin_Exp,newRolId,latitude,longitude);

        Call<CanSignUpPojo> call = api.createUser(canDoSignUp.getType(), canDoSignUp.getName(), canDoSignUp.getEmail(), canDoSignUp.getPassword(),canDoSignUp.getMobile(),
                canDoSignUp.getDob(),canDoSignUp.getCompany(),canDoSignUp.getGender(),canDoSignUp.getLocation(),canDoSignUp.getPincode(),
                canDoSignUp.getSummary(),canDoSignUp.getKeySkill(),canDoSignUp.getDesignation(),canDoSignUp.getQualification(),canDoSignUp.getCourse(),
                canDoSignUp.getSalary(),canDoSignUp.getInd_id(),canDoSignUp.getFun_id(),canDoSignUp.getExperience(),
                canDoSignUp.getRole_id(),canDoSignUp.getLat(),canDoSignUp.getLongitude());

        call.enqueue(new Callback<CanSignUpPojo>() {
            @Override
            public void onResponse(Call<CanSignUpPojo> call, Response<CanSignUpPojo> response) {
                Toast.makeText(getApplicationContext(), "Signing Up...", Toast.LENGTH_LONG).show();
                // A successful response dismisses the progress dialog and waits 2000 ms before
                // asking for the new user's id. Any other HTTP status sends the user back to
                // PersonalInfo as a fresher, passing parseTyp, and closes this screen.
                if(response.isSuccessful()){
                    pd.dismiss();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            getUserDetail();
                        }
                    }, 2000);
                }else {
                    pd.dismiss();
                    Toast.makeText(getApplicationContext(), "something went wrong please try again", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(FreCandidateSignUp.this, PersonalInfo.class);
                    intent.putExtra("strExp", "fresher");
                    intent.putExtra("type", parseTyp);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<CanSignUpPojo> call, Throwable t) {
                // Only a transport failure re-enables the register button, so the same form can be
                // submitted again.
                pd.dismiss();
                register.setClickable(true);
                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Looks up the account just created by userType and email. The first id returned is stored
     * locally only if the table is still empty, then shown in the success dialog.
     */
    public void getUserDetail() {
        String baseUrl = "https://service.example/Android_Dev/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RecId api = retrofit.create(RecId.class);

        GetIdPojo getIdPojo = new GetIdPojo(userType,Useremail);

        Call<List<GetIdPojo>> call = api.getId(getIdPojo.getType(),getIdPojo.getEmail());

        call.enqueue(new Callback<List<GetIdPojo>>() {
            @Override
            public void onResponse(Call<List<GetIdPojo>> call, Response<List<GetIdPojo>> response) {
                if (response.body() != null) {
                    // idList is never cleared, so if this runs more than once, get(0) is still the
                    // first id ever received. A null body or an empty list shows nothing.
                    idList.addAll(response.body());
                    if (!idList.isEmpty()) {
                        newUserId = idList.get(0).getAlluserId();
                        if (dbHandler.getData().getCount() == 0) dbHandler.insertData(newUserId, userType);
                        showDialog(newUserId);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetIdPojo>> call, Throwable t) {

            }
        });
    }
}
