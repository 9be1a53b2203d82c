/*
 * Runs the recruiter's job-posting form, in which the recruiter types job details into text fields
 * and picks job type, experience, CTC, industry, function, role and location from spinners whose
 * lists come from Splash's shared collections. Each spinner listener copies its current choice
 * into a spin_* field. The free-post button runs validate() and then postJob(), which sends every
 * field through a Retrofit call and shows a confirmation dialog that leads back to Splash. The
 * gold and classic buttons only open their own purchase screens.
 */
package com.rennetec.Recruiter.PostJob;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetec.Apis.Jobs.JobPostApi;
import com.rennetec.ClassicJobPost.BuyClassicJobPostings;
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

/**
 * Keeps the form's state in fields so that the spinner callbacks, validate() and postJob() all
 * read the same values.
 */
public class JobPostFragment extends Fragment {

    /**
     * Set once in onCreateView and used by the network callbacks' toasts, which can run long after
     * the view was built.
     */
    Context context;
    EditText position, desc, H_Education, keySkill, comp, about, name, emailId, contact,
            pin, address;

    /**
     * Copied from MainRecruiter.uId when the view is created, so a later change to that static
     * value does not reach this form.
     */
    String recId;

    Spinner jobType, industry, function, role, location, ExpFrom, ExpTo, ctcFrom, ctcTo;

    /**
     * The latest choice from each spinner: industry and function hold ids, while role, location
     * and the fixed-array spinners hold display text.
     */
    String spin_industry, spin_loc, spin_function, spin_role, spin_jobType, spin_expFrom, spin_expTo, spin_ctcFrom, spin_ctcTo;

    /**
     * The name and id lists for industry and for function are built from the same Splash list in
     * the same loop order, so index i in one matches index i in the other.
     */
    ArrayList<String> roleData, locData, industryArray, industryId, funData, roleId, funId;

