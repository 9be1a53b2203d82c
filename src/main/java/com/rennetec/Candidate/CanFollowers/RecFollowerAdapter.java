/*
 * Shows a paged list of recruiter rows in a RecyclerView. Each row has a name, company, summary, a
 * relative last-seen time, the distance from the user and a follow toggle; any entry whose type is
 * not "movie" gets a loading row instead. Binding the last position asks an OnLoadMoreListener for
 * more data, and isLoading guards this until notifyDataChanged is called. The static context set
 * by the constructor is shared by the holders and by UpdateFolloUnfollo, which posts a follow or
 * unfollow and relaunches Splash on any response. Industry, function and role names come from
 * lists held in Splash, and the follow state comes from MostActiveRec.
 */
package com.rennetec.Candidate.CanFollowers;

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
import com.rennetec.Candidate.APIS.UpdateCanFoloApi;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.Candidate.MostActiveRec.MostActiveRec;
import com.rennetec.Candidate.POJOS.FoloRec;
import com.rennetec.Login.Splash;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecFollowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to pick the
     * layout.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Static, so each new adapter replaces it for every holder and for UpdateFolloUnfollo; the
     * response handlers cast it to Activity, so it must be one.
     */
    static Context context;
    /**
     * Blocks repeated onLoadMore calls while a page is in flight; set in onBindViewHolder and
     * cleared only by notifyDataChanged.
     */
    boolean isLoading = false;
    /**
     * Once false, reaching the end of the list no longer requests another page.
     */
    boolean isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    /**
     * Held by reference, so rows the caller adds appear after a notify call.
     */
    List<ActiveCanPojo> recList;

    public RecFollowerAdapter(Context con, List<ActiveCanPojo> recList) {
        this.context = con;
        this.recList = recList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new JobHolder(inflater.inflate(R.layout.loadmore_activecan, parent, false));
        } else
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires at most once per page. With 20 rows, binding position 19 sets isLoading and calls
        // onLoadMore, and later binds skip this until notifyDataChanged resets the flag.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows have no data to bind.
        if (getItemViewType(position) == TYPE_ITEM) {
            JobHolder userViewHolder = (JobHolder) holder;
            userViewHolder.bindData(recList.get(position));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A null type throws here, since equals is called on it.
        if (recList.get(position).type.equals("movie"))
            return TYPE_ITEM;
        else
            return TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return recList.size();
    }

    /**
     * Use this instead of notifyDataSetChanged after appending a page; otherwise isLoading stays
     * true and no further page is requested.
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
     * Sends MainActivity.uId, the recruiter id and the type through UpdateCanFoloApi. Only
     * "Follow" and "Unfollow" send a request; any other type returns without one.
     */
    public static void UpdateFolloUnfollo(final String recId, final String type) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.backend.example/app/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        if (type.equals("Follow")) {
            UpdateCanFoloApi userApi = retrofit.create(UpdateCanFoloApi.class);

            FoloRec folo = new FoloRec(MainActivity.uId, recId, "Follow");
            Call<List<FoloRec>> call = userApi.updateFollow(folo.getUserId(), folo.getCanId(), folo.getType());

            call.enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    // Retrofit calls onResponse for any HTTP status, so even an error reply
                    // relaunches Splash in a new task and finishes the current Activity.
                    Intent intent = new Intent(context, Splash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    // A network or conversion failure only shows a toast; the button text already
                    // flipped by the click stays as it is.
                    Toast.makeText(context, "Alex" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        } else if (type.equals("Unfollow")) {
            // Same request and handlers as the Follow branch; only the type sent differs.
            UpdateCanFoloApi userApi = retrofit.create(UpdateCanFoloApi.class);

            FoloRec folo = new FoloRec(MainActivity.uId, recId, "Unfollow");
            Call<List<FoloRec>> call = userApi.updateFollow(folo.getUserId(), folo.getCanId(), folo.getType());

            call.enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    Intent intent = new Intent(context, Splash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    Toast.makeText(context, "Alex" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Holds a row_load view with nothing to bind; used for entries whose type is not "movie".
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * The fields below are filled in bindData and read by the click listeners set once in the
     * constructor, so a click reports the row most recently bound to this recycled holder.
     */
    static class JobHolder extends RecyclerView.ViewHolder {
        ImageView rImage;
        String alluser_id, dist, canId;
        String differ = null;
        /**
         * Reset to null on every bind, so followersCount is always passed as null.
         */
        String counter = null;
        String ind = null;
        String fun = null;
        String role = null;
        public TextView lastSeen, title, followers, date,
                compName, distance, desc, summry, view;
        public TextView packag, exp, call;
        Button follo;

        public JobHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tvTitle);
            compName = (TextView) itemView.findViewById(R.id.tvCname);
            lastSeen = (TextView) itemView.findViewById(R.id.tvLastLogin);
            summry = (TextView) itemView.findViewById(R.id.tvStatus);
            rImage = (ImageView) itemView.findViewById(R.id.imgPick);
            distance = (TextView) itemView.findViewById(R.id.tvDistance);
            followers = (TextView) itemView.findViewById(R.id.followers);
            call = (Button) itemView.findViewById(R.id.callme);
            // The call button is hidden for every row.
            call.setVisibility(View.GONE);
            follo = (Button) itemView.findViewById(R.id.follow);
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's own text holds the follow state: the click flips it at once,
                    // then sends the matching request for alluser_id.
                    if (follo.getText().equals("Follow")) {
                        follo.setText("Unfollow");
                        follo.setBackgroundColor(Color.parseColor("#FF4081"));
                        UpdateFolloUnfollo(alluser_id, "Follow");

                    } else if (follo.getText().equals("Unfollow")) {
                        follo.setText("Follow");
                        follo.setBackgroundColor(Color.parseColor("#FE0000"));
                        UpdateFolloUnfollo(alluser_id, "Unfollow");
                    }
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecFollowersDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("followersCount", counter);
                    intent.putExtra("canId", canId);
                    intent.putExtra("alluser_id", alluser_id);
                    intent.putExtra("lastSeen", differ);
                    intent.putExtra("dist", dist);
                    intent.putExtra("ind", ind);
                    intent.putExtra("fun", fun);
                    intent.putExtra("role", role);
                    // Passes the current button text so the detail screen gets this recruiter's
                    // follow state.
                    intent.putExtra("FoUnFo", follo.getText());
                    context.startActivity(intent);

                }
            });

        }

        public void bindData(final ActiveCanPojo rec) {
            canId = rec.id;
            alluser_id = rec.alluser_id;
            title.setText(rec.name);
            if (rec.company != null) {
                compName.setText(rec.company);
            } else compName.setText("confidential");

            if (rec.summary != null) {
                summry.setText(rec.summary);
                summry.setSelected(true);
            } else
                summry.setText("Looking for new opportunities");

            String industri = rec.getIndustri();
            // The loop does not break, so if several entries share the id, the last match wins.
            for (int i = 0; i < Splash.allIndustry.size(); i++) {
                if (Splash.allIndustry.get(i).getId().equals(industri)) {
                    ind = Splash.allIndustry.get(i).getIndName();
                }
            }
            String function = rec.getFunction();
            for (int i = 0; i < Splash.allFunction.size(); i++) {
                if (Splash.allFunction.get(i).getId().equals(function)) {
                    fun = Splash.allFunction.get(i).getName();
                }
            }
            String roleId = rec.getRole();
            for (int i = 1; i < Splash.allRole.size(); i++) {
                if (Splash.allRole.get(i).getId().equals(roleId)) {
                    role = Splash.allRole.get(i).getName();
                }
            }
            DateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The stored date string is read as wall-clock time at a fixed GMT-05:00 offset,
            // whatever the device time zone.
            dtf.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));

            try {
                java.util.Date past = dtf.parse(rec.getDate());
                java.util.Date now = new java.util.Date();
                // Each unit is truncated by integer division. For example, 5,400,000 ms gives 5400
                // s, 90 min, 1 h and 0 days, so the hours branch sets "1 Hours ago".
                long diffInMillis = now.getTime() - past.getTime();
                long seconds = diffInMillis / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = hours / 24;

                // Later matching ifs overwrite earlier ones, so the last band that contains days
                // decides the text. For days = 10, only the 7–13 band matches, giving " One Week
                // ago".
                if (days > 0) {
                    if (days == 2)
                        differ = " Yesterday";
                    if (days > 0 && days < 7)
                        differ = days + " Day's ago";
                    if (days > 6 && days < 14)
                        differ = " One Week ago";
                    if (days > 13 && days < 21)
                        differ = "2 Week ago";
                    if (days > 20 && days < 30)
                        differ = " 3 Week's ago";
                    if (days >= 30 && days < 60)
                        differ = " One Month ago";
                    if (days >= 60 && days < 90)
                        differ = "2 Month's ago";
                    if (days >= 90 && days < 180)
                        differ = "6 Month's ago";
                    if (days >= 180 && days < 365)
                        differ = "8 Month's ago";
                    if (days >= 365 && days < 730)
                        differ = "One year ago";
                    if (days >= 730)
                        differ = " Year's ago";


                } else if (hours > 0) {
                    if (hours == 24)
                        differ = " one day ago";
                    else
                        differ = hours + " Hours ago";

                } else if (minutes <= 59) {
                    // Reached when the gap is under an hour; for example, 45 minutes gives "45
                    // minute ago".
                    if (minutes == 1)
                        differ = " One minute ago";
                    else
                        differ = minutes + " minute ago";

                } else if (seconds < 59) {
                    if (seconds == 1)
                        differ = " seconds ago";
                    else
                        differ = seconds + " seconds ago";
                }
            } catch (Exception e) {
                // A date that fails to parse leaves differ as it was from this holder's previous
                // bind, or null on the first bind.
                e.printStackTrace();
            }
            lastSeen.setText(differ);
            counter = null;

            // Collects the recruiter ids already followed from MostActiveRec.FolloUnfoCan. A null
            // list means none are followed, and the button reads Follow.
            ArrayList<String> FuList = new ArrayList<>();
            if (MostActiveRec.FolloUnfoCan != null) {
                for (int i = 0; i < MostActiveRec.FolloUnfoCan.size(); i++) {
                    FuList.add(MostActiveRec.FolloUnfoCan.get(i).getRecruiterId());
                }
            }
            if (FuList.contains(rec.getAlluser_id()))
                follo.setText("Unfollow");
            else follo.setText("Follow");

            // Latitude and longitude are parsed without a catch, so a missing or non-numeric value
            // throws. Rounding keeps two decimals: 12.3456 km becomes 1234.56, rounds to 1235, and
            // dist is "12.35".
            double dist2 = Math.round(distance(Double.parseDouble(rec.getLat()),
                    Double.parseDouble(rec.getLongitude()),
                    MainActivity.lat, MainActivity.lng)*100);

            dist=String.valueOf(dist2/100);

            distance.setText(dist + " Km");
            String image = "https://jobs.portal.example/admin/images/recruiter/" + rec.img;

            // Glide loads the image through the shared static context into this holder's
            // ImageView.
            Glide.with(context).load(image).into(rImage);
        }
    }

    /**
     * Called once per page from onBindViewHolder; the implementation must end with
     * notifyDataChanged, or no later page is requested.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    // Great-circle distance by the spherical law of cosines, in kilometres.
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        // Cosine of the central angle between the two points; identical points give 1, so acos
        // gives 0 and the distance is 0.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = radians2deg(dist);
        // Degrees times 60 gives nautical miles, times 1.1515 gives statute miles, and times
        // 1.609344 gives kilometres, so one degree of arc is about 111.19 km.
        dist = dist * 60 * 1.1515 * 1.609344;

        return dist;
    }

    private static double deg2rad(double deg) {
        // Converts degrees to radians for Math.sin and Math.cos; 180 becomes π.
        return (deg * Math.PI / 180.0);
    }

    private static double radians2deg(double rad) {
        // Inverse of deg2rad, applied to the acos result.
        return (rad * 180.0 / Math.PI);
    }
}
