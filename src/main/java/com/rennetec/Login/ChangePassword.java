/*
 * Lets a user change their password. The old, new and confirm fields are checked on the device,
 * then sent to a remote endpoint through Retrofit along with the user id from the launching
 * intent. onCreate wires the toolbar back arrow, a live match label under the confirm field, and
 * the submit button, which calls changePass only when validate() passes. The asynchronous response
 * becomes a result string for showChangeResult, which picks one of two modal dialogs. Both dialogs
 * send the user to the Login screen and close this activity, and the success path also clears the
 * local database first.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennetec.DB.DBHandler;
import com.rennetec.ManagePassword.changePassApi;
import com.rennetec.ManagePassword.changePojo;
import com.rennetec.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChangePassword extends AppCompatActivity {

    Button btnSub;
    /**
     * alluId is read from the "uId" intent extra in onCreate and sent with every change request;
     * it stays null when the activity starts without extras.
     */
    String alluId, userId;
    EditText txtold, pass, conPass;
    TextView errPass;
    DBHandler dbHandler;

    /**
     * The activity itself, used as the context for the dialogs and the Login intents so the inner
     * listener classes can reach it.
     */
    final Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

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

        //GETTING USER ID FROM INTENT EXTRAS
        Bundle extras =getIntent().getExtras();
        if(extras !=null)
        {
            alluId =extras.getString("uId");
        }

        //ALLOCATING ID
        txtold = (EditText)findViewById(R.id.txtOldpass);
        pass=(EditText)findViewById(R.id.txt_pas);
        conPass=(EditText)findViewById(R.id.txt_con_pas);
        errPass = (TextView)findViewById(R.id.txt_error);

        // Recomputes the match label after every edit of the confirm field; edits to the
        // new-password field alone do not refresh it. Typing "abc" in both fields shows the green
        // matched text, while "abc" against "ab" shows the red one.
        conPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(pass.getText().toString().equals(conPass.getText().toString())) {
                    errPass.setText(Html.fromHtml("<font color=green>" + "Password matched" + "</font>"));
                } else {
                    errPass.setText(Html.fromHtml("<font color='red'>" + "Password do not matched" + "</font>"));

                }
            }
        });

        btnSub = (Button) findViewById(R.id.Submit);

        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // validate() marks every bad field before returning, so the request goes out
                    // only when all three fields are filled and new and confirm agree.
                    if (validate()) {

                        changePass();
                    }
            }
        });
    }

    /**
     * Maps the result string from changePass to a dialog. "1" comes from a one-element response
     * list and shows the success dialog; "0" comes from an empty or missing body and shows the
     * old-password-mismatch dialog.
     */
    private void showChangeResult(String resultCount)
    {
        if("1".equals(resultCount)) {
            showDialog();
        }
        else if("0".equals(resultCount))
        {
            showDialogs();
        }
    }

    /**
     * Success dialog. It is not cancelable, so back or an outside touch can't dismiss it and OK is
     * the only way out.
     */
    public void showDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);

        // Creating custom TextView
        TextView tv = new TextView(context);
        tv.setText("\nConfirm to change the password! \n");

        // Setting text gravity to center horizontally
        tv.setGravity(Gravity.CENTER_HORIZONTAL);

        // Setting text size
        tv.setTextSize(18);

        // Setting custom text view
        alertDialogBuilder.setView(tv);

        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                //code for deleting the stored user data

                dbHandler = new DBHandler(getApplicationContext());

                try {
                    dbHandler.delete();
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }

                //after deleting the data this will redirect you to login screen
                Intent r = new Intent(context,Login.class);
                startActivity(r);
                // Finishing after starting Login removes this screen from the back stack, so back
                // from Login does not return here.
                ChangePassword.this.finish();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Failure dialog for an old password the server did not accept. Unlike showDialog, it leaves
     * the local database untouched before going to Login.
     */
    public void showDialogs() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);

        // Creating custom TextView
        TextView tv = new TextView(context);
        tv.setText("\n Old password doesn't match");

        // Setting text gravity to center horizontally
        tv.setGravity(Gravity.CENTER_HORIZONTAL);

        // Setting text size
        tv.setTextSize(18);

        // Setting custom text view
        alertDialogBuilder.setView(tv);

        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                //after click ok this will redirect you to login screen
                Intent r = new Intent(context,Login.class);
                startActivity(r);
                ChangePassword.this.finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Checks each field independently, so every empty field gets its error at once. Because
     * requestFocus runs in order, focus ends on the last failing field; for example, an empty old
     * field and an empty confirm field leave the cursor in confirm. The match test runs only when
     * confirm is non-empty.
     */
    public boolean validate() {
        boolean valid = true;

        if (txtold.getText().toString().length() == 0) {
            txtold.setError(Html.fromHtml("<font color=green>" + "Please enter old password" + "</font>"));
            txtold.requestFocus();
            valid = false;
        }

        if (pass.getText().toString().length() == 0) {
            pass.setError(Html.fromHtml("<font color=green>" + "Please enter new password" + "</font>"));
            pass.requestFocus();
            valid = false;
        }

        if (conPass.getText().toString().length() == 0) {
            conPass.setError(Html.fromHtml("<font color=green>" + "Please confirm password" + "</font>"));
            conPass.requestFocus();
            valid = false;
        } else if (!pass.getText().toString().equals(conPass.getText().toString())) {
            conPass.setError(Html.fromHtml("<font color=green>" + "Password do not matched" + "</font>"));
            conPass.requestFocus();
            valid = false;
        }

        return valid;
    }

    private void changePass()
    {
        // Values are trimmed here, while validate compared the untrimmed text. So "abc " against
        // "abc" fails validation, even though both would be sent as "abc".
        String oldPass = txtold.getText().toString().trim();
        String newPass = pass.getText().toString().trim();
        String confirmPass = conPass.getText().toString().trim();

        final ProgressDialog progressDialog = new ProgressDialog(ChangePassword.this);

        // Not cancelable, so the user can't interact while the request is in flight; both
        // callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Changing your password...");
        progressDialog.show();


        // A new Retrofit client with a Gson converter is built on every submit, and the response
        // list is decoded into changePojo objects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        changePassApi api = retrofit.create(changePassApi.class);

        changePojo pojoObj = new changePojo(alluId, oldPass, newPass, confirmPass);

        // The request carries the user id, the old password, the new password and the
        // confirmation, in that order.
        Call<List<changePojo>> call = api.changePass(
                pojoObj.getAlluserid(),
                pojoObj.getOldpassword(),
                pojoObj.getNewpassword(),
                pojoObj.getConfnewpassword()
        );

        // On Android, enqueue runs the call off the main thread and delivers these callbacks back
        // on it, so the dialogs can be shown directly.
        call.enqueue(new Callback<List<changePojo>>() {
            @Override
            public void onResponse(Call<List<changePojo>> call, Response<List<changePojo>> response) {

                progressDialog.dismiss();

                if(response.body()!=null && response.body().size()!=0) {

                    // The list size serves as the result code: a one-element body becomes "1" and
                    // leads to the success dialog.
                    String resultCount = String.valueOf(response.body().size());

                        showChangeResult(resultCount);

                }
                else
                {

                        // A null or empty body is treated as a wrong old password.
                        showChangeResult("0");

                }
            }

            @Override
            public void onFailure(Call<List<changePojo>> call, Throwable t) {

                // On a network or parsing failure only the progress dialog closes; no message
                // appears and the user stays on this screen.
                progressDialog.dismiss();
            }
        });
    }
}
