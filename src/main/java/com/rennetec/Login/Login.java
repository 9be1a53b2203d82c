/*
 * Runs the app's sign-in screen and offers four ways in: email and password checked by a remote
 * web service through Retrofit, Google sign-in through GoogleApiClient, LinkedIn through
 * LISessionManager, or browsing jobs without an account. On creation it asks the user to turn on
 * GPS and grant location permission, records coordinates, and reads the user id and type already
 * stored in the local DBHandler table. The Google and LinkedIn paths copy profile data into public
 * static fields and Intent extras, then hand off to RecruterOrCandidate with a LoginType extra.
 * The password path either opens the candidate or recruiter home at once, when that user is
 * already stored locally, or saves the server's user (in place of another stored one) and then
 * shows a success dialog that leads to Splash.
 */
package com.rennetec.Login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.rennetec.Apis.AppLoginApi;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.DB.DBHandler;
import com.rennetec.GpsTraker.GPSTracker;
import com.rennetec.JobBeforeLogin.JobListBeforeLogin;
import com.rennetec.Poso.AppLoginPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Login extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    private ImageView imgLoginIn;
    private SignInButton btnSignIn;
    /**
     * Static so that the static signOut can reach it; each run of initializeControls replaces it,
     * so signOut always uses the client built by the most recently created Login.
     */
    private static GoogleApiClient mGoogleApiClient;
    /**
     * Request code that marks the Google sign-in result in onActivityResult and keeps it apart
     * from the settings request that uses code 1.
     */
    private static final int RCQ_CODE = 1007;
    private static final String TAG = "Login";
    /**
     * Profile fields are public static, so they keep the last sign-in's values after this activity
     * finishes and across new instances.
     */
    public static String fName;
    public static String lname;
    public static String emailId;
    public static String imgUrl;
    public static String profileUrl;
    /**
     * Filled in onCreate from the local table; non-null means a user row already exists on this
     * device, which changes the routing in CheckAuthentication.
     */
    public static String AlluserId;
    Context ctx;
    Context context;
    /**
     * Set only when location permission was already granted and GPSTracker can get a fix;
     * otherwise they keep their earlier value, 0.0 on first use.
     */
    public static double latitude;
    public static double longitude;
    LocationManager locationManager;
    public static boolean gpsEnabled;
    GPSTracker gps;
    /**
     * Type of the last row read from the local table; CheckAuthentication routes by this value
     * when the server's id is the stored one.
     */
    public String UType;
    DBHandler dbh;
    ProgressDialog mProgressDialog;
    InterstitialAd mInterstitialAd;
    /**
     * Holds the server's answer to the password login and is cleared at the start of every
     * response.
     */
    public List<AppLoginPojo> loginReply;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    TextView txtRegister, userEmail, userPass, forgotPas;
    Button btnLogin, JobWl;
    String serverUserId = null;
    /**
     * Becomes true when a server-confirmed user is written to the local table, and then selects
     * the success dialog over the error toast.
     */
    Boolean chk = false;
    String serverUserType = null;
    String checkEmail, checkPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ctx = this;
        loginReply = new ArrayList<>();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // If the GPS provider is off, the location settings screen opens; its result arrives with
        // request code 1, so onActivityResult only passes it on to LISessionManager.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1);
        }
        // Built before the permission check, so gps is non-null even on the path that only
        // requests permission.
        gps = new GPSTracker(ctx, Login.this);
        // The request is made only when both fine and coarse location are denied; if either one is
        // granted, location is read at once.
        if (ContextCompat.checkSelfPermission(ctx,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ctx,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            gps = new GPSTracker(ctx, Login.this);
            if (gps.canGetLocation()) {
                gpsEnabled = true;
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                gps.showSettingsAlert();
            }
        }
        context = this;
        dbh = new DBHandler(getApplicationContext());
        // Reads every stored row, and the loop leaves the values of the last one: with rows (1,
        // candidate) and (2, recruiter), AlluserId becomes 2 and UType becomes recruiter. An empty
        // or null cursor leaves both null.
        AlluserId = null;
        Cursor c = dbh.getData();
        if (c != null) {
            while (c.moveToNext()) {
                AlluserId = c.getString(c.getColumnIndex("Id"));
                UType = c.getString(c.getColumnIndex("Type"));
            }
        }
        // Must run after setContentView, because it looks up views in the login layout.
        initializeControls();
    }

    private void initializeControls() {
        btnLogin = findViewById(R.id.btn_Applogin);
        btnSignIn = findViewById(R.id.sign_in_button);
        imgLoginIn = findViewById(R.id.imgLoginIn);
        txtRegister = findViewById(R.id.txtRegister);
        userEmail = findViewById(R.id.input_email);
        userPass = findViewById(R.id.input_password);
        JobWl = findViewById(R.id.btnJobs);
        forgotPas = findViewById(R.id.forgotPas);
        btnLogin.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        imgLoginIn.setOnClickListener(this);
        JobWl.setOnClickListener(this);
        forgotPas.setOnClickListener(this);
        // The LinkedIn image button gets its listener but is hidden straight away.
        imgLoginIn.setVisibility(View.GONE);
        txtRegister.setOnClickListener(this);

        // requestEmail makes getEmail return an address in handleSignInResult. enableAutoManage
        // ties the client's connection to this activity's lifecycle and reports failures to
        // onConnectionFailed.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onClick(View v) {
        // All six clickable views share this listener, and the view id picks the handler.
        switch (v.getId()) {
            case R.id.btn_Applogin:
                handleAppLogin();
                break;

            case R.id.sign_in_button:
                signIn();
                break;

            case R.id.imgLoginIn:
                handleLoginIn();
                break;

            case R.id.txtRegister:
                handleRegistation();
                break;
            case R.id.btnJobs:
                handleJobs();
                break;
            case R.id.forgotPas:
                forgetPassword();
                break;

        }
    }

    /**
     * Reads both fields first, and the network check starts only when validate returns true.
     */
    private void handleAppLogin() {
        checkEmail = userEmail.getText().toString();
        checkPass = userPass.getText().toString();
        if (validate()) {
            CheckAuthentication(checkEmail, checkPass);
        } else {
            Toast.makeText(getApplicationContext(), "Please enter username and password", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The dialog is dismissed straight after startActivity, which returns without waiting for the
     * next screen, so it appears only for a moment.
     */
    private void handleJobs() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        startActivity(new Intent(Login.this, JobListBeforeLogin.class));
        mProgressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result first goes to LISessionManager so that a LinkedIn authorization started in
        // handleLoginIn can finish.
        super.onActivityResult(requestCode, resultCode, data);
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(this,
                requestCode, resultCode, data);

        // If the login request.
        if (requestCode == RCQ_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The chosen account comes back to onActivityResult tagged with RCQ_CODE.
        startActivityForResult(signInIntent, RCQ_CODE);
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // Only success is handled. The photo URL is checked for null because an account may have
        // no picture, and finish takes Login off the back stack.
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            fName = acct.getDisplayName();
            imgUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : null;
            emailId = acct.getEmail();
            Intent in = new Intent(Login.this, RecruterOrCandidate.class);
            in.putExtra("Name", fName);
            in.putExtra("imgUrl", imgUrl);
            in.putExtra("emailId", emailId);
            in.putExtra("LoginType", "gmail");
            startActivity(in);
            finish();
        }
    }

    /**
     * The result callback ignores the returned status.
     */
    public static void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    /**
     * After LinkedIn authorization succeeds, the profile is fetched. Errors are only logged.
     */
    private void handleLoginIn() {
        LISessionManager.getInstance(getApplicationContext()).init(Login.this,
                buildScope(),
                new AuthListener() {
                    @Override
                    public void onAuthSuccess() {
                        fetchPersonalInfo();
                    }

                    @Override
                    public void onAuthError(LIAuthError error) {
                        Log.e("hghg", error.toString());
                    }
                }, true);
    }

    // Build the list of member permissions our LinkedIn session requires
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE, Scope.R_EMAILADDRESS);
    }

    private void fetchPersonalInfo() {
        // The field selector in the URL asks for the profile fields, which come back under
        // camelCase keys such as firstName and pictureUrl.
        String url = "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,public-profile-url,picture-url,email-address,picture-urls::(original))";
        APIHelper apiHelper = APIHelper.getInstance(getApplicationContext());
        apiHelper.getRequest(Login.this, url, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse s) {
                // A missing key makes getString throw a JSONException. The exception is caught and
                // printed, so no navigation happens.
                try {
                    JSONObject jsonRestResponse = s.getResponseDataAsJson();
                    fName = jsonRestResponse.getString("firstName");
                    lname = jsonRestResponse.getString("lastName");
                    imgUrl = jsonRestResponse.getString("pictureUrl");
                    emailId = jsonRestResponse.getString("emailAddress");
                    Log.d("hghg", String.valueOf(jsonRestResponse));
                    profileUrl = jsonRestResponse.getString("publicProfileUrl");
                    Intent intent = new Intent(Login.this, RecruterOrCandidate.class);
                    intent.putExtra("Name", fName);
                    intent.putExtra("imgUrl", imgUrl);
                    intent.putExtra("emailId", emailId);
                    intent.putExtra("profileUrl", profileUrl);
                    intent.putExtra("LoginType", "linkedIn");
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(LIApiError error) {
            }
        });
    }

    /**
     * Clears the LinkedIn session held by LISessionManager.
     */
    public void handleLogoutIn() {
        LISessionManager.getInstance(getApplicationContext()).clearSession();
    }



    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Modal dialog that cannot be cancelled; OK starts a fresh Login and finishes this one.
     */
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        TextView textView = new TextView(context);
        textView.setText("\n You are not yet register \n Click on register buttion");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(18);
        builder.setView(textView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(context, Login.class);
                startActivity(i);
                finish();
            }


        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Shown after the first successful password login; OK opens Splash and finishes Login.
     */
    public void showLoginSuccessDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        TextView textView = new TextView(context);
        textView.setText("\n You have successfully logged in\n Go to Home");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(18);
        builder.setView(textView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(context, Splash.class);
                startActivity(i);
                finish();
            }


        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same brief progress dialog pattern as handleJobs; opens the role chooser with no profile
     * extras.
     */
    private void handleRegistation() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        startActivity(new Intent(Login.this, RecruterOrCandidate.class));
        mProgressDialog.dismiss();
    }

    /**
     * Same brief progress dialog pattern; opens ForgotPassword.
     */
    private void forgetPassword() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        startActivity(new Intent(Login.this, ForgotPassword.class));
        mProgressDialog.dismiss();
    }

    private void CheckAuthentication(String userEmail, String userPassword) {
        // The dialog stays visible until the response handler dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        // A new Retrofit instance with a Gson converter is built on each attempt, and the response
        // is parsed into a list of AppLoginPojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AppLoginApi api = retrofit.create(AppLoginApi.class);
        // The credentials go through AppLoginPojo and its getters before being passed as the two
        // arguments of getAuth.
        AppLoginPojo credentials = new AppLoginPojo(userEmail, userPassword);
        String email = credentials.getEmail();
        String pass = credentials.getPass();
        Call<List<AppLoginPojo>> call = api.getAuth(email, pass);
        call.enqueue(new Callback<List<AppLoginPojo>>() {

            @Override
            public void onResponse(Call<List<AppLoginPojo>> call, Response<List<AppLoginPojo>> response) {
                // Resetting the list and both strings keeps an earlier attempt's answer from
                // leaking into this one.
                loginReply.clear();
                serverUserId = null;
                serverUserType = null;
                // A null body leaves the list empty, so serverUserId and serverUserType stay null.
                if (response.body() != null) {
                    loginReply.addAll(response.body());
                }
                // Only the first record's id and type are used.
                if (loginReply != null && loginReply.size() != 0) {
                    serverUserId = loginReply.get(0).getId();
                    serverUserType = loginReply.get(0).getType();
                }

                // Another account than the stored one replaces it, and is then stored as on a
                // first login.
                if (AlluserId != null && serverUserId != null && !serverUserId.equals(AlluserId)) {
                    dbh.delete();
                    AlluserId = null;
                }
                // When the stored user is the one the server returned, routing uses the locally
                // stored UType: a local recruiter leads to MainRecruiter.
                if (AlluserId != null && serverUserId != null) {
                    if (UType.equals("candidate")) {
                        Intent i = new Intent(Login.this, MainActivity.class);
                        startActivity(i);
                        finish();
                        mProgressDialog.dismiss();
                    } else if (UType.equals("recruiter")) {
                        Intent i1 = new Intent(Login.this, MainRecruiter.class);
                        startActivity(i1);
                        finish();
                        mProgressDialog.dismiss();
                    }
                } else {
                    // With no local user, the server's type decides. The row is inserted only when
                    // the table is still empty, so a second account never adds a duplicate.
                    if (serverUserType != null && serverUserType.equals("candidate")) {
                        Context ctx = getApplicationContext();
                        dbh = new DBHandler(ctx);
                        Cursor c = dbh.getData();
                        if (c.getCount() == 0) {
                            dbh.insertData(serverUserId, serverUserType);
                            chk = true;
                        }
                        mProgressDialog.dismiss();
                    } else if (serverUserType != null && serverUserType.equals("recruiter")) {
                        Context ctx = getApplicationContext();
                        dbh = new DBHandler(ctx);
                        Cursor c = dbh.getData();
                        if (c.getCount() == 0) {
                            dbh.insertData(serverUserId, serverUserType);
                            chk = true;
                        }
                        mProgressDialog.dismiss();
                    }
                }
                // Example: an empty table and a server record (7, candidate) insert a row, set chk
                // and show the success dialog; an empty answer shows the toast instead.
                if (chk) {
                    showLoginSuccessDialog();
                } else if (serverUserId == null) {
                    mProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Invalid email or password", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<AppLoginPojo>> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns false when either field is empty, putting the error on that field and focusing it.
     * The password is checked last, so its focus wins when both are empty.
     */
    public boolean validate() {
        boolean valid = true;
        String email = userEmail.getText().toString().trim();
        if (userEmail.getText().toString().length() == 0) {
            userEmail.setError(Html.fromHtml("<font color=green>Please enter valid email id</font>"));
            userEmail.requestFocus();
            valid = false;
        } else if (!email.matches(emailPattern)) {
            valid = true;
        }
        if (userPass.getText().toString().length() == 0) {
            userPass.setError(Html.fromHtml("<font color=green>Please enter password</font>"));
            userPass.requestFocus();
            valid = false;
        } else if (valid) {
            return valid;

        }
        return valid;
    }
}
