/*
 * Shows a paged list of followed candidates in a RecyclerView, with a loading row and a
 * follow/unfollow button on each card. The adapter picks a card or a loading row from each item's
 * type, and asks a listener for more data when the last row binds; the caller then updates the
 * list and calls notifyDataChanged so the next page can be requested. Each card fills its views
 * from ActiveCanPojo, resolving industry, function and role ids against the lists held in Splash,
 * and computes a relative last-seen label and a distance from MainActivity's coordinates. Tapping
 * a card opens FollowingRecDetail with those values, and tapping the button sends a follow or
 * unfollow request whose response restarts Splash.
 */
package com.rennetec.Candidate.CanFollowing;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FollowingRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one context is shared by the adapter, every holder and UpdateFolloUnfollo, and
     * each newly built adapter replaces it. Inflating, image loading, starting activities and
     * toasts all go through it.
     */
    static Context context;
    /**
     * True from the moment onLoadMore is requested until notifyDataChanged runs, which keeps
     * repeated binds of the last row from asking for the same page twice.
     */
    boolean isLoading;
    /**
     * The caller sets this false through setMoreDataAvailable once the source has no further
     * pages, which stops later onLoadMore calls.
     */
    boolean isMoreDataAvailable = true;
    List<ActiveCanPojo> recList;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;

    public FollowingRecAdapter(Context context, List<ActiveCanPojo> recList) {
        this.context = context;
        this.recList = recList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM)
            holder = new JobHolder(inflater.inflate(R.layout.loadmore_activecan, parent, false));
        else
            holder = new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fires only when the final position binds, e.g. position 19 in a list of 20, and only
        // once per page because isLoading stays true until notifyDataChanged clears it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows have no data to bind, so only cards reach bindData.
        if (getItemViewType(position) == TYPE_ITEM) {
            JobHolder jobHolder = (JobHolder) holder;
            jobHolder.bindData(recList.get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        int id = TYPE_LOAD;
        // Items whose type is "movie" become cards and any other value gives the loading row, so
        // the caller shows progress by appending an item with a different type.
        if (recList.get(position).type.equals("movie"))
            id = TYPE_ITEM;
        else
            id = TYPE_LOAD;

        return id;
    }


    @Override
    public int getItemCount() {
        return recList.size();
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Redraws every row and only then clears isLoading, so the next bind of the last row may
     * request another page; call it after changing recList.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    static class JobHolder extends RecyclerView.ViewHolder {

        ImageView rImage;
        public TextView date, desc, title, summry, lastSeen, view, exp, packag, compName, distance, followers;
        String canId, alluser_id;
        Button follo;
        public TextView call;
        /**
         * These fields carry values from bindData to the row click handler, which copies them into
         * the detail intent.
         */
        String dist, counter = null, ind = null, fun = null, differ = null, role = null;

        public JobHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            compName = (TextView) itemView.findViewById(R.id.tvCname);
            summry = (TextView) itemView.findViewById(R.id.tvStatus);
            lastSeen = (TextView) itemView.findViewById(R.id.tvLastLogin);
            rImage = (ImageView) itemView.findViewById(R.id.imgPick);
            distance = (TextView) itemView.findViewById(R.id.tvDistance);
            followers = (TextView) itemView.findViewById(R.id.followers);
            call = (Button) itemView.findViewById(R.id.callme);
            call.setVisibility(View.GONE);
            follo = (Button) itemView.findViewById(R.id.follow);
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's label is its only state: "Follow" flips to "Unfollow" and sends
                    // a follow request, "Unfollow" does the reverse, and any other label does
                    // nothing.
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
                public void onClick(View view) {
                    // FLAG_ACTIVITY_NEW_TASK allows the start when the shared context is not an
                    // Activity.
                    Intent intent = new Intent(context, FollowingRecDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("canId", canId);
                    intent.putExtra("lastSeen", differ);
                    intent.putExtra("alluser_id", alluser_id);
                    intent.putExtra("dist", dist);
                    intent.putExtra("followersCount", counter);
                    intent.putExtra("ind", ind);
                    intent.putExtra("fun", fun);
                    intent.putExtra("role", role);
                    // Passes the current label so the detail screen receives the follow state
                    // shown on the card.
                    intent.putExtra("FoUnFo", follo.getText());

                    context.startActivity(intent);
                }
            });

        }

        public void bindData(final ActiveCanPojo data) {

            canId = data.id;
            alluser_id = data.alluser_id;
            title.setText(data.name);
            if (data.company != null) {
                compName.setText(data.company);
            } else {
                compName.setText("confidential");
            }
            summry.setText(data.summary);
            summry.setSelected(true);
            String industryId = data.getIndustri();

            // Linear scan in which the last matching id wins; when nothing matches, ind is left as
            // it was, which on a recycled holder is the value from its earlier bind.
            for (int i = 0; i < Splash.allIndustry.size(); i++) {

                if (Splash.allIndustry.get(i).getId().equals(industryId)) {
                    ind = Splash.allIndustry.get(i).getIndName();
                }

            }
            String functionId = data.getFunction();
            for (int i = 0; i < Splash.allFunction.size(); i++) {

                if (Splash.allFunction.get(i).getId().equals(functionId)) {
                    fun = Splash.allFunction.get(i).getName();
                }

            }
            String roleId = data.getRole();
            for (int i = 1; i < Splash.allRole.size(); i++) {

                if (Splash.allRole.get(i).getId().equals(roleId)) {
                    role = Splash.allRole.get(i).getName();
                }

            }


            // date computation
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The stored timestamp text is read as clock time in the fixed GMT-05:00 zone and
            // compared with the device's current instant.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
            try {
                Date pastDate = sdf.parse(data.getDate());
                Date currentDate = new Date();

                long diff = currentDate.getTime() - pastDate.getTime();
                // whole days, then the remaining hours, minutes and seconds
                long days = diff / 86400000L;
                // Taking the remainder first keeps hours in 0..23, minutes and seconds in 0..59;
                // e.g. a diff of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                long hours = diff % 86400000L / 3600000L;
                long minutes = diff % 3600000L / 60000L;
                long seconds = diff % 60000L / 1000L;

                // Whole days take precedence: with the example above only this branch runs, and
                // since days is 1 the label becomes "1 Day's ago"; 45 days gives " One Month ago".
                if (days > 0) {
                    if (days == 2) {
                        differ = " Yesterday";
                    }

                    if (days < 7 && days > 0) {
                        differ = days + " Day's ago";
                    }
                    if (days > 6 && days < 14) {
                        differ = " One Week ago";
                    }

                    if (days > 13 && days < 21) {
                        differ = "2 Week ago";
                    }
                    if (days > 20 && days < 30) {
                        differ = " 3 Week's ago";
                    }
                    if (days >= 30 && days < 60) {
                        differ = " One Month ago";
                    }
                    if (days >= 60 && days < 90) {
                        differ = "2 Month's ago";
                    }
                    if (days >= 90 && days < 180) {
                        differ = "6 Month's ago";
                    }
                    if (days >= 180 && days < 365) {
                        differ = "8 Month's ago";
                    }
                    if (days >= 365 && days < 730) {
                        differ = "One year ago";
                    }
                    if (days >= 730) {
                        differ = " Year's ago";
                    }

                } else if (hours > 0) {
                    // Reached only when less than a day has passed; e.g. 3 hours 20 minutes gives
                    // "3 Hours ago".
                    if (hours == 24) {
                        differ = " one day ago";
                    } else {

                        differ = hours + " Hours ago";
                    }


                } else {
                    if (minutes > 59) {


                        if (seconds < 59) {
                            if (seconds == 1) {
                                differ = " seconds ago";
                            } else {
                                differ = seconds + " seconds ago";
                            }
                        }

                    } else {
                        // Reached when less than an hour has passed; e.g. 5 minutes gives "5
                        // minute ago".
                        if (minutes == 1) {
                            differ = " One minute ago";
                        } else {

                            differ = minutes + " minute ago";
                        }

                    }

                }

            } catch (Exception e) {
                // A parse failure is only printed, so differ keeps whatever value it already held.
                e.printStackTrace();
            }
            lastSeen.setText(differ);
            // Clearing counter means the followersCount extra sent to the detail screen is null.
            counter = null;
            // Every bound card starts labelled "Unfollow", putting the button in the state whose
            // click sends an unfollow request.
            follo.setText("Unfollow");
            // The candidate's latitude and longitude strings are parsed here, so a non-numeric
            // value throws NumberFormatException and stops the rest of the bind.
            double distance1 = distance(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLongitude()), MainActivity.lat, MainActivity.lng);
            // Rounds to two decimals: 12.3456 km becomes 1234.56, rounds to 1235 and is shown as
            // "12.35 Km".
            distance1 = Math.round(distance1 * 100);
            dist = String.valueOf(distance1 / 100);
            distance.setText(dist + " Km");
            // The image name is appended to a fixed folder path, and Glide loads it asynchronously
            // into rImage.
            String urlImage = "https://jobs.portal-host.example/admin/images/recruiter/" + data.img;
            Glide.with(context)
                    .load(urlImage)

                    .into(rImage);

        }

    }

    //FOLLOWING CANDIDATE UPDATE
    public static void UpdateFolloUnfollo(String recId, String type) {
        // A fresh Retrofit client is built on every call, with Gson decoding the response list.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.service-host.example/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        UpdateCanFoloApi apiService = null;
        // Both branches send the same call with MainActivity.uId, the target user id and the type
        // string; a type other than "Follow" or "Unfollow" sends nothing.
        if (type.equals("Follow")) {

            apiService = retrofit.create(UpdateCanFoloApi.class);
            FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Follow");
            apiService.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType()).enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {

                    // Runs for any HTTP response, error codes included; it restarts at Splash and
                    // finishes the current screen, which needs the shared context to be an
                    // Activity or the cast throws ClassCastException.
                    Intent intent = new Intent(context, Splash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    // Only network or conversion failures reach here, shown as a long toast
                    // carrying the error message.
                    Toast.makeText(context, "Dana" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });


        } else if (type.equals("Unfollow")) {

            apiService = retrofit.create(UpdateCanFoloApi.class);
            FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Unfollow");
            apiService.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType()).enqueue(new Callback<List<FoloRec>>() {
                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {

                    Intent intent = new Intent(context, Splash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    Toast.makeText(context, "Dana" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }


    }

    //DISTANCE  UPDATE
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: the cosine of the central angle between the two points comes
        // from their latitudes and the longitude difference.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Degrees of arc times 60 give nautical miles, 1.1515 converts to statute miles and
        // 1.609344 to kilometres; e.g. one degree of arc is about 111.19 km.
        dist = dist * 60 * 1.1515 * 1.609344;

        return (dist);
    }

    private static double deg2rad(double deg) {
        // Converts degrees to radians for Math.sin and Math.cos, e.g. 180 becomes π.
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


}
