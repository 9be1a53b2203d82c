/*
 * Lists recruiters that match the location, function, role and sort values passed in the intent,
 * with pull-to-refresh and paging. load(0) replaces the contents of the static recruiters list,
 * while loadMore adds a placeholder row, fetches from the given index, removes the placeholder and
 * then appends the results or stops paging. Both use the same RecruiterApi search with
 * MainActivity.lat and lng. The adapter holds this same list instance, so every change is followed
 * by an adapter notification.
 */
package com.rennetec.Search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rennetec.Apis.HTTP.ServiceGenerator;
import com.rennetec.Apis.RecApi.RecruiterApi;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchRecActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static and reassigned in each onCreate; the adapter keeps this instance, so later code
     * changes the list in place rather than replacing it.
     */
    public static List<RecPojo> recruiters;
    String TAG = "MainActivity - ";
    Context context;
    public String spin_loc,spin_fun,spin_rol,sortBy;

    RecyclerView recyclerView;
    SearchRecAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;

    RecruiterApi api;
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
                SearchRecActivity.this.finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            spin_loc = extras.getString("spin_loc");
            spin_fun= extras.getString("spin_fun");
            spin_rol = extras.getString("spin_rol");
            sortBy = extras.getString("sortBy");
        }

        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recruiters = new ArrayList<>();
        adapter = new SearchRecAdapter(this, recruiters);
        adapter.setLoadMoreListener(new SearchRecAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers the fetch out of the current layout pass. The index is the last
                // position. Example: 20 rows give index 19 as the server offset.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = recruiters.size() - 1;
                        loadMore(index);
                    }
                });
            }
        });


        //required only if each row has same size
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // The posted runnable runs after onCreate returns, so api below is already assigned when
        // load(0) first calls it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
            }
        });

        //initialize the RecruiterApi service
        api = ServiceGenerator.createService(RecruiterApi.class);

    }

    @Override
    public void onRefresh() {
        load(0);

    }

    /**
     * A refresh replaces the whole list and re-enables paging even when the result is empty, in
     * which case a "No record found" toast is shown.
     */
    private void load(int index) {
        api.searchRecruiters(index,spin_loc, spin_fun, spin_rol,sortBy,MainActivity.lat,MainActivity.lng).enqueue(new Callback<List<RecPojo>>() {
            @Override
            public void onResponse(Call<List<RecPojo>> call, Response<List<RecPojo>> response) {
                if (response.isSuccessful()) {
                    recruiters.clear();
                    recruiters.addAll(response.body());
                    adapter.setMoreDataAvailable(true);
                    if (recruiters.size()<1){
                        Toast.makeText(getApplicationContext(),"No record found",Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                }else{
                    Log.e(TAG, " Response error " + String.valueOf(response.code()));
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<RecPojo>> call, Throwable t) {
                Log.e(TAG, " Response error "+t.getMessage());
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * The "load" placeholder must stay the last row, because every response path removes index
     * size - 1 to take it out.
     */
    private void loadMore(int index) {
        //add loading progress view
        recruiters.add(new RecPojo("load"));
        adapter.notifyItemInserted(recruiters.size() - 1);
        api.searchRecruiters(index,spin_loc, spin_fun, spin_rol,sortBy, MainActivity.lat,MainActivity.lng).enqueue(new Callback<List<RecPojo>>() {
            @Override
            public void onResponse(Call<List<RecPojo>> call, Response<List<RecPojo>> response) {
                if (response.isSuccessful()) {
                    //remove loading view
                    recruiters.remove(recruiters.size() - 1);

                    List<RecPojo> result = response.body();
                    // An empty page means the server has no more rows, so paging is turned off
                    // until the next load(0) turns it back on.
                    if (result.size() > 0) {
                        //add loaded data
                        recruiters.addAll(result);
                    }else{//result size 0 means there is no more data available at server
                        adapter.setMoreDataAvailable(false);
                        //telling adapter to stop calling load more as no more server data available
                        Toast.makeText(context,"No more data available",Toast.LENGTH_LONG).show();
                    }

                    adapter.notifyDataChanged();
                    //should call the custom method adapter.notifyDataChanged here to get the correct loading status
                    mSwipeRefreshLayout.setRefreshing(false);
                }else{
                    Log.e(TAG, " Load more response error " + String.valueOf(response.code()));
                    // An error also removes the placeholder and stops paging, so scrolling does
                    // not keep retrying a failing request.
                    recruiters.remove(recruiters.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<RecPojo>> call, Throwable t) {
                Log.e(TAG, " Load more response error "+t.getMessage());
                recruiters.remove(recruiters.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

}
