/*
 * Loads the profiles followed by MainActivity.uId in pages into the static FollowingCanList, which
 * both the RecyclerView adapter and FollowingRecDetail read. On creation and on every swipe
 * refresh, load(0) replaces the whole list. When the adapter signals the end of the list, loadMore
 * appends a placeholder row, fetches the next page, then swaps the placeholder for the results.
 * Both paths call api.getFollowing with a start index and the user id.
 */
package com.rennetec.Candidate.CanFollowing;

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
import com.rennetec.Candidate.APIS.ListOfCanFollowingApi;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowingRecFregment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static and recreated in every onCreateView, so the detail screen always searches the list of
     * the latest fragment view.
     */
    public static List<ActiveCanPojo> FollowingCanList;
    RecyclerView rv;
    FollowingRecAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Context context;
    ProgressDialog mProgressDialog;
    ListOfCanFollowingApi api;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.joblist, container, false);
        rv=(RecyclerView)view.findViewById(R.id.Jobsrecyclerview);
        rv.setHasFixedSize(true);
        context = this.getContext();
        mProgressDialog = new ProgressDialog(this.getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        FollowingCanList = new ArrayList<ActiveCanPojo>();
        adapter = new FollowingRecAdapter(this.getContext(), FollowingCanList);
        // Posting to the RecyclerView defers the list change until the adapter's current callback
        // has returned. The index passed is the last position, so with 10 rows it is 9.
        adapter.setLoadMoreListener(new FollowingRecAdapter.OnLoadMoreListener() {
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
            mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Posting shows the refresh spinner after layout and also delays load(0) until after api
        // is assigned below, which load needs.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
            }
        });
        api = ServiceGenerator.createService(ListOfCanFollowingApi.class);

        return view;
    }
    private void load(int index) {
        mProgressDialog.dismiss();
        api.getFollowing(index, MainActivity.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {
                if (response.isSuccessful()) {
                    // A successful page replaces the list completely; an empty body still clears
                    // it and shows the no-record toast.
                    FollowingCanList.clear();
                    FollowingCanList.addAll(response.body());
                    adapter.setMoreDataAvailable(true);
                    if(FollowingCanList.size()<1){
                        Toast.makeText(context,"No record found",Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                }
                // The spinner stops whether or not the response was successful.
                mSwipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }
    public void loadMore(int index) {
        // The "load" placeholder is appended and announced so the adapter can show a loading row;
        // a successful response removes it as the last item before adding results.
        FollowingCanList.add(new ActiveCanPojo("load"));
        adapter.notifyItemInserted(FollowingCanList.size() - 1);
        api.getFollowing(index, MainActivity.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {
                if (response.isSuccessful()) {
                    FollowingCanList.remove(FollowingCanList.size() - 1);
                    List<ActiveCanPojo> result = response.body();
                    // An empty page turns off further load-more callbacks in the adapter until
                    // load(0) turns them on again.
                    if (result.size() > 0) {
                        FollowingCanList.addAll(result);
                    }
                    else {
                        adapter.setMoreDataAvailable(false);
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                    // Here the spinner stops only on success, unlike in load.
                    mSwipeRefreshLayout.setRefreshing(false);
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
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onRefresh() {
        // A swipe reloads from index 0, replacing any pages appended by loadMore.
        load(0);
    }
}
