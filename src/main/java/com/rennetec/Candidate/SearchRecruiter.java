/*
 * Screen for choosing recruiter search filters and passing them to SearchRecActivity. The spinners
 * are filled from Splash's static city, function and role lists, each with a placeholder at index
 * 0. Location passes the chosen city name, while function and role pass ids taken from lists kept
 * parallel to the shown names, with "0" standing for the placeholder. Picking a function rebuilds
 * the role spinner with only that function's roles, and the radio group sets the sort value to "0"
 * or "1".
 */
package com.rennetec.Candidate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennetec.Login.Splash;
import com.rennetec.R;
import com.rennetec.Search.SearchRecActivity;

import java.util.ArrayList;

public class SearchRecruiter extends AppCompatActivity {
    String spin_loc;
    String spin_fun;
    String spin_rol;
    Button search, btnSkip;
    Spinner location, funSpine, role;
    /**
     * Stays null until a radio button is checked, and is passed to the intent as-is.
     */
    String sortBy;
    private TextView functions, roles, locat;
    private TextView heading;
    RadioGroup radioSortGroup;
    /**
     * Each display list and its id list share indexes, so spinner position p maps to funId.get(p)
     * or roleId.get(p); roleId stays null until a function is selected.
     */
    ArrayList<String> locData, funData, roleData, indData;
    ArrayList<String> funId = null;
    ArrayList<String> roleId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_rec);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        locat = (TextView) findViewById(R.id.txtLoc);
        locat.setText("Search By Location");
        functions = (TextView) findViewById(R.id.txtFun);
        functions.setText("Search By Function");
        roles = (TextView) findViewById(R.id.txtRole);
        roles.setText("Search By Role");

        location = (Spinner) findViewById(R.id.spinLoc);
        funSpine = (Spinner) findViewById(R.id.spinnerFun);
        role = (Spinner) findViewById(R.id.spinnerRole);
        search = (Button) findViewById(R.id.btn_Search);
        radioSortGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioSortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // The first radio button sets sortBy to "0" and the second sets it to "1".
                if (checkedId == R.id.radioButton1) {
                    sortBy = "0";
                } else if (checkedId == R.id.radioButton2) {
                    sortBy = "1";
                }
            }
        });
        locData = new ArrayList<>();
        for (int i = 0; i < Splash.allCities.size(); i++) {
            locData.add(Splash.allCities.get(i).getCities());
        }
        // The placeholder is inserted at index 0 after the loop, shifting every city down by one
        // so spinner positions match locData.
        locData.add(0, "Select Location");
        location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_loc = locData.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        funData = new ArrayList<>();
        funId = new ArrayList<>();
        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funData.add(Splash.allFunction.get(i).getName());
        }
        funData.add(0, "Select Function");

        for (int i = 0; i < Splash.allFunction.size(); i++) {
            funId.add(Splash.allFunction.get(i).getId());
        }
        // funId gets "0" at index 0 so it stays aligned with the placeholder in funData, and
        // choosing "Select Function" yields id "0".
        funId.add(0, "0");


        funSpine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Roles are kept when their function id matches. For example, if function "5" has
                // roles A (id "12") and B (id "15"), roleData becomes ["Select Role", A, B] and
                // roleId becomes ["0", "12", "15"]; choosing B sets spin_rol to "15".
                spin_fun = funId.get(position);
                roleData = new ArrayList<>();
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    if (spin_fun.equals(Splash.allRole.get(i).getFunId())) {

                        roleData.add(Splash.allRole.get(i).getName());
                    }
                }
                roleData.add(0, "Select Role");

                // ids must line up with the filtered role names shown in the spinner
                roleId = new ArrayList<>();
                for (int i = 0; i < Splash.allRole.size(); i++) {
                    if (spin_fun.equals(Splash.allRole.get(i).getFunId())) {
                        roleId.add(Splash.allRole.get(i).getId());
                    }
                }
                roleId.add(0, "0");


                // A new adapter replaces the role list every time the function selection changes.
                ArrayAdapter<String> roleAdapter = new ArrayAdapter<String>(SearchRecruiter.this, android.R.layout.simple_spinner_dropdown_item, roleData);
                role.setAdapter(roleAdapter);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Depends on roleId having been built by the same function selection that filled
                // the role spinner.
                spin_rol = roleId.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ArrayAdapter<String> funAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, funData);
        ArrayAdapter<String> locAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, locData);
        //Setting the ArrayAdapter data on the Spinner
        funSpine.setAdapter(funAdapter);

        location.setAdapter(locAdapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchRecruiter.this, SearchRecActivity.class);
                // The location placeholder is sent as "0", and any other choice sends the city
                // name itself; function and role ids are sent unchanged, with "0" meaning the
                // placeholder.
                if (spin_loc.equals("Select Location")) {
                    intent.putExtra("spin_loc", "0");
                } else {
                    intent.putExtra("spin_loc", spin_loc);
                }
                intent.putExtra("sortBy", sortBy);
                intent.putExtra("spin_fun", spin_fun);
                intent.putExtra("spin_rol", spin_rol);
                startActivity(intent);
            }
        });


        // The toolbar's back arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


}
