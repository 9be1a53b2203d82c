/*
 * Requests a password mail for a registered address. The user enters an email, validate() checks
 * it against emailPattern, and sendPasswordMail posts it through Retrofit to a remote endpoint.
 * The response callback chooses between a "mail sent" dialog and an "unknown address" dialog, and
 * both open the Login screen when OK is pressed. A transport failure shows a toast instead.
 */
package com.rennetec.Login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetec.ManagePassword.ForgetPassApi;
import com.rennetec.ManagePassword.ForgetPojo;
import com.rennetec.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgotPassword extends AppCompatActivity {

    Button btnSub;
    String userId;
    EditText txtQaEmail;
    public List<ForgetPojo> getPass;
    public String getPassword;

    final Context context = this;

    //EMAIL PATTERN
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        //TOOLBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        getPass = new ArrayList<>();
        //ALLOCATING ID
        txtQaEmail  =(EditText)findViewById(R.id.txtQaEmail);
        btnSub  =(Button)findViewById(R.id.Submit);

        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (validate()) {
                        // The text is passed as typed, while validate tested its trimmed form.
                        String mail = txtQaEmail.getText().toString();
                        sendPasswordMail(mail);

                    }
                }
        });
    }

    /**
     * Shown for any non-null response body; OK starts the Login screen.
     */
    public void showDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);

        // Creating custom TextView
        TextView tv = new TextView(context);
        tv.setText("\n Mail with password has been \nsent to your email id \n Please login with that password \n and reset your password.");

        // Setting text gravity to center horizontally
        tv.setGravity(Gravity.CENTER_HORIZONTAL);

        // Setting text size
        tv.setTextSize(18);

        // Setting custom text view
        alertDialogBuilder.setView(tv);

        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                Intent sd = new Intent(context, Login.class);
                startActivity(sd);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Shown when the response body is null, which sendPasswordMail treats as an unregistered
     * address.
     */
    public void showDialogNopass() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);

        // Creating custom TextView
        TextView tv = new TextView(context);
        tv.setText("\nYour entered email id does not exists " +
                "please enter your registered email id");

        // Setting text gravity to the left
        tv.setGravity(Gravity.LEFT);
        tv.setPadding(25, 0, 10, 0);
        // Setting text size
        tv.setTextSize(18);

        // Setting custom text view
        alertDialogBuilder.setView(tv);

        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                Intent sd = new Intent(context, Login.class);
                startActivity(sd);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * valid starts false and becomes true only in the final branch. The empty test uses the raw
     * length but the pattern test uses the trimmed text, so an input of only spaces passes the
     * first check and is reported as an invalid address.
     */
    public boolean validate() {
        boolean valid = false;

        String email = txtQaEmail.getText().toString().trim();

        if (txtQaEmail.getText().toString().length() == 0) {
            txtQaEmail.setError(Html.fromHtml("<font color=green>" + "Please enter email id" + "</font>"));
            txtQaEmail.requestFocus();
        } else if (!email.matches(emailPattern)) {
            txtQaEmail.setError(Html.fromHtml("<font color=green>" + "Please enter valid email id" + "</font>"));
            txtQaEmail.requestFocus();

        }else {
            valid = true;
        }
     return valid;

    }

    private void sendPasswordMail(String email)
    {
        // This progress dialog keeps the default cancelable setting, so back can dismiss it while
        // the request continues.
        final ProgressDialog progressDialog = new ProgressDialog(ForgotPassword.this);

        progressDialog.setMessage("Sending you a mail...");
        progressDialog.show();


        // A fresh Retrofit client with a Gson converter is built for every request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ForgetPassApi api = retrofit.create(ForgetPassApi.class);

        ForgetPojo pojoObj = new ForgetPojo(email);

        Call<List<ForgetPojo>> call = api.forgetPass(pojoObj.getEmail());

        call.enqueue(new Callback<List<ForgetPojo>>() {
            @Override
            public void onResponse(Call<List<ForgetPojo>> call, Response<List<ForgetPojo>> response) {

                progressDialog.dismiss();

                // Any non-null body counts as success, including an empty list. Only a null body,
                // which Retrofit returns for a non-2xx status, leads to the not-registered dialog.
                if(response.body() != null )
                {
                    showDialog();
                }
                else {
                    showDialogNopass();
                }

            }

            @Override
            public void onFailure(Call<List<ForgetPojo>> call, Throwable t) {
                // Failures such as no connectivity or an undecodable body end here with a toast,
                // leaving the user on this screen to retry.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }
}
