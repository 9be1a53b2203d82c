/*
 * Lists the candidates the logged-in recruiter follows, in pages fetched from the server by a
 * start index. The first load and each pull-to-refresh call load(0), which replaces the list
 * contents. Scrolling to the end triggers loadMore, which appends a placeholder row, requests the
 * next page from the last index and swaps the placeholder for the results. FollowingCanList is
 * static so that FollowingCanDetail can read the same records.
 */
package com.rennetec.Recruiter.Following;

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
import com.rennetec.Apis.RecApi.FollowingApi;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowingCanFregment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{

    RecyclerView rv;
    /**
     * Replaced with a new empty list on every onCreateView; the adapter and the detail screen both
     * read this one shared instance.
     */
    public static List<ActiveCanPojo> FollowingCanList;
    FollowingCanAdapter adapter;
    FollowingApi api;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Context context;
    ProgressDialog mProgressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v =inflater.inflate(R.layout.joblist,container,false);
        rv=(RecyclerView)v.findViewById(R.id.Jobsrecyclerview);
        rv.setHasFixedSize(true);
        context=getContext();
        // Shown while the view is built and dismissed at the start of load, not when data arrives.
        mProgressDialog= new ProgressDialog(getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();


        FollowingCanList=new ArrayList<>();
        adapter=new FollowingCanAdapter(getContext(),FollowingCanList);
        // The adapter calls this when more rows are wanted; with 10 rows shown, index 9 is
        // requested. Posting to the RecyclerView makes the list change run after the current
        // callback returns.
        adapter.setLoadMoreListener(new FollowingCanAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = FollowingCanList.size() - 1;
                        loadMore(index);
                    }
                });

            }
        });
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        /**
         * Showing Swipe Refresh animation on activity create
         * As animation won't start on onCreate, post runnable is used
         */
        mSwipeRefreshLayout=v.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Posted so the refresh spinner can show once the layout is attached, and so load runs
        // only after api has been assigned below.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                mSwipeRefreshLayout.setRefreshing(true);

                // Fetching data from server
                load(0);
            }
        });
        api=ServiceGenerator.createService(FollowingApi.class);
        return v;
    }

    /**
     * Requests the page starting at index, replaces the whole list with it and re-enables paging,
     * so a refresh also undoes an earlier "no more data" state.
     */
    private void load(int index) {


       mProgressDialog.dismiss();
        api.getFollowing(index,MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                if (response.isSuccessful()) {

                    FollowingCanList.clear();
                    FollowingCanList.addAll(response.body());
                    adapter.setMoreDataAvailable(true);

                    // An empty first page only shows a toast; the empty list is still pushed to
                    // the adapter.
                    if(FollowingCanList.size()<1){
                        Toast.makeText(context, "No record found", Toast.LENGTH_LONG).show();
                    }

                    adapter.notifyDataChanged();
                }
                // The spinner stops for both successful and unsuccessful HTTP replies.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Relies on the placeholder row staying last until the reply arrives, since every outcome
     * removes the final element.
     */
    public void loadMore(int index) {
        //add loading progress view
        FollowingCanList.add(new ActiveCanPojo("load"));
        adapter.notifyItemInserted(FollowingCanList.size() - 1);

       api.getFollowing(index,MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                if (response.isSuccessful()) {

                    //remove loading view
                    FollowingCanList.remove(FollowingCanList.size() - 1);

                    List<ActiveCanPojo> result = response.body();
                    // A page of zero rows means the server has nothing further, so paging stays
                    // off until load runs again.
                    if (result.size() > 0) {

                        //add loaded data
                        FollowingCanList.addAll(result);

                    } else {
                        //result size 0 means there is no more data available at server
                        adapter.setMoreDataAvailable(false);
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // On an HTTP error or a network failure, the placeholder is removed and paging
                    // stops, so the user must pull to refresh to page again.
                    FollowingCanList.remove(FollowingCanList.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                FollowingCanList.remove(FollowingCanList.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A swipe reloads from index 0 and replaces everything currently shown.
     */
    @Override
    public void onRefresh() {
        load(0);
    }
}
