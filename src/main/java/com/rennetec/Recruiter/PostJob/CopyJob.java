/*
 * Builds a job-posting form pre-filled from an existing listing, lets the recruiter edit it, and
 * submits it as a new free post through a Retrofit call. onCreate finds the listing by the "jobId"
 * intent extra in ManageJobFragment.manageJobList and copies its text into the EditTexts. It fills
 * the spinners from fixed arrays and from Splash's static lookup lists. Each spinner listener
 * stores its current choice in a field, and the free-post button reads those fields through
 * validate() and then postJob(). A successful response opens a dialog whose OK button starts
 * Splash; the gold button only opens GoldJobPost.
 */
package com.rennetec.Recruiter.PostJob;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rennetec.Apis.Jobs.JobPostApi;
import com.rennetec.GoldJob.GoldJobPost;
import com.rennetec.Login.Splash;
import com.rennetec.Poso.JobPOJO.PostJobPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CopyJob extends AppCompatActivity {
    EditText position, desc, H_Education;
    EditText keySkill, comp, about, name, emailId, contact, pin, address;
    Button freeJob, goldJob;
    /**
     * Selection fields written only by the spinner listeners and read later by validate() and
     * postJob(). ind and fun hold IDs, while jobTyp, expFrom, expTo, ctcFro, ctcT, rol and loc
     * hold the displayed text.
     */
    String jobTyp, expFrom, expTo, ctcFro, ctcT, ind, fun, rol, loc, recId, jobId;
    Spinner jobType;
    Spinner ExpFrom, ExpTo, ctcFrom, ctcTo, industry, function, location;
    Spinner role;
    /**
     * industryArray and industryId are filled from Splash.allIndustry in the same order, so a
     * spinner position maps to its ID by index.
     */
    ArrayList<String> industryArray;
    ArrayList<String> industryId;
    /**
     * The first entry of each fixed array is a prompt, not a value. validate() rejects a selection
     * equal to that entry.
     */
    String[] Job_Type = {"Job type", "Permanent", "Contract to hire", "Part time", "Home based", "Internship", "Walk-In Jobs"};
    /**
     * The "from" arrays start at 0 and the "to" arrays start at 1, so the same position means
     * different numbers in a pair. For example, position 1 is "0 " in eFrom and "1" in eTo.
     */
    String[] eFrom = {"Exp From", "0 ", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    String[] eTo = {"Exp To", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    String[] ctcFromArray = {"CTC From", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    String[] ctcToArray = {"CTC To", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    ArrayList<String> funData;
    ArrayList<String> locData;
    /**
     * roleData is rebuilt on every function selection and holds only that function's role names.
     * roleId holds the IDs of every role, so its indexes do not line up with roleData; postJob
     * finds the role ID by name instead.
     */
    ArrayList<String> roleData;
    ArrayList<String> funId;
    ArrayList<String> roleId;
    private AdView mAdView;
    /**
     * Prefill values copied from the matching listing. They stay null if no listing matches, and
     * setText(null) then leaves the field empty.
     */
    String recName, recEmail, recMob, recPin, compAddress, jobPosition,
            jobDesc, hEdu, kSkill, company, CompDesc, newRolId;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    /**
     * Listeners are attached before the adapters are set. When a spinner gets its adapter it
     * selects the first entry and reports it, so each selection field starts out holding the
     * prompt text or the first list item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copyjob);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow only finishes this activity, returning to whatever screen
        // launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loads the banner ad with a default request; the ad plays no part in the form logic.
        mAdView = (AdView) findViewById(R.id.tab_ad_banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        // String.equals returns false for a null argument, so a missing extra matches no listing
        // and the form starts empty.
        jobId = getIntent().getStringExtra("jobId");

        position = (EditText) findViewById(R.id.txtPosition);
        desc = (EditText) findViewById(R.id.mtxtDesc);
        H_Education = (EditText) findViewById(R.id.txtHE);
        keySkill = (EditText) findViewById(R.id.txtKeySkill);
        comp = (EditText) findViewById(R.id.txtCompany);
        about = (EditText) findViewById(R.id.mtxtAbout);
        name = (EditText) findViewById(R.id.txtName);
        emailId = (EditText) findViewById(R.id.txtEmail);
        contact = (EditText) findViewById(R.id.txtContactNo);
        pin = (EditText) findViewById(R.id.txtPinNo);
        address = (EditText) findViewById(R.id.mtxtAddress);


        jobType = (Spinner) findViewById(R.id.spinner1);
        ExpFrom = (Spinner) findViewById(R.id.ExperienceFrom);
        ExpTo = (Spinner) findViewById(R.id.ExperienceTo);
        ctcFrom = (Spinner) findViewById(R.id.CTCFrom);
        ctcTo = (Spinner) findViewById(R.id.CTCTo);
        industry = (Spinner) findViewById(R.id.Industry);
        function = (Spinner) findViewById(R.id.Function);
        role = (Spinner) findViewById(R.id.Role);
        location = (Spinner) findViewById(R.id.Location);
        freeJob = (Button) findViewById(R.id.btnFreeJob);
        goldJob = (Button) findViewById(R.id.btnGoldJob);
        // Recruiter ID is taken once from the static MainRecruiter.uId and sent unchanged as the
        // recruiter field of the post.
        recId = MainRecruiter.uId;

        // Prefill from the job being copied
        for (int i = 0; i < ManageJobFragment.manageJobList.size(); i++) {

            // The loop does not stop at the first match, so if several listings share the ID, the
            // last one's values are the ones kept.
            if (ManageJobFragment.manageJobList.get(i).getJobId().equals(jobId)) {
                jobPosition = ManageJobFragment.manageJobList.get(i).getJobTitle();
                jobDesc = ManageJobFragment.manageJobList.get(i).getDesc();
                hEdu = ManageJobFragment.manageJobList.get(i).getUgPg();
                kSkill = ManageJobFragment.manageJobList.get(i).getKeySkills();
                company = ManageJobFragment.manageJobList.get(i).getCompName();
                // The company profile is read straight from the com_profile field rather than
                // through a getter.
                CompDesc = ManageJobFragment.manageJobList.get(i).com_profile;
                recName = ManageJobFragment.manageJobList.get(i).getName();
                recEmail = ManageJobFragment.manageJobList.get(i).getEmail();
                recMob = ManageJobFragment.manageJobList.get(i).getContact();
                recPin = ManageJobFragment.manageJobList.get(i).getPin();
                // The listing's job location fills the address box and is later posted as the
                // address.
                compAddress = ManageJobFragment.manageJobList.get(i).getJobLocation();

            }
        }

        /*
         * Select listener for the jobType spinner
         * */
        jobType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes Job_Type directly, which is correct because the jobType
                // adapter is built from that same array.
                jobTyp = Job_Type[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*
         * Select listener for the experience_from spinner
         * */
        ExpFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the text, so choosing the first real option stores "0 " with its trailing
                // space exactly as it appears in eFrom.
                expFrom = eFrom[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*
         * Select listener for the experience_to spinner
         * */
        ExpTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                expTo = eTo[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*
         * Select listener for the ctc_from spinner
         * */
        ctcFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ctcFro = ctcFromArray[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*
         * Select listener for the ctc_to spinner
         * */
        ctcTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ctcT = ctcToArray[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*
         * Data and select listener for the industry spinner
         * */
        industryArray = new ArrayList<>();
        // Names and IDs are read in two separate passes over the same list, keeping both lists in
        // the same order.
        for (int i = 0; i < Splash.allIndustry.size(); i++) {
            industryArray.add(Splash.allIndustry.get(i).getIndName());
        }
        industryId = new ArrayList<>();
        for (int i = 0; i < Splash.allIndustry.size(); i++) {
            industryId.add(Splash.allIndustry.get(i).getId());
        }
        industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the industry ID, not its name, by using the spinner position as an index
                // into industryId.
                ind = industryId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*
         * Data and select listener for the function spinner
         * */
        funData = new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funData.add(Splash.allFunction.get(i).getName());
        }

        //Getting function ID
        funId = new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funId.add(Splash.allFunction.get(i).getId());
        }
        function.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each function choice rebuilds the role list. For example, if the selected
                // function's ID is "3", only roles whose getFunId() equals "3" are shown.
                fun = funId.get(position);

                //Getting role on the basis of function
                roleData = new ArrayList<>();
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    if (fun.equals(Splash.allRole.get(i).getFunId())) {
                        roleData.add(Splash.allRole.get(i).getName());
                    }

                }
                //Getting all role IDs
                roleId = new ArrayList<>();
                // This list gets every role's ID regardless of function, so its size can differ
                // from roleData.
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    roleId.add(Splash.allRole.get(i).getId());
                }
                // CopyJob.this is needed because plain this here is the listener. Setting a new
                // adapter resets the role spinner to its first entry, which updates rol again.
                ArrayAdapter<String> roleAdapter = new ArrayAdapter<String>(CopyJob.this, android.R.layout.simple_spinner_dropdown_item, roleData);
                role.setAdapter(roleAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*
         * Select listener for the role spinner
         * */
        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the role's name; postJob turns it back into an ID. If the chosen function
                // has no roles, the list is empty and this is never called, so rol keeps its
                // previous value.
                rol = roleData.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*
         * Data and select listener for the location spinner
         * */
        locData = new ArrayList<>();
        for (int i = 0; i < Splash.allCities.size(); i++) {
            locData.add(Splash.allCities.get(i).getCities());
        }
        location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // loc holds the city name as shown, not an ID, and is sent to the server as that
                // text.
                loc = locData.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //Creating the ArrayAdapter instance having the job_type list
        ArrayAdapter<String> jobTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Job_Type);

        //setting the ArrayAdapter data on the Spinner which binds data to spinner
        jobType.setAdapter(jobTypeAdapter);

        //Creating the ArrayAdapter instance having the Experience_from list
        ArrayAdapter<String> ExpFromAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, eFrom);

        //setting the ArrayAdapter data on the Spinner which binds data to spinner
        ExpFrom.setAdapter(ExpFromAdapter);

        //Creating the ArrayAdapter instance having the Experience_to list
        ArrayAdapter<String> expToAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, eTo);

        //setting the ArrayAdapter data on the Spinner which binds data to spinner
        ExpTo.setAdapter(expToAdapter);

        //Creating the ArrayAdapter instance having the CTC_from list
        ArrayAdapter<String> ctcFromAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ctcFromArray);

        //setting the ArrayAdapter data on the Spinner which binds data to spinner
        ctcFrom.setAdapter(ctcFromAdapter);

        //Creating the ArrayAdapter instance having the CTC_to list
        ArrayAdapter<String> ctcToAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ctcToArray);

        //setting the ArrayAdapter data on the Spinner which binds data to spinner
        ctcTo.setAdapter(ctcToAdapter);

        //Creating the ArrayAdapter instance having the Industry list
        ArrayAdapter<String> industryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, industryArray);

        //setting the ArrayAdapter data on the Spinner which binds data to spinner
        industry.setAdapter(industryAdapter);

        //Creating the ArrayAdapter instance having the Function list
        ArrayAdapter<String> functionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, funData);

        //setting the ArrayAdapter data on the Spinner which binds data to spinner
        function.setAdapter(functionAdapter);

        //Creating the ArrayAdapter instance having the Location list
        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, locData);

        //setting the ArrayAdapter data on the Spinner which binds data to spinner
        location.setAdapter(locationAdapter);


        //Setting values in views

        position.setText(jobPosition);
        // Only the text boxes are prefilled. Every spinner starts at its first entry, so the
        // recruiter must pick job type, experience, CTC, industry, function, role and location
        // again.
        desc.setText(jobDesc);
        H_Education.setText(hEdu);
        keySkill.setText(kSkill);
        comp.setText(company);
        about.setText(CompDesc);
        name.setText(recName);
        emailId.setText(recEmail);
        contact.setText(recMob);
        pin.setText(recPin);
        address.setText(compAddress);


        // Opens the gold posting screen without passing along any form data or the copied job ID.
        goldJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CopyJob.this, GoldJobPost.class));
            }
        });

        /*
         * Posting the job on clicking the free job posting button
         * */

        freeJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // postJob runs only when validate() returns true, so every check below must pass
                // before any network call is made.
                if (validate()) {
                    postJob();

                }

            }
        });

    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK starts Splash but does not
     * finish this activity.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // The dialog body is a TextView built in code; the surrounding newlines add vertical
        // padding around the centred message.
        TextView textView = new TextView(this);
        textView.setText("\nYour post has been updated successfully \n");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        builder.setView(textView);
        textView.setTextSize(18);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(CopyJob.this, Splash.class);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /***
     * Checks the required fields and spinner selections
     */
    public boolean validate() {
        // All checks run even after one fails, so every error appears at once. Each requestFocus
        // moves focus, so the last failing field ends up focused; for example, with both position
        // and address empty, focus lands on address.
        boolean valid = true;
        String email = emailId.getText().toString().trim();
        if (position.getText().toString().length() == 0) {
            position.setError(Html.fromHtml("<font color=green>Please enter position</font>"));
            position.requestFocus();
        }
        if (desc.getText().toString().length() == 0) {
            desc.setError(Html.fromHtml("<font color=green>Please enter description</font>"));
            desc.requestFocus();
        }
        if (emailId.getText().toString().length() == 0) {
            emailId.setError(Html.fromHtml("<font color=green>Please enter email id</font>"));
            emailId.requestFocus();
            valid = false;
        } else if (email.matches(emailPattern)) {
            valid = true;
        } else {
            emailId.setError(Html.fromHtml("<font color=green>Please enter valid email id</font>"));
            emailId.requestFocus();
            valid = false;
        }
        // Reapplies the position and description checks after the email branch, so an empty
        // position or description still makes the form invalid.
        if (position.getText().toString().length() == 0 || desc.getText().toString().length() == 0) {
            valid = false;
        }
        if (H_Education.getText().toString().length() == 0) {
            H_Education.setError(Html.fromHtml("<font color=green>Please enter higher education</font>"));
            H_Education.requestFocus();
            valid = false;
        }
        if (keySkill.getText().toString().length() == 0) {
            keySkill.setError(Html.fromHtml("<font color=green>Please enter key skill</font>"));
            keySkill.requestFocus();
            valid = false;
        }
        if (comp.getText().toString().length() == 0) {
            comp.setError(Html.fromHtml("<font color=green>Please enter company name</font>"));
            comp.requestFocus();
            valid = false;
        }
        if (about.getText().toString().length() == 0) {
            about.setError(Html.fromHtml("<font color=green>Please enter the detail info</font>"));
            about.requestFocus();
            valid = false;
        }
        if (name.getText().toString().length() == 0) {
            name.setError(Html.fromHtml("<font color=green>Please enter name</font>"));
            name.requestFocus();
            valid = false;
        }
        if (pin.getText().toString().length() == 0) {
            pin.setError(Html.fromHtml("<font color=green>Please enter valid pin no.</font>"));
            pin.requestFocus();
            valid = false;
        }
        // Contact length must be from 6 to 13 characters inclusive. "12345" (5) fails and
        // "+911234567890" (13) passes; unlike the other fields, focus is not moved here.
        if (contact.getText().toString().length() < 6 || contact.getText().toString().length() > 13) {
            contact.setError(Html.fromHtml("<font color=green>Not a valid number</font>"));
            valid = false;
        }
        if (address.getText().toString().length() == 0) {
            address.setError(Html.fromHtml("<font color=green>Please enter address</font>"));
            address.requestFocus();
            valid = false;
        }

        // Spinner checks compare the values stored by the listeners, so a spinner still on its
        // prompt entry fails. Each failure shows its own toast, and the toasts queue up.
        if (jobTyp.equals(Job_Type[0])) {
            Toast.makeText(this, "Please select job type", Toast.LENGTH_LONG).show();
            valid = false;
        }
        // locData gets no prompt entry in this class, so a location is rejected only if the chosen
        // city name is the literal text "Location".
        if (loc.equals("Location")) {
            Toast.makeText(this, "Please select location", Toast.LENGTH_LONG).show();
            valid = false;
        }
        if (expFrom.equals(eFrom[0])) {
            Toast.makeText(this, "Please select minimum experience", Toast.LENGTH_LONG).show();
            valid = false;
        }
        if (expTo.equals(eTo[0])) {
            Toast.makeText(this, "Please select maximum experience", Toast.LENGTH_LONG).show();
            valid = false;
        }
        // The CTC checks compare against the prompt text instead of index 0; the result is the
        // same because each prompt is the array's first entry.
        if (ctcFro.equals("CTC From")) {
            Toast.makeText(this, "Please select minimum CTC", Toast.LENGTH_LONG).show();
            valid = false;
        }
        if (ctcT.equals("CTC To")) {
            Toast.makeText(this, "Please select maximum CTC", Toast.LENGTH_LONG).show();
            valid = false;
        }
        // True only when every field check and spinner check above passed.
        return valid;
    }

    /*
     * Method for free job posting
     * */
    private void postJob() {
        //Get data

        String strPosition = position.getText().toString().trim();
        // Only position, description and higher education are trimmed; the other fields are sent
        // exactly as typed, including any surrounding spaces.
        String description = desc.getText().toString().trim();
        String strH_Education = H_Education.getText().toString().trim();
        String strKeySkill = keySkill.getText().toString();
        String companyName = comp.getText().toString();
        String companyDes = about.getText().toString();
        String recruiterName = name.getText().toString();
        String recruiterEmail = emailId.getText().toString();
        String contactNo = contact.getText().toString();
        String pinCode = pin.getText().toString();
        String jobPostAddress = address.getText().toString();

        // Getting new roleID
        for (int i = 0; i < Splash.allRole.size(); i++) {
            // Finds the role ID by matching names across all roles, and the last match wins. If no
            // name matches, newRolId keeps its value from an earlier post, or null.
            if (Splash.allRole.get(i).getName().equals(rol)) {
                newRolId = Splash.allRole.get(i).getId();
            }
        }

        // Retrofit's builder requires the base URL to end with '/', and the relative paths in
        // JobPostApi are resolved against it.
        final String baseUrl = "https://jobs.example/Android_Dev/";

        // A new Retrofit instance is built for each post; the Gson converter parses the response
        // body into PostJobPojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //Defining retrofit api service
        JobPostApi service = retrofit.create(JobPostApi.class);
        //Defining the user object as we need to pass it with the call
        PostJobPojo postJobPojo = new PostJobPojo(recId, strPosition, description, strH_Education, strKeySkill, companyName,
                companyDes, recruiterName, recruiterEmail, contactNo, pinCode, jobPostAddress, jobTyp, expFrom, expTo,
                ctcFro, ctcT, ind, fun, newRolId, loc);

        //Defining the call
        Call<PostJobPojo> call = service.postJob(
                postJobPojo.getRecID(),
                postJobPojo.getPosition(),
                postJobPojo.getJob_des(),
                postJobPojo.getHEdu(),
                postJobPojo.getSkill(),
                postJobPojo.getCompName(),
                postJobPojo.getCom_profile(),
                postJobPojo.getName(),
                postJobPojo.getEmail(),
                postJobPojo.getMobile(),
                postJobPojo.getPincode(),
                postJobPojo.getAddress(),
                postJobPojo.getJobType(),
                postJobPojo.getExp_from(),
                postJobPojo.getExp_to(),
                postJobPojo.getCtc_from(),
                postJobPojo.getCtc_to(),
                postJobPojo.getIndustry(),
                postJobPojo.getFunction(),
                postJobPojo.getRole(),
                postJobPojo.getLocation()
        );


        // enqueue sends the request in the background and, on Android, Retrofit runs these
        // callbacks on the main thread, so toasts and dialogs are allowed here.
        call.enqueue(new Callback<PostJobPojo>() {
            @Override
            public void onResponse(Call<PostJobPojo> call, Response<PostJobPojo> response) {
                // Shows the parsed body's toString. For a non-2xx response the body is null, so
                // this shows "responsenull" before the error toast.
                Toast.makeText(getApplicationContext(), "response" + response.body(), Toast.LENGTH_LONG).show();
                // A non-2xx status gets the same connection message as a network failure. The
                // isFinishing check skips the dialog, since showing one on a finishing activity
                // can fail.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                } else if (!isFinishing()) {
                    showDialog();
                }
            }

            @Override
            public void onFailure(Call<PostJobPojo> call, Throwable t) {
                // Reached on network errors and also when the response body cannot be parsed into
                // PostJobPojo.
                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

}
