/*
 * Binds the job list to RecyclerView rows of two kinds: job rows and a loading row. Paging starts
 * in onBindViewHolder: binding the last position while more data is available, no load is pending
 * and a listener is set marks isLoading and calls the listener. notifyDataChanged clears isLoading
 * once the owner has updated the list. Tapping a job row opens JobDetail with the ids stored on
 * its holder at the last bind.
 */
package com.rennetec.Candidate.JobsList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.rennetec.Poso.JobListPojo;
import com.rennetec.R;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdView mAdView;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    List<JobListPojo> jobsList;
    /**
     * isLoading stops repeated onLoadMore calls while a page is pending, and only
     * notifyDataChanged clears it; isMoreDataAvailable is switched by the owner.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    /**
     * Static, so it is shared by every adapter instance, and the context from the most recently
     * constructed adapter is the one all holders use for inflating, image loading and starting
     * JobDetail.
     */
    static Context context;

    public JobListAdapter(Context context,List<JobListPojo> jobsList) {
        this.context=context;
        this.jobsList = jobsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM)
            return new JobHolder(inflater.inflate(R.layout.loadmore_jobitem, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For example, with 10 rows, binding position 9 triggers a load; position 8 does not.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows have no data to bind.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((JobHolder) holder).bindData(jobsList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only entries whose type equals "movie" get the job row layout; any other type value gets
        // the loading row.
        if (jobsList.get(position).type.equals("movie"))
            return TYPE_ITEM;
        else
            return TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return jobsList.size();
    }

    /**
     * Resets isLoading after the full refresh so that the next bind of the last row can trigger
     * another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * View holder to display each RecylerView item
     */
    static class JobHolder extends RecyclerView.ViewHolder {
        /**
         * These ids are overwritten on every bind, so the click listener always sends the job this
         * holder currently shows.
         */
        String jobId,jobrecId,followersCount;
        public TextView title, compName, location, date, view, desc, postedBy, exp, packag,followers;
        ImageView rImage;
        public JobHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tvTitle);
            compName = (TextView) v.findViewById(R.id.tvCompName);
            location = (TextView) v.findViewById(R.id.tvLocation);
            date = (TextView) v.findViewById(R.id.tvDate);
            view = (TextView) v.findViewById(R.id.tvView);
            desc = (TextView) v.findViewById(R.id.tvDisc);
            postedBy = (TextView) v.findViewById(R.id.tvPostedBy);
            exp = (TextView) v.findViewById(R.id.tvExp);
            packag = (TextView) v.findViewById(R.id.tvPackage);
            rImage = (ImageView) v.findViewById(R.id.imgPick);
            followers = (TextView) v.findViewById(R.id.Followers);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, JobDetail.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // JobDetail reads only jobId, followersCount and jobrecId from these extras.
                    in.putExtra("position", String.valueOf(getAdapterPosition()));
                    in.putExtra("jobId", jobId);
                    in.putExtra("followersCount", followersCount);
                    in.putExtra("jobrecId", jobrecId);

                    context.startActivity(in);


                }
            });
        }
        /**
         * Stores the ids first for the click listener, then fills the views; for example, exp_from
         * 1 and exp_to 3 show "1 - 3 Yrs", and ctc_from 4 and ctc_to 6 show "4 - 6 Lacs".
         */
        public void bindData(JobListPojo job) {
            jobId=job.id;
            jobrecId=job.rec_id;
            followersCount=job.follower;
            title.setText(job.position);
            compName.setText(job.com_name);
            location.setText(job.location);
            date.setText(job.posted_at);
            view.setText(job.counter);
            desc.setText(job.job_des);
            postedBy.setText(job.name);
            exp.setText(job.exp_from+" - "+job.exp_to+" Yrs");
            packag.setText(job.ctc_from+" - "+job.ctc_to+" Lacs");
            followers.setText(" Follower(s) "+job.follower);
            String image="https://portal.example/admin/images/recruiter/"+job.img;
            Glide.with(context).load(image).into(rImage);
        }
    }
    /**
     * Implemented by the owning fragment; called at most once per pending page because of the
     * isLoading guard.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }
}
