/*
 * Collects the experienced-candidate part of a sign-up form, posts it together with details passed
 * in from the previous screen, then looks up the new account's id and moves on to the profile
 * picture screen. onCreate shows a blocking progress dialog, reads the locally stored user type,
 * copies the intent extras and tries to read a location. It then calls callMeFirst, which
 * downloads qualification data on a background thread. That result goes through getAllStaticData
 * into the static SuperQuali and qualifi lists, and only then does initilize wire the spinners and
 * the register button. The button runs validate and userSignUp, and after a successful post
 * getUserDetail and showDialog.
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

/**
 * Screen state lives in fields that are filled in stages. Intent extras arrive in onCreate,
 * spinner selections come through listeners set up in initilize, and derived strings such as
 * spin_Exp and spin_CTC are built in userSignUp. The success dialog reads all of them again when
 * it builds its intent.
 */
public class ExpCandidateSignUp extends AppCompatActivity {
    static final int DATE_PICKER_ID = 1111;
    /**
     * Copied from the launching intent's extras in onCreate; they stay null when the activity
     * starts without extras, and are both posted to the server and forwarded to the next screen.
     */
    String parseTyp, Fullname, Useremail, password,mobile, loginType, dob, location, gender, pinn;
    DBHandler dbHandler;
    /**
     * Type column of the local user table as read in onCreate; validate refuses sign-up when it
     * equals candidate.
     */
    String uType;

    Spinner induSpine,funSpine,role,EctcL,EctcT;
    /**
     * indData and indId are parallel lists built from Splash.allIndustry in the same order, so one
     * spinner position indexes both.
     */
    ArrayList<String> indData;
    ArrayList<String> indId;
    /**
     * funData and funId are parallel in the same way, built from Splash.allFunction.
     */
    ArrayList<String> funData;
    ArrayList<String> funId;
    /**
     * Names of the roles whose function id matches the selected function; rebuilt on each function
     * selection and used as the role spinner's items, so role positions index it.
     */
    ArrayList<String> roleData;
    ArrayList<String> locData;
    /**
     * QulData and QulDataId are parallel name and id lists built from SuperQuali.
     */
    ArrayList<String> QulData;
    ArrayList<String> QulDataId;
    /**
     * Holds the id of every role in Splash.allRole regardless of function; the chosen role's id is
     * instead resolved by name in userSignUp.
     */
    ArrayList<String> roleId;
    /**
     * Selected industry id, selected function id and selected role name, in that order.
     */
    String spin_ind;
    String spin_fun;
    String spin_rol;
    Context ctx;
    GPSTracker gps;
    /**
     * Sent with the sign-up; both keep the default 0.0 when permission is not granted or
     * GPSTracker cannot get a location.
     */
    double longitude;
    double latitude;
    /**
     * Accumulates the results of the id lookup in getUserDetail; its first entry is taken as the
     * new user's id.
     */
    public List<GetIdPojo> idList;
    /**
     * Selected lacs and thousands labels, later reduced to numbers and joined into spin_CTC.
     */
    String spin_ectcl;
    String spin_ectct;
    /**
     * Selected years and months labels, later joined into spin_Exp.
     */
    String spin_expy;
    String spin_expm;
    String spin_Exp;
    String spin_CTC;
    String spin_SupQuli;
    /**
     * Name of the selected top-level qualification, sent as the qualification while spin_SubQuli
     * carries the course name.
     */
    String spin_SupQuliName;
    String spin_SubQuli;
    EditText status;
    Spinner spinnerExpy,spinnerExpm,supQuali,subQuali;
    /**
     * Set by setUserId from the candidate field of a server reply.
     */
    public static String userId;
    /**
     * Filled by getAllStaticData. SuperQuali holds top-level qualifications with id and name.
     * qualifi holds sub-qualifications whose funId field stores the parent's id, which is what the
     * sub-qualification filter compares against.
     */
    public static ArrayList<RolePojoClass> qualifi;
    public static ArrayList<RolePojoClass> SuperQuali;
    ArrayList<String> subQualificationData;
    EditText KeySkill,ExpDesig,comp;
    String newRolId,newRolName,company;

