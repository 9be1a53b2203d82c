/*
 * Lists the recruiter's followers in a RecyclerView with pull-to-refresh and paged loading.
 * onCreateView builds the list, the adapter, a progress dialog and the Retrofit service, then
 * posts the first load(0) so it runs after the view is set up. load replaces the list's contents,
 * and loadMore appends a placeholder row before fetching the next page and appending it.
 * FollowersList is public and static, and FollowersDetail reads it to find the tapped follower;
 * each call to onCreateView replaces it with a new empty list.
 */
package com.rennetec.Recruiter.Followers;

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
import com.rennetec.Apis.RecApi.FollowersApi;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowersFregment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    Context context;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView rv;
    ProgressDialog mProgressDialog;
    /**
     * Shared with FollowersDetail; it holds exactly the rows the adapter displays, including the
     * temporary "load" placeholder while a page is being fetched.
     */
    public static List<ActiveCanPojo> FollowersList;
    FollowerAdapter adapter;
    FollowersApi api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.joblist, container, false);

        rv = (RecyclerView) rootView.findViewById(R.id.Jobsrecyclerview);
        rv.setHasFixedSize(true);
        context = getContext();
        // The dialog shows at once and is dismissed at the start of load, before the request
        // answers.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        FollowersList = new ArrayList<>();

        // The adapter gets this same list object, so changes made to FollowersList show up after
        // the notify calls.
        adapter = new FollowerAdapter(getContext(), FollowersList);

        adapter.setLoadMoreListener(new FollowerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting delays the insert until after the RecyclerView's current pass, where
                // changing the adapter's data is not allowed.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        //Load more data for reyclerview
                        int page_no = FollowersList.size() - 1;

                        loadMore(page_no);
                    }
                });
            }
        });
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // The post runs after onCreateView returns, so api, which is assigned below, is already
        // set when load(0) calls it.
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                         load(0);
                                     }
                                 }
        );

        api = ServiceGenerator.createService(FollowersApi.class);

        return rootView;

    }

    /**
     * Fetches page 0 for MainRecruiter.uId and replaces the whole list. Both the first load and
     * pull-to-refresh use it.
     */
    private void load(final int page_no) {
        mProgressDialog.dismiss();

        Call<List<ActiveCanPojo>> call = api.getFollowers(page_no, MainRecruiter.uId);

        call.enqueue(new Callback<List<ActiveCanPojo>>() {
                         @Override
                         public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                             if (response.isSuccessful()) {

                                 FollowersList.clear();
                                 FollowersList.addAll(response.body());
                                 // Re-enables paging, which loadMore may have turned off after an
                                 // empty page or an error.
                                 adapter.setMoreDataAvailable(true);
                                 if (FollowersList.size() < 1) {
                                     Toast.makeText(context, "No record found", Toast.LENGTH_LONG).show();
                                 }
                                 adapter.notifyDataChanged();
                                 mSwipeRefreshLayout.setRefreshing(false);


                             } else {
                                 mSwipeRefreshLayout.setRefreshing(false);
                                 Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                             }
                         }


                         @Override
                         public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                             mSwipeRefreshLayout.setRefreshing(false);
                             Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                         }
                     }

        );
    }

    public void loadMore(final int page_no) {
        // A placeholder row built from "load" is appended as the loading row. Every callback
        // removes the last row first, so the placeholder must still be last when the response
        // arrives.
        FollowersList.add(new ActiveCanPojo("load"));
        adapter.notifyItemInserted(FollowersList.size() - 1);
        Call<List<ActiveCanPojo>> call = api.getFollowers(page_no, MainRecruiter.uId);
        call.enqueue(new Callback<List<ActiveCanPojo>>() {
                         @Override
                         public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                             if (response.isSuccessful()) {
                                 FollowersList.remove(FollowersList.size() - 1);
                                 List<ActiveCanPojo> result = response.body();
                                 // An empty page turns paging off and keeps the rows already
                                 // shown.
                                 if (result.size() > 0) {

                                     FollowersList.addAll(result);

                                 } else {
                                     adapter.setMoreDataAvailable(false);
                                     Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();

                                 }

                                 adapter.notifyDataChanged();
                                 mSwipeRefreshLayout.setRefreshing(false);


                             } else {
                                 // On an error the placeholder is removed and paging stops until
                                 // the next load call turns it back on.
                                 FollowersList.remove(FollowersList.size() - 1);
                                 adapter.setMoreDataAvailable(false);
                                 adapter.notifyDataChanged();
                                 Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                             }
                         }


                         @Override
                         public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                             FollowersList.remove(FollowersList.size() - 1);
                             adapter.setMoreDataAvailable(false);
                             adapter.notifyDataChanged();
                             Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                         }
                     }

        );


    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh reloads from page 0, which clears all pages appended before.
        load(0);

    }
}
