/*
 * Renders a paged list of candidates as RecyclerView rows, and shows a loading row at the end
 * while the next page is fetched. Binding the last position calls the registered
 * OnLoadMoreListener once, guarded by isLoading, which notifyDataChanged clears after the owner
 * has updated the list. Each JobHolder fills its row from an ActiveCanPojo and from lookup lists
 * held statically by Splash, GoToRecMain and MainRecruiter, showing elapsed time, follower count,
 * follow state and distance to the recruiter. The follow button posts to a server and, on success,
 * restarts GoToRecMain through the static context, which every holder also uses to start
 * activities.
 */
package com.rennetec.Candidate.CanHome;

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
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class CanHomeRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    /**
     * Static so that the static UpdateFolloUnfollo and the static JobHolder class can reach it;
     * each new adapter overwrites it, so all instances use the context of the adapter built last.
     * UpdateFolloUnfollo casts it to Activity, so it must be one.
     */
    static Context context;
    /**
     * Shared with the owner, which adds, removes and clears entries in place; the adapter reads it
     * directly.
     */
    List<ActiveCanPojo> HomeCanList;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeat load requests until notifyDataChanged runs or the owner resets it;
     * once isMoreDataAvailable is set false, load-more stays off.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public CanHomeRecAdapter(Context context, List<ActiveCanPojo> list) {
        CanHomeRecAdapter.context = context;
        this.HomeCanList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new JobHolder(inflater.inflate(R.layout.loadmore_activecan, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // reaching the last item triggers loading of the next page
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // Set before the callback so that further binds of the last row during the same fetch
            // do not start a second request. Example: with 10 items, binding position 9 fires
            // once, and binding it again is ignored until isLoading is cleared.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows have nothing to bind.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((JobHolder) holder).bindData(HomeCanList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose type is "movie" are real entries; any other type, such as the placeholder
        // appended while a page loads, gets the loading layout. A null type here throws.
        if (HomeCanList.get(position).type.equals("movie")) {
            return TYPE_ITEM;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public int getItemCount() {
        return HomeCanList.size();
    }

    /**
     * Owners call this instead of notifyDataSetChanged so that the load-more guard is released
     * once the list has changed.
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

    /**
     * Picks the endpoint by reference comparison against the two literals the follow button
     * passes; any other action leaves the URL empty.
     */
    public static void UpdateFolloUnfollo(String recId, String action) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = action == "Follow" ? "https://jobs.example/Android_Dev/updateRecFollow.php"
                : action == "Unfollow" ? "https://jobs.example/Android_Dev/UnfolloByRec.php" : "";
        // Sends the logged-in user id from MainRecruiter together with the id the row passes in,
        // which is its canId.
        params.put("parseUserId", MainRecruiter.uId);
        params.put("parseRecId", recId);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // On any non-null JSON reply, the recruiter home screen is started again and the
                // current activity is finished, so the list is rebuilt.
                if (response != null) {
                    Intent intent = new Intent(context, GoToRecMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failures only show a toast; the button keeps the label it was switched to before
                // the request.
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,
                            "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds the row_load progress row; it binds no data.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    static class JobHolder extends RecyclerView.ViewHolder {

        ImageView rImage;
        public TextView title, compName, lastSeen, distance, exp, desc, date, view, followers, call;
        /**
         * Per-row state filled by bindData and read by the click listeners, so a tap uses the
         * values of the item last bound to this holder.
         */
        String differ = null, counter = null, canId, dist, allUserId, role=null;
        Button follo;

        public JobHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            compName = (TextView) itemView.findViewById(R.id.tvCname);
            lastSeen = (TextView) itemView.findViewById(R.id.tvLastLogin);
            distance = (TextView) itemView.findViewById(R.id.tvDistance);
            rImage = (ImageView) itemView.findViewById(R.id.imgPick);
            followers = (TextView) itemView.findViewById(R.id.followers);
            call= (Button)itemView.findViewById(R.id.callme);
            // The call button is hidden for every row in this list.
            call.setVisibility(View.GONE);
            follo = (Button) itemView.findViewById(R.id.follow);
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button label doubles as the follow state. It is flipped before the
                    // request is sent, and the request uses the canId of the item currently bound.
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
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's derived values, namely the elapsed-time text, follower
                    // count, distance, role name and current button label, to the detail screen
                    // along with the ids.
                    Intent intent = new Intent(context, CanHomeReceDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("differ", differ);
                    intent.putExtra("followersCount", counter);
                    intent.putExtra("canId", canId);
                    intent.putExtra("dist", dist);
                    intent.putExtra("allUserId", allUserId);
                    intent.putExtra("role", role);
                    intent.putExtra("FoUnFo", follo.getText());
                    context.startActivity(intent);
                }
            });


        }

        public void bindData(ActiveCanPojo activeCanPojo) {
            // Server dates are read as yyyy-MM-dd HH:mm:ss wall time in a fixed GMT-05:00 zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));

            canId = activeCanPojo.id;
            allUserId = activeCanPojo.alluser_id;
            if (activeCanPojo.premium.equals("1")) {
                title.setText(activeCanPojo.name);
            } else {
                title.setText(activeCanPojo.name);
            }


            // A null or empty company is shown as confidential.
            if (activeCanPojo.company != null && !activeCanPojo.company.isEmpty()) {
                compName.setText(activeCanPojo.company);

            } else {

                compName.setText("confidential");
            }

            //checking Role

            String rolesName = activeCanPojo.getRole();
            // Maps the role id to its name. The scan starts at index 1, so entry 0 of
            // Splash.allRole is never matched, and a later match overwrites an earlier one.
            for (int i = 1; i < Splash.allRole.size(); i++) {
                if (Splash.allRole.get(i).getId().equals(rolesName)) {
                    role=Splash.allRole.get(i).getName();
                }
            }

            try {
                // A missing or unparsable date throws into the catch below, and differ keeps
                // whatever value it already had.
                Date oldDate = dateFormat.parse(activeCanPojo.getDate());

                Date currentDate = new Date();

                // diff is negative for past dates, so each unit is negated after Java's truncating
                // division and remainder. Example: a date 3 h 5 min ago gives diff = -11,100,000
                // ms, so Days = 0 and Hours = 3, and the text is "3 Hours ago"; the minutes are
                // not used because the hours branch wins.
                long diff = oldDate.getTime() - currentDate.getTime();
                long Days = (diff / (24 * 60 * 60 * 1000)) * (-1);
                long Hours = ((diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)) * (-1);
                long Minutes = (((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000)) * (-1);
                long Seconds = ((((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000) * (-1);
                if (Days > 0) differ = (Days + " day(s) ago");
                else if (Hours > 0) {
                    if (Hours == 24) differ = (" one day ago");
                    else differ = (Hours + " Hours ago");
                } else if (Minutes <= 59) {
                    if (Minutes == 1) differ = (" an minute ago");
                    else differ = (Minutes + " minute ago");
                } else if (Seconds > 60) {
                    if (Seconds == 1) differ = (" seconds ago");
                    else differ = (Seconds + " seconds ago");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            lastSeen.setText(differ);


            // Cleared first so that a recycled holder does not keep the previous row's count when
            // no follower entry matches.
            counter = null;
            //Follower setup
            String RecId = activeCanPojo.getCanId();
            if (RecId != null) {
                // Ids are compared as integers, so a non-numeric id here or in
                // Splash.allFollowersOfRec throws NumberFormatException; the last matching entry
                // supplies the count.
                int recIdInt = Integer.parseInt(RecId);
                for (int i = 0; i < Splash.allFollowersOfRec.size(); i++) {
                    int lisRecId = Integer.parseInt(Splash.allFollowersOfRec.get(i).getcandidateId());
                    if (lisRecId == recIdInt) {
                        counter = Splash.allFollowersOfRec.get(i).getcountCan();
                    }
                }

                if(counter!=null)
                {
                    followers.setText(counter+ " Follower(s) ");
                }
                else
                {
                    followers.setText("0 Follower(s) ");
                }

            }

            //Recfollowed By Recruiter
            List<String> myRec = new ArrayList<String>();
            // Collects the ids the current recruiter follows so the button starts in the matching
            // state; this check compares strings, unlike the integer match above.
            if (GoToRecMain.RecFolloedByRecs != null) {
                for (int i = 0; i < GoToRecMain.RecFolloedByRecs.size(); i++) {
                    myRec.add(GoToRecMain.RecFolloedByRecs.get(i).getRecId());
                }
            }
            if (myRec.contains(activeCanPojo.getCanId())) {
                follo.setText("Unfollow");
            } else {
                follo.setText("Follow");
            }


            // Both coordinate strings must parse as doubles; a latitude of exactly 0 counts as no
            // location.
            double canLat = Double.parseDouble(activeCanPojo.getLat());
            double canLng = Double.parseDouble(activeCanPojo.getLongitude());
            double recruiterLat = MainRecruiter.lat;
            double recruiterLng = MainRecruiter.lng;

            if (canLat != 0) {

                // Rounded to two decimals: 111.194 km becomes Math.round(11119.4) = 11119, which
                // gives 111.19.
                dist = String.valueOf((Math.round((distance(canLat, canLng, recruiterLat, recruiterLng)) * 100)) / 100.00);

                distance.setText(String.valueOf((Math.round((distance(canLat, canLng, recruiterLat, recruiterLng)) * 100)) / 100.00) + " Km");

            } else {
                dist = "0.0";
                distance.setText(" NA ");
            }


            // Glide fetches the image asynchronously and sets it on the row when it arrives.
            String imgUrl = "https://jobs.example/admin/images/candidate/" + activeCanPojo.img;
            Glide.with(context).load(imgUrl).into(rImage);


        }
    }

    ///////////////////////////////////////////////////////////////////
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Spherical law of cosines: the central angle in degrees times 60 gives nautical miles, times
     * 1.1515 gives statute miles, and times 1.609344 gives kilometres. Example: points one degree
     * of latitude apart give 1 degree, then 60, then 69.09, then about 111.19 km.
     */
    private static double distance(double lat1, double lon1, double lat2,
            double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515 * 1.609344;

        return (dist);
    }

}