    String key_skills,designat;
    /**
     * mProgressDialog covers the qualification download started in onCreate; progressDialog covers
     * the sign-up post and is dismissed in getUserDetail or in the failure branches.
     */
    ProgressDialog progressDialog;
    ProgressDialog mProgressDialog;
    Button register;
    public String app = "1";
    /**
     * Trimmed text of the status box, sent as the summary.
     */
    String SendStatus;
    public String newUserId;
    /**
     * Type used both for the id lookup and for the row stored locally with the new id.
     */
    String userType = "candidate";
    String profileUrl;

    /**
     * Same instance as ctx; the dialogs and intents use one or the other.
     */
    final Context context = this;


    //parse JSON from server
    String urlWebService = "https://portal.example/Android_Dev/qualification_from_server.php";

    /**
     * Label arrays for the salary spinners. The listeners index them with the spinner position,
     * which works because the same arrays are the adapters' items. userSignUp keeps only the text
     * before the first space, so each label starts with its number and a space, e.g. 12 lacs gives
     * 12.
     */
    String[] canCtcDataLa = {"0 lac ", "1 lac ", "2 lacs ", "3 lacs ", "4 lacs ", "5 lacs ", "6 lacs ", "7 lacs ",
            "8 lacs ", "9 lacs ", "10 lacs ", "11 lacs ", "12 lacs ", "13 lacs ", "14 lacs ", "15 lacs ", "16 lacs ",
            "17 lacs ", "18 lacs ", "19 lacs ", "20 lacs ", "21 lacs ", "22 lacs ", "23 lacs ", "24 lacs ", "25 lacs ",
            "26 lacs ", "27 lacs ", "28 lacs ", "29 lacs ", "30 lacs ", "31 lacs"};
    /**
     * Steps of five from 5 to 95 with no zero entry, so the lowest salary that can be sent is 0
     * lac with 5 thousands, i.e. 0-5.
     */
    String[] canCtcDataTh = {"5 thousands ", "10 thousands ", "15 thousands ", "20 thousands ", "25 thousands ",
            "30 thousands ", "35 thousands ", "40 thousands ", "45 thousands ", "50 thousands ", "55 thousands ",
            "60 thousands ", "65 thousands ", "70 thousands ", "75 thousands ", "80 thousands ", "85 thousands ",
            "90 thousands ", "95 thousands "};
    /**
     * Years run from 0 to 31 and months from 0 to 11, giving experience strings from 0-0 to 31-11.
     */
    String[] canWorkExpy = {"0 Year ", "1 Year ", "2 Years ", "3 Years ", "4 Years ", "5 Years ", "6 Years ",
            "7 Years ", "8 Years ", "9 Years ", "10 Years ", "11 Years ", "12 Years ", "13 Years ", "14 Years ",
            "15 Years ", "16 Years ", "17 Years ", "18 Years ", "19 Years ", "20 Years ", "21 Years ", "22 Years ",
            "23 Years ", "24 Years ", "25 Years ", "26 Years ", "27 Years ", "28 Years ", "29 Years ", "30 Years ",
            "31 Years"};
    String[] canWorkExpm = {"0 Month ", "1 Month ", "2 Months ", "3 Months ", "4 Months ", "5 Months ", "6 Months ",
            "7 Months ", "8 Months ", "9 Months ", "10 Months ", "11 Months "};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //dynamic view inflat
        setContentView(R.layout.signup);

