/*
 * Shows the membership screen with a toolbar whose up arrow finishes the activity. Tapping the
 * btnTM button opens GrabNow.
 */
package com.rennetec.PrimeMember;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.rennetec.R;

public class Prime_Member extends AppCompatActivity {

    Button oneMonth; Button sm; Button tm; Button twm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_member);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        oneMonth = (Button) findViewById(R.id.premium);
        tm = (Button) findViewById(R.id.btnTM);


        tm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This Intent carries no extras, so GrabNow's reads of "amt" and "btn" return null
                // when it is opened from here.
                Intent intent = new Intent(Prime_Member.this,GrabNow.class);
                startActivity(intent);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
