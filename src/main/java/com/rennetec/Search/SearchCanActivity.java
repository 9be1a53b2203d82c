/*
 * Runs a paged candidate search with the filters received as intent extras and shows the results
 * in a RecyclerView. onCreate reads the extras, wires a SearchCanAdapter over the static
 * candidates list and requests the first page through load(0). When the adapter binds its last row
 * it calls back here, and loadMore requests the next page with an index derived from the list
 * size, showing a loading row while the request runs. Both requests pass the recruiter position
 * from MainRecruiter.lat and lng, and the adapter's isLoading flag is cleared after each page so
 * the next one can be requested.
 */
package com.rennetec.Search;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rennetec.Apis.CanApi.CandidateApi;
import com.rennetec.Apis.HTTP.ServiceGenerator;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchCanActivity extends AppCompatActivity{
    String TAG = "MainActivity - ";
    public String spin_loc, spin_fun, spin_rol, sortBy;
    RecyclerView recyclerView;
    SearchCanAdapter adapter;
    CandidateApi api;
    /**
     * Static and public, so other classes can reach it; onCreate replaces it with a new empty list
     * each time this activity is created, and the adapter holds that same list instance.
     */
    public static List<RecPojo> candidates;
    Context context;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Loading... ");// Setting Title
        mProgressDialog.setMessage("Loading...");// Setting Message
        mProgressDialog.setIndeterminate(false);

        mProgressDialog.show();// Display Progress Dialog


        // Without extras the four filter fields stay null and are passed to the API as null.
        Bundle b = getIntent().getExtras();
        if(b!=null)
        {
            spin_loc = b.getString("spin_loc");
            spin_fun = b.getString("spin_fun");
            spin_rol = b.getString("spin_rol");
            sortBy = b.getString("sortBy");
        }

        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        candidates = new ArrayList<>();
        adapter = new SearchCanAdapter(this, candidates);
        adapter.setLoadMoreListener(new SearchCanAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // onLoadMore is called from inside the adapter's onBindViewHolder; posting defers
                // inserting the loading row until after that bind pass, since RecyclerView rejects
                // adapter changes while it is computing a layout.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The index is the position of the last loaded candidate, taken before the
                        // loading row is added; with 10 candidates loaded the request uses 9.
                        int index = candidates.size() - 1;
                        loadMore(index);
                    }
                });
            }
        });


        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        api = ServiceGenerator.createService(CandidateApi.class);

        load(0);

    }
    private void load(final int index) {
        // The dialog is closed as soon as load starts, before the request is even queued.
        mProgressDialog.dismiss();

        api.searchCandidates(index, spin_loc, spin_fun, spin_rol, sortBy, MainRecruiter.lat, MainRecruiter.lng).enqueue(new Callback<List<RecPojo>>() {
            @Override
            public void onResponse(Call<List<RecPojo>> call, Response<List<RecPojo>> response) {
                if (response.isSuccessful()) {
                    // Results are appended rather than replacing the list; the toast shows only
                    // when the list is still empty after the first page.
                    candidates.addAll(response.body());
                    if (candidates.size() < 1) {
                        Toast.makeText(getApplicationContext(), "No record found", Toast.LENGTH_LONG).show();
                    }
                    // notifyDataChanged also clears the adapter's isLoading flag, re-enabling
                    // load-more.
                    adapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<RecPojo>> call, Throwable t) {
                Log.e(TAG, " Response error " + t.getMessage());
            }
        });
    }


    private void loadMore(int index) {
        // The placeholder is appended last and is drawn as a loading row because its type is not
        // "movie"; every branch below removes the last element, relying on the placeholder still
        // being there.
        candidates.add(new RecPojo("load"));
        adapter.notifyItemInserted(candidates.size() - 1);
        api.searchCandidates(index, spin_loc, spin_fun, spin_rol, sortBy, MainRecruiter.lat, MainRecruiter.lng).enqueue(new Callback<List<RecPojo>>() {
            @Override
            public void onResponse(Call<List<RecPojo>> call, Response<List<RecPojo>> response) {

                if (response.isSuccessful()) {
                    candidates.remove(candidates.size() - 1);

                    List<RecPojo> result = response.body();
                    // An empty page switches off further load-more calls in the adapter; a
                    // non-empty one is appended where the placeholder was.
                    if (result.size() > 0) {
                        candidates.addAll(result);
                    } else {
                        adapter.setMoreDataAvailable(false);
                        Toast.makeText(context, "No more data available", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                    if (candidates.size() < 1) {
                        Toast.makeText(getApplicationContext(), "No record found", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e(TAG, " Load more response error " + response.code());
                    // After the removal, candidates.size() equals the placeholder's former
                    // position, so that index is reported as removed; clearing isLoading lets the
                    // next bind of the last row send the request again.
                    candidates.remove(candidates.size() - 1);
                    adapter.notifyItemRemoved(candidates.size());
                    adapter.isLoading = false;
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<RecPojo>> call, Throwable t) {
                Log.e(TAG, " Load more response error " + t.getMessage());
                // Same cleanup as a non-successful response: drop the loading row, report its old
                // index and clear isLoading so a later bind can retry.
                candidates.remove(candidates.size() - 1);
                adapter.notifyItemRemoved(candidates.size());
                adapter.isLoading = false;
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }





}
