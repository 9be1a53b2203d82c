/*
 * Loads the user's blocked list page by page from BlockedRecListApi into the static
 * BlockedRecList, which the adapter displays and BlockedRecDetail searches by canId. load(0) runs
 * once the view is first laid out and again on each swipe refresh, replacing the list contents.
 * loadMore appends the next page when the adapter asks for it, showing a placeholder entry as the
 * loading row.
 */
package com.rennetec.Candidate.BlockedRec;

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
import com.rennetec.Candidate.APIS.BlockedRecListApi;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockedRecFregment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Static so the detail screen can read it. The adapter holds this same instance, so the list
     * is changed in place with clear and addAll rather than reassigned.
     */
    public static List<ActiveCanPojo> BlockedRecList;
    RecyclerView rv;
    BlockedRecAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    BlockedRecListApi api;
    Context context;
    ProgressDialog mProgressDialog ;

    public BlockedRecFregment() {}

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
        // The dialog is shown at once and dismissed as soon as load sends its request, not when
        // the data arrives.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
        BlockedRecList = new ArrayList<>();
        adapter = new BlockedRecAdapter(getContext(), BlockedRecList);
        adapter.setLoadMoreListener(new BlockedRecAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted to the RecyclerView so the placeholder is inserted after the adapter's
                // current bind or scroll pass finishes.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        // The paging argument is the last row's index. For example, with 10 rows
                        // loaded, index 9 is sent to getBlockedRecruiters.
                        int index = BlockedRecList.size() - 1;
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

        // The post runs after onCreateView has returned, so api, assigned further down, is already
        // set when load(0) uses it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
            }
        });

        api = ServiceGenerator.createService(BlockedRecListApi.class);


        return view;
    }

    /**
     * Replaces the whole list with the returned page and toasts when it is empty. On failure the
     * refresh spinner stops and a toast asks the user to check the connection.
     */
    private void load(int index) {

        mProgressDialog.dismiss();
        api.getBlockedRecruiters(index, MainActivity.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                if (response.isSuccessful()) {
                    BlockedRecList.clear();
                    BlockedRecList.addAll(response.body());
                    adapter.setMoreDataAvailable(true);
                    if(BlockedRecList.size()<1)
                    {
                        Toast.makeText(context, "No record found", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                }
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
     * Adds a placeholder ActiveCanPojo("load") as the last row before requesting the page. On
     * success that last row is removed on the assumption that it is still the placeholder; on an
     * unsuccessful response it stays. On failure it is removed and paging stops until a refresh.
     */
    public void loadMore(int index) {

        //add loading progress view
        BlockedRecList.add(new ActiveCanPojo("load"));
        adapter.notifyItemInserted(BlockedRecList.size() - 1);

        api.getBlockedRecruiters(index, MainActivity.uId).enqueue(new Callback<List<ActiveCanPojo>>() {
            @Override
            public void onResponse(Call<List<ActiveCanPojo>> call, Response<List<ActiveCanPojo>> response) {

                if (response.isSuccessful()) {

                    //remove loading view
                    BlockedRecList.remove(BlockedRecList.size() - 1);

                    List<ActiveCanPojo> result = response.body();
                    // An empty page turns off further load-more calls in the adapter, and the
                    // toast tells the user no more data exists.
                    if (result.size() > 0) {
                        //add loaded data
                        BlockedRecList.addAll(result);
                    } else {
                        //result size 0 means there is no more data available at server
                        adapter.setMoreDataAvailable(false);
                        //telling adapter to stop calling load more as no more server data available
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                    //should call the custom method adapter.notifyDataChanged here to get the correct loading status
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<ActiveCanPojo>> call, Throwable t) {
                BlockedRecList.remove(BlockedRecList.size() - 1);
                adapter.setMoreDataAvailable(false);
                adapter.notifyDataChanged();
                Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from index 0 and replaces everything shown.
        load(0);
    }

}
