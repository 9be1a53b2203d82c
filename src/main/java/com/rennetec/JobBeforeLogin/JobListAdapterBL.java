/*
 * Binds a list of JobListPojo to a RecyclerView for visitors who have not logged in, and supports
 * endless scrolling. Entries whose type is "movie" appear as job cards; every other entry appears
 * as a loading row. When the last position is bound, more data is available and no load is
 * running, the adapter sets isLoading and calls the OnLoadMoreListener. The caller then appends to
 * the shared list and calls notifyDataChanged, which refreshes the view and clears isLoading so
 * the next load can fire. Tapping a card opens JobDetailBL with that card's job id.
 */
package com.rennetec.JobBeforeLogin;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennetec.Poso.JobListPojo;
import com.rennetec.R;

import java.util.List;

public class JobListAdapterBL extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    List<JobListPojo> jobsList;
    /**
     * The field is static so that the static JobHolder class can reach it. Each new adapter
     * replaces it for all holders.
     */
    static Context context;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated load requests while one is in progress. isMoreDataAvailable stops
     * load requests once the caller reports that no more data exists.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public JobListAdapterBL(Context context, List<JobListPojo> jobsList) {
        this.context = context;
        this.jobsList = jobsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM)
            return new JobListAdapterBL.JobHolder(layoutInflater.inflate(R.layout.jobiten_beforelogin, parent, false));
        else
            return new JobListAdapterBL.LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The condition matches the last item. For example, with 20 items, binding position 19
        // triggers a load once; further binds are skipped until notifyDataChanged clears
        // isLoading.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows have no data to bind, so only job cards go through bindData.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((JobHolder) holder).bindData(jobsList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "movie" produces a job card. Any other type value gets the loading
        // layout.
        return jobsList.get(position).type.equals("movie") ? TYPE_ITEM : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return jobsList.size();
    }

    /**
     * Use this instead of notifyDataSetChanged after appending items, because only this method
     * resets isLoading. Without the reset, no further load would ever be requested.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Passing false stops all later onLoadMore calls, even when the last item is bound again.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Holds the views of one job card. bindData stores the job id in the holder, so the click
     * listener attached once in the constructor opens whichever job is currently bound, even after
     * the holder has been recycled.
     */
    static class JobHolder extends RecyclerView.ViewHolder {
        public TextView title, compName, location, date, view, desc, postedBy, exp, packag, followers;
        String counter,jobrecId,jobId,followersCount,industri;
        int userId;
        ImageView rImage;

        public JobHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tvTitle);
            compName = (TextView) itemView.findViewById(R.id.tvCompName);
            location = (TextView) itemView.findViewById(R.id.tvLocation);
            date = (TextView) itemView.findViewById(R.id.tvDate);
            view = (TextView) itemView.findViewById(R.id.tvView);
            desc = (TextView) itemView.findViewById(R.id.tvDisc);
            postedBy = (TextView) itemView.findViewById(R.id.tvPostedBy);

            exp = (TextView) itemView.findViewById(R.id.tvExp);
            packag = (TextView) itemView.findViewById(R.id.tvPackage);
            rImage = (ImageView) itemView.findViewById(R.id.imgPick);

            followers = (TextView)itemView.findViewById(R.id.Followers);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(context, JobDetailBL.class);
                        // The shared context may not be an Activity, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("jobId",jobId);
                        context.startActivity(intent);

                }
            });

        }

        public void bindData(JobListPojo juser) {
            jobId = juser.id;
            jobrecId = juser.rec_id;
            followersCount = juser.follower;
            industri = juser.industri;
            title.setText(juser.position);
            // A null or empty company name is displayed as Confidential.
            if (juser.com_name == null || juser.com_name.equals("")) {
                compName.setText("Confidential");
            } else {
                compName.setText(juser.com_name);
            }

            location.setText(juser.location);
            date.setText(juser.posted_at);
            view.setText(juser.counter);
            desc.setText(juser.job_des);
            postedBy.setText(juser.name);
            // For example, exp_from 1 and exp_to 3 produce "1 - 3Yrs", with no space before Yrs.
            exp.setText(juser.exp_from + " - " + juser.exp_to + "Yrs");
            packag.setText(juser.ctc_from + " - " + juser.ctc_to);

            // counter is reset to null on every bind and is not read anywhere in this class.
            counter = null;

            // The image name is appended to a fixed base path. Glide loads the image
            // asynchronously into rImage.
            String url = "https://careers-portal.example/admin/images/recruiter/" + juser.img;
            Glide.with(context).load(url).into(rImage);

        }

    }

    /**
     * A loading row has nothing to bind; it only displays the row_load layout.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the screen that owns the list. onLoadMore fires at most once until that
     * screen calls notifyDataChanged.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }
}
