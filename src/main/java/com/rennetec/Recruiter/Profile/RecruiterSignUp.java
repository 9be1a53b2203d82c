/*
 * Runs the recruiter sign-up screen. It fills its spinners from the industry, function, role and
 * city lists held statically on Splash, and validates the form when Register is pressed. The form
 * is then posted through a Retrofit service, and about two seconds after a successful reply the
 * new recruiter id is fetched by type and email. That id is stored in the local DBHandler table
 * only when the table is empty, and then a dialog opens RecUploadProfilePic carrying the entered
 * values. Spinner listeners write the spin_* fields, and userSignUp later reads them. userSignUp
 * also copies the text fields, and the dialog's intent reads those copies, so the calls must run
 * in this order: validate, userSignUp, getUserDetail, showDialog.
 */
package com.rennetec.Recruiter.Profile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetec.Apis.RecApi.RecSignup;
import com.rennetec.Apis.RecId;
import com.rennetec.Candidate.CanProfile.PersonalInfo;
import com.rennetec.DB.DBHandler;
import com.rennetec.GpsTraker.GPSTracker;
import com.rennetec.Login.Splash;
import com.rennetec.Poso.GetIdPojo;
import com.rennetec.Poso.RecruiterPOJO.RecSignUpPojo;
import com.rennetec.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecruiterSignUp extends AppCompatActivity {
    /**
     * Prefilled from the launching intent's extras, then overwritten with the trimmed form text by
     * userSignUp before they are sent and forwarded.
     */
    String Fullname;
    String Useremail;
    String company;
    String pass;
    String mobile;
    String dateOfBirth;
    String loginType;
    String profileUrl;
    /**
     * Filled only by the date picker listener, never by typing.
     */
    TextView recDob;
    EditText recEmail;
    EditText recName;
    EditText recPass;
    EditText recComp;
    EditText recMob;

    EditText recSummary;
    Button register;
    Spinner gen, indSpiner,funSpiner, location;
    private String userChoosenTask;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    ArrayAdapter<String> role_adapter;
    /**
     * SelectedfunId mirrors the chosen function id; newRolId and newRolName are resolved from the
     * chosen role name at submit time.
     */
    String SelectedfunId, newRolId, newRolName;
    /**
     * Type of the last row in the local table; validate refuses to continue while it is
     * "recruiter".
     */
    String uType;
    Context ctx;
    DBHandler dbHandler;
    /**
     * IndData/IndId and funData/funId are built in the same order from Splash, so a spinner
     * position indexes both lists of a pair; roleData holds only the role names of the selected
     * function.
     */
    ArrayList<String> funData, IndData, roleData, locData, roleId, funId, IndId;
    String status;
    /**
     * Current spinner choices; industry and function hold ids, while role, location and gender
     * hold display text.
     */
    String spin_ind, spin_fun, spin_role, spin_loc, spin_gen;
    Spinner role;
    String  fun_item;
    public static String userId;
    /**
     * Accumulates every id lookup response; getUserDetail reads element 0.
     */
    public List<GetIdPojo> getId;
    /**
     * userType is sent as the type in the id lookup and stored as the local row's type.
     */
    public String getuserId, app = "1", userType = "recruiter";

    String typ;

    /**
     * Seeded with today's date and replaced by each picked date; month is zero-based as Calendar
     * and DatePicker use it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Passed to Activity.showDialog(int), which routes it to onCreateDialog below.
     */
    static final int DATE_PICKER_ID = 1111;
    final Context context = this;
    GPSTracker gps;
    /**
     * Stay 0.0 until a GPSTracker reading is assigned.
     */
    double lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recsignup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ctx = RecruiterSignUp.this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getId = new ArrayList<>();
        dbHandler = new DBHandler(this);
        // Each row overwrites uType, so the last row wins; with an empty table uType stays null
        // and validate does not block.
        Cursor data = dbHandler.getData();
        while (data.moveToNext()) {
            if (data.getCount() >= 0) {
                uType = data.getString(data.getColumnIndex("Type"));
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            typ = extras.getString("type");
            Fullname = extras.getString("name");
            Useremail = extras.getString("email");
            loginType = extras.getString("loginType");
            profileUrl = extras.getString("profileUrl");
        }
        // Built before the permission check so the reads further down always have a tracker, even
        // while the request is pending.
        gps = new GPSTracker(ctx, this);
        // Permission is requested only when both fine and coarse location are denied; the answer
        // arrives in onRequestPermissionsResult with request code 1.
        if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            gps = new GPSTracker(ctx, this);
            if (gps.canGetLocation()) {
                gps.getLatitude();
                gps.getLongitude();
            } else {
                gps.showSettingsAlert();
            }
        }
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        register = (Button) findViewById(R.id.btn_Register);
        recName = (EditText) findViewById(R.id.recName);
        recEmail = (EditText) findViewById(R.id.recEmail);
        recPass = (EditText) findViewById(R.id.recPass);
        recComp = (EditText) findViewById(R.id.recComp);
        recMob = (EditText) findViewById(R.id.recMob);
        recDob = (TextView) findViewById(R.id.recDob);
        recSummary = (EditText) findViewById(R.id.recSummary);
        // The managed dialog is built by onCreateDialog on first use and reused by the Activity
        // afterwards.
        recDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_PICKER_ID);
            }
        });
        indSpiner = (Spinner) findViewById(R.id.spinnerInd);
        funSpiner = (Spinner) findViewById(R.id.spinnerFun);
        role = (Spinner) findViewById(R.id.spinner);
        location = (Spinner) findViewById(R.id.spinLoc);
        gen = (Spinner) findViewById(R.id.spinGen);
        // If permission is still pending, these values are replaced once
        // onRequestPermissionsResult gets a grant.
        lat = gps.getLatitude();
        lng = gps.getLongitude();
        IndData = new ArrayList<>();
        for (int i = 0; i < Splash.allIndustry.size(); i++) {
            IndData.add(Splash.allIndustry.get(i).getIndName());
        }
        IndId = new ArrayList<>();
        for (int i = 0; i < Splash.allIndustry.size(); i++) {
            IndId.add(Splash.allIndustry.get(i).getId());
        }
        indSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_ind = IndId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        funData = new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funData.add(Splash.allFunction.get(i).getName());
        }
        funId = new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funId.add(Splash.allFunction.get(i).getId());
        }
        funSpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the role list for the chosen function, e.g. if function id "3" is
                // picked and roles A and C have funId "3", roleData becomes [A, C].
                spin_fun = funId.get(position);
                SelectedfunId = spin_fun;
                roleData = new ArrayList<>();
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    if (SelectedfunId.equals(Splash.allRole.get(i).getFunId())) {
                        roleData.add(Splash.allRole.get(i).getName());
                    }
                }
                // Holds the id of every role in allRole order, not just the filtered ones.
                roleId = new ArrayList<>();
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    roleId.add(Splash.allRole.get(i).getId());
                }
                role_adapter = new ArrayAdapter<>(RecruiterSignUp.this,
                        android.R.layout.simple_spinner_dropdown_item, roleData);
                // A fresh adapter replaces the role choices each time the function changes.
                role.setAdapter(role_adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the role name is kept; userSignUp maps it back to an id by matching names.
                spin_role = roleData.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Gender" placeholder, which validate rejects.
                spin_gen = gender[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        locData = new ArrayList<>();
        for (int i = 0; i < Splash.allCities.size(); i++) {
            locData.add(Splash.allCities.get(i).getCities());
        }
        location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The city name itself is stored and sent, not an id.
                spin_loc = locData.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Adapters are attached after the listeners, so the initial selections the spinners report
        // fill the spin_* fields.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, IndData);
        ArrayAdapter<String> genAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, gender);
        ArrayAdapter<String> LocAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, locData);
        ArrayAdapter<String> funAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, funData);
        gen.setAdapter(genAdapter);
        location.setAdapter(LocAdapter);
        indSpiner.setAdapter(dataAdapter);
        funSpiner.setAdapter(funAdapter);

        // For social logins, name and email come from the extras; both branches do the same thing.
        if (loginType != null && loginType.equals("linkedIn")) {
            recName.setText(Fullname);
            recEmail.setText(Useremail);
        }
        if (loginType != null && loginType.equals("gmail")) {
            recName.setText(Fullname);
            recEmail.setText(Useremail);
        }
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // Disabled to stop a double submit; the network failure paths re-enable it.
                    register.setClickable(false);
                    userSignUp();
                }
            }
        });
    }

    /**
     * Shows the date as year-month-day with month+1, e.g. picking 5 March 2020 gives selectedMonth
     * 2 and text "2020-3-5 ", whose trailing space userSignUp trims.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            recDob.setText(new StringBuilder().append(year).append("-")
                    .append(month + 1).append("-").append(day).append(" ")
            );
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                // Opens at the stored year/month/day, which is today or the last picked date.
                return new DatePickerDialog(this, pickerListener, year, month, day);
        }
        // Any other id gets no dialog.
        return null;
    }

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    String[] gender = {"Gender",
            "Male",
            "Female",
    };

    /**
     * Checks every field without stopping early, so all errors show together, and focus ends on
     * the last failing field that requests it. Name, password, company and summary are checked on
     * untrimmed length, so text that is only spaces passes those checks.
     */
    public boolean validate() {
        boolean valid = true;
        String email = recEmail.getText().toString().trim();
        if (recName.getText().toString().length() == 0) {
            recName.setError(Html.fromHtml("<font color=green>Enter Name</font>"));
            recName.requestFocus();
            valid = false;
        }
        if (recEmail.getText().toString().length() == 0) {
            recEmail.setError(Html.fromHtml("<font color=green>Enter EmailId</font>"));
            recEmail.requestFocus();
            valid = false;
        } else if (!email.matches(emailPattern)) {
            recEmail.setError(Html.fromHtml("<font color=green>Enter Valid EmailId</font>"));
            recEmail.requestFocus();
            valid = false;
        }
        if (recPass.getText().toString().length() == 0) {
            recPass.setError(Html.fromHtml("<font color=green>Enter Password</font>"));
            recPass.requestFocus();
            valid = false;
        }
        if (recComp.getText().toString().length() == 0) {
            recComp.setError(Html.fromHtml("<font color=green>Enter Company Name</font>"));
            recComp.requestFocus();
            valid = false;
        }
        // Requires exactly 10 characters; the characters themselves are not checked.
        if (recMob.getText().toString().length() < 10 || recMob.getText().toString().length() > 10) {
            recMob.setError(Html.fromHtml("<font color=green>Not Valid Number</font>"));
            valid = false;
        }
        if (recSummary.getText().toString().length() == 0) {
            recSummary.setError(Html.fromHtml("<font color=green>Enter Status</font>"));
            recSummary.requestFocus();
            valid = false;
        }
        if (spin_gen.equals("Gender")) {
            Toast.makeText(getApplicationContext(), "Please Select Gender", Toast.LENGTH_LONG).show();
            valid = false;
        }
        // Blocks a second registration when the local table already holds a recruiter row.
        if (uType != null && uType.equals("recruiter")) {
            Toast.makeText(getApplicationContext(), "You are already register as Recruiter", Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first result is checked, matching the single fine-location permission
                // asked for.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    gps = new GPSTracker(ctx, this);
                    if (gps.canGetLocation()) {
                        lat = gps.getLatitude();
                        lng = gps.getLongitude();
                    } else {
                        gps.showSettingsAlert();
                    }
                }
                break;
        }
    }

    /**
     * Reads the "recruiter" field of a JSON reply as the id, stores it only when the local table
     * is empty, and shows the success dialog only in that case. A parse error is just printed.
     */
    private void setUserId(String result) {
        Boolean chk = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            userId = jsonObject.getString("recruiter");
            dbHandler = new DBHandler(this);
            Cursor data = dbHandler.getData();
            if (data.getCount() == 0) {
                dbHandler.insertData(userId, typ);
                chk = true;
            }
            if (chk) {
                showDialog(userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Overload taking an id string, separate from Activity.showDialog(int). The dialog cannot be
     * cancelled, so OK is the only way on; it forwards the values userSignUp copied and finishes
     * this screen. The "newRolId" extra carries the role name.
     */
    public void showDialog(final String userid) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setCancelable(false);
        TextView msg = new TextView(context);
        msg.setText("\n You have successfully Register \n upload profile pic");
        msg.setGravity(Gravity.CENTER_HORIZONTAL);
        msg.setTextSize(18);
        alert.setView(msg);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, RecUploadProfilePic.class);
                intent.putExtra("id", userid);
                intent.putExtra("name", Fullname);
                intent.putExtra("email", Useremail);
                intent.putExtra("password", pass);
                intent.putExtra("mobile", mobile);
                intent.putExtra("DofB", dateOfBirth);
                intent.putExtra("spin_loc",spin_loc);
                intent.putExtra("spin_gen",spin_gen);
                intent.putExtra("comp", company);
                intent.putExtra("SendStatus", status);
                intent.putExtra("spin_ind", spin_ind);
                intent.putExtra("spin_fun", spin_fun);
                intent.putExtra("newRolId", newRolName);

                startActivity(intent);
                finish();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Shows a progress dialog, resolves the role id, copies the trimmed form values into fields,
     * then sends them asynchronously.
     */
    private void userSignUp() {

        final ProgressDialog progressDialog = new ProgressDialog(RecruiterSignUp.this);
        progressDialog.setMessage("Signing Up...");
        progressDialog.show();
        // When several roles share the chosen name, the last match wins; with no match, newRolId
        // keeps its previous value.
        for (int i = 0; i < Splash.allRole.size(); i++) {
            if (Splash.allRole.get(i).getName().equals(spin_role)) {
                newRolId = Splash.allRole.get(i).getId();
                newRolName = Splash.allRole.get(i).getName();
            }
        }
        Fullname = recName.getText().toString().trim();
        Useremail = recEmail.getText().toString().trim();
        pass = recPass.getText().toString().trim();
        company = recComp.getText().toString().trim();
        mobile = recMob.getText().toString().trim();
        dateOfBirth = recDob.getText().toString().trim();
        status = recSummary.getText().toString().trim();
        // A new Retrofit instance is built on every submit.
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("https://jobs.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RecSignup service = retrofit.create(RecSignup.class);

        // The pojo only carries values; its getters are read in the service method's own parameter
        // order, which differs from the constructor's order.
        RecSignUpPojo SignUp = new RecSignUpPojo(typ, Fullname, Useremail, pass, company, mobile, dateOfBirth, status,
                spin_loc, spin_gen, spin_ind, spin_fun, newRolId, lat, lng);
        Call<RecSignUpPojo> call = service.createUser(SignUp.getType(),
                SignUp.getName(),
                SignUp.getEmail(),
                SignUp.getPassword(),
                SignUp.getMobile(),
                SignUp.getDob(),
                SignUp.getCompany(),
                SignUp.getGender(),
                SignUp.getLocation(),
                SignUp.getSummary(),
                SignUp.getInd_id(),
                SignUp.getFun_id(),
                SignUp.getRole_id(),
                SignUp.getLat(),
                SignUp.getLongitude());

        call.enqueue(new Callback<RecSignUpPojo>() {
            @Override
            public void onResponse(Call<RecSignUpPojo> call, Response<RecSignUpPojo> response) {
                // Shown for any HTTP reply, successful or not.
                Toast.makeText(getApplicationContext(), "Signing Up...", Toast.LENGTH_LONG).show();
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    // Waits 2000 ms before looking the id up by email, on the main thread's
                    // Handler.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getUserDetail();
                        }
                    }, 2000);
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "something went wrong please try again",
                            Toast.LENGTH_LONG).show();
                    // On an unsuccessful status the user is sent to PersonalInfo and this screen
                    // closes, so the disabled button is never re-enabled here.
                    Intent intent = new Intent(RecruiterSignUp.this, PersonalInfo.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<RecSignUpPojo> call, Throwable t) {
                progressDialog.dismiss();
                register.setClickable(true);
                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Looks up the id by userType "recruiter" and the email now in the field. Results are appended
     * to getId, so after repeated calls element 0 is still the first result received. The id is
     * stored and the dialog shown only when the local table is empty; otherwise nothing visible
     * happens and Register stays disabled.
     */
    public void getUserDetail() {
        Useremail = recEmail.getText().toString().trim();
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("https://jobs.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RecId service = retrofit.create(RecId.class);
        GetIdPojo pojo = new GetIdPojo(userType, Useremail);
        Call<List<GetIdPojo>> call = service.getId(pojo.getType(), pojo.getEmail());
        call.enqueue(new Callback<List<GetIdPojo>>() {
            @Override
            public void onResponse(Call<List<GetIdPojo>> call, Response<List<GetIdPojo>> response) {
                if (response.body() != null && !response.body().isEmpty()) {
                    getId.addAll(response.body());
                    getuserId = getId.get(0).getAlluserId();
                    Boolean chk = false;
                    dbHandler = new DBHandler(getApplicationContext());
                    Cursor data = dbHandler.getData();
                    if (data.getCount() == 0) {
                        Log.e("data.getCount()", "0");
                        dbHandler.insertData(getuserId, userType);
                        chk = true;
                    }
                    if (chk) {
                        Log.e("chk", "true");
                        showDialog(getuserId);
                    }
                } else {
                    // A null or empty body re-enables Register so the user can retry.
                    register.setClickable(true);
                    Toast.makeText(getApplicationContext(), "something went wrong please try again",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<GetIdPojo>> call, Throwable t) {
                register.setClickable(true);
                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }
}
