/*
 * Shows four plan buttons, each paired with a TextView that displays its amount, and opens GrabNow
 * for the plan the user picks. A click reads the trimmed text of its paired TextView into amt and
 * sets btn to a fixed key: gold, insta, pro or supers. It then passes both values as the amt and
 * btn extras. GrabNow therefore receives the amount as displayed text rather than as a number. The
 * toolbar's up arrow finishes the activity.
 */
package com.rennetec.GoldJob;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennetec.PrimeMember.GrabNow;
import com.rennetec.R;

public class GoldJobPost extends AppCompatActivity {

    Button gold,instaClassic,proClassic,supersClassic;
    TextView  tvGold,tvInsta,tvPro,tvSuper;
    /**
     * Both fields are overwritten on every click and serve only to carry values into the Intent.
     * Their initial null values are never sent, because each listener sets both before building
     * the Intent.
     */
    String amt=null,btn=null;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_job_post);

        gold = (Button)findViewById(R.id.btnGold);
        instaClassic = (Button)findViewById(R.id.btnInstaSaver);
        proClassic = (Button)findViewById(R.id.btnProSaver);
        supersClassic = (Button)findViewById(R.id.btnSuperSave);

        tvGold = (TextView)findViewById(R.id.tvGold);
        tvInsta = (TextView)findViewById(R.id.tvInstaSaver);
        tvPro = (TextView)findViewById(R.id.tvProSaver);
        tvSuper = (TextView)findViewById(R.id.tvSuperSave);

        gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is whatever the layout shows, with surrounding whitespace trimmed. An
                // empty TextView produces an empty string extra.
                amt = tvGold.getText().toString().trim();
                // GrabNow learns which plan was chosen only through this key. The keys do not
                // match the button field names; for example, supersClassic sends "supers".
                btn = "gold";

                Intent intent = new Intent(getApplicationContext(), GrabNow.class);
                intent.putExtra("amt",amt);
                intent.putExtra("btn",btn);
                startActivity(intent);
            }
        });

        instaClassic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amt = tvInsta.getText().toString().trim();
                btn = "insta";

                Intent intent = new Intent(getApplicationContext(), GrabNow.class);
                intent.putExtra("amt",amt);
                intent.putExtra("btn",btn);
                startActivity(intent);
            }
        });

        proClassic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amt = tvPro.getText().toString().trim();
                btn = "pro";

                Intent intent = new Intent(getApplicationContext(), GrabNow.class);
                intent.putExtra("amt",amt);
                intent.putExtra("btn",btn);
                startActivity(intent);

            }
        });

        supersClassic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amt = tvSuper.getText().toString().trim();
                btn = "supers";

                Intent intent = new Intent(getApplicationContext(), GrabNow.class);
                intent.putExtra("amt",amt);
                intent.putExtra("btn",btn);
                startActivity(intent);

            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar must run first. Before that call, getSupportActionBar would not
        // return this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
