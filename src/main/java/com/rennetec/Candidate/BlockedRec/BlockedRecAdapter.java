/*
 * Feeds a RecyclerView with recruiter rows from a shared List<ActiveCanPojo> and loads further
 * pages: binding the last row asks the OnLoadMoreListener for more, and isLoading blocks further
 * requests until notifyDataChanged runs. Each JobHolder fills its row from the record, the static
 * lookup lists in Splash, the followed ids in MostActiveRec and the device position in
 * MainActivity. Its follow button flips its own label and calls UpdateFolloUnfollo, which posts
 * the change and, on any HTTP response, restarts at Splash and finishes the current Activity.
 * Tapping a row opens BlockedRecDetail with the values gathered during binding.
 */
package com.rennetec.Candidate.BlockedRec;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BlockedRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType: 0 inflates the loadmore_activecan recruiter row
     * and 1 inflates the row_load row.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Static, so the static UpdateFolloUnfollo and every JobHolder use the context of the most
     * recently constructed adapter; UpdateFolloUnfollo casts it to Activity, so it must be one.
     */
    static Context context;
    /**
     * Stored by reference, so changes the caller makes to this list appear once notifyDataChanged
     * is called.
     */
    List<ActiveCanPojo> recList;
    /**
     * isLoading is set when a load is requested and cleared by notifyDataChanged; once
     * setMoreDataAvailable(false) is called, no further loads are requested.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    OnLoadMoreListener loadMoreListener;

    public BlockedRecAdapter(Context context, List<ActiveCanPojo> recList) {

        BlockedRecAdapter.context = context;
        this.recList = recList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == TYPE_ITEM)
            return new JobHolder(inflater.inflate(R.layout.loadmore_activecan, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding the last position starts a load, and isLoading stops later binds of that row
        // from firing again before notifyDataChanged. For example, with 20 rows, binding position
        // 19 calls onLoadMore once.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Load rows bind nothing and are shown exactly as inflated.
        if (getItemViewType(position) == TYPE_ITEM)
            ((JobHolder) holder).bindData(recList.get(position));
    }


    @Override
    public int getItemViewType(int position) {
        // A row whose type is "movie" is a recruiter row, and any other value gives the loading
        // row; type must not be null here.
        return recList.get(position).type.equals("movie") ? TYPE_ITEM : TYPE_LOAD;
    }


    @Override
    public int getItemCount() {
        return recList.size();
    }

    /**
     * Call this after changing recList: it redraws every row and clears isLoading so that
     * load-more can fire again.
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

    interface OnLoadMoreListener {
        void onLoadMore();
    }



    /**
     * Posts the follow change for recruiter recId on behalf of MainActivity.uId, and builds a new
     * Retrofit client on each call. Only "Follow" and "Unfollow" send anything; any other type
     * does nothing. Any HTTP response, success or error, starts Splash in a new task and finishes
     * the context Activity without reading the body. A network or conversion failure only shows a
     * toast with the error message.
     */
    public static void UpdateFolloUnfollo(String recId, String type) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://www.recruit-api.example/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        if (type.equals("Follow")) {
            UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);
            final FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Follow");
            api.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType()).enqueue(new Callback<List<FoloRec>>() {

                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    Intent i = new Intent(context, Splash.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    ((Activity) context).finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    Toast.makeText(context, "Marco" + t.getMessage(), Toast.LENGTH_LONG).show();

                }
            });
        } else if (type.equals("Unfollow")) {

            UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);
            final FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Unfollow");
            api.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType()).enqueue(new Callback<List<FoloRec>>() {

                @Override
                public void onResponse(Call<List<FoloRec>> call, Response<List<FoloRec>> response) {
                    Intent i = new Intent(context, Splash.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    ((Activity) context).finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    Toast.makeText(context, "Marco" + t.getMessage(), Toast.LENGTH_LONG).show();

                }
            });
        }

    }


    /**
     * Holds one recruiter row. Besides its views it keeps the ids, distance, last-seen text and
     * looked-up names from the latest bindData, and the click listeners read these when tapped, so
     * they reflect the record bound most recently.
     */
    static class JobHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView desc, exp, view, compName;
        public TextView packag, summry, distance, followers, date, lastSeen, call;
        ImageView rImage;
        Button follo;
        String alluser_id, canId, dist;
        String differ = null;
        String counter = null;


        public JobHolder(final View v) {
            super(v);

            title = (TextView) v.findViewById(R.id.tvTitle);
            compName = (TextView) v.findViewById(R.id.tvCname);
            lastSeen = (TextView) v.findViewById(R.id.tvLastLogin);
            summry = (TextView) v.findViewById(R.id.tvStatus);
            rImage = (ImageView) v.findViewById(R.id.imgPick);
            followers = (TextView) v.findViewById(R.id.followers);
            distance = (TextView) v.findViewById(R.id.tvDistance);
            call = (Button) v.findViewById(R.id.callme);
            // The call button is hidden for every row in this list.
            call.setVisibility(View.GONE);
            follo = (Button) v.findViewById(R.id.follow);
            // The current label decides the action, and the label and colour change before the
            // request is sent. alluser_id, not canId, is sent as the recruiter id.
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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


            // Forwards the values saved by bindData; FoUnFo carries the follow state as the
            // button's current label text.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                        Intent i = new Intent(context, BlockedRecDetail.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("followersCount", counter);
                        i.putExtra("canId", canId);
                        i.putExtra("lastSeen", differ);
                        i.putExtra("alluser_id", alluser_id);
                        i.putExtra("dist", dist);
                        i.putExtra("ind", ind);
                        i.putExtra("fun", fun);
                        i.putExtra("role", role);
                        i.putExtra("FoUnFo", follo.getText());
                        context.startActivity(i);

                }
            });

        }

        /**
         * Names looked up from the Splash lists during bindData; each one is assigned only when an
         * id matches.
         */
        String role = null;
        String ind = null;
        String fun = null;

        public void bindData(ActiveCanPojo rec) {
            canId = rec.id;
            alluser_id = rec.alluser_id;

            title.setText(rec.name);
            // A null company is shown as "confidential".
            if(rec.company!=null) {
                compName.setText(rec.company);
            }else {
                compName.setText("confidential");
            }
            // Each lookup scans its whole list and keeps overwriting the field, so if an id
            // appears more than once the last match wins.
            String roleId = rec.getRole();
            for (int i = 1; i < Splash.allRole.size(); i++) {
                if (Splash.allRole.get(i).getId().equals(roleId)) {
                    this.role = Splash.allRole.get(i).getName();
                }
            }
            summry.setText(rec.summary);
            summry.setSelected(true);
            String industryId = rec.getIndustri();
            for (int i = 0; i < Splash.allIndustry.size(); i++) {
                if (Splash.allIndustry.get(i).getId().equals(industryId)) {
                    this.ind = Splash.allIndustry.get(i).getIndName();
                }
            }

            String functionId = rec.getFunction();
            for (int i = 0; i < Splash.allFunction.size(); i++) {
                if (Splash.allFunction.get(i).getId().equals(functionId)) {
                    this.fun = Splash.allFunction.get(i).getName();
                }
            }


            // The record's date is parsed as "yyyy-MM-dd HH:mm:ss" in GMT-05:00 and compared with
            // the device clock. The gap in milliseconds is split into whole days, then the hours,
            // minutes and seconds of each remainder.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
            try {
                Date date = dateFormat.parse(rec.getDate());
                Date today = new Date();

                //milliseconds
                long different = today.getTime() - date.getTime();

                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                long elapsedDays = different / daysInMilli;
                different = different % daysInMilli;

                long elapsedHours = different / hoursInMilli;
                different = different % hoursInMilli;

                long elapsedMinutes = different / minutesInMilli;
                different = different % minutesInMilli;

                long elapsedSeconds = different / secondsInMilli;
                // Only the largest nonzero unit decides the text, and later day ranges overwrite
                // earlier ones. For example, 10 days gives " One Week ago" and 100 days gives "6
                // Month's ago"; 0 days and 3 hours gives "3 Hours ago", and 0 hours and 45 minutes
                // gives "45 minute ago".
                if (elapsedDays > 0) {
                    if (elapsedDays == 2) {
                        differ = " Yesterday";
                    }
                    if (elapsedDays > 0 && elapsedDays < 7) {

                        differ = "" + elapsedDays + " Day's ago";
                    }
                    if (elapsedDays > 6 && elapsedDays < 14) {
                        differ = " One Week ago";
                    }
                    if (elapsedDays > 13 && elapsedDays < 21) {
                        differ = "2 Week ago";
                    }
                    if (elapsedDays > 20 && elapsedDays < 30) {
                        differ = " 3 Week's ago";
                    }
                    if (elapsedDays >= 30 && elapsedDays < 60) {
                        differ = " One Month ago";
                    }
                    if (elapsedDays >= 60 && elapsedDays < 90) {
                        differ = "2 Month's ago";
                    }
                    if (elapsedDays >= 90 && elapsedDays < 180) {
                        differ = "6 Month's ago";
                    }
                    if (elapsedDays >= 180 && elapsedDays < 365) {
                        differ = "8 Month's ago";
                    }
                    if (elapsedDays >= 365 && elapsedDays < 730) {
                        differ = "One year ago";
                    }
                    if (elapsedDays >= 730) {

                        differ = " Year's ago";
                    }

                } else if (elapsedHours > 0) {
                    if (elapsedHours == 24) {
                        differ = " one day ago";
                    } else {
                        differ = "" + elapsedHours + " Hours ago";

                    }

                } else if (elapsedMinutes <= 59) {
                    if (elapsedMinutes == 1) {
                        differ = " One minute ago";
                    } else {
                        differ = "" + elapsedMinutes + " minute ago";
                    }
                } else if (elapsedSeconds < 59) {
                    if (elapsedSeconds == 1) {
                        differ = " seconds ago";
                    } else {
                        differ = "" + elapsedSeconds + " seconds ago";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lastSeen.setText(differ);
            // counter is only ever set to null, so the detail intent always receives a null
            // followersCount from this holder.
            counter = null;

            // Follow state comes from the recruiter ids in MostActiveRec.FolloUnfoCan; when that
            // list is null, every row shows "Follow".
            ArrayList<String> followedRecIds = new ArrayList<>();
            if (MostActiveRec.FolloUnfoCan != null) {
                for (int k = 0; k < MostActiveRec.FolloUnfoCan.size(); k++) {
                    followedRecIds.add(MostActiveRec.FolloUnfoCan.get(k).getRecruiterId());
                }
            }
            if (followedRecIds.contains(rec.getAlluser_id())) {
                follo.setText("Unfollow");
            } else {
                follo.setText("Follow");
            }


            // getLat and getLongitude must return numeric strings, otherwise parseDouble throws,
            // and nothing here catches it.
            double km = distance(Double.parseDouble(rec.getLat()), Double.parseDouble(rec.getLongitude()), MainActivity.lat, MainActivity.lng);

            // Rounds to two decimals: 111.18964 km becomes 11119, then 111.19, shown as "111.19
            // Km".
            double kmTimes100 = Math.round(km * 100);
            dist = String.valueOf(kmTimes100 / 100);
            distance.setText(dist + " Km");
            final String url = "https://jobs.recruit-images.example/admin/images/recruiter/" + rec.img;
            Glide.with(context).load(url).into(rImage);

        }

    }

    static class LoadHolder extends RecyclerView.ViewHolder {


        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Great-circle distance by the spherical law of cosines. acos gives the central angle, which
     * is converted to degrees and then multiplied by 60 nautical miles per degree, 1.1515 miles
     * per nautical mile and 1.609344 km per mile. For example, two points one degree of latitude
     * apart give 60 * 1.1515 * 1.609344, about 111.19 km.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist) * 60.0 * 1.1515 * 1.609344;
        //go with kilometres
        return dist;
    }

    private static double deg2rad(double deg) {
        return deg * Math.PI / 180.0;
    }

    private static double rad2deg(double rad) {
        return rad * 180.0 / Math.PI;
    }

}
