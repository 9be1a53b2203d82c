/*
 * Binds SearchJobPoso rows to a RecyclerView and asks its owner for more rows when the last one is
 * bound. Rows whose type is "movie" are drawn by MovieHolder; any other type, such as the
 * placeholder SearchJobList appends during a page fetch, gets an empty LoadHolder. isLoading and
 * isMoreDataAvailable gate the load-more callback: binding the last row sets isLoading,
 * notifyDataChanged clears it, and setMoreDataAvailable(false) stops further calls. The list is
 * shared with the owning activity, which changes it and then notifies this adapter.
 */
package com.rennetec.Jobs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennetec.Poso.SearchJobPoso;
import com.rennetec.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JobSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    boolean isLoading;
    boolean isMoreDataAvailable = true;
    /**
     * Static so the static MovieHolder can use it for click intents and Glide; every construction
     * overwrites it, so all holders use the context of the most recently created adapter.
     */
    static Context context;
    /**
     * Owned and changed by the caller; this adapter only reads it.
     */
    List<SearchJobPoso> jobs;
    ArrayList<String> firstList = new ArrayList<>();


    public JobSearchAdapter(Context context, List<SearchJobPoso> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.job_list_item, parent, false);
            return new MovieHolder(view);
        } else {
            // Load rows inflate the same item layout but are never bound, so their views keep the
            // layout's defaults.
            view = inflater.inflate(R.layout.job_list_item, parent, false);
            return new LoadHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        int count = getItemCount();
        if (count==0){
            Toast.makeText(context, "No Job(s) found try other combination" + count, Toast.LENGTH_LONG).show();

        }
        // Fires when the last row binds; isLoading blocks repeat calls until notifyDataChanged
        // runs or the owner resets it, and the null check covers a listener that was never set.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();

        }

        // Only item rows are bound; the placeholder row stays as inflated.
        if (getItemViewType(position) == TYPE_ITEM)
            ((MovieHolder) holder).bindData(jobs.get(position));

    }

    @Override
    public int getItemViewType(int position) {
        SearchJobPoso job = jobs.get(position);
        // Any type other than "movie" is treated as a loading placeholder.
        if (job.type.equals("movie")) {
            return TYPE_ITEM;
        } else
            return TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged() - call this method to notify that the data has been loaded */
    public void notifyDataChanged() {
        // Refreshes all rows before clearing isLoading; this is the only place in the class that
        // clears it.
        notifyDataSetChanged();
        isLoading = false;
    }

    OnLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds one job row's views plus the id, follower count and function id of the job it last
     * bound, which the click handler passes on to SearchedJobDetail.
     */
    static class MovieHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        public TextView title, compName, location, desc, date, postedBy, followers, views,exp,packag;
        public ImageView rImage;
        public String jobid, RecFollowers, funId;

        public MovieHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            compName = (TextView) view.findViewById(R.id.tvCompName);
            location = (TextView) view.findViewById(R.id.tvLocation);
            date = (TextView) view.findViewById(R.id.tvDate);
            rImage = (ImageView) view.findViewById(R.id.imgPick);
            desc = (TextView) view.findViewById(R.id.tvDisc);
            postedBy = (TextView) view.findViewById(R.id.tvPostedBy);
            exp = (TextView) view.findViewById(R.id.tvExp);
            packag = (TextView) view.findViewById(R.id.tvPackage);
            followers = (TextView) view.findViewById(R.id.Followers);
            views = (TextView) view.findViewById(R.id.tvView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, SearchedJobDetail.class);
                    // Needed because the stored context may not be an activity, and starting an
                    // activity from a non-activity context requires a new task.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The adapter position is sent as a string, not an int.
                    in.putExtra("position", String.valueOf(getAdapterPosition()));
                    in.putExtra("jobId", jobid);
                    in.putExtra("followersCount", RecFollowers);
                    in.putExtra("functionId", funId);
                    context.startActivity(in);
                }
            });
        }

        void bindData(SearchJobPoso item) {
            String posteDate;
            String image;
            // Only the date part is parsed, so the posting time is taken as midnight of that day.
            SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            RecFollowers = item.getFollower();
            funId = item.getFunction();
            jobid = item.getJobId();
            tvTitle.setText(item.getPosition());
            compName.setText(item.getCompName());
            location.setText(item.getAddress());
            desc.setText(item.getDec());
            exp.setText(item.getExpFrom()+" - "+item.getExpTo()+" Year(s)");
            packag.setText(item.getPackFrom()+" - "+item.getPackTo()+"Lacs");
            followers.setText("Follower(s) : "+item.getFollower());
            views.setText(item.getView());
            postedBy.setText("Posted By : "+item.getrecName());
            Date date1 = null;

            try {
                date1 = newDateFormat.parse(item.getPostedAt());
                Date date2 = new Date();
                // For a past date diff is negative, so each unit is flipped by multiplying by
                // minus one. For a post 3 days and 5 hours old, diff is minus 277,200,000 ms, day
                // is 3, and the text becomes "3 day ago".
                long diff = date1.getTime() - date2.getTime();
                long day = diff / (24 * 60 * 60 * 1000) * -1;
                long hours = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000) * -1;
                long minute = (diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / (60 * 1000) * -1;
                long second = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000) / (1000)) % 60 * -1;
                // Checked from the largest unit down; a post from earlier today has day 0 and
                // hours counted from midnight, so at 9:30 it reads "9 Hours ago".
                if (day > 0) {
                    posteDate = day + " day ago";
                } else if (hours > 0) {
                    if (hours == 24) {
                        posteDate = " one day ago";
                    } else {
                        posteDate = hours + " Hours ago";
                    }
                } else if (minute <= 24) {
                    if (minute == 1) {
                        posteDate = " an minute ago";
                    } else {
                        posteDate = minute + " minute ago";
                    }
                } else if (second > 60) {
                    posteDate = second + " seconds ago";
                } else {
                    // No branch matched, so the date view is cleared.
                    posteDate = null;
                }
            } catch (Exception e) {
                // A missing or unparsable date also leaves the view empty instead of failing the
                // bind.
                posteDate = null;
                e.printStackTrace();
            }

            date.setText(posteDate);
            // The item's image field is appended to a fixed recruiter-image path, and Glide loads
            // the result into the row.
            image = "https://jobs.example/admin/images/recruiter/" + item.getImage();
            Glide.with(context).load(image).into(rImage);

        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

}
