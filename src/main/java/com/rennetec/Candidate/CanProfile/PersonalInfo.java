/*
 * Collects and checks a candidate's personal details, then routes to the fresher or experienced
 * sign-up screen. onCreate reads strExp and the identity extras and binds the form views. It fills
 * the location spinner from Splash.allCities and the gender spinner from a fixed array, and
 * pre-fills name and email for linkedIn or gmail logins. Spinner listeners keep the chosen entries
 * in spin_loc and spin_gen, and the date picker writes the birth date into dob. The Next button
 * runs validate() and, only when it passes, forwards the entered values and finishes.
 */
package com.rennetec.Candidate.CanProfile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rennetec.Login.Splash;
import com.rennetec.R;

import java.util.ArrayList;

public class PersonalInfo extends AppCompatActivity {

    EditText txtName, txtEmail, pass, conPass, mob, pinCode;
    ArrayList<String> subLocData, locData;
    Button btnNext;
    TextView dob, errPass;
    Spinner location, subLoc, gen;
    /**
     * Set by the first Back press and cleared 2000 ms later, so only a second press inside that
     * window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    final int DATE_PICKER_ID = 1111;
    /**
     * Written by the spinner listeners and forwarded as extras; validate rejects the "Gender"
     * placeholder held in spin_gen.
     */
    String spin_gen = null, spin_loc = null;
    /**
     * Entry 0 is a prompt rather than a real choice, so spinner position 0 means no gender picked
     * yet.
     */
    String[] gender = new String[]{"Gender", "Male", "Female"};
    String type, name, email, loginType;
    String strExp;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+",
            namePattern = "^[A-Za-z]+( [A-Za-z]+)*$";
    /**
     * Hold the last picked date, which is used as the starting date each time the picker dialog is
     * built.
     */
    private int year, month, day;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_personal);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // strExp from these extras later decides which screen the Next button opens.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strExp = extras.getString("strExp");
            type = extras.getString("type");
            name = extras.getString("name");
            email = extras.getString("email");
            loginType = extras.getString("loginType");
        }
        txtName = (EditText) findViewById(R.id.txt_name);
        txtEmail = (EditText) findViewById(R.id.txt_email);
        pass = (EditText) findViewById(R.id.txt_pas);
        conPass = (EditText) findViewById(R.id.txt_con_pas);
        errPass = (TextView) findViewById(R.id.txt_error);
        mob = (EditText) findViewById(R.id.txt_mob);
        pinCode = (EditText) findViewById(R.id.canPin);
        dob = (TextView) findViewById(R.id.canDob);
        location = (Spinner) findViewById(R.id.canLoc);

        gen = (Spinner) findViewById(R.id.canGender);

        // Gives live feedback as the confirm field is typed into; validate still repeats the match
        // check on Next.
        conPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only on edits to the confirm field, so changing the first password
                // afterwards leaves the old message in place.
                if (pass.getText().toString().equals(conPass.getText().toString())) {
                    errPass.setText(Html.fromHtml("<font color=green>Password matched</font>"));
                } else errPass.setText(Html.fromHtml("<font color='red'>Password do not matched</font>"));
            }
        });

        btnNext = (Button) findViewById(R.id.btn_next);
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog hands this id to onCreateDialog, which builds the picker.
                showDialog(DATE_PICKER_ID);
            }
        });

        // Built in the same order as Splash.allCities, so a spinner position is also an index into
        // locData.
        locData = new ArrayList<>();
        for (int i = 0; i < Splash.allCities.size(); i++) {
            locData.add(Splash.allCities.get(i).getCities());
        }

        location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes locData directly because adapter1 is backed by this same list.
                spin_loc = locData.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes gender directly because adapter is backed by the same array.
                spin_gen = gender[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        subLocData = new ArrayList<>();


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, gender);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, locData);

        gen.setAdapter(adapter);
        location.setAdapter(adapter1);
        // Only these two login types get pre-filled fields; any other value leaves name and email
        // for the user to type.
        if (loginType != null && loginType.equals("linkedIn")) {
            txtName.setText(name);
            txtEmail.setText(email);
        }
        if (loginType != null && loginType.equals("gmail")) {
            txtName.setText(name);
            txtEmail.setText(email);
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is forwarded unless every check in validate passes.
                if (validate()) {
                    String personalName = txtName.getText().toString().trim();
                    String personalEmail = txtEmail.getText().toString().trim();
                    String personalPass = pass.getText().toString().trim();
                    // Mobile, pin code and date are passed as typed, whereas name, email and
                    // password are trimmed first.
                    String personalMob = mob.getText().toString();
                    String personalPinCode = pinCode.getText().toString();
                    String dateOfBirth = dob.getText().toString();
                    // When strExp is neither "fresher" nor "experience", a valid form opens no
                    // screen and this one stays open.
                    if (strExp.equals("fresher")) {
                        Intent i = new Intent(PersonalInfo.this, FreCandidateSignUp.class);
                        i.putExtra("type", type);
                        i.putExtra("name", personalName);
                        i.putExtra("email", personalEmail);
                        i.putExtra("password", personalPass);
                        i.putExtra("mobile", personalMob);
                        i.putExtra("loginType", loginType);
                        i.putExtra("DofB", dateOfBirth);
                        i.putExtra("spin_loc", spin_loc);
                        i.putExtra("spin_gen", spin_gen);
                        i.putExtra("pinNo", personalPinCode);
                        startActivity(i);
                        finish();
                    } else if (strExp.equals("experience")) {
                        // Unlike the fresher path, this path also forwards strExp.
                        Intent i = new Intent(PersonalInfo.this, ExpCandidateSignUp.class);
                        i.putExtra("strExp", strExp);
                        i.putExtra("type", type);
                        i.putExtra("name", personalName);
                        i.putExtra("email", personalEmail);
                        i.putExtra("password", personalPass);
                        i.putExtra("mobile", personalMob);
                        i.putExtra("loginType", loginType);
                        i.putExtra("DofB", dateOfBirth);
                        i.putExtra("spin_loc", spin_loc);
                        i.putExtra("spin_gen", spin_gen);
                        i.putExtra("pinNo", personalPinCode);
                        startActivity(i);
                        finish();

                    }
                }
            }
        });
    }

    /**
     * Builds the date picker for DATE_PICKER_ID and returns null for any other id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                return new DatePickerDialog(this, pickerListener, year, month,
                        day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // The picker's month is zero-based, hence month + 1. For example, 5 March 2000 arrives
            // as 2000, 2, 5 and shows as "2000-3-5 ", with no zero padding and a trailing space.
            dob.setText(new StringBuilder().append(year).append("-")
                    .append(month + 1).append("-").append(day).append(" "));
        }
    };

    /**
     * Runs every check instead of stopping at the first failure, so each bad field gets its own
     * error at once. Because each failure calls requestFocus, the last failing focusable field
     * ends up focused. Returns true only when no check cleared valid.
     */
    public boolean validate() {
        boolean valid = true;
        String personalEmail = txtEmail.getText().toString().trim();
        String personalName = txtName.getText().toString().trim();

        // The emptiness test uses the untrimmed text, so a name of only spaces gets past it but
        // then fails namePattern once trimmed.
        if (txtName.getText().toString().length() == 0) {
            txtName.setError(Html.fromHtml("<font color=green>Please enter name</font>"));
            txtName.requestFocus();
            valid = false;
        } else if (!personalName.matches(namePattern)) {
            txtName.setError(Html.fromHtml("<font color=green>Please enter a valid name</font>"));
            txtName.requestFocus();
            valid = false;
        }

        if (txtEmail.getText().toString().length() == 0) {
            txtEmail.setError(Html.fromHtml("<font color=green>Please enter email id</font>"));
            txtEmail.requestFocus();
            valid = false;
        } else if (personalEmail.matches(emailPattern))
            ;
        else {
            txtEmail.setError(Html.fromHtml("<font color=green>Please enter a valid email id</font>"));
            txtEmail.requestFocus();
            valid = false;
        }
        if (pass.getText().toString().length() == 0) {
            pass.setError(Html.fromHtml("<font color=green>Please enter password</font>"));
            pass.requestFocus();
            valid = false;
        } else if (!pass.getText().toString().equals(conPass.getText().toString())) {
            conPass.setError(Html.fromHtml("<font color=green>Password do not matched</font>"));
            conPass.requestFocus();
            valid = false;
        }
        // Only a length of exactly 10 characters passes; a length of 9 or 11 sets the error.
        if (mob.getText().toString().length() < 10 || mob.getText().toString().length() > 10) {
            mob.setError(Html.fromHtml("<font color=green>Not a valid number</font>"));
            valid = false;
        }

        // dob is filled only through the picker, so empty here means no date was ever chosen.
        if (dob.getText().toString().length() == 0) {
            dob.setError(Html.fromHtml("<font color=green>Please enter DOB</font>"));
            dob.requestFocus();
            valid = false;
        }
        // Only exactly 6 characters pass; the zero-length test is already covered by the
        // less-than-6 test.
        if (pinCode.getText().toString().length() == 0 || pinCode.getText().toString().length() < 6 || pinCode.getText().toString().length() > 6) {
            pinCode.setError(Html.fromHtml("<font color=green>Not a valid pin code</font>"));
            valid = false;
        }
        // Rejects the placeholder entry at position 0 with a toast, since a spinner has no
        // setError.
        if (spin_gen.equals("Gender")) {
            Toast.makeText(getApplicationContext(), "Please select gender", Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }


    @Override
    public void onBackPressed() {
        // Second press inside the window: hand over to the default Back behaviour and skip
        // re-arming.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Resets the flag after 2000 ms, so a later single press shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
