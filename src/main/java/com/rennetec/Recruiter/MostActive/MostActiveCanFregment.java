/*
 * Shows recruiters a list of most active candidates that pages in more rows as the user scrolls
 * and reloads from the start on pull-to-refresh. onCreateView builds a shared list, wraps it in an
 * ActiveCanAdapter, and posts the first load(0) to the swipe layout. load replaces the list
 * contents with the first page, while loadMore appends a placeholder row, fetches from an index
 * and swaps the placeholder for the results. Both fetch through the same ActiveCanApi call with
 * the recruiter id from MainRecruiter.uId.
 */
package com.rennetec.Recruiter.MostActive;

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
import com.rennetec.Apis.RecApi.ActiveCanApi;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class MostActiveCanFregment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    Context context;
    /**
     * Static and replaced with a new list on every onCreateView; the adapter gets this same list
     * object, so the load methods change rows by mutating it and then notifying the adapter.
     */
    public static List<ActiveCanPojo> activeCanList;
    RecyclerView rv;
    ActiveCanAdapter adapter;
    ActiveCanApi api;
    ProgressDialog mProgressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.joblist, container, false);

        rv = (RecyclerView) view.findViewById(R.id.Jobsrecyclerview);
        rv.setHasFixedSize(true);
        context = getContext();
        // Shown here and dismissed as soon as load starts, before the request returns.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        activeCanList = new ArrayList<>();

        adapter = new ActiveCanAdapter(getContext(), activeCanList);

        // The adapter calls this when it wants another page; posting to rv delays the list change
        // and notifyItemInserted until after the current bind pass, since RecyclerView rejects
        // adapter changes made while it is laying out.
        adapter.setLoadMoreListener(new ActiveCanAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        // The index sent is the position of the last row, e.g. 10 loaded rows
                        // request from index 9.
                        int index = activeCanList.size()-1;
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
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // Posting defers the first load until after onCreateView returns, by which point api has
        // been assigned below.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
            }
        });
        api = ServiceGenerator.createService(ActiveCanApi.class);
        return view;
    }

    /**
     * Full reload used for the first page and for pull-to-refresh; it re-enables load-more, which
     * undoes any earlier setMoreDataAvailable(false) from loadMore.
     */
    private void load(int index)
    {
        mProgressDialog.dismiss();

        api.getMostActiveCandidates(index, MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {
                if(response.isSuccessful())
                {
                    // Clearing before adding makes a refresh replace the rows instead of appending
                    // a duplicate first page.
                    activeCanList.clear();
                    activeCanList.addAll(response.body());
                    adapter.setMoreDataAvailable(true);
                    if (activeCanList.size()<1)
                    {
                        Toast.makeText(context,"No record found",Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                }
                else
                {
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
                // Runs on both the success and the error path so the refresh spinner always stops
                // once a response arrives.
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
     * Appends a placeholder row first so the loading row shows while the next page is fetched;
     * every callback path removes the last row, which assumes the placeholder is still at the end.
     */
    public void loadMore(int index) {

        //add loading progress view
        activeCanList.add(new ActiveCanPojo("load"));
        adapter.notifyItemInserted(activeCanList.size() - 1);

        api.getMostActiveCandidates(index, MainRecruiter.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response)
            {
                if(response.isSuccessful())
                {
                    //remove loading view
                    activeCanList.remove(activeCanList.size() - 1);

                    List<ActiveCanPojo> result = response.body();
                    // An empty page is the signal that the server has nothing more.
                    if (result.size() > 0) {
                        //add loaded data
                        activeCanList.addAll(result);
                    } else {//result size 0 means there is no more data available at server
                        adapter.setMoreDataAvailable(false);
                        //telling adapter to stop calling load more as no more server data available
                        Toast.makeText(context,"No More Data Available", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                    //should call the custom method adapter.notifyDataChanged here to get the correct loading status
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                else
                {
                    // On an error status or a network failure, load-more is switched off until the
                    // next load(0) turns it back on.
                    activeCanList.remove(activeCanList.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    adapter.notifyDataChanged();
                    Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                activeCanList.remove(activeCanList.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Pull-to-refresh always restarts from index 0.
     */
    @Override
    public void onRefresh() {
        load(0);
    }
}
