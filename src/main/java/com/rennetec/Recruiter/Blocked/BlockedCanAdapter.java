/*
 * Shows a paged list of candidate records in a RecyclerView. Each data row shows name, company,
 * summary, a relative last-seen time, distance from the recruiter, follow state and a photo, and
 * any other entry renders as a loading footer. Binding the last position asks the load-more
 * listener for the next page; the caller must call notifyDataChanged after adding rows, which
 * clears isLoading, and setMoreDataAvailable(false) to stop further requests. A row tap opens
 * BlockedCanDetail with values the holder cached in bindData, and the follow button posts a follow
 * or unfollow request that restarts GoToRecMain when it gets a non-null JSON reply.
 */
package com.rennetec.Recruiter.Blocked;

import android.app.Activity;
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
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;
import com.rennetec.Recruiter.GoToRecMain;
import com.rennetec.Recruiter.MainRecruiter;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BlockedCanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Shared by the adapter, every holder and the static request method, none of which hold an
     * adapter reference; each constructor call replaces it.
     */
    static Context context;
    List<ActiveCanPojo> blockedCanList;

    public BlockedCanAdapter(Context ctx, List<ActiveCanPojo> blockedCanList) {
        context = ctx;
        this.blockedCanList = blockedCanList;
    }

    final public int TYPE_ITEM = 0;
    final public int TYPE_LOAD = 1;

    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeat load-more calls while a page is pending, and isMoreDataAvailable
     * stops them once the caller reports the end of the data.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new JobHolder(inflater.inflate(R.layout.loadmore_activecan, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        // Fires when the final row is bound, e.g. with 10 entries at position 9, and only if no
        // load is pending and a listener has been set.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Footer rows have no data, so only data rows are bound.
        if (getItemViewType(position) == TYPE_ITEM) {

            ((JobHolder) holder).bindData(blockedCanList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose type is "movie" is a data row; any other value gives the footer, and a
        // null type throws a NullPointerException.
        return blockedCanList.get(position).type.equals("movie") ? TYPE_ITEM : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return blockedCanList.size();
    }


    static class JobHolder extends RecyclerView.ViewHolder {
        public TextView title, compName, packag,date, view, desc, summry, exp, lastSeen, followers,distance;
        ImageView rImage;
        Button follo;
        /**
         * Set in bindData and read later by the click listeners; ind, fun and role are assigned
         * only when a matching id is found.
         */
        String differ = null, counter = null,allUserId,canId, ind = null, fun = null, role = null, dist;

        public JobHolder(final View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tvTitle);
            compName = (TextView) v.findViewById(R.id.tvCname);
            summry = (TextView) v.findViewById(R.id.tvStatus);
            lastSeen = (TextView) v.findViewById(R.id.tvLastLogin);
            rImage = (ImageView) v.findViewById(R.id.imgPick);
            followers = (TextView) v.findViewById(R.id.followers);
            distance = (TextView) v.findViewById(R.id.tvDistance);
            follo = (Button) v.findViewById(R.id.follow);
           
            // The label is flipped before the request is sent, and the label it had at the moment
            // of the tap decides which endpoint is called.
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (follo.getText().equals("Follow")) {
                        follo.setText("Unfollow");
                        follo.setBackgroundColor(Color.parseColor("#FF4081"));
                        UpdateFolloUnfollo(canId, "Follow");
                    } else if (follo.getText().equals("Unfollow")) {
                        follo.setText("Follow");
                        follo.setBackgroundColor(Color.parseColor("#FE0000"));
                        UpdateFolloUnfollo(canId, "Unfollow");
                    }
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent go = new Intent(context, BlockedCanDetail.class);
                    // Needed because the context may not be an Activity, and starting an activity
                    // from a non-Activity context requires a new task.
                    go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    go.putExtra("followersCount", counter);
                    go.putExtra("canId", canId);
                    go.putExtra("lastSeen", differ);
                    go.putExtra("allUserId", allUserId);
                    go.putExtra("dist", dist);
                    go.putExtra("ind", ind);
                    go.putExtra("fun", fun);
                    go.putExtra("role", role);
                    // Passes the button's current label, so the detail screen receives the follow
                    // state as shown in the row.
                    go.putExtra("FoUnFo", follo.getText());

                    context.startActivity(go);
                }
            });

        }

        public void bindData(ActiveCanPojo candidate) {
        
            canId = candidate.id;
            allUserId = candidate.alluser_id;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            title.setText(candidate.name);

            if (candidate.company != null) {
                compName.setText(candidate.company);
            } else {
                // Only a null company shows the fallback text; an empty string is shown as it is.
                compName.setText("confidential");
            }

            if (candidate.summary != null && !candidate.summary.isEmpty()) {
                summry.setText(candidate.summary);
                // Selecting the view lets the text scroll when its layout uses marquee
                // ellipsizing.
                summry.setSelected(true);
            } else {
                summry.setText("Looking for a New job");
            }

            // Each lookup scans the full list loaded by Splash, so if several entries share an id
            // the last one wins.
            String industri = candidate.getIndustri();
            for (int i = 0; i < Splash.allIndustry.size(); i++) {
                if (Splash.allIndustry.get(i).getId().equals(industri))
                    ind = Splash.allIndustry.get(i).getIndName();


            }
            String function = candidate.getFunction();
            for (int i = 0; i < Splash.allFunction.size(); i++) {
                if (Splash.allFunction.get(i).getId().equals(function))
                    fun = Splash.allFunction.get(i).getName();


            }
            String role = candidate.getRole();
            for (int i = 0; i < Splash.allRole.size(); i++) {
                if (Splash.allRole.get(i).getId().equals(role))
                    this.role = Splash.allRole.get(i).getName();


            }
            String loginTime = candidate.updated_at;
            try {
                Date d = format.parse(loginTime);
                Date date = new Date();
                // Splits the elapsed milliseconds into units, e.g. 90,061,000 ms gives 1 day, 1
                // hour, 1 minute and 1 second.
                long diff = date.getTime() - d.getTime();
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);

                // The range checks run in sequence and a later match overwrites an earlier one,
                // e.g. diffDays 10 matches only the 7 to 13 range and gives " One Week ago".
                if (diffDays > 0) {

                    if (diffDays == 2)
                        differ = " Yesterday";

                    if (diffDays > 0 && diffDays < 7)
                        differ = diffDays + " Day's ago";

                    if (diffDays > 6 && diffDays < 14)
                        differ = " One Week ago";

                    if (diffDays > 13 && diffDays < 21)
                        differ = "2 Week ago";

                    if (diffDays > 20 && diffDays < 30)
                        differ = " 3 Week's ago";

                    if (diffDays >= 30 && diffDays < 60)
                        differ = " One Month ago";

                    if (diffDays >= 60 && diffDays < 90)
                        differ = "2 Month's ago";

                    if (diffDays >= 90 && diffDays < 180)
                        differ = "6 Month's ago";
                    if (diffDays >= 180 && diffDays < 365)
                        differ = "8 Month's ago";
                    if (diffDays >= 365 && diffDays < 730)
                        differ = "One year ago";

                    if (diffDays >= 730)
                        differ = " Year's ago";


                } else {

                    // Less than a full day has passed, so the label comes from hours, or from
                    // minutes when under an hour.
                    if (diffHours > 0) {
                        if (diffHours == 24)
                            differ = " one day ago";
                        else
                            differ = diffHours + " Hours ago";
                    } else {

                        if (diffMinutes <= 59) {
                            if (diffMinutes == 1)
                                differ = " an minute ago";
                            else
                                differ = diffMinutes + " minute ago";
                        } else {

                            if (diffSeconds < 60) {
                                if (diffSeconds == 1)
                                    differ = " seconds ago";
                                else
                                    differ = diffSeconds + " seconds ago";

                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A null or unparsable timestamp skips all labelling, so differ keeps whatever
                // value it held before.
                e.printStackTrace();
            }
            lastSeen.setText(differ);

            // Cleared on each bind, so the detail screen receives a null followers count.
            counter = null;

            // Gathers the recruiter ids from GoToRecMain.RecFolloedByRecs; the button reads
            // Unfollow when the candidate's getFoloCanId value is among them.
            List<String> ids = new ArrayList();
            if(GoToRecMain.RecFolloedByRecs != null) {
                for (int i = 0; i < GoToRecMain.RecFolloedByRecs.size(); i++) {
                    ids.add(GoToRecMain.RecFolloedByRecs.get(i).getRecId());

                }
            }
            if (ids.contains(candidate.getFoloCanId())) {
                follo.setText("Unfollow");
            } else {
                follo.setText("Follow");
            }

           // Double.parseDouble throws if the candidate's latitude or longitude is null or not
           // numeric, and the recruiter's position comes from MainRecruiter.lat and lng.
           double dis = distance(Double.parseDouble(candidate.getLat()), Double.parseDouble(candidate.getLongitude()), MainRecruiter.lat, MainRecruiter.lng);
           // Rounds to two decimals, e.g. 12.3456 becomes 1234.56, then 1235.0, then 12.35.
           dis =Math.round(dis * 100);
                dist = String.valueOf(dis / 100);
                distance.setText(dist + " Km");

            // The image address is built by appending the candidate's file name to a fixed folder,
            // and Glide loads it into the row.
            String allUserImagee = "https://jobs.example/admin/images/candidate/" + candidate.img;
            Glide.with(context).load(allUserImagee).into(rImage);
        }
    }


    // Spherical law of cosines distance between two coordinates
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Uses the difference in longitude, plus both latitudes, to get the cosine of the central
        // angle between the two points.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Each degree of arc is 60 nautical miles; 1.1515 converts those to statute miles and
        // 1.609344 converts miles to kilometres, so one degree is about 111.19 km.
        dist = dist * 60 * 1.1515 * 1.609344;
        return (dist);
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Holds the footer layout and needs no binding.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View v) {
            super(v);
        }
    }

    /**
     * Clearing isLoading after the refresh allows the next bind of the last row to ask for another
     * page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Passing false stops all further load-more calls until it is set back to true.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    //OnLoadMoreListener
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {

        this.loadMoreListener = onLoadMoreListener;
    }

    /**
     * Posts the recruiter's id as parseUserId and the given id as parseRecId; the value picks the
     * follow or unfollow endpoint, and any other value leaves the address empty.
     */
    public static  void UpdateFolloUnfollo(String canId,String value){   AsyncHttpClient client = new AsyncHttpClient();
        RequestParams p = new RequestParams();
        String url = "";
        if (value == "Follow") {
            url = "https://jobs.example/Android_Dev/updateRecFollow.php";
        } else if (value == "Unfollow") {
            url = "https://jobs.example/Android_Dev/UnfolloByRec.php";
        }
        p.put("parseUserId",MainRecruiter.uId);
        p.put("parseRecId",canId);

        client.post(url, p, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // A non-null reply restarts GoToRecMain and finishes the current screen, which
                // reloads the followed list read in bindData.
                if (response != null) {
                    Intent go = new Intent(context, GoToRecMain.class);
                    go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(go);
                    ((Activity) context).finish();

                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                // Status 404 and 500 each get a specific message; any other failure, including no
                // connection, gets the general message.
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }
            }
        });}
}
