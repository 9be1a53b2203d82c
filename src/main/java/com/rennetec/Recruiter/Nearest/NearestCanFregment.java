/*
 * Shows a paged, pull-to-refresh list of candidates fetched from a remote API, using the location
 * and id held in MainRecruiter. onCreateView builds the list, the adapter and the API client, then
 * posts an initial load(0) that replaces the list contents. When the adapter asks for more,
 * loadMore appends a placeholder row, requests the page after the last index, and swaps the
 * placeholder for the results. A swipe calls onRefresh, which restarts from index 0, and both
 * paths edit the same list before notifying the adapter.
 */
package com.rennetec.Recruiter.Nearest;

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
import com.rennetec.Apis.RecApi.NearestCanApi;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearestCanFregment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rv;
    /**
     * Static and replaced on every onCreateView, so any reader outside this fragment sees the list
     * of the most recently created view.
     */
    public static List<ActiveCanPojo> nearestCanList;
    NearestCanAdapter adapter;
    NearestCanApi api;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressDialog mProgressDialog;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.joblist,container,false);
        rv = (RecyclerView) view.findViewById(R.id.Jobsrecyclerview);
        rv.setHasFixedSize(true);
        context = getContext();
        // Shown while the view is built and dismissed as soon as load is called, so it covers only
        // the gap before the first request is queued.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        nearestCanList = new ArrayList<>();
        adapter = new NearestCanAdapter(getContext(),nearestCanList);
        // The work is posted to the RecyclerView because this callback can fire during binding or
        // scrolling, and inserting the placeholder row then would change the adapter in the middle
        // of a layout pass.
        adapter.setLoadMoreListener(new NearestCanAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        // The paging value is the position of the last row before the placeholder
                        // is added; with 10 rows loaded, 9 is sent.
                        int index = nearestCanList.size() - 1;
                        loadMore(index);
                    }
                });
            }
        });
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        api = ServiceGenerator.createService(NearestCanApi.class);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Posted so that setRefreshing runs after the layout is attached and the spinner actually
        // shows for the first fetch.
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                         load(0);
                                     }
                                 }
        );
        return view;
    }

    /**
     * Replaces the whole list with the page for index and sets the more-data flag back to true, so
     * paging resumes after an earlier page reported the end.
     */
    private void load(final int index) {
        mProgressDialog.dismiss();
        api.getNearestCandidates(index,MainRecruiter.lat,MainRecruiter.lng,MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {
                if (response.isSuccessful()) {
                    nearestCanList.clear();
                    nearestCanList.addAll(response.body());
                    adapter.setMoreDataAvailable(true);


                    // An empty page still reaches notifyDataChanged below, so old rows are cleared
                    // and not left on screen.
                    if (nearestCanList.size()<1){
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
        });
    }

    /**
     * Appends an ActiveCanPojo("load") row as the placeholder, which every response path removes
     * by taking off the last item.
     */
    public void loadMore(int index) {
        //add loading progress view
        nearestCanList.add(new ActiveCanPojo("load"));
        adapter.notifyItemInserted(nearestCanList.size()-1);
        api.getNearestCandidates(index,MainRecruiter.lat,MainRecruiter.lng,MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {
                if (response.isSuccessful()) {
                    //remove loading view
                    nearestCanList.remove(nearestCanList.size()-1);

                    List<ActiveCanPojo> result = response.body();
                    if (result.size()>0){
                        //add loaded data
                        nearestCanList.addAll(result);
                    }else {
                        //result size 0 means there is no more data available at server
                        adapter.setMoreDataAvailable(false);
                        //telling adapter to stop calling load more as no more server data available
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                    // Also stops a spinner left running if a swipe refresh overlapped this
                    // request.
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    nearestCanList.remove(nearestCanList.size()-1);
                    // Errors stop further paging; only a later load, from a swipe or a new view,
                    // sets the flag back to true.
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                // The placeholder is the last row here only if no other change to the list has
                // landed while the request was pending.
                nearestCanList.remove(nearestCanList.size()-1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onRefresh() {
        // Refreshing always restarts at index 0 and discards every page loaded so far.
        load(0);
    }
}
