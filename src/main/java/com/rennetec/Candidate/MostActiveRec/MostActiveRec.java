/*
 * Hosts the recruiter list. It fetches the first page on start and on pull-to-refresh, appends
 * further pages when the adapter reaches the end, and loads the ids the user follows so the
 * adapter can mark rows. activeRecList and FolloUnfoCan are static, are read directly by
 * ActiveRecAdapter and are replaced on each onCreateView. Paging sends the last row index to the
 * server, and a "load" placeholder row shows a spinner while a page is pending.
 */
package com.rennetec.Candidate.MostActiveRec;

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
import com.rennetec.Candidate.APIS.ActiveRecApi;
import com.rennetec.Candidate.APIS.FolloUnfoCanApi;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.Candidate.POJOS.FoloUnfoPojo;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MostActiveRec extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rv;
    Context context;
    ProgressDialog mProgressDialog;
    /**
     * The adapter holds this same instance, so after the adapter is created the list must be
     * changed in place, never reassigned.
     */
    public static List<ActiveCanPojo> activeRecList;
    ActiveRecAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Recruiters the current user follows, read by JobHolder.bindData when marking the follow
     * button.
     */
    public static ArrayList<FoloUnfoPojo> FolloUnfoCan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.joblist, container, false);
        rv = (RecyclerView) view.findViewById(R.id.Jobsrecyclerview);
        rv.setHasFixedSize(true);
        context = getContext();
        // The dialog is dismissed as soon as load sends its request, not when data arrives.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("Please be patient. We are searching Recruiters... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        activeRecList = new ArrayList<>();
        FolloUnfoCan = new ArrayList<>();
        // Started before the first page, but the two requests run independently; rows bound before
        // it answers show "Follow".
        FolloUnfolloCan();
        adapter = new ActiveRecAdapter(getContext(), activeRecList);
        adapter.setLoadMoreListener(new ActiveRecAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting moves the list change out of onBindViewHolder, where onLoadMore is
                // called, so the placeholder is inserted after the current bind finishes.
                rv.post(new Runnable() {
                    @Override
                    public void run() {

                        // Index of the last loaded row, e.g. 10 rows give 9, passed to
                        // getActiveRecruiters as the page position.
                        int index = activeRecList.size() - 1;
                        loadMore(index);
                    }
                });

            }
        });
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Posted so the refresh indicator is turned on and the first load starts once the view is
        // attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);

                // Fetching data from server
                load(0);
            }
        });
        // Assigned after the post above but before it runs, because posted runnables execute later
        // on the UI thread; load depends on this order.
        api = ServiceGenerator.createService(ActiveRecApi.class);

        return view;
    }

    ActiveRecApi api;

    /**
     * Fetches from index 0 and replaces the whole list, re-enabling paging; used for both the
     * first load and refresh.
     */
    private void load(int index) {
        mProgressDialog.dismiss();
        Call<List<ActiveCanPojo>> call = api.getActiveRecruiters(index, MainActivity.uId);

        call.enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                // Clearing and then adding keeps the adapter's list instance; notifyDataChanged
                // also resets isLoading.
                if (response.isSuccessful()) {
                    activeRecList.clear();
                    activeRecList.addAll(response.body());
                    adapter.setMoreDataAvailable(true);
                    adapter.notifyDataChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }


            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void loadMore(int index) {
        //add loading progress view
        activeRecList.add(new ActiveCanPojo("load"));
        // The placeholder's type is "load", so getItemViewType renders it as a spinner row at the
        // end.
        adapter.notifyItemInserted(activeRecList.size() - 1);

        Call<List<ActiveCanPojo>> call = api.getActiveRecruiters(index, MainActivity.uId);

        call.enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {
                if (response.isSuccessful()) {
                    //remove loading view

                    activeRecList.remove(activeRecList.size() - 1);


                    // An empty page means the end of the data: paging is switched off and the user
                    // is told.
                    List<ActiveCanPojo> result = response.body();
                    if (result.size() > 0) {
                        //add loaded data
                        activeRecList.addAll(result);
                    } else {//result size 0 means there is no more data available at server
                        adapter.setMoreDataAvailable(false);
                        //telling adapter to stop calling load more as no more server data available
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                    //should call the custom method adapter.notifyDataChanged here to get the correct loading status
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }


            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                // On failure the placeholder is removed and paging stops until the next refresh
                // turns it back on through load.
                activeRecList.remove(activeRecList.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses its own Retrofit client with a fixed base URL and appends the results to FolloUnfoCan;
     * a failure is ignored and leaves the list empty.
     */
    public void FolloUnfolloCan() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://jobs.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final FolloUnfoCanApi api = retrofit.create(FolloUnfoCanApi.class);

        FoloUnfoPojo followQuery = new FoloUnfoPojo(MainActivity.uId);

        Call<List<FoloUnfoPojo>> followCall = api.getFolloUnfo(followQuery.getUid());
        followCall.enqueue(new Callback<List<FoloUnfoPojo>>() {
            @Override
            public void onResponse(Call<List<FoloUnfoPojo>> call, Response<List<FoloUnfoPojo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    FolloUnfoCan.addAll(response.body());
                }
            }


            @Override
            public void onFailure(Call<List<FoloUnfoPojo>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads from index 0, replacing every page already loaded.
        load(0);


    }
}
