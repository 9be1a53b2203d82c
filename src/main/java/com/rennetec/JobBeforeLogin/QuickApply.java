/*
 * Collects a name, email, mobile number and comment for a job whose id arrives in the launching
 * intent, and posts them through QuickapplyJobApi. Clicking the apply button copies the trimmed
 * field texts into string fields and runs validate. Only when validate passes does it call
 * quickApplyJob, which reads those strings. A successful response shows a non-cancelable
 * confirmation dialog whose OK button opens JobListBeforeLogin and closes this screen; errors and
 * failures only show a toast.
 */
package com.rennetec.JobBeforeLogin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rennetec.Apis.Jobs.QuickapplyJobApi;
import com.rennetec.Jobs.QuickApplyPojo;
import com.rennetec.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class QuickApply extends AppCompatActivity {
    String clickedjobId,jobrecId;
    EditText name,email,mob,msg;
    Button quickApply;
    String strName,strEmail,strMob,strMsg,emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_apply);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle in = getIntent().getExtras();
        // Without extras both ids stay null, and the null job id is what gets submitted.
        if (in != null) {
            clickedjobId = (String) in.get("jobId");
            jobrecId = (String) in.get("jobrecId");
        }
        name =(EditText)findViewById(R.id.txtQaName);
        email=(EditText)findViewById(R.id.txtQaEmail);
        mob=(EditText)findViewById(R.id.txtQaMob);
        msg=(EditText)findViewById(R.id.txtQaMsg);
        quickApply = (Button)findViewById(R.id.btnQapply);
        quickApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored here because quickApplyJob builds its request from these fields instead
                // of reading the views again.
                strName = name.getText().toString().trim();
                strEmail = email.getText().toString().trim();
                strMob = mob.getText().toString().trim();
                strMsg = msg.getText().toString().trim();

                if (validate()) {
                    quickApplyJob();
                }
            }
        });
    }

    public void quickApplyJob() {
        // A separate Retrofit instance with a Gson converter is built on each submit instead of
        // going through ServiceGenerator.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://jobs.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        QuickapplyJobApi api = retrofit.create(QuickapplyJobApi.class);
        // The values are wrapped and then read back through getters, so the call receives them in
        // the order job id, name, email, mobile, comments.
        QuickApplyPojo pojo = new QuickApplyPojo(clickedjobId, strName, strEmail,strMob, strMsg);
        // Created before the request so the callback can show it; Retrofit delivers Android
        // callbacks on the main thread after this method returns, so the layout and OK listener
        // below are in place before show runs.
        final Dialog dialog = new Dialog(this);
        api.quickApply(pojo.getJobId(),pojo.getName(),pojo.getEmail(),pojo.getMobile(),pojo.getComments()).enqueue(new Callback<List<QuickApplyPojo>>() {
            @Override
            public void onResponse(Call<List<QuickApplyPojo>> call, Response<List<QuickApplyPojo>> response) {
                if (response.isSuccessful()) {
                    dialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<List<QuickApplyPojo>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
        // The user can leave the confirmation only through OK.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dailog);
        Button ok = (Button) dialog.findViewById(R.id.btnOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the job list as a new activity and finishes this one, so back does not
                // return to the submitted form.
                Intent in = new Intent(QuickApply.this, JobListBeforeLogin.class);
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * Checks every field instead of stopping at the first error, so all invalid fields show their
     * message together; returns true only if none failed.
     */
    public boolean validate() {
        boolean valid = true;
        String c_email = email.getText().toString().trim();
        if (name.getText().toString().length() == 0) {
            name.setError(Html.fromHtml("<font color=green>Please enter name</font>"));
            // Each failing field requests focus in turn, so focus ends on the last failing field
            // among name, email and comment.
            name.requestFocus();
            valid = false;
        }
        if (email.getText().toString().length() == 0) {
            email.setError(Html.fromHtml("<font color=green>Please enter email id</font>"));
            email.requestFocus();
            valid = false;

        } else if (!c_email.matches(emailPattern)) {
            email.setError(Html.fromHtml("<font color=green>Please enter valid email id</font>"));
            email.requestFocus();
            valid = false;
        }
        // Only the length is checked, 9 to 11 characters inclusive: 10 passes, 8 and 12 fail. This
        // field shows an error but does not take focus.
        if (mob.getText().toString().length() < 9 || mob.getText().toString().length() > 11) {
            mob.setError(Html.fromHtml("<font color=green>Please enter valid mobile number</font>"));
            valid = false;
        }

        if (msg.getText().toString().length() == 0) {
            msg.setError(Html.fromHtml("<font color=green>Please enter comment</font>"));
            msg.requestFocus();
            valid = false;
        }
        return valid;
    }
}