    Button goldJob, classicJob, freeJob;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * Index 0 of each fixed array is a placeholder label that validate() rejects, so a spinner
     * position maps straight to the array element.
     */
    String[] Job_Type = {"Job type", "Permanent", "Contract to hire", "Part time", "Home based", "Internship", "Walk-In Jobs"};
    /**
     * Minimum experience starts at "0", while expTo starts at "1", so their positions are offset:
     * position 2 means "1" here but "2" in expTo.
     */
    String[] expFrom = {"Exp from", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    String[] expTo = {"Exp to", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    String[] ctcFromArray = {"CTC From", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    String[] ctcToArray = {"CTC To", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    String newRolId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.job_post, container, false);

        context = getContext();

        position = (EditText) v.findViewById(R.id.txtPosition);
        desc = (EditText) v.findViewById(R.id.mtxtDesc);
        H_Education = (EditText) v.findViewById(R.id.txtHE);
        keySkill = (EditText) v.findViewById(R.id.txtKeySkill);
        comp = (EditText) v.findViewById(R.id.txtCompany);
        about = (EditText) v.findViewById(R.id.mtxtAbout);
        name = (EditText) v.findViewById(R.id.txtName);
        emailId = (EditText) v.findViewById(R.id.txtEmail);
        contact = (EditText) v.findViewById(R.id.txtContactNo);
        pin = (EditText) v.findViewById(R.id.txtPinNo);
        address = (EditText) v.findViewById(R.id.mtxtAddress);
        recId = MainRecruiter.uId;


        jobType = (Spinner) v.findViewById(R.id.spinner1);
        ExpFrom = (Spinner) v.findViewById(R.id.ExperienceFrom);
        ExpTo = (Spinner) v.findViewById(R.id.ExperienceTo);
        ctcFrom = (Spinner) v.findViewById(R.id.CTCFrom);
        ctcTo = (Spinner) v.findViewById(R.id.CTCTo);
        industry = (Spinner) v.findViewById(R.id.Industry);
        function = (Spinner) v.findViewById(R.id.Function);
        role = (Spinner) v.findViewById(R.id.Role);
        location = (Spinner) v.findViewById(R.id.Location);

        freeJob = (Button) v.findViewById(R.id.btnFreeJob);
        goldJob = (Button) v.findViewById(R.id.btnGoldJob);
        classicJob = (Button) v.findViewById(R.id.btnClassicJob);


        /*============================================ Job type ====================================================*/
        jobType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's adapter is built from this same array, so the position indexes it
                // directly, and position 0 yields the "Job type" placeholder.
                spin_jobType = Job_Type[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*============================================ Experience From ====================================================*/
        ExpFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "3" gives position 4, and expFrom[4] is "3".
                spin_expFrom = expFrom[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*============================================ Experience To ====================================================*/
        ExpTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_expTo = expTo[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*============================================ CTC From ====================================================*/
        ctcFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_ctcFrom = ctcFromArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*============================================ CTC To ====================================================*/
        ctcTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_ctcTo = ctcToArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        /*============================================ Get Industry List ====================================================*/
        industryArray = new ArrayList<>();

        // Display names for the industry spinner, kept in Splash.allIndustry order.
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
                // Stores the id, not the visible name, by reading industryId at the same index as
                // the selected name.
                spin_industry = industryId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*============================================ Get All Function ====================================================*/
        funData = new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funData.add(Splash.allFunction.get(i).getName());
        }

        funId = new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funId.add(Splash.allFunction.get(i).getId());
        }

        function.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each new function choice rebuilds the role list, so the role spinner only offers
                // roles whose function id equals this one.
                spin_function = funId.get(position);

                // Roles belonging to the selected function
                roleData = new ArrayList<>();
                // With a function id of "4", only entries of Splash.allRole whose getFunId() is
                // "4" are added. If none match, the role spinner is left empty.
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    if (spin_function.equals(Splash.allRole.get(i).getFunId())) {
                        roleData.add(Splash.allRole.get(i).getName());
                    }
                }

                roleId = new ArrayList<>();
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    roleId.add(Splash.allRole.get(i).getId());
                }


                // Replacing the role adapter resets the role spinner's selection, so spin_role is
                // updated again by the role listener once a role is shown.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, roleData);
                role.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*============================================ Get All Role ====================================================*/
        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the filtered roleData list that was current when the adapter was set, so
                // the position matches what the user saw. postJob() later maps this name back to
                // an id.
                spin_role = roleData.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*============================================ Get All Location ====================================================*/
        locData = new ArrayList<>();

        for (int i = 0; i < Splash.allCities.size(); i++) {
            locData.add(Splash.allCities.get(i).getCities());
        }

        location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the city text itself rather than an id.
                spin_loc = locData.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        /*============================================ Set Adapter ====================================================*/
        ArrayAdapter<String> adapter_jobType = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, Job_Type);
        jobType.setAdapter(adapter_jobType);

        ArrayAdapter<String> adapter_expFrom = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, expFrom);
        ExpFrom.setAdapter(adapter_expFrom);

