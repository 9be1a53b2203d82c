/*
 * Shows a paged list of jobs fetched from JobApi in a RecyclerView backed by the shared static
 * jobsList. onCreate shows a blocking progress dialog, connects JobListAdapterBL to the list and
 * calls load(0); whichever callback of that first request runs dismisses the dialog. Later pages
 * come from the adapter's load-more listener, which defers to loadMore and passes the current last
 * row index as the paging argument. loadMore appends a placeholder row while its request is in
 * flight and removes it on every outcome before adding results or reporting an error.
 */
package com.rennetec.JobBeforeLogin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

public class JobListBeforeLogin extends AppCompatActivity {

    /**
     * Public and static, so other classes can reach the current rows without a reference to this
     * activity; each onCreate replaces it with a new empty list, which the adapter then shares.
     */
    public static List<JobListPojo> jobsList;
    RecyclerView rv;
    ProgressDialog mProgressDialog;

    JobApi api;

    JobListAdapterBL adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobs_without_login);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProgressDialog = new ProgressDialog(JobListBeforeLogin.this);

        // Set progressdialog title
        mProgressDialog.setTitle("Loading... ");
        // Set progressdialog message
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        // The dialog is not cancelable, so the user cannot dismiss it; only load's callbacks close
        // it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        rv = (RecyclerView) findViewById(R.id.JWLrecyclerview);

        rv.setHasFixedSize(true);

        jobsList = new ArrayList<>();

        adapter = new JobListAdapterBL(getApplicationContext(), jobsList);

        adapter.setLoadMoreListener(new JobListAdapterBL.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Posting defers the insert to a later main-thread pass, since RecyclerView
                // rejects adapter changes made while it is binding or laying out rows.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read before loadMore adds its placeholder, so with 10 rows loaded the
                        // request is made with index 9.
                        int index = jobsList.size() - 1;
                        loadMore(index);
                    }
                });

            }
        });


        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.setAdapter(adapter);
        api = ServiceGenerator.createService(JobApi.class);
        // The first page is requested with index 0; later pages use the last row index instead.
        load(0);

    }


    /**
     * Unlike loadMore, this adds no placeholder row; the progress dialog stands in for it and is
     * dismissed on success, HTTP error and network failure alike.
     */
    private void load(int index) {

        api.getJobs(index).enqueue(new Callback<List<JobListPojo>>() {
            @Override
            public void onResponse(Call<List<JobListPojo>> call, Response<List<JobListPojo>> response) {

                if (response.isSuccessful()) {
                    // Only successful responses are appended, and the list is not cleared first,
                    // so rows add onto whatever it already holds.
                    jobsList.addAll(response.body());
                    adapter.notifyDataChanged();
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<JobListPojo>> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The index is forwarded unchanged to getJobs as the paging argument.
     */
    public void loadMore(int index) {
        //add loader to the recyclerview
        jobsList.add(new JobListPojo("load"));
        // The placeholder is the last element, so its position is size minus one.
        adapter.notifyItemInserted(jobsList.size() - 1);

        api.getJobs(index)
                .enqueue(new Callback<List<JobListPojo>>() {
                    @Override
                    public void onResponse(Call<List<JobListPojo>> call, Response<List<JobListPojo>> response) {

                        if (response.isSuccessful()) {

                            //remove loader from list
                            jobsList.remove(jobsList.size() - 1);

                            List<JobListPojo> result = response.body();
                            // An empty page ends paging: the adapter is told no more data exists,
                            // so this is the path that stops further load-more requests.
                            if (result.size() > 0) {
                                //add loaded data
                                jobsList.addAll(result);
                            } else {
                                //result size 0 means there is no more data available at server
                                adapter.setMoreDataAvailable(false);
                                //telling adapter to stop calling load more as no more server data available
                                Toast.makeText(getApplicationContext(), "No More Data Available", Toast.LENGTH_LONG).show();
                            }
                            // Called in both branches so the adapter refreshes after the
                            // placeholder is removed even when no rows were added.
                            adapter.notifyDataChanged();
                            //should call the custom method adapter.notifyDataChanged here to get the correct loading status
                        } else {
                            jobsList.remove(jobsList.size() - 1);
                            // After the removal, size equals the placeholder's former position:
                            // with 10 real rows plus the placeholder at 10, the list shrinks to 10
                            // and position 10 is reported removed.
                            adapter.notifyItemRemoved(jobsList.size());
                            // Set directly here because this path does not call notifyDataChanged.
                            adapter.isLoading = false;
                            Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<JobListPojo>> call, Throwable t) {
                        // A network failure gets the same cleanup as an HTTP error: drop the
                        // placeholder, report its removal and reset the loading flag.
                        jobsList.remove(jobsList.size() - 1);
                        adapter.notifyItemRemoved(jobsList.size());
                        adapter.isLoading = false;
                        Toast.makeText(getApplicationContext(), "Please check net connection", Toast.LENGTH_LONG).show();
                    }
                });

    }
}
