/*
 * Hosts the recruiter's home candidate list: it creates the list and the HomeCanAdapter, wires the
 * adapter's load-more callback and fetches the first page through the Retrofit HomeApi. Each later
 * page is requested with the last list index as its offset. A placeholder entry shows the loading
 * row while that call runs and is removed when it returns. homeCanList is static, so its contents
 * can be reached without an instance, and it is replaced on every onCreateView.
 */
package com.rennetec.Recruiter.Home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rennetec.Apis.HTTP.ServiceGenerator;
import com.rennetec.Apis.RecApi.HomeApi;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeCanListFragment extends Fragment {

    RecyclerView rv;
    public static List<ActiveCanPojo> homeCanList;
    HomeCanAdapter adapter;
    ProgressDialog mProgressDialog;
    HomeApi api;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.joblist, container, false);
        rv = (RecyclerView) v.findViewById(R.id.Jobsrecyclerview);
        rv.setHasFixedSize(true);
        context = getContext();

        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        // A new list on each view creation, so the adapter and the static field share the same
        // fresh object.
        homeCanList = new ArrayList<>();
        adapter = new HomeCanAdapter(getContext(), homeCanList);
        adapter.setLoadMoreListener(new HomeCanAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting moves the list change out of onBindViewHolder, because RecyclerView does
                // not allow adapter changes during layout.
                rv.post(new Runnable() {
                    @Override
                    public void run() {

                        // The offset is the index of the last row, e.g. 10 loaded rows request
                        // from index 9.
                        int index = homeCanList.size() - 1;
                        loadMore(index);

                    }
                });
            }
        });
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        api = ServiceGenerator.createService(HomeApi.class);
        load(0);
        return v;
    }

    private void load(int index) {
        // The dialog is dismissed as soon as the request is queued, not when it answers.
        mProgressDialog.dismiss();
        api.getHomeCandidates(index, MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                if (response.isSuccessful()) {
                    // An empty first page leaves the list empty and shows "No record found".
                    homeCanList.addAll(response.body());
                    if (homeCanList.size() < 1) {
                        Toast.makeText(context, "No record found", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                } else {
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void loadMore(int index) {
        // A placeholder with type "load", drawn by the adapter as a loading row; every callback
        // path removes the last element assuming it is this placeholder.
        homeCanList.add(new ActiveCanPojo("load"));
        adapter.notifyItemInserted(homeCanList.size() - 1);
        api.getHomeCandidates(index, MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {
                if (response.isSuccessful()) {

                    homeCanList.remove(homeCanList.size() - 1);
                    List<ActiveCanPojo> result = response.body();
                    if (result.size() > 0) {
                        homeCanList.addAll(result);
                    } else {
                        // An empty page ends paging: notifyDataChanged still clears isLoading, but
                        // the adapter no longer asks for more.
                        adapter.setMoreDataAvailable(false);
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                } else {
                    // After removal, the size equals the placeholder's former index, e.g. 11
                    // becomes 10 and position 10 is removed. isLoading is cleared directly so that
                    // binding the last row again can retry.
                    homeCanList.remove(homeCanList.size() - 1);
                    adapter.notifyItemRemoved(homeCanList.size());
                    adapter.isLoading = false;
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                homeCanList.remove(homeCanList.size() - 1);
                adapter.notifyItemRemoved(homeCanList.size());
                adapter.isLoading = false;
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }
}
