/*
 * Collects filters for a candidate search and hands them to SearchCanActivity. Three spinners
 * (location, function, role) and a sort radio group write their current choices into the fields
 * spin_loc, spin_fun, spin_rol and sortBy through their listeners. The search button reads those
 * fields into intent extras. Choice lists come from the static Splash.allCities, allFunction and
 * allRole lists, each with a placeholder at index 0. The role list depends on the function: every
 * function selection rebuilds the role names and ids and gives the role spinner a new adapter.
 */
package com.rennetec.Recruiter.SerchCandidate;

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
import com.rennetec.Search.SearchCanActivity;

import java.util.ArrayList;

public class SearchCandidate extends AppCompatActivity {
    Button search , btnSkip;

    /**
     * Selection state shared between the listeners below and the search click handler; each field
     * holds the value its widget last reported, and sortBy stays null until a radio button is
     * checked.
     */
    String spin_loc,spin_fun,spin_rol,sortBy;
    Spinner location, funSpine, role;
    RadioGroup radioSortGroup;
    private TextView functions, locat, roles,heading;

    ArrayList<String> locData;
    /**
     * funData and funId are parallel lists, as are roleData and roleId: the same index gives the
     * name shown in a spinner and the id sent in the search, so both lists must get a placeholder
     * at index 0.
     */
    ArrayList<String> funData,funId;
    ArrayList<String> roleData,roleId;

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
        roles.setText("Search Role");

        location = (Spinner) findViewById(R.id.spinLoc);
        funSpine = (Spinner) findViewById(R.id.spinnerFun);
        role = (Spinner) findViewById(R.id.spinnerRole);
        radioSortGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioSortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The two radio buttons map to the sort codes "0" and "1" sent as the sortBy
                // extra; any other checked id leaves sortBy unchanged.
                if (checkedId == R.id.radioButton1) {
                    sortBy = "0";
                } else if (checkedId == R.id.radioButton2) {
                    sortBy = "1";
                }
            }
        });
        search = (Button) findViewById(R.id.btn_Search);

        locData = new ArrayList<>();
        for (int i = 0; i < Splash.allCities.size(); i++) {
            locData.add(Splash.allCities.get(i).getCities());
        }
        // The placeholder is inserted after the city loop so it sits at position 0; the click
        // handler recognises it by this exact text and sends "0" instead.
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
        // Index 0 of funId lines up with the "Select Function" placeholder; for example functions
        // with ids "3" and "7" give funData [Select Function, A, B] and funId ["0", "3", "7"], so
        // position 2 yields "7".
        funId.add(0, "0");
        funSpine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_fun = funId.get(position);
                // Both role lists are rebuilt with the same filter on every function change, so
                // roleId stays aligned with the names in the new adapter; choosing the placeholder
                // makes spin_fun "0" and lists only roles whose function id is "0".
                roleData = new ArrayList<String>();
                for (int j = 0; j < Splash.allRole.size(); j++) {
                    if (spin_fun.equals( Splash.allRole.get(j).getFunId())) {
                        roleData.add(Splash.allRole.get(j).getName());
                    }
                }
                roleData.add(0, "Select Role");
                roleId = new ArrayList<String>();
                for (int j = 0; j < Splash.allRole.size(); j++) {
                    if (spin_fun.equals(Splash.allRole.get(j).getFunId())) {
                        roleId.add(Splash.allRole.get(j).getId());
                    }
                }
                roleId.add(0, "0");
                // The role spinner gets its adapter only here, so its list stays empty until the
                // function spinner reports a selection.
                ArrayAdapter adapter = new ArrayAdapter(SearchCandidate.this, android.R.layout.simple_spinner_dropdown_item, roleData);
                role.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spin_rol = roleId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Adapters are attached after the listeners are registered, so the selection the spinners
        // report for their first item reaches those listeners.
        ArrayAdapter funAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, funData);
        ArrayAdapter locAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, locData);

        funSpine.setAdapter(funAdapter);
        location.setAdapter(locAdapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_Search = new Intent(SearchCandidate.this, SearchCanActivity.class);
                // Location is sent by name, with the placeholder mapped to "0"; function and role
                // are sent as ids, where "0" already stands for the placeholder.
                if (spin_loc.equals("Select Location")) {
                    i_Search.putExtra("spin_loc", "0");
                } else {
                    i_Search.putExtra("spin_loc", spin_loc);
                }
                i_Search.putExtra("sortBy", sortBy);
                i_Search.putExtra("spin_fun", spin_fun);
                i_Search.putExtra("spin_rol", spin_rol);
                startActivity(i_Search);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
