/*
 * Shows a payment screen whose button label includes the amount taken from the launching Intent.
 * On click, it reads the name, phone and email from the screen and posts them with the amount to a
 * payment endpoint. A successful JSON reply is displayed as a toast and passed to
 * setRecFolloedByCan, which reads its "url" value and opens it with ACTION_VIEW. A failed request
 * shows a toast chosen by HTTP status code, and the toolbar's up arrow closes the activity.
 */
package com.rennetec.PrimeMember;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rennetec.Payment.PayPojo;
import com.rennetec.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabNow extends AppCompatActivity {
    /**
     * These fields are filled in onCreate from the Intent and at click time from the text views,
     * and the click listener and callbacks read them later.
     */
    String amount = null;            String btn = null;
    String name = null;              String mob = null;                 String emailId = null;

    Button grabAmt;                  TextView tvName; TextView tvMob; TextView tvEmail;

String url =null;                  public List<PayPojo> getUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grab_now);
        Intent intent = getIntent();

        // getStringExtra returns null when the key is absent. String concatenation then puts the
        // text null into the button label below.
        amount = intent.getStringExtra("amt");
        btn = intent.getStringExtra("btn");

        grabAmt = (Button) findViewById(R.id.btnGnow);
        grabAmt.setText("  Click here to Pay INR "+ amount +"  ");

        tvName =  (TextView) findViewById(R.id.txtGJName);
        tvMob =  (TextView) findViewById(R.id.txtGJMob);
        tvEmail =  (TextView) findViewById(R.id.txtGJEmail);

        getUrl = new ArrayList<PayPojo>();

        grabAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                // The values are read when the button is clicked, not in onCreate, so the request
                // sends whatever the views show at that moment; trim drops surrounding whitespace.
                name = tvName.getText().toString().trim();      mob = tvMob.getText().toString().trim();           emailId = tvEmail.getText().toString().trim();

                // The server receives the keys price, name, phone and email; price is the amount
                // string exactly as it came from the Intent.
                params.put("price",amount);           params.put("name",name);               params.put("phone",mob);      params.put("email",emailId);

                // post returns at once, and the handler's methods run later, once the request
                // completes or fails.
                client.post("https://jobs.example/Android_Dev/app_gold_pay.php", params, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                         // The reply is turned back into a string here and parsed into a
                         // JSONObject again inside setRecFolloedByCan.
                         String json = response.toString();
                        Toast.makeText(getApplicationContext(), json + "",Toast.LENGTH_LONG).show();
                        setRecFolloedByCan(json);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // Only 404 and 500 get specific messages; every other status code shows
                        // the generic connectivity message.
                        if(statusCode == 404)
                        {
                            Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                        }
                        else if(statusCode == 500)
                        {
                            Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Parses the reply text and reads its "url" value. If the text is not JSON or the key is
     * absent, JSONException is thrown, the stack trace is printed, and no browser intent or toast
     * follows.
     */
    private void setRecFolloedByCan(String qOtp) {
        try {
            JSONObject jsonObj = new JSONObject(qOtp);

             // Overwrites the url field on every successful reply.
             url = jsonObj.getString("url");

            if(url != null)
            {
                // Hands the parsed URI to whatever activity the system resolves for ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            Toast.makeText(getApplicationContext(),url+ "" ,Toast.LENGTH_LONG).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
