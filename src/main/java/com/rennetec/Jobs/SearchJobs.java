/*
 * Builds the job search form and hands its three filters to SearchJobList through an Intent. The
 * location spinner lists every city name from the shared Splash.allCities list, with a "Select
 * Location" prompt at the top. The selection listener keeps spin_loc in step with the spinner, and
 * the search button reads spin_loc along with the position and company text fields. When the
 * prompt is still selected, "0" is sent instead of a city name.
 */
package com.rennetec.Jobs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennetec.Login.Splash;
import com.rennetec.R;

import java.util.ArrayList;

public class SearchJobs extends AppCompatActivity {
    private TextView position, locat, Comp;
    String spin_loc;
    EditText pos,comName;
    Spinner location;
    Button search;
    String posi;
    ArrayList<String> locData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_jobs);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        position=(TextView)findViewById(R.id.txtPos);
        position.setText("Search By Position");
        locat=(TextView)findViewById(R.id.txtLoc);
        locat.setText("Search By Location");
        Comp=(TextView)findViewById(R.id.txtComp);
        Comp.setText("Search By Company Name");
        pos=(EditText)findViewById(R.id.txtPosition);
        comName=(EditText)findViewById(R.id.txtCompName);
        location=(Spinner)findViewById(R.id.spinLoc);
        search=(Button)findViewById(R.id.btn_Search);
        locData = new ArrayList<>();

        // Copies each city name from Splash.allCities in its existing order, so that list must
        // already be filled before this screen opens.
        for (int i = 0; i < Splash.allCities.size(); i++) {
            locData.add(Splash.allCities.get(i).getCities());
        }
        // The prompt is inserted at index 0 after the loop, which moves every city up by one.
        // Spinner positions therefore match locData indexes: with cities A and B, position 0 is
        // the prompt and position 2 is "B".
        locData.add(0,"Select Location");
        location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports an adapter position, and it is translated back to its text
                // here so the click handler can send the name.
                spin_loc=locData.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, locData);
        location.setAdapter(adapter);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent jobIntent=new Intent(SearchJobs.this,SearchJobList.class);
                posi=pos.getText().toString();
                // The prompt text is replaced by "0" so the receiving screen gets a fixed marker
                // for "no location" instead of the label.
                if (spin_loc.equals("Select Location")){
                    jobIntent.putExtra("spin_loc","0");
                }else {
                    jobIntent.putExtra("spin_loc",spin_loc);
                }
              if (pos.getText()!=null){
                  jobIntent.putExtra("pos",posi);
              }if (comName.getText()!=null){
                    jobIntent.putExtra("comName",comName.getText().toString());
                }
               startActivity(jobIntent);
            }
        });
        // The toolbar's up arrow only closes this screen; no search is started.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
