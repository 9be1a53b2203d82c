/*
 * Screen that offers three classic job-posting packages, each shown as a button paired with a text
 * view holding its amount. Clicking a button copies the trimmed text of the matching view into
 * amt, sets btn to a fixed tag for that package, and starts GrabNow with both as extras. The
 * toolbar's navigation arrow closes the screen.
 */
package com.rennetec.ClassicJobPost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennetec.PrimeMember.GrabNow;
import com.rennetec.R;

public class BuyClassicJobPostings extends AppCompatActivity {

    Button instaClassic, proClassic, supersClassic;
    TextView tvInstaClassic,tvProClassic, tvSuperClassic;
 /**
  * Hold the last chosen amount and package tag. Each click overwrites both before sending them, so
  * an earlier choice never leaks into a later intent.
  */
 String amt=null;
    String btn=null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_classic_job_postings);


        // These lookups must come after setContentView, because findViewById searches the layout
        // it inflated; before that they would return null, and the listener calls below would
        // throw.
        instaClassic= (Button)findViewById(R.id.btnInstaClassic);
        proClassic= (Button)findViewById(R.id.btnProClassic);
        supersClassic= (Button)findViewById(R.id.btnSuperClassic);

        tvInstaClassic= (TextView) findViewById(R.id.tvInstaClassic);
        tvProClassic= (TextView) findViewById(R.id.tvProClassic);
        tvSuperClassic= (TextView) findViewById(R.id.tvSuperClassic);




        instaClassic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is whatever text the view currently shows, trimmed of surrounding
                // spaces, so the extra carries the displayed string, not a number.
                amt= tvInstaClassic.getText().toString().trim();
                // Each button sends a different tag: instaClassic, proClassic or superClassic. The
                // extras carry only this tag and the amount text.
                btn="instaClassic";
                Intent intent= new Intent(getApplicationContext(), GrabNow.class);
                intent.putExtra("amt", amt);
                intent.putExtra("btn", btn);
                startActivity(intent);
            }
        });
        proClassic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amt= tvProClassic.getText().toString().trim();
                btn="proClassic";
                Intent intent= new Intent(getApplicationContext(), GrabNow.class);
                intent.putExtra("amt", amt);
                intent.putExtra("btn", btn);
                startActivity(intent);
            }
        });
        supersClassic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amt= tvSuperClassic.getText().toString().trim();
                // The tag sent is superClassic, while the button field is named supersClassic; the
                // string, not the field name, is what goes into the extra.
                btn="superClassic";
                Intent intent= new Intent(getApplicationContext(), GrabNow.class);
                intent.putExtra("amt", amt);
                intent.putExtra("btn", btn);
                startActivity(intent);
            }
        });



        // setSupportActionBar must run before getSupportActionBar, which otherwise returns no
        // action bar to enable the up arrow on. The arrow's click is handled by the listener
        // below.
        Toolbar tool = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tool);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns the user to whichever screen started this one.
                finish();
            }
        });
    }


}
