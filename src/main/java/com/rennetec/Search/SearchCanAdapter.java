/*
 * A RecyclerView adapter for candidate search results with two row kinds: entries whose type is
 * "movie" use the candidate row layout, all others the loading row. Binding the last row calls the
 * registered OnLoadMoreListener, guarded by isLoading, which the owner clears through
 * notifyDataChanged or directly. Each candidate row fills its views from a RecPojo, computes a
 * relative last-active label and the distance to the recruiter position in MainRecruiter, resolves
 * industry, function and role names from the Splash lists, and shows Follow or Unfollow from
 * GoToRecMain.RecFolloedByRecs. Tapping the button posts a follow or unfollow request; tapping the
 * row opens SearchCanDetail with the bound values.
 */
package com.rennetec.Search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rennetec.Login.Splash;
import com.rennetec.R;
import com.rennetec.Recruiter.GoToRecMain;
import com.rennetec.Recruiter.MainRecruiter;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SearchCanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    /**
     * Static because the static holder classes and UpdateFolloUnfollo use it; each constructor
     * call overwrites it, so it refers to the context of the most recently created adapter.
     */
    static Context context;
    /**
     * Kept by reference, so entries the owner adds or removes show up here once it notifies the
     * adapter.
     */
    List<RecPojo> candidates;
    /**
     * isLoading blocks repeat load-more calls while a page is in flight; isMoreDataAvailable turns
     * them off once the owner reports an empty page.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    SearchCanAdapter.OnLoadMoreListener loadMoreListener;

    public SearchCanAdapter(Context context, List<RecPojo> candidates) {
        this.context = context;
        this.candidates = candidates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new SearchCanAdapter.MovieHolder(inflater.inflate(R.layout.search_row, parent, false));
        } else {
            return new SearchCanAdapter.LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires when the last position is bound; isLoading is set before the listener runs, so
        // later binds of the last row, including the loading row itself, do not request the same
        // page again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows are only inflated; nothing is bound to them.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((SearchCanAdapter.MovieHolder) holder).bindData(candidates.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type string alone decides the layout; any value other than "movie" gives the loading
        // row.
        return candidates.get(position).type.equals("movie") ? TYPE_ITEM : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return candidates.size();
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the owning activity and called from onBindViewHolder when the last row is
     * bound and no page is loading.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
        call adapter.notifyDataChanged(); after update the list
        */

    public void notifyDataChanged() {
        // Clearing the flag here lets the next bind of the last row request another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(SearchCanAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class MovieHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, compName, summary, distance, tvLastActiveTime, noOfFollowers;
        ImageView rImage;
        /**
         * Set to the size of GoToRecMain.RecFolloedByRecs on each bind where that list is not
         * null.
         */
        int  RecFoloByCan ;

        /**
         * These values are passed to SearchCanDetail on a row tap; ind, fun and role are not reset
         * per bind, so when a lookup finds no match the value from an earlier bind of this holder
         * remains.
         */
        String counter = null, role=null, ind=null ,fun=null;
        private final Button follo;

        public String allUserId, dist;

        public MovieHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.title);
            compName = (TextView) itemView.findViewById(R.id.compName);
            summary = (TextView) itemView.findViewById(R.id.tvSummry);
            distance = (TextView) itemView.findViewById(R.id.tvDistance);
            rImage = (ImageView) itemView.findViewById(R.id.imgPick);
            tvLastActiveTime = (TextView) itemView.findViewById(R.id.tvLastLogin);
            noOfFollowers = (TextView) itemView.findViewById(R.id.recfollo);

            follo = (Button) itemView.findViewById(R.id.follow);
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's text is its state: the text set by bindData decides which
                    // request a tap sends, and the text and colour are flipped before the request,
                    // with no change back if it fails.
                    if (follo.getText().equals("Follow")) {
                        follo.setText("Unfollow");
                        follo.setBackgroundColor(Color.parseColor("#FF4081"));
                        UpdateFolloUnfollo(allUserId, "Follow");
                    } else if (follo.getText().equals("Unfollow")) {
                        follo.setText("Follow");
                        follo.setBackgroundColor(Color.parseColor("#FE0000"));
                        UpdateFolloUnfollo(allUserId, "Unfollow");

                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, SearchCanDetail.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The adapter position and the values cached by the last bindData call
                    // describe the tapped row; FLAG_ACTIVITY_NEW_TASK lets the start work from a
                    // context that is not an Activity.
                    i.putExtra("position", String.valueOf(getAdapterPosition()));
                    i.putExtra("alluserId", allUserId);
                    i.putExtra("dist", dist + "Km");
                    i.putExtra("followerCount",counter);
                    i.putExtra("ind",ind);
                    i.putExtra("fun",fun);
                    i.putExtra("role",role);
                    i.putExtra("foUnfo", follo.getText());
                    context.startActivity(i);
                }
            });
        }

        void bindData(RecPojo candidate) {
            // Parses the candidate's updated_at timestamp with this pattern; a parse failure is
            // caught below and leaves displayTime null, so the label is cleared.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            String displayTime = null;
            allUserId = candidate.getalluser_id();
            tvTitle.setText(candidate.getrecName());
            if (candidate.getCompName() != null && !candidate.getCompName().isEmpty()) {
                compName.setText(candidate.getCompName());
            } else {
                compName.setText("NA");
            }
            try {
                Date date1 = format.parse(candidate.getupdated_at());
                Date date2 = new Date();
                // The age in milliseconds is split into whole days, then the remaining hours,
                // minutes and seconds, each by integer division; for example an age of 2 h 5 min
                // gives days 0, hours 2, minutes 5.
                long diff = date2.getTime() - date1.getTime();
                long days = diff / (24 * 60 * 60 * 1000);
                diff -= days * (24 * 60 * 60 * 1000);
                long hours = diff / (60 * 60 * 1000);
                diff -= hours * (60 * 60 * 1000);
                long minutes = diff / (60 * 1000);
                diff -= minutes * (60 * 1000);
                long seconds = diff / 1000;
                // Only ages under a day keep their label from these branches; hours 2 gives "2
                // hour's ago", and with hours 0 the minutes branch is taken, so 5 minutes gives "5
                // minute's ago".
                if (days > 0) {
                    if (days == 2) {
                        displayTime = " Yesterday";
                    }
                } else if (hours > 0) {
                    if (hours == 24) {
                        displayTime = " one day ago";
                    }
                    displayTime = (hours == 1) ? " One hour ago" : hours + " hour's ago";
                } else if (minutes <= 59) {
                    displayTime = (minutes == 1) ? " an minute ago" : minutes + " minute's ago";
                } else {
                    if (seconds < 60) {
                        displayTime = (seconds == 1) ? " One second ago" : seconds + " second's ago";
                    }
                }
                // The range checks that follow override anything set above whenever days is
                // positive: 3 days gives "3 Day's ago", 10 days " One week ago", 45 days " One
                // month ago" and 400 days " Year ago".
                if (days > 0 && days < 7) {
                    displayTime = days + " Day's ago";
                }

                if (days > 6 && days < 14) {
                    displayTime = " One week ago";
                }
                if (days >= 14 && days < 30) {
                    displayTime = " 2 Week's ago";
                }
                if (days >= 30 && days < 60) {
                    displayTime = " One month ago";
                }
                if (days >= 60 && days < 90) {
                    displayTime = "2 month's ago";
                }
                if (days >= 90 && days < 180) {
                    displayTime = "6 month's ago";
                }
                if (days >= 180 && days < 365) {
                    displayTime = "8 month's ago";
                }
                if (days >= 365) {
                    displayTime = " Year ago";
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or empty summary is replaced by fixed text; setSelected on a filled
            // summary is what a TextView needs before a marquee in the layout will scroll.
            if (candidate.getSummary() != null && !candidate.getSummary().isEmpty()) {
                summary.setText(candidate.getSummary());
                summary.setSelected(true);
            } else {
                summary.setText("Looking for a new job");
            }
                // Coordinates are parsed outside the try block, so a value that is not a number
                // throws out of bindData; the kilometre distance is rounded to two places, for
                // example 3.14159 becomes Math.round(314.159) / 100.0 = 3.14.
                double d = distance(Double.parseDouble(candidate.getLat()),Double.parseDouble(candidate.getLongitude()),MainRecruiter.lat,MainRecruiter.lng);
                    // rounded to two decimals
                    dist=String.valueOf(Math.round(d * 100) / 100.0);
                    distance.setText(dist+ "Km");

            tvLastActiveTime.setText(displayTime);

            // counter is null after every bind, so the followerCount extra sent on a tap is null.
            counter = null;

            String industryId = candidate.getIndustri();
            // Each of the three lookups scans its whole list and keeps the last entry whose id
            // matches.
            for (int i = 0; i < Splash.allIndustry.size(); i++) {
                if (Splash.allIndustry.get(i).getId().equals(industryId))
                    ind = Splash.allIndustry.get(i).getIndName();
            }

            String funId = candidate.getFunction();

            for (int i = 0; i < Splash.allFunction.size(); i++) {
                if (Splash.allFunction.get(i).getId().equals(funId))
                    fun = Splash.allFunction.get(i).getName();
            }
            String roleId = candidate.getRole();
            for (int i = 0; i < Splash.allRole.size(); i++) {
                if (Splash.allRole.get(i).getId().equals(roleId))
                    role = Splash.allRole.get(i).getName();
            }

            // Collects the rec ids in GoToRecMain.RecFolloedByRecs; when that list is null the
            // collection stays empty and every row shows Follow.
            List<String> foloUnfolo = new ArrayList<>();
            if (GoToRecMain.RecFolloedByRecs != null) {
                RecFoloByCan = GoToRecMain.RecFolloedByRecs.size();
                for (int i = 0; i < GoToRecMain.RecFolloedByRecs.size(); i++) {
                    foloUnfolo.add(GoToRecMain.RecFolloedByRecs.get(i).getRecId());
                }
            }
            if (foloUnfolo.contains(candidate.getRId())) {
                follo.setText("Unfollow");
            } else {
                follo.setText("Follow");
            }

            // The candidate's image file name is appended to a fixed base address, and Glide loads
            // it asynchronously into the row image.
            String imgUrl = "https://jobs.example/admin/images/candidate/" + candidate.getPlaceImage();
            Glide.with(context).load(imgUrl).into(rImage);

        }
    }

// Follow Canddate to Rec



        public static void UpdateFolloUnfollo(String id, String action) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "";
            // The == checks compare string identity; the literals "Follow" and "Unfollow" passed
            // by the button handler are interned constants, so they match. Any other action leaves
            // url empty.
            if (action == "Follow") {
                url = "https://jobs.example/Android_Dev/updateRecFollow.php";
            } else if (action == "Unfollow") {
                url = "https://jobs.example/Android_Dev/UnfolloByRec.php";
            }

            // The request carries the current user's id from MainRecruiter.uId and the row's
            // allUserId as the target.
            params.put("parseUserId", MainRecruiter.uId);
            params.put("parseRecId", id);

            client.post(url,params ,new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // When Http response code is '404'
                    if(statusCode == 404){
                        Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                    }
                    // When Http response code is '500'
                    else if(statusCode == 500){
                        Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    }
                    // When Http response code other than 404, 500
                    else{
                        Toast.makeText(context, "Unexpected Error occurred! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                    }

                }

            });

        }


    /**
     * Great-circle distance by the spherical law of cosines: the central angle is converted to
     * degrees, then times 60 gives nautical miles (one per minute of arc), times 1.1515 statute
     * miles and times 1.609344 kilometres. Two points one degree of latitude apart on the same
     * meridian come out at about 60 × 1.1515 × 1.609344 ≈ 111.2 km.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515 * 1.609344;
        return (dist);
    }


    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }


    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


}
