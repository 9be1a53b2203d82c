/*
 * Hosts the recruiter's candidate list: it creates the shared list and CanHomeRecAdapter, fetches
 * the first page through the Retrofit HomeApi, and appends further pages when the adapter asks for
 * more. The list is a public static field that the adapter reads in place, so each change made
 * here is followed by an adapter notification. While a page loads, a placeholder item sits at the
 * end of the list, and it is removed on every response or failure path.
 */
package com.rennetec.Candidate.CanHome;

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

public class CanHomeRecListFragment extends Fragment {

    RecyclerView rv;
    Context context;
    /**
     * Static and replaced each time the view is created, so it refers to the list of the most
     * recent view.
     */
    public static List<ActiveCanPojo> CanhomeRecList;
    CanHomeRecAdapter adapter;
    HomeApi canHomeapi;
    ProgressDialog mProgressDialog;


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

        // The dialog is shown here and dismissed as soon as load queues its request, not when the
        // response arrives.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        CanhomeRecList=new ArrayList<>();

        adapter=new CanHomeRecAdapter(getContext(),CanhomeRecList);

        adapter.setLoadMoreListener(new CanHomeRecAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted to the RecyclerView because onLoadMore runs inside onBindViewHolder, and
                // changing adapter data during a layout pass is not allowed; the post runs it
                // after the pass.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset sent is the index of the last loaded item, so with 10 items
                        // it is 9.
                        int index = CanhomeRecList.size() - 1;
                        loadMore(index);
                    }
                });

            }
        });

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        canHomeapi = ServiceGenerator.createService(HomeApi.class);
        load(0);

        return v;
    }

    private void load(int index) {
        mProgressDialog.dismiss();

        // The first page uses offset 0 and the recruiter id from MainRecruiter.
        canHomeapi.getHomeCandidates(index, MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                if (response.isSuccessful()) {

                    // Replaces the contents rather than appending, so calling load again resets
                    // the list; notifyDataChanged also clears the adapter's isLoading flag.
                    CanhomeRecList.clear();
                    CanhomeRecList.addAll(response.body());
                    // An empty first page shows a toast and leaves the list empty.
                    if (CanhomeRecList.size() < 1) {
                        Toast.makeText(getActivity(), "No record found", Toast.LENGTH_LONG).show();

                    }
                    adapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {

            }
        });
    }

    public void loadMore(int index) {

        //add loading progress view
        CanhomeRecList.add(new ActiveCanPojo("load"));
        // The placeholder added above is the last element, and each response path below removes
        // that last element again.
        adapter.notifyItemInserted(CanhomeRecList.size() - 1);

        canHomeapi.getHomeCandidates(index, MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                if (response.isSuccessful()) {
                    //remove loading view
                    CanhomeRecList.remove(CanhomeRecList.size() - 1);

                    // An empty page means the server has nothing more, so isMoreDataAvailable is
                    // turned off and later binds of the last row request nothing.
                    List<ActiveCanPojo> result = response.body();
                    if (result.size() > 0) {
                        //add loaded data
                        CanhomeRecList.addAll(result);

                    } else {//result size 0 means there is no more data available at server

                        adapter.setMoreDataAvailable(false);
                        //telling adapter to stop calling load more as no more server data available
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();

                    }
                    adapter.notifyDataChanged();
                    //should call the custom method adapter.notifyDataChanged here to get the correct loading status

                } else {
                    // On an HTTP error, notifyDataChanged is not called, so isLoading is cleared
                    // directly and reaching the end can try again. notifyItemRemoved gets the new
                    // size, which equals the placeholder's old index.
                    CanhomeRecList.remove(CanhomeRecList.size() - 1);
                    adapter.notifyItemRemoved(CanhomeRecList.size());
                    adapter.isLoading = false;
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                // Network failures are handled the same way as HTTP errors.
                CanhomeRecList.remove(CanhomeRecList.size() - 1);
                adapter.notifyItemRemoved(CanhomeRecList.size());
                adapter.isLoading = false;
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }


}
