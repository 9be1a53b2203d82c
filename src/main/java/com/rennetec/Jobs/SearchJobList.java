/*
 * Runs a job search whose location, position and company filters arrive as intent extras, and
 * pages the results into a RecyclerView through JobSearchAdapter. onCreate creates the shared
 * static jobs list, hooks the adapter's load-more callback to loadMore, and requests the first
 * page with load(0). Every request sends the same three filters with an index argument; later
 * pages use the index of the last row. loadMore adds a placeholder row while waiting and removes
 * it on every outcome, while the first load only logs errors and shows the user nothing.
 */
package com.rennetec.Jobs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rennetec.Apis.HTTP.ServiceGenerator;
import com.rennetec.Apis.Jobs.SearchJobApi;
import com.rennetec.Poso.SearchJobPoso;
import com.rennetec.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchJobList extends AppCompatActivity {
    /**
     * Filled from the extras "spin_loc", "pos" and "comName"; they stay null when the intent has
     * no extras, and those nulls are passed to every search call.
     */
    public String spin_loc,position,comName;

    RecyclerView recyclerView;

    JobSearchAdapter adapter;
    /**
     * Public and static so other classes can read the current results; replaced with a new list on
     * each onCreate and shared with the adapter, which reads it directly.
     */
    public static List<SearchJobPoso> jobs;

    SearchJobApi api;
    Context context;
    String TAG = "MainActivity - ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle in = getIntent().getExtras();
        if (in != null) {
            spin_loc = in.getString("spin_loc");
            position = in.getString("pos");
            comName = in.getString("comName");

        }
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        jobs = new ArrayList<>();

        // Passing the activity sets the adapter's static context, which its rows also use to start
        // SearchedJobDetail.
        adapter = new JobSearchAdapter(this, jobs);

        adapter.setLoadMoreListener(new JobSearchAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Deferred because the listener is called from onBindViewHolder, and RecyclerView
                // rejects adapter changes while it is binding or laying out.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Taken before the placeholder is added: with 20 results shown, the next
                        // request uses index 19.
                        int index = jobs.size() - 1;
                        loadMore(index);

                    }
                });

            }
        });


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        api = ServiceGenerator.createService(SearchJobApi.class);
        load(0);

    }

    private void load(int index) {

        // No placeholder or progress view here; a failed first page leaves the list empty with
        // only a log entry.
        api.searchJobs(index,spin_loc,position,comName).enqueue(new Callback<List<SearchJobPoso>>() {
            @Override
            public void onResponse(Call<List<SearchJobPoso>> call, Response<List<SearchJobPoso>> response) {

                if (response.isSuccessful()) {

                    // The body is appended without clearing the list; notifyDataChanged afterwards
                    // also clears the adapter's isLoading flag.
                    jobs.addAll(response.body());

                    /**
                     * it must be called when data has been loaded
                     */
                    adapter.notifyDataChanged();
                } else {
                    Log.e(TAG, " Response Error " + response.code());
                }

            }

            @Override
            public void onFailure(Call<List<SearchJobPoso>> call, Throwable t) {
                Log.e(TAG, " Response Error " + t.getMessage());
            }
        });
    }
    /**
     * Appends a placeholder row built from "load" and announces its insertion at the last
     * position.
     */
    private void loadMore(int index) {

        jobs.add(new SearchJobPoso("load"));
        adapter.notifyItemInserted(jobs.size() - 1);

        api.searchJobs(index,spin_loc,position,comName)
                .enqueue(new Callback<List<SearchJobPoso>>() {
                    @Override
                    public void onResponse(Call<List<SearchJobPoso>> call, Response<List<SearchJobPoso>> response) {

                        if (response.isSuccessful()) {

                            //remove loader from list
                            jobs.remove(jobs.size() - 1);

                            List<SearchJobPoso> result = response.body();
                            // An empty page marks the end: setMoreDataAvailable(false) stops the
                            // adapter from calling onLoadMore again for this list.
                            if (result.size() > 0) {
                                //add loaded data
                                jobs.addAll(result);
                            } else {
                                //result size 0 means there is no more data available at server
                                adapter.setMoreDataAvailable(false);
                                //telling adapter to stop calling load more as no more server data available
                                Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                            }
                            // Clears isLoading in the adapter and redraws every row, covering both
                            // the removed placeholder and any appended results.
                            adapter.notifyDataChanged();
                            //should call the custom method adapter.notifyDataChanged here to get the correct loading status
                        } else {
                            Log.e(TAG, " Load More Response Error " + response.code());
                            jobs.remove(jobs.size() - 1);
                            // After the removal, size equals the placeholder's old position: 21
                            // rows with the placeholder at 20 become 20, and position 20 is
                            // reported removed.
                            adapter.notifyItemRemoved(jobs.size());
                            // Reset directly because this path skips notifyDataChanged; without it
                            // the adapter's guard stays set and no further page is ever requested,
                            // so with the reset, binding the last row again retries.
                            adapter.isLoading = false;
                            Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<SearchJobPoso>> call, Throwable t) {
                        Log.e(TAG, " Load More Response Error " + t.getMessage());
                        // Same cleanup as the HTTP error branch, with the throwable's message
                        // logged instead of a status code.
                        jobs.remove(jobs.size() - 1);
                        adapter.notifyItemRemoved(jobs.size());
                        adapter.isLoading = false;
                        Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                    }
                });

    }

}
