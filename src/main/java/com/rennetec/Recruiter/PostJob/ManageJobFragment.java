/*
 * "Manage job(s)" tab of MainRecruiter: the recruiter's posted jobs (postedJobsByRec.php, paged by
 * index), each with delete, refresh, applicants and copy.
 */
package com.rennetec.Recruiter.PostJob;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetec.Apis.HTTP.ServiceGenerator;
import com.rennetec.Apis.Jobs.DeleteJobApi;
import com.rennetec.Apis.Jobs.ManageJobApi;
import com.rennetec.Apis.Jobs.RefreshJobApi;
import com.rennetec.Jobs.JobApplicants;
import com.rennetec.Poso.JobListPojo;
import com.rennetec.Poso.JobPOJO.DeletePojo;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * List state lives in the static manageJobList, which the adapter shares: load replaces it,
 * loadMore appends to it, and a trailing JobListPojo of type "load" stands for the spinner row.
 */
public class ManageJobFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rv;
    Context context;
    /**
     * Static, so it outlives the view; each onCreateView replaces it with an empty list.
     */
    public static List<JobListPojo> manageJobList;
    ManageJobAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ManageJobApi api;
    ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.joblist, container, false);
        rv = (RecyclerView) rootView.findViewById(R.id.Jobsrecyclerview);
        context = getContext();
        // The dialog is shown here and dismissed as soon as load starts, so it only covers the
        // time until the swipe spinner takes over.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle("Loading... ");
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        manageJobList = new ArrayList<JobListPojo>();

        adapter = new ManageJobAdapter();
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // The posted Runnable runs later on the main thread, after api has been assigned below, so
        // load(0) finds api set.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                load(0);
            }
        });

        api = ServiceGenerator.createService(ManageJobApi.class);

        return rootView;
    }

    /**
     * Loads the first page (every caller passes 0) and replaces the whole list with it.
     */
    private void load(int index) {
        mProgressDialog.dismiss();
        api.getPostedJob(index, MainRecruiter.uId).enqueue(new Callback<List<JobListPojo>>() {
            @Override
            public void onResponse(Call<List<JobListPojo>> call, Response<List<JobListPojo>> response) {
                if (response.isSuccessful()) {
                    // Clear then addAll drops any pages loaded earlier; the adapter is told only
                    // after both steps.
                    manageJobList.clear();
                    manageJobList.addAll(response.body());
                    // Re-arms paging after a reset; an empty reply shows a toast, and no further
                    // page is asked for, because onBindViewHolder never runs on an empty list.
                    adapter.setMoreDataAvailable(true);
                    if (manageJobList.size() < 1) {
                        Toast.makeText(context, "No record found", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataChanged();
                }
                // Any HTTP reply stops the spinner; onFailure leaves the spinner and the list as
                // they are.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<JobListPojo>> call, Throwable t) {
            }
        });
    }

    /**
     * Appends the "load" placeholder, asks for the page at index, then swaps the placeholder for
     * the result.
     */
    public void loadMore(int index) {
        // The placeholder's type is not "movie", so getItemViewType draws it with row_load.
        manageJobList.add(new JobListPojo("load"));
        adapter.notifyItemInserted(manageJobList.size() - 1);

        // index is the last real row's position at the moment the bind posted, e.g. 10 rows give
        // 9.
        api.getPostedJob(index, MainRecruiter.uId).enqueue(new Callback<List<JobListPojo>>() {
            @Override
            public void onResponse(Call<List<JobListPojo>> call, Response<List<JobListPojo>> response) {
                if (response.isSuccessful()) {

                    // Drops the placeholder added above before appending the new page.
                    manageJobList.remove(manageJobList.size() - 1); // remove progress item

                    List<JobListPojo> result = response.body();

                    if (result.size() > 0) {
                        manageJobList.addAll(result);
                    } else {
                        // An empty page stops further paging until the next load(0) re-arms it.
                        adapter.setMoreDataAvailable(false);
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                    }

                    // notifyDataChanged also clears isLoading, so a later bind at the end can ask
                    // for another page; on an HTTP error this line is not reached, so isLoading
                    // stays true and the placeholder stays in the list.
                    adapter.notifyDataChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<JobListPojo>> call, Throwable t) {
            }
        });
    }

    /**
     * The reply body and status are not checked: any HTTP reply shows the toast and reloads page
     * 0, while a transport failure does nothing.
     */
    public void deleteJob(String jobId) {
        ServiceGenerator.createService(DeleteJobApi.class).deleteJob(jobId).enqueue(new Callback<List<DeletePojo>>() {
            @Override
            public void onResponse(Call<List<DeletePojo>> call, Response<List<DeletePojo>> response) {
                Toast.makeText(context, "Job deleted", Toast.LENGTH_LONG).show();
                load(0);
            }

            @Override
            public void onFailure(Call<List<DeletePojo>> call, Throwable t) {
            }
        });
    }

    /**
     * Same flow as deleteJob, using the refresh endpoint.
     */
    public void refreshJob(String jobId) {
        ServiceGenerator.createService(RefreshJobApi.class).refreshJob(jobId).enqueue(new Callback<List<DeletePojo>>() {
            @Override
            public void onResponse(Call<List<DeletePojo>> call, Response<List<DeletePojo>> response) {
                Toast.makeText(context, "Job refreshed", Toast.LENGTH_LONG).show();
                load(0);
            }

            @Override
            public void onFailure(Call<List<DeletePojo>> call, Throwable t) {
            }
        });
    }

    /**
     * Swipe-down reloads from the first page.
     */
    @Override
    public void onRefresh() {
        load(0);
    }

    /**
     * Paging adapter: binding the last position starts loadMore once, and further starts wait
     * until notifyDataChanged resets isLoading.
     */
    class ManageJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final int TYPE_ITEM = 0;
        public final int TYPE_LOAD = 1;
        boolean isLoading = false, isMoreDataAvailable = true;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (viewType == TYPE_ITEM)
                return new JobHolder(inflater.inflate(R.layout.manage_job_row, parent, false));
            else
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_load, parent, false)) {
                };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding the final position while more data is expected starts the next page; e.g.
            // with 10 rows, binding position 9 posts loadMore(9), and isLoading blocks repeats
            // while that request is out.
            if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading) {
                isLoading = true;
                // Posted rather than called, because loadMore inserts an item, and the
                // RecyclerView must not be changed while it is binding.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore(manageJobList.size() - 1);
                    }
                });
            }
            if (getItemViewType(position) == TYPE_ITEM) {
                ((JobHolder) holder).bindData(manageJobList.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only rows whose type is "movie" are drawn as jobs; anything else, including the
            // "load" placeholder, draws the spinner row, and a null type throws.
            if (manageJobList.get(position).type.equals("movie"))
                return TYPE_ITEM;
            else
                return TYPE_LOAD;
        }

        @Override
        public int getItemCount() {
            return manageJobList.size();
        }

        public void notifyDataChanged() {
            notifyDataSetChanged();
            isLoading = false;
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }
    }

    /**
     * The buttons are wired once per holder, and jobId is reset on each bind, so a recycled row
     * acts on the job it currently shows.
     */
    class JobHolder extends RecyclerView.ViewHolder {
        String jobId;
        TextView title, location, date, view;

        public JobHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tvTitle);
            location = (TextView) v.findViewById(R.id.tvLocation);
            date = (TextView) v.findViewById(R.id.tvDate);
            view = (TextView) v.findViewById(R.id.tvView);

            ((Button) v.findViewById(R.id.btnDelete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteJob(jobId);
                }
            });
            ((Button) v.findViewById(R.id.btnRefresh)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshJob(jobId);
                }
            });
            ((Button) v.findViewById(R.id.btnApplicants)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, JobApplicants.class);
                    in.putExtra("jobId", jobId);
                    startActivity(in);
                }
            });
            ((Button) v.findViewById(R.id.btnCopy)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The applicants and copy screens receive only the job id through the "jobId"
                    // extra.
                    Intent in = new Intent(context, CopyJob.class);
                    in.putExtra("jobId", jobId);
                    startActivity(in);
                }
            });
        }

        public void bindData(JobListPojo job) {
            jobId = job.getJobId();
            title.setText(job.getJobTitle());
            location.setText(job.getJobLocation());
            date.setText(job.getDate());
            // e.g. a view count of 5 shows " View(s) 5".
            view.setText(" View(s) " + job.getView());
        }
    }
}