        // Used for the GPS tracker, the permission checks and the email dialog.
        ctx = ExpCandidateSignUp.this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //move activity in previous screen
                finish();
            }
        });

        //progressbar to show download time
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Wait a moment ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        // Stays up and cannot be cancelled until the qualification download finishes in
        // onPostExecute.
        mProgressDialog.show();

        dbHandler = new DBHandler(ExpCandidateSignUp.this);
        idList = new ArrayList<>();

        // With several rows, the loop leaves uType at the last row's Type; with no rows it stays
        // null, which validate accepts.
        Cursor res = dbHandler.getData();

        while(res.moveToNext()){
            if(res.getCount() >= 0){
                uType = res.getString(res.getColumnIndex("Type"));
            }

        }

        //get data from previous screen
        Bundle extras = getIntent().getExtras();
        // Without extras every profile field stays null.
        if (extras!=null){
            parseTyp =extras.getString("type");
            Fullname =extras.getString("name");
            Useremail=extras.getString("email");
            password=extras.getString("password");
            mobile =extras.getString("mobile");
            loginType=extras.getString("loginType");
            dob=extras.getString("DofB");
            location=extras.getString("spin_loc");
            gender=extras.getString("spin_gen");
            pinn=extras.getString("pinNo");

        }
        //get current location of user
        gps = new GPSTracker(ctx,ExpCandidateSignUp.this);
        // Asks only when neither fine nor coarse location is granted, and requests fine location
        // alone with request code 1, which onRequestPermissionsResult matches. If either
        // permission is already held, the location is read at once.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,}, 1);

        }
        else {
            gps = new GPSTracker(ctx, ExpCandidateSignUp.this);
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();

            } else {
                // Without a location source the tracker shows its settings prompt and the
                // coordinates stay 0.0.
                gps.showSettingsAlert();
            }
        }

        //automatic call the function
        callMeFirst();



    }

    /**
     * Must run only after getAllStaticData, since it reads SuperQuali and the Splash lists. It
     * binds the views, builds the parallel name and id lists, attaches every spinner listener and
     * only then sets the adapters.
     */
    public void initilize(){
        //create view variables

        status =(EditText)findViewById(R.id.txt_status);
        KeySkill =(EditText)findViewById(R.id.KeySkill);
        ExpDesig =(EditText)findViewById(R.id.ExpDesig);
        comp =(EditText)findViewById(R.id.cComp);
        supQuali = (Spinner)findViewById(R.id.spinnerQua);
        subQuali = (Spinner)findViewById(R.id.spinnerSubQua);
        spinnerExpy =(Spinner)findViewById(R.id.spinnerExpy);
        spinnerExpm =(Spinner)findViewById(R.id.spinnerSubExpm);
        EctcL =(Spinner)findViewById(R.id.ctc);
        EctcT =(Spinner)findViewById(R.id.ctcTho);
        induSpine = (Spinner) findViewById(R.id.spinnerInd);
        funSpine = (Spinner) findViewById(R.id.spinnerFun);
        role = (Spinner) findViewById(R.id.spinnerRole);
        register =(Button)findViewById(R.id.btn_Register);




        //get data from qualification table
        QulDataId = new ArrayList<>();
        QulData = new ArrayList<>();
        // Requires SuperQuali to be set; filling both lists in one loop keeps index i of each
        // pointing at the same qualification.
        for (int i = 0; i < SuperQuali.size(); i++) {
            QulDataId.add(SuperQuali.get(i).getId());
            QulData.add(SuperQuali.get(i).getName());
        }

        supQuali.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // One position indexes both parallel lists, giving the id for filtering and the
                // name for sending.
                spin_SupQuli = QulDataId.get(position);
                spin_SupQuliName = QulData.get(position);

                //sub qualifications belonging to the selected qualification
                subQualificationData = new ArrayList<>();

                // Keeps only sub-qualifications whose funId equals the selected id, e.g. picking
                // an entry with id 3 lists every qualifi item whose superQuli_Id was 3; with no
                // match the sub spinner gets an empty list.
                for (int i = 0; i < qualifi.size(); i++) {
                    if (spin_SupQuli.equals(qualifi.get(i).getFunId())){
                        subQualificationData.add(qualifi.get(i).getName());
                    }
                }

                // Replacing the adapter swaps the sub spinner's items for the filtered list of the
                // new parent.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(ExpCandidateSignUp.this, android.R.layout.simple_spinner_dropdown_item, subQualificationData);
                subQuali.setAdapter(spinnerArrayAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        subQuali.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the list built by the latest parent selection; positions match because
                // that same list backs the current adapter.
                spin_SubQuli = subQualificationData.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerExpy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexing is in range because adpterExpy is built from canWorkExpy; the same
                // holds for the months and salary spinners below.
                spin_expy = canWorkExpy[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerExpm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_expm = canWorkExpm[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        EctcL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_ectcl= canCtcDataLa[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        EctcT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_ectct= canCtcDataTh[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        //get data from industry table
        indData=new ArrayList<>();
        indId=new ArrayList<>();
        for (int i = 0; i < Splash.allIndustry.size(); i++) {
            indData.add(Splash.allIndustry.get(i).getIndName());
        }


        for (int i = 0; i < Splash.allIndustry.size(); i++) {
            indId.add(Splash.allIndustry.get(i).getId());
        }
        induSpine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the industry id, not the name shown in the spinner.
                spin_ind = indId.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //get data from function table

        funData=new ArrayList<>();
        funId=new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funData.add(Splash.allFunction.get(i).getName());
        }

        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funId.add(Splash.allFunction.get(i).getId());
        }

        //Spinner on Item Select Listener
        funSpine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // This id is what the role filter compares with each role's funId.
                spin_fun = funId.get(position);
                //roles belonging to the selected function
                roleData=new ArrayList<>();
                // The same filter as for sub-qualifications: only roles of the chosen function
                // reach the role spinner.
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    if (spin_fun.equals(Splash.allRole.get(i).getFunId()))
                    {
                        roleData.add(Splash.allRole.get(i).getName());
                    }
                }
                roleId=new ArrayList<>();
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    roleId.add(Splash.allRole.get(i).getId());
                }
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(ExpCandidateSignUp.this, android.R.layout.simple_spinner_dropdown_item, roleData);
                role.setAdapter(spinnerArrayAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the role name; userSignUp maps it back to an id.
                spin_rol=roleData.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //set all data to spinner
        ArrayAdapter<String> adpterQuli = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,QulData);
        ArrayAdapter<String> adpterExpy = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,canWorkExpy);
        ArrayAdapter<String> adpterExpm = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,canWorkExpm);
        ArrayAdapter<String> adpterLacDa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,canCtcDataLa);
        ArrayAdapter<String> adpterThoDa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,canCtcDataTh);
        //industry adapter
        ArrayAdapter<String> spinnerArrayAdapter_In = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, indData);
        //fun adapter
        ArrayAdapter<String> spinnerArrayAdapter_Fun = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, funData);





        // Adapters are attached after every listener exists, so the initial selection each spinner
        // reports reaches its listener and fills the matching spin_ field.
        supQuali.setAdapter(adpterQuli);
        spinnerExpy.setAdapter(adpterExpy);
        spinnerExpm.setAdapter(adpterExpm);
        EctcL.setAdapter(adpterLacDa);
        EctcT.setAdapter(adpterThoDa);
        induSpine.setAdapter(spinnerArrayAdapter_In);
        funSpine.setAdapter(spinnerArrayAdapter_Fun);

        //Listeners
        //check all validation when user trying to click on register button

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validate()) {//check all validation of the view
                    // Disabling the button blocks repeated posts; only onFailure in userSignUp
                    // enables it again.
                    register.setClickable(false);

                    userSignUp();// if every thing fine before send the data to server then create user function call here
                }
            }
        });


    }

    /**
     * Every check runs without stopping at the first failure, so each empty field gets its own
     * error, and the last failing field checked ends up with focus. The form is also rejected when
     * the local table says a candidate is already registered, so uType candidate with all fields
     * filled still returns false.
     */
    public boolean validate() {
        //check overall validation of whole form
        boolean valid = true;

        if (KeySkill.getText().toString().length() == 0) {
            //show error message
            KeySkill.setError(Html.fromHtml("<font color=green>Please enter key skill</font>"));
            KeySkill.requestFocus();
            valid = false;

        }
        if (comp.getText().toString().length() == 0) {
            //show error message
            comp.setError(Html.fromHtml("<font color=green>Please enter company name</font>"));
            comp.requestFocus();
            valid = false;

        }
        if (ExpDesig.getText().toString().length() == 0) {
            //show error message
            ExpDesig.setError(Html.fromHtml("<font color=green>Please enter expected designation</font>"));
            ExpDesig.requestFocus();
            valid = false;

        }

        if (status.getText().toString().length() == 0) {
            //show error message
            status.setError(Html.fromHtml("<font color=green>Please enter status</font>"));
            status.requestFocus();
            valid = false;

        }

        if (uType != null && uType.equals("candidate")) {
            Toast.makeText(getApplicationContext(), "You are already registered as candidate", Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one used in onCreate. A denied or cancelled request leaves latitude and
        // longitude at 0.0.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    gps = new GPSTracker(ctx, ExpCandidateSignUp.this);
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();

                    } else {
                        gps.showSettingsAlert();
                    }


                }
                break;
            }

        }
    }

    /**
     * Reads the candidate field of a server reply, and the string 0 means the email is taken,
     * which shows that dialog. Any other value is stored with parseTyp, but only when the local
     * table has no rows, and only then is the success dialog shown. Malformed JSON is printed and
     * nothing else happens.
     */
    private void setUserId(String json) {

        JSONObject object = null;
        boolean result = false;
        try {
            object = new JSONObject(json);
            userId = object.getString("candidate");

            if("0".equals(userId))
                showEmailExistsDialog();
            else {
                dbHandler = new DBHandler(ExpCandidateSignUp.this);
                Cursor res = dbHandler.getData();

                if(res.getCount() == 0){
                    dbHandler.insertData(userId, parseTyp);
                    result = true;
                }
                if(result){
                    showDialog(userId);
                }
            }

        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The dialog cannot be cancelled, so the only way forward is OK, which hands the sign-up
     * values to UplodProfilePic and closes this screen. Derived fields such as spin_Exp and
     * spin_CTC carry values only once userSignUp has run.
     */
    public void showDialog(final String userid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        TextView textView = new TextView(context);
        textView.setText("\n You have successfully registered \n Please upload profile pic");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(18f);
        builder.setView(textView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, UplodProfilePic.class);
                intent.putExtra("id", userid);
                intent.putExtra("name",Fullname);
                intent.putExtra("email",Useremail);
                intent.putExtra("password",password);
                intent.putExtra("mobile",mobile);
                intent.putExtra("DofB",dob);
                intent.putExtra("spin_loc",location);
                intent.putExtra("spin_gen",gender);
                intent.putExtra("pinNo",pinn);
                intent.putExtra("comp",company);
                intent.putExtra("SendStatus",SendStatus);
                intent.putExtra("key_skills",key_skills);
                intent.putExtra("designat",designat);
                intent.putExtra("spin_SupQuliName",spin_SupQuliName);
                intent.putExtra("spin_subQly",spin_SubQuli);
                intent.putExtra("spin_CTC",spin_CTC);
                intent.putExtra("spin_ind",spin_ind);
                intent.putExtra("spin_fun",spin_fun);
                intent.putExtra("exp",spin_Exp);
                intent.putExtra("newRolId",newRolName);
                startActivity(intent);
                finish();

            }
        });
        AlertDialog al = builder.create();
        al.show();
    }

    /**
     * No just closes the dialog and leaves the form open; Yes opens UplodProfilePic with no extras
     * and closes this screen.
     */
    public void showEmailExistsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setCancelable(false);
        TextView textView = new TextView(ctx);
        textView.setText("\n This email is already exists\n\n Click on forget password \n to reset password");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(18f);
        builder.setView(textView);
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, UplodProfilePic.class);
                startActivity(intent);
                finish();

            }
        });
        AlertDialog al = builder.create();
        al.show();
    }

    /**
     * Starts the qualification download off the main thread; everything after onCreate's setup,
     * including initilize, depends on its result.
     */
    private void callMeFirst() {

        class GetJSON extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                //stop the progressbar
                    mProgressDialog.dismiss();
                    if (s == null) {//the form needs the qualifications: without them, say so and close
                        Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    // A non-null body may still fail to parse; getAllStaticData prints such errors
                    // and carries on.
                    Toast.makeText(getApplicationContext(), "All fields are compulsory", Toast.LENGTH_LONG).show();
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
                        sb.append(json + "\n");
                    }
                    // Lines are joined with newlines and the whole body is trimmed. Any exception,
                    // such as no network or an error status raised by getInputStream, returns null
                    // instead.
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
     * Expects an object with SuperQualification entries holding id and name, and qualification
     * entries holding id, superQuli_Id and name. The two arrays are parsed in separate try blocks.
     * A JSONException in one only stops that list, leaving it partly filled or not reassigned,
     * before initilize runs.
     */
    public void getAllStaticData(String json) {
        try {
            JSONObject object = new JSONObject(json);

            JSONArray array = object.getJSONArray("SuperQualification");
            RolePojoClass rolePojoClass;
            SuperQuali = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                rolePojoClass = new RolePojoClass();
                rolePojoClass.setId(entry.getString("id"));
                rolePojoClass.setName(entry.getString("name"));
                SuperQuali.add(rolePojoClass);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //qualification
        try {
            JSONArray array = new JSONObject(json).getJSONArray("qualification");
            RolePojoClass rolePojoClass;
            qualifi = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                rolePojoClass = new RolePojoClass();
                rolePojoClass.setId(entry.getString("id"));
                rolePojoClass.setFunId(entry.getString("superQuli_Id"));
                rolePojoClass.setName(entry.getString("name"));
                qualifi.add(rolePojoClass);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        initilize();//call main initial function
    }


    //function to creat user
    private void userSignUp() {
        //experience as "years-months", taken from the text before the first space
        String expYears = spin_expy.substring(0, spin_expy.indexOf(' '));
        // indexOf finds the space after the number, so 3 Years and 6 Months give 3-6; both
        // spin_expy and spin_expm must already have been set by their spinners.
        spin_Exp = expYears + "-" + spin_expm.substring(0, spin_expm.indexOf(' '));


        //salary as "lacs-thousands"
        String ctcLacs = spin_ectcl.substring(0, spin_ectcl.indexOf(' '));
        // For example 12 lacs and 45 thousands give 12-45.
        spin_CTC = ctcLacs + "-" + spin_ectct.substring(0, spin_ectct.indexOf(' '));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Signing Up...");
        progressDialog.show();


        SendStatus = status.getText().toString().trim();//get summary from summary box
        // Scans every role for the selected name. The loop has no break, so if two roles share a
        // name the last one's id wins. If none matches, newRolId keeps its earlier value or null.
        for(int i=0;i<Splash.allRole.size();i++ )//loop to get all role id and name
        {
            if (Splash.allRole.get(i).getName().equals(spin_rol)) {
                newRolId = Splash.allRole.get(i).getId();
                newRolName = Splash.allRole.get(i).getName();
            }
        }

        key_skills= KeySkill.getText().toString();// key_skill string
        designat = ExpDesig.getText().toString();// designation string
        company = comp.getText().toString();//company name

        // A fresh Retrofit client with Gson conversion is built for each sign-up.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://portal.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        CanSignup canSignup = retrofit.create(CanSignup.class);

        //create candidate pojo with all values to post to server

        CanSignUpPojo canSignUpPojo = new CanSignUpPojo(parseTyp, Fullname,
                Useremail, password, mobile, dob, company, gender, location, pinn,
                SendStatus, key_skills, designat, spin_SupQuliName, spin_SubQuli, spin_CTC, spin_ind, spin_fun,
                spin_Exp, newRolId, latitude, longitude);

        // Arguments follow the parameter order of CanSignup.createUser, with the combined
        // experience and salary strings and the resolved role id.
        canSignup.createUser(canSignUpPojo.getType(),canSignUpPojo.getName(),canSignUpPojo.getEmail(),canSignUpPojo.getPassword(),
                canSignUpPojo.getMobile(),canSignUpPojo.getDob(),canSignUpPojo.getCompany(),canSignUpPojo.getGender(),canSignUpPojo.getLocation(),
                canSignUpPojo.getPincode(),canSignUpPojo.getSummary(),canSignUpPojo.getKeySkill(),
                canSignUpPojo.getDesignation(),canSignUpPojo.getQualification(),canSignUpPojo.getCourse(),canSignUpPojo.getSalary(),
                canSignUpPojo.getInd_id(),canSignUpPojo.getFun_id(), canSignUpPojo.getExperience(),canSignUpPojo.getRole_id(),
                canSignUpPojo.getLat(),canSignUpPojo.getLongitude()).enqueue(new Callback<CanSignUpPojo>() {
            @Override
            public void onResponse(Call<CanSignUpPojo> call, Response<CanSignUpPojo> response) {
                Toast.makeText(getApplicationContext(),"Signing Up...", Toast.LENGTH_LONG).show();

                // isSuccessful is true for 2xx status codes. The new id is not read from this
                // response; it is fetched by getUserDetail after a 2000 ms delay.
                if (response.isSuccessful()) {
                    final Handler handler = new Handler();// short delay before fetching the new user id
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getUserDetail();

                        }
                    }, 2000);
                }

                else {
                    // Any other status sends the user back to PersonalInfo with the experience
                    // flag and type, and this screen closes.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "something went wrong please try again", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(ExpCandidateSignUp.this, PersonalInfo.class);
                    intent.putExtra("strExp", "experience");
                    intent.putExtra("type", parseTyp);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<CanSignUpPojo> call, Throwable t) {
                // Re-enabling register lets the user resend the same form after a network error.
                progressDialog.dismiss();
                register.setClickable(true);
                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });



    }
    /**
     * Dismisses the sign-up progress first, then asks RecId for the id of the candidate account
     * with this email. A non-empty reply is appended to idList, the id is stored locally when the
     * table is empty, and the success dialog is shown. A null or empty body, or a failed call,
     * does nothing more, so the register button stays disabled.
     */
    public void getUserDetail(){

        progressDialog.dismiss();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://portal.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RecId idApi = retrofit.create(RecId.class);

        GetIdPojo getIdPojo = new GetIdPojo(userType,Useremail);

        idApi.getId(getIdPojo.getType(),getIdPojo.getEmail()).enqueue(new Callback<List<GetIdPojo>>() {
            @Override
            public void onResponse(Call<List<GetIdPojo>> call, Response<List<GetIdPojo>> response) {
                if(response.body() != null && !response.body().isEmpty()){
                    idList.addAll(response.body());
                    // get(0) reads the first entry ever added, so a repeated call would return the
                    // earliest id.
                    newUserId = idList.get(0).getAlluserId();
                    // Inserts only into an empty table, so an existing local user row is left as
                    // it is.
                    if(dbHandler.getData().getCount() == 0) dbHandler.insertData(newUserId, userType);

                    showDialog(newUserId);

                }

            }

            @Override
            public void onFailure(Call<List<GetIdPojo>> call, Throwable t) {

            }
        });
    }

}
