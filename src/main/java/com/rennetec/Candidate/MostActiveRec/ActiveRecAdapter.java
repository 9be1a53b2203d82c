/*
 * Shows recruiters in a RecyclerView, with an extra spinner row at the end while another page
 * loads, and lets the user follow or unfollow each one. The hosting fragment owns the list and
 * registers an OnLoadMoreListener. Binding the last row calls that listener once, and the fragment
 * must then call notifyDataChanged after changing the list so the next page can be requested. Each
 * row looks up industry, function and role names from the lists held by Splash, formats a
 * last-seen label, marks the follow button from the fragment's static follow list and computes the
 * distance from the user's position. Any answer to a follow or unfollow request restarts the app
 * at Splash.
 */
package com.rennetec.Candidate.MostActiveRec;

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
import com.rennetec.Candidate.POJOS.FoloRec;
import com.rennetec.Login.Splash;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActiveRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //Typ for a recruiter row
    public final int TYPE_ITEM = 0;

    //Typ for Progressbar - PBar
    public final int TYPE_LOAD = 1;
    /**
     * Set by the fragment; while it is null, paging is never triggered.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated load-more calls while a page is pending and is cleared only by
     * notifyDataChanged; the fragment turns isMoreDataAvailable off when a page comes back empty
     * or fails.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Static so the static UpdateFolloUnfollo and the static JobHolder listeners can reach it;
     * each new adapter overwrites it for all of them.
     */
    static Context context;
    /**
     * The same list instance the fragment fills, so its changes show here after a notify call.
     */
    List<ActiveCanPojo> recList;

    // Constructor of the class
    public ActiveRecAdapter(Context context, List<ActiveCanPojo> recList) {
        this.context = context;
        this.recList = recList;
    }

    // determine which layout to use for the row
    @Override
    public int getItemViewType(int position) {
        // Rows whose type is "movie" are recruiters; anything else, such as the "load" placeholder
        // that MostActiveRec.loadMore appends, becomes a spinner row.
        if (recList.get(position).type.equals("movie")) {
            return TYPE_ITEM;
        } else {
            return TYPE_LOAD;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View row;
        // viewType comes from getItemViewType: TYPE_ITEM gets a JobHolder with the recruiter
        // layout, TYPE_LOAD a bare LoadHolder.
        if (viewType == TYPE_ITEM) {

            row = inflater.inflate(R.layout.loadmore_activecan, parent, false);
            return new ActiveRecAdapter.JobHolder(row);
        } else {
            row = inflater.inflate(R.layout.row_load, parent, false);
            return new LoadHolder(row);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding the last position asks for the next page, but only when paging is on, no page is
        // pending and a listener exists. Example: with 5 rows, binding position 4 fires onLoadMore
        // once and sets isLoading, so binding row 4 again fires nothing until notifyDataChanged.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Spinner rows have nothing to bind.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((JobHolder) holder).bindData(recList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return recList.size();
    }

    /**
     * Use this instead of notifyDataSetChanged after a page arrives, so isLoading is reset and the
     * next page can be requested.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Passing false stops onBindViewHolder from requesting pages until it is set back to true, as
     * load in the fragment does on refresh.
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
     * Implemented by the fragment and called from inside onBindViewHolder, so MostActiveRec posts
     * its work instead of changing the list right away.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }



    //updating Candidate Follow_Unfollow Details
    public static void UpdateFolloUnfollo(final String recId, final String action_type) {
        // Builds a new Retrofit client on each call. The request sends the logged-in user id from
        // MainActivity.uId, recId and the action string; the caller has already flipped the button
        // text before this runs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://jobs.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Only the exact strings "Follow" and "Unfollow" send a request; any other value does
        // nothing.
        if (action_type.equals("Follow")) {
            final UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);

            FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Follow");

            Call<List<FoloRec>> followCall = api.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType());
            followCall.enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    // On any HTTP response, successful or not, the app restarts at Splash in a new
                    // task and the current activity is finished; the cast requires context to be
                    // an Activity.
                    Intent intent = new Intent(context, Splash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }


                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    // A failure only shows the error message; the button keeps its flipped text.
                    Toast.makeText(context, "Alex" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else if (action_type.equals("Unfollow")) {
            final UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);

            FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Unfollow");

            Call<List<FoloRec>> followCall = api.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType());
            followCall.enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    // Same restart as in the Follow branch.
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

    // Job Holder, the main holder in which all data set to holder
    static class JobHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView compName;
        public TextView summry;
        public TextView exp;
        public TextView packag;
        public TextView desc;
        public TextView date;
        public TextView view;
        ImageView rImage;
        public TextView distance, lastSeen;
        public TextView followers;
        Button call;
        Button follo;
        /**
         * Per-row values kept from the last bindData so the row click listener can pass them to
         * MostActiveRecDetail.
         */
        String canId, alluser_id, dist, differ = null, counter = null;
        String ind = null, fun = null, role = null;

        public JobHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            compName = (TextView) itemView.findViewById(R.id.tvCname);
            summry = (TextView) itemView.findViewById(R.id.tvStatus);
            lastSeen = (TextView) itemView.findViewById(R.id.tvLastLogin);
            rImage = (ImageView) itemView.findViewById(R.id.imgPick);
            distance = (TextView) itemView.findViewById(R.id.tvDistance);
            followers = (TextView) itemView.findViewById(R.id.followers);

            call = (Button) itemView.findViewById(R.id.callme);
            // The call button is always hidden in this list.
            call.setVisibility(View.GONE);

            follo = (Button) itemView.findViewById(R.id.follow);
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button text holds the follow state: it is flipped and recoloured at
                    // once, then the request is sent with the row's alluser_id.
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
                    // Opens the detail screen with the values captured by the last bindData,
                    // including the current follow button text; FLAG_ACTIVITY_NEW_TASK lets the
                    // start work from a context that is not an Activity.
                    Intent intent = new Intent(context, MostActiveRecDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("alluser_id", alluser_id);
                    intent.putExtra("canId", canId);
                    intent.putExtra("dist", dist);
                    intent.putExtra("lastSeen", differ);
                    intent.putExtra("followersCount", counter);
                    intent.putExtra("ind", ind);
                    intent.putExtra("fun", fun);
                    intent.putExtra("role", role);
                    intent.putExtra("FoUnFo", follo.getText());

                    context.startActivity(intent);
                }
            });

        }

        /**
         * Copies one recruiter into the row's views and fields; runs again each time the holder is
         * recycled for another position.
         */
        public void bindData(ActiveCanPojo rec) {
            canId = rec.id;
            alluser_id = rec.alluser_id;
            title.setText(rec.name);
            // A missing company shows as "confidential".
            if (rec.company != null) {
                compName.setText(rec.company);
            } else {
                compName.setText("confidential");
            }
            summry.setText(rec.summary);
            summry.setSelected(true);

            //code for get Industry,Function and role

            String industryId = rec.getIndustri();
            // Linear scan over the industries loaded by Splash; if several ids match, the last one
            // wins, and with no match ind is left unchanged.
            for (int i = 0; i < Splash.allIndustry.size(); i++) {
                if (Splash.allIndustry.get(i).getId().equals(industryId)) {
                    ind = Splash.allIndustry.get(i).getIndName();
                }
            }
            //For function
            String functionId = rec.getFunction();
            // Same lookup for function names.
            for (int i = 0; i < Splash.allFunction.size(); i++) {
                if (Splash.allFunction.get(i).getId().equals(functionId)) {
                    fun = Splash.allFunction.get(i).getName();
                }
            }
            //For Role
            String roleId = rec.getRole();

            for (int i = 1; i < Splash.allRole.size(); i++) {
                if (Splash.allRole.get(i).getId().equals(roleId)) {
                    role = Splash.allRole.get(i).getName();
                }
            }
            //code for get Industry,Function and role end


            //code for convert Last seen into days,week,month
            SimpleDateFormat formate_date = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // updated_at is read as clock time at a fixed GMT-5 offset, with no daylight-saving
            // shift, and compared with the device's current time.
            formate_date.setTimeZone(TimeZone.getTimeZone("GMT-5:00"));

            try {
                // A null or unparsable updated_at throws here; the catch only logs it, and the
                // label shows whatever differ already holds.
                final Date date = formate_date.parse(rec.updated_at);
                Date now = new Date();
                long time = date.getTime();
                long nowTime = now.getTime();
                // diff is split into whole days, then the leftover hours, minutes and seconds.
                // Example: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                long diff = nowTime - time;
                long day = diff / (24 * 60 * 60 * 1000);
                long hours = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long minutes = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
                long seconds = (((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
                // Days take priority over hours. Within the day branch, each later if overrides
                // earlier ones, so a count maps to the last matching label. Example: 10 days
                // matches only 7 to 13 and shows " One Week ago"; 100 days shows "6 Month's ago".
                if (day > 0) {
                    if (day == 2) {
                        differ = " Yesterday";
                    }
                    if (day > 0 && day < 7) {
                        differ = day + " Day's ago";
                    }
                    if (day > 6 && day < 14) {
                        differ = " One Week ago";
                    }
                    if (day > 13 && day < 21) {
                        differ = "2 Week ago";
                    }

                    if (day > 20 && day < 30) {
                        differ = " 3 Week's ago";
                    }
                    if (day >= 30 && day < 60) {
                        differ = " One Month ago";
                    }
                    if (day >= 60 && day < 90) {
                        differ = "2 Month's ago";
                    }
                    if (day >= 90 && day < 180) {
                        differ = "6 Month's ago";
                    }
                    if (day >= 180 && day < 365) {
                        differ = "8 Month's ago";
                    }
                    if (day >= 365 && day < 730) {
                        differ = "One year ago";
                    }
                    if (day >= 730) {
                        differ = " Year's ago";
                    }

                } else if (hours > 0) {
                    if (hours == 24) {
                        differ = " one day ago";

                    } else {
                        // Under a day the label counts whole hours, e.g. 3 h 40 min shows "3 Hours
                        // ago".
                        differ = hours + " Hours ago";
                    }


                } else if (minutes <= 59) {
                    // Under an hour the label counts whole minutes, e.g. 25 minutes shows "25
                    // minute ago".
                    if (minutes == 1) {
                        differ = " One minute ago";
                    } else {
                        differ = minutes + " minute ago";
                    }

                } else if (seconds < 59) {
                    if (seconds == 1) {
                        differ = " seconds ago";
                    } else {
                        differ = seconds + " seconds ago";
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            lastSeen.setText(differ);

            counter = null;
            // Collects the recruiter ids of everyone the user follows. MostActiveRec fills the
            // static list asynchronously, so rows bound before that response arrives show
            // "Follow".
            ArrayList<String> allFoloCan = new ArrayList<>();
            if (MostActiveRec.FolloUnfoCan != null) {
                for (int af = 0; af < MostActiveRec.FolloUnfoCan.size(); af++) {
                    allFoloCan.add(MostActiveRec.FolloUnfoCan.get(af).getRecruiterId());
                }
            }

            // A row shows as followed when its canId is among those ids.
            if (allFoloCan.contains(rec.getCanId())) {
                follo.setText("Unfollow");
            } else {
                follo.setText("Follow");
            }

            //set distance
            double mylat = MainActivity.lat;
            double mylong = MainActivity.lng;
            // getLat and getLongitude must hold numeric text; parseDouble throws otherwise, and
            // nothing here catches it.
            double recLat = Double.parseDouble(rec.getLat());
            double recLng = Double.parseDouble(rec.getLongitude());
            double dis = distance(recLat, recLng, mylat, mylong);

            // Rounds to two decimals: 3.14159 km becomes 314, then 3.14.
            dis = (Math.round(dis * 100));
            dis = dis / 100;

            dist = String.valueOf(dis);
            distance.setText(dist + " Km");

            // The image file name from the record is appended to a fixed image path, and Glide
            // loads it into the row.
            String imageurl = "https://jobs.example/admin/images/recruiter/" + rec.getImg();
            Glide.with(context).load(imageurl).into(rImage);
        }
    }

    //calculate distance
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines with inputs in degrees. The central angle in degrees times 60
        // gives nautical miles, times 1.1515 gives statute miles, and times 1.609344 gives
        // kilometres.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));

        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515 * 1.609344;

        return (dist);
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Spinner row; its layout alone is enough, so it holds no views.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View v) {
            super(v);
        }
    }


}