        ArrayAdapter<String> adapter_expTo = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, expTo);
        ExpTo.setAdapter(adapter_expTo);

        ArrayAdapter<String> adapter_ctcFrom = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, ctcFromArray);
        ctcFrom.setAdapter(adapter_ctcFrom);

        ArrayAdapter<String> adapter_ctcTo = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, ctcToArray);
        ctcTo.setAdapter(adapter_ctcTo);

        ArrayAdapter<String> adapter_industry = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, industryArray);
        industry.setAdapter(adapter_industry);

        ArrayAdapter<String> adapter_function = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, funData);
        function.setAdapter(adapter_function);

        ArrayAdapter<String> adapter_location = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, locData);
        location.setAdapter(adapter_location);


        goldJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gold posting screen without running validate(), so form input is not
                // carried over by this intent.
                startActivity(new Intent(getContext(), GoldJobPost.class));
            }
        });

        classicJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the classic posting purchase screen, which, like the gold button, passes
                // no form data.
                startActivity(new Intent(getContext(), BuyClassicJobPostings.class));
            }
        });

        freeJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check in validate() passes.
                if (validate()) {
                    postJob();
                }
            }
        });


        return v;
    }

    /**
     * Confirms a successful post. The only way out is OK, which starts Splash.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Back and outside taps do not close the dialog, so the user has to press OK.
        builder.setCancelable(false);
        TextView txtMassage = new TextView(getContext());
        txtMassage.setText("\nYour post has been updated successfully \n");
        txtMassage.setGravity(Gravity.CENTER_HORIZONTAL);
        txtMassage.setTextSize(18f);
        builder.setView(txtMassage);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starting Splash again sends the app through its startup screen.
                Intent intent = new Intent(getContext(), Splash.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }


    /*======================================================== Validation ==================================================*/
    public boolean validate() {

        // No check returns early, so every failing field shows its error at once. Because each
        // failing field in turn calls requestFocus(), focus ends on the last failing field that
        // asks for it.
        boolean valid = true;

        // The pattern check uses the trimmed text, but the emptiness check below uses the raw
        // text, so an input of only spaces passes the empty check and then fails the pattern.
        String emailId_str = emailId.getText().toString().trim();

        // Text fields are only required to be non-empty, so a single space counts as filled in.
        if (position.getText().toString().length() == 0) {
            valid = false;
            position.setError(Html.fromHtml("<font color=green>Please enter position</font>"));
            position.requestFocus();
        }
        if (desc.getText().toString().length() == 0) {
            valid = false;
            desc.setError(Html.fromHtml("<font color=green>Please enter description</font>"));
            desc.requestFocus();
        }

        if (emailId.getText().toString().length() == 0) {
            valid = false;
            emailId.setError(Html.fromHtml("<font color=green>Please enter email id</font>"));
            emailId.requestFocus();
        } else {
            // This check only runs when something was typed, so an empty field gets the "enter
            // email" message rather than the "valid email" one.
            if (!emailId_str.matches(emailPattern)) {
                valid = false;
                emailId.setError(Html.fromHtml("<font color=green>Please enter valid email id</font>"));
                emailId.requestFocus();
            }
        }

        if (H_Education.getText().toString().length() == 0) {
            valid = false;
            H_Education.setError(Html.fromHtml("<font color=green>Please enter higher education</font>"));
            H_Education.requestFocus();
        }

        if (keySkill.getText().toString().length() == 0) {
            valid = false;
            keySkill.setError(Html.fromHtml("<font color=green>Please enter key skill</font>"));
            keySkill.requestFocus();
        }

        if (comp.getText().toString().length() == 0) {
            valid = false;
            comp.setError(Html.fromHtml("<font color=green>Please enter company name</font>"));
            comp.requestFocus();
        }

        if (about.getText().toString().length() == 0) {
            valid = false;
            about.setError(Html.fromHtml("<font color=green>Please enter the detail info</font>"));
            about.requestFocus();
        }

        if (name.getText().toString().length() == 0) {
            valid = false;
            name.setError(Html.fromHtml("<font color=green>Please enter name</font>"));
            name.requestFocus();
        }

        if (pin.getText().toString().length() == 0) {
            valid = false;
            pin.setError(Html.fromHtml("<font color=green>Please enter pin code</font>"));
            pin.requestFocus();
        }

        // Accepts 6 to 13 characters inclusive, so "12345" (5) fails and "9876543210" (10) passes.
        // This field sets an error without requesting focus.
        if (contact.getText().toString().length() < 6 || contact.getText().toString().length() > 13) {
            valid = false;
            contact.setError(Html.fromHtml("<font color=green>Not a valid number</font>"));
        }

        if (address.getText().toString().length() == 0) {
            valid = false;
            address.setError(Html.fromHtml("<font color=green>Please enter address</font>"));
            address.requestFocus();
        }

        // The spinner checks compare against each array's placeholder and report through toasts,
        // since spinners show no inline error.
        if (spin_jobType.equals(Job_Type[0])) {
            valid = false;
            Toast.makeText(getContext(), "Please select job type", Toast.LENGTH_LONG).show();
        }

        // Compares the chosen city text with the literal "Location", the value expected when the
        // list's first entry is chosen.
        if (spin_loc.equals("Location")) {
            valid = false;
            Toast.makeText(getContext(), "Please select location", Toast.LENGTH_LONG).show();
        }

        if (spin_expFrom.equals(expFrom[0])) {
            valid = false;
            Toast.makeText(getContext(), "Please select minimum experience", Toast.LENGTH_LONG).show();
        }

        if (spin_expTo.equals(expTo[0])) {
            valid = false;
            Toast.makeText(getContext(), "Please select maximum experience", Toast.LENGTH_LONG).show();
        }

        // "CTC From" and "CTC To" are the same strings as index 0 of ctcFromArray and ctcToArray.
        if (spin_ctcFrom.equals("CTC From")) {
            valid = false;
            Toast.makeText(getContext(), "Please select minimum CTC", Toast.LENGTH_LONG).show();
        }

        if (spin_ctcTo.equals("CTC To")) {
            valid = false;
            Toast.makeText(getContext(), "Please select maximum CTC", Toast.LENGTH_LONG).show();
        }

        // True only if no check above set valid to false.
        return valid;
    }

    /*======================================================== Post Job ====================================================*/

    private void postJob() {

        // Position, description and higher education are trimmed before sending, while the other
        // text fields are sent exactly as typed.
        String txtPosition_str = position.getText().toString().trim();

        String desc_str = desc.getText().toString().trim();

        String H_Education_str = H_Education.getText().toString().trim();

        String keySkill_str = keySkill.getText().toString();

        String comp_str = comp.getText().toString();

        String about_str = about.getText().toString();

        String name_str = name.getText().toString();

        String emailId_str = emailId.getText().toString();

        String contact_str = contact.getText().toString();

        String pin_str = pin.getText().toString();

        String address_str = address.getText().toString();


        // Shown before the request and dismissed in both the response and the failure callback, so
        // it closes whatever the outcome.
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please Wait...");
        dialog.show();

        // Turns the role name chosen on screen into its id by scanning every role. If two roles
        // share a name, the later one's id is kept, and if none matches, newRolId keeps its
        // previous value.
        for (int i = 0; i < Splash.allRole.size(); i++) {
            if (Splash.allRole.get(i).getName().equals(spin_role)) {
                newRolId = Splash.allRole.get(i).getId();
            }
        }


        // A new Retrofit client is built for each post, and Gson converts the response body into
        // PostJobPojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        JobPostApi jobPostApi = retrofit.create(JobPostApi.class);

        // The arguments must follow PostJobPojo's constructor order: the ids and spinner values
        // come after the eleven text fields, with the role id in the second-to-last slot.
        PostJobPojo postJobPojo = new PostJobPojo(recId, txtPosition_str, desc_str, H_Education_str, keySkill_str, comp_str, about_str, name_str, emailId_str, contact_str, pin_str,
                address_str, spin_jobType, spin_expFrom, spin_expTo, spin_ctcFrom, spin_ctcTo, spin_industry, spin_function, newRolId, spin_loc);

        // The object is unpacked getter by getter into postJob's parameters, so the call's
        // argument order has to match JobPostApi.postJob's parameter order.
        Call<PostJobPojo> call = jobPostApi.postJob(postJobPojo.getRecID(), postJobPojo.getPosition(), postJobPojo.getJob_des(),
                postJobPojo.getHEdu(), postJobPojo.getSkill(), postJobPojo.getCompName(), postJobPojo.getCom_profile(), postJobPojo.getName(), postJobPojo.getEmail(), postJobPojo.getMobile(),
                postJobPojo.getPincode(), postJobPojo.getAddress(), postJobPojo.getJobType(), postJobPojo.getExp_from(), postJobPojo.getExp_to(), postJobPojo.getCtc_from(),
                postJobPojo.getCtc_to(), postJobPojo.getIndustry(), postJobPojo.getFunction(), postJobPojo.getRole(), postJobPojo.getLocation());

        call.enqueue(new Callback<PostJobPojo>() {
            @Override
            public void onResponse(Call<PostJobPojo> call, Response<PostJobPojo> response) {
                // Dismissed first so the progress dialog never stays over the toast or the
                // confirmation.
                dialog.dismiss();
                // A non-2xx HTTP status is reported with the same connection message as a network
                // failure.
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                } else if (isAdded()) {
                    showDialog();
                }
            }

            @Override
            public void onFailure(Call<PostJobPojo> call, Throwable t) {
                dialog.dismiss();
                // Runs when the request could not complete, for example with no network. It uses
                // the saved context, so it does not depend on the fragment still being attached.
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }
}
