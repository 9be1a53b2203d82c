/*
 * Hosts the candidate's job list: a RecyclerView backed by JobListAdapter over the static
 * jobsList, with swipe-to-refresh and endless scrolling. load fetches from index 0 and replaces
 * the whole list. loadMore appends a placeholder row, fetches from the given index, then swaps the
 * placeholder for the results or turns paging off. jobsList is public and static so JobDetail can
 * look up the tapped job, and it is replaced by a new empty list each time the view is created.
 */
package com.rennetec.Candidate.JobsList;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rennetec.Apis.HTTP.ServiceGenerator;
import com.rennetec.Apis.Jobs.JobApi;
import com.rennetec.Poso.JobListPojo;
import com.rennetec.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobList extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rv;
    Context context;
    /**
     * The adapter keeps this same list reference, so every change made here is followed by an
     * adapter notify call to keep the rows in step.
     */
    public static List<JobListPojo> jobsList;
    JobListAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    JobApi api;
    ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.joblist, container, false);
        rv = (RecyclerView) rootView.findViewById(R.id.Jobsrecyclerview);
        rv.setHasFixedSize(true);
        context = getContext();
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        // The adapter is constructed after this assignment so that both share one list;
        // reassigning jobsList later would leave the adapter on the old list.
        jobsList = new ArrayList<JobListPojo>();

        adapter = new JobListAdapter(getContext(),jobsList);
        adapter.setLoadMoreListener(new JobListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
               // Posted to the RecyclerView because onLoadMore fires from inside onBindViewHolder,
               // and inserting rows during that layout pass is not allowed by RecyclerView.
               rv.post(new Runnable() {
                   @Override
                   public void run() {
                       // The index sent is the last position; for example, with 10 jobs loaded
                       // this calls loadMore(9), which requests getJobs(9).
                       int index =jobsList.size()-1;
                       loadMore(index);
                   }
               });
            }
        });

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // Posting defers the refresh spinner and first load until after onCreateView returns, by
        // which time api has been assigned below.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {

                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
            }
        });

        api = ServiceGenerator.createService(JobApi.class);

        return rootView;
    }



    private void load(int index) {
        // The progress dialog is closed as soon as the request is queued, so from then on only the
        // swipe spinner shows progress.
        mProgressDialog.dismiss();
        api.getJobs(index).enqueue(new Callback<List<JobListPojo>>() {
            @Override
            public void onResponse(Call<List<JobListPojo>> call, Response<List<JobListPojo>> response) {
                // got data from server
                if (response.isSuccessful()) {
                    // Clearing and refilling replaces the list; paging is re-enabled even if an
                    // earlier loadMore had turned it off.
                    jobsList.clear();
                    jobsList.addAll(response.body());
                    adapter.setMoreDataAvailable(true);
                    adapter.notifyDataChanged();

                    // stop animating Swipe Refresh
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<JobListPojo>> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void loadMore(int index) {
        // The placeholder becomes the last row, so after the insert its position is size-1, and
        // each callback below removes the last element to drop it.
        jobsList.add(new JobListPojo("load"));
        adapter.notifyItemInserted(jobsList.size() - 1);


        api.getJobs(index).enqueue(new Callback<List<JobListPojo>>() {
            @Override
            public void onResponse(Call<List<JobListPojo>> call, Response<List<JobListPojo>> response) {
                if (response.isSuccessful()) {

                    jobsList.remove(jobsList.size() - 1); // remove progress item

                    List<JobListPojo> result = response.body();

                    // An empty page turns paging off for good until the next load(0) turns it back
                    // on; notifyDataChanged also resets the adapter's isLoading flag.
                    if (result.size() > 0) {
                        jobsList.addAll(result);
                    } else {
                        adapter.setMoreDataAvailable(false);
                        // telling adapter to stop calling load more as no more server data available

                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                    }

                    adapter.notifyDataChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // On an error status, or on failure below, the placeholder is removed and
                    // paging stops until a refresh re-enables it.
                    jobsList.remove(jobsList.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<JobListPojo>> call, Throwable t) {
                jobsList.remove(jobsList.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        load(0);
    }
}
