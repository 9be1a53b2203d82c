/*
 * Shows a paged RecyclerView list of ActiveCanPojo records and lets the user follow or unfollow
 * each one. The adapter picks each row's type from the record's type field and binds item rows
 * through JobHolder. When the last row is bound, it fires an OnLoadMoreListener; the caller
 * appends data and then calls notifyDataChanged so paging can fire again. JobHolder.bindData looks
 * up industry, function and role names in lists held statically on Splash, builds a relative
 * last-seen text and computes a distance from MainActivity.lat/lng. The holders and the static
 * follow helper share the static context field; the helper posts the follow change over Retrofit
 * and then restarts Splash.
 */
package com.rennetec.Candidate.NearestRec;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Two view types share one list, so every position is either a data row or a placeholder load row.
 */
public class NearestRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The caller owns and mutates this list when more data arrives; the adapter holds the
     * reference and does not copy it.
     */
    List<ActiveCanPojo> nearestCanList;
    /**
     * Static so the static JobHolder and UpdateFolloUnfollo can reach it. All instances share it,
     * and the most recently constructed adapter's context wins.
     */
    static Context context;
    /**
     * Stays null until setLoadMoreListener is called, and paging never triggers while it is null.
     */
    OnLoadMoreListener loadMoreListener;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    /**
     * Guards against requesting the next page more than once. It is set before onLoadMore runs and
     * cleared only by notifyDataChanged.
     */
    boolean isLoading = false;
    /**
     * The caller sets this to false once the source is exhausted, which stops further onLoadMore
     * calls.
     */
    boolean isMoreDataAvailable = true;



    /**
     * The context must be an Activity, because UpdateFolloUnfollo casts it to Activity to finish
     * it after a follow call returns.
     */
    public NearestRecAdapter(Context context,List<ActiveCanPojo> nearestCanList) {
        NearestRecAdapter.context = context;
        this.nearestCanList = nearestCanList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the shared static context rather than parent.getContext().
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM)
            return new JobHolder(inflater.inflate(R.layout.loadmore_activecan, parent, false));
        else
        return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding the last position (size minus one) counts as reaching the end. With a 10-item
        // list, binding position 9 triggers a load only if more data is available, no load is in
        // flight and a listener is set.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // Set before calling the listener so a bind during the listener's own work cannot
            // start a second load.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

            // Load rows need no binding; their layout is shown as inflated.
            if (getItemViewType(position)==TYPE_ITEM) {
                JobHolder jobsHolder = (JobHolder) holder;
                jobsHolder.bindData(nearestCanList.get(position));
            }
    }

    @Override
    public int getItemViewType(int position) {
        // Each record's type must be non-null. A record typed "movie" is a data row, and any other
        // value makes it a placeholder row.
        if(nearestCanList.get(position).type.equals("movie"))
        {
            return TYPE_ITEM;
        }
        else {
            return TYPE_LOAD;
        }

    }

    @Override
    public int getItemCount() {
        return nearestCanList.size();
    }


    /**
     * Call this after appending the loaded page; it refreshes every row and then reopens paging.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        // Cleared after the refresh so the next time the last row is bound it can request another
        // page.
        isLoading = false;
    }

    interface OnLoadMoreListener{
        void onLoadMore();
    }

    /**
     * Passing false stops the end-of-list check in onBindViewHolder from ever firing onLoadMore
     * again.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged() after callback of loadMore**/

    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    /**
     * Only the exact strings "Follow" and "Unfollow" send a request; any other action does
     * nothing. A new Retrofit instance is built on every call.
     */
    static void UpdateFolloUnfollo(String recId,String action) {


        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.recruit-portal.example/App/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Both branches send the same request shape, built from MainActivity.uId, the given id and
        // the action string as the type.
        if (action.equals("Follow")) {
            UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);
            final FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Follow");

            Call<List<FoloRec>> call = api.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType());
            call.enqueue(new Callback<List<FoloRec>>() {

                @Override
                public void onResponse(Call<List<FoloRec>> call, retrofit2.Response<List<FoloRec>> response) {
                    // Retrofit calls onResponse for any HTTP reply, including error statuses.
                    // Every reply therefore restarts Splash as a new task and finishes the current
                    // Activity.
                    Intent intent = new Intent(context,Splash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    // Network or conversion failures leave the app on screen and show the
                    // throwable's message in a long toast.
                    Toast.makeText(context, "Dana" + t.getMessage(), Toast.LENGTH_LONG).show();

                }

            });
        }
        else if (action.equals("Unfollow")) {
            UpdateCanFoloApi api = retrofit.create(UpdateCanFoloApi.class);
            final FoloRec foloRec = new FoloRec(MainActivity.uId, recId, "Unfollow");

            Call<List<FoloRec>> call = api.updateFollow(foloRec.getUserId(), foloRec.getCanId(), foloRec.getType());
            call.enqueue(new Callback<List<FoloRec>>() {

                @Override
                public void onResponse(Call<List<FoloRec>> call, retrofit2.Response<List<FoloRec>> response) {
                    Intent intent = new Intent(context,Splash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }

                @Override
                public void onFailure(Call<List<FoloRec>> call, Throwable t) {
                    Toast.makeText(context, "Dana" + t.getMessage(), Toast.LENGTH_LONG).show();

                }

            });
        }
    }

    /**
     * Holds a placeholder row; there is nothing to bind.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {


        public LoadHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * Static, so it reaches the adapter's context only through the static field.
     */
    static class JobHolder extends RecyclerView.ViewHolder {

        /**
         * Values filled by bindData and read later by the row click listener to fill the detail
         * Intent extras. A recycled holder overwrites them on each bind.
         */
        String differ=null,alluser_id,canId,counter=null,ind=null,fun = null,role=null,dist;

        public TextView exp,desc,date,packag,view;

        public TextView summry,title,compName,lastSeen,
                 followers,call;
        public TextView distance;
        Button follo;


        ImageView rImage;
        /**
         * Listeners are attached once per holder, not per bind, so they read whatever bindData
         * last stored in the fields.
         */
        public JobHolder(View v) {
            super(v);


            title = (TextView) v.findViewById(R.id.tvTitle);
            compName = (TextView) v.findViewById(R.id.tvCname);
            lastSeen = (TextView) v.findViewById(R.id.tvLastLogin);
            summry = (TextView) v.findViewById(R.id.tvStatus);
            distance = (TextView) v.findViewById(R.id.tvDistance);
            rImage = (ImageView) v.findViewById(R.id.imgPick);
            followers = (TextView) v.findViewById(R.id.followers);
            call = (Button)v.findViewById(R.id.callme);
            // The call button is always hidden in this list.
            call.setVisibility(View.GONE);
            follo = (Button)v.findViewById(R.id.follow);
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button label holds the follow state. It is flipped and recoloured before
                    // the request is sent, so the UI changes even if the request fails.
                    if(follo.getText().equals("Follow"))
                    {
                        follo.setText("Unfollow");

                        follo.setBackgroundColor(Color.parseColor("#FF4081"));
                        UpdateFolloUnfollo(alluser_id,"Follow");
                    }
                    else if(follo.getText().equals("Unfollow"))
                    {
                        follo.setText("Follow");
                        follo.setBackgroundColor(Color.parseColor("#FE0000"));
                        UpdateFolloUnfollo(alluser_id,"Unfollow");
                    }
                }
            });



            // Tapping anywhere on the row opens NearestRecDetail, with FLAG_ACTIVITY_NEW_TASK
            // because it starts from a plain context.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent detail = new Intent(context,NearestRecDetail.class);
                    detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    detail.putExtra("canId",canId);
                    detail.putExtra("alluser_id",alluser_id);
                    detail.putExtra("lastSeen",differ);
                    detail.putExtra("dist",dist);
                    detail.putExtra("followersCount",counter);
                    detail.putExtra("ind",ind);
                    detail.putExtra("fun",fun);
                    detail.putExtra("role",role);
                    // Passes the current label so the detail screen opens in the same follow
                    // state.
                    detail.putExtra("FoUnFo",follo.getText());
                    context.startActivity(detail);
                }
            });

        }

        /**
         * Fills the row views and the holder fields from one record; the click listeners rely on
         * these fields.
         */
        public void bindData(ActiveCanPojo canPojo) {

            canId = canPojo.id;
            alluser_id = canPojo.alluser_id;
            title.setText(canPojo.name);
            // An empty or null company shows the text "confidential" instead.
            if(canPojo.company!=null&&!canPojo.company.isEmpty()) {
                compName.setText(canPojo.company);
            }
            else
            {
                compName.setText("confidential");
            }
            summry.setText(canPojo.summary);
            summry.setSelected(true);


            // Each lookup is a linear scan of the Splash list; if ids repeat, the last match wins.
            String industryId = canPojo.getIndustri();
            for(int i=0;i<Splash.allIndustry.size();i++)
            {
                if(Splash.allIndustry.get(i).getId().equals(industryId)) {
                    ind = Splash.allIndustry.get(i).getIndName();
                }
            }
            String functionId = canPojo.getFunction();
            for(int j=0;j<Splash.allFunction.size();j++)
            {
                if(Splash.allFunction.get(j).getId().equals(functionId)) {
                    fun = Splash.allFunction.get(j).getName();
                }
            }
            String roleId = canPojo.getRole();
            for(int k=1;k<Splash.allRole.size();k++)
            {
                if(Splash.allRole.get(k).getId().equals(roleId)) {
                    role = Splash.allRole.get(k).getName();
                }
            }


            // The record's date must match this pattern; otherwise parse throws, and the catch
            // below leaves differ unchanged.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The server timestamp is read as a fixed UTC-5 offset, not the device zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
            try {
                Date d1 = simpleDateFormat.parse(canPojo.getDate());
                Date d2 = new Date();

                // The difference in milliseconds is split into whole units. For example, 90061000
                // ms gives days 1, hours 1, mins 1 and sec 1, since 86400000 + 3600000 + 60000 +
                // 1000 = 90061000.
                long difference = d2.getTime() - d1.getTime();
                long days = difference/(24*60*60*1000);
                long hours = difference%(24*60*60*1000)/(60*60*1000);
                long mins = difference%(24*60*60*1000)%(60*60*1000)/(60*1000);
                long sec = difference%(24*60*60*1000)%(60*60*1000)%(60*1000)/(1000);

                // The range checks run in sequence, so a later matching range overwrites an
                // earlier one. For example, days 45 gives " One Month ago" and days 10 gives " One
                // Week ago".
                if (days > 0) {
                    if(days==2)
                        differ = " Yesterday";
                     if (days > 0 && days < 7) {
                        differ = days + " Day's ago";
                    }
                    if (days >6 && days < 14) {
                        differ = " One Week ago";
                    }
                    if (days >13&& days < 21) {
                        differ = "2 Week ago";
                    }
                    if (days >20&&days < 30) {
                        differ = " 3 Week's ago";
                    }
                    if (days >= 30 && days < 60) {
                        differ = " One Month ago";
                    }
                    if (days >= 60 && days < 90) {
                        differ = "2 Month's ago";
                    }
                    if (days >=90&&days < 180) {
                        differ = "6 Month's ago";
                    }
                    if (days >=180&&days < 365) {
                        differ = "8 Month's ago";
                    }
                    if (days >=365&&days < 730) {
                        differ = "One year ago";
                    } if (days >=730) {
                        differ = " Year's ago";
                    }
                }
                else {
                    // Under one day, whole hours are shown. If hours is zero, minutes are used, so
                    // 0 h 25 min shows "25 minute ago".
                    if (hours > 0) {
                        if(hours==24)
                            differ = " one day ago";
                        else {
                            differ = hours + " Hours ago";
                        }
                    }
                    else {
                        if (mins <= 59) {
                            if(mins==1)
                                differ = " One minute ago";
                            else
                                differ = mins + " minute ago";
                        }
                        else {
                            if (sec < 59) {
                                if(sec==1)
                                    differ = " seconds ago";
                                else
                                    differ = sec + " seconds ago";
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // On a parse failure, the trace is printed, binding continues and lastSeen shows
                // the value differ held from a previous bind, or null.
                e.printStackTrace();
            }

            lastSeen.setText(differ);
            // Reset on every bind so a recycled holder does not pass a stale count to the detail
            // screen.
            counter = null;
            // Collects the recruiter ids from MostActiveRec's static follow list; a null list
            // means nothing shows as followed.
            ArrayList<String> followedRecIds = new ArrayList<>();
            if(MostActiveRec.FolloUnfoCan!=null) {
                for (int j = 0; j < MostActiveRec.FolloUnfoCan.size(); j++) {
                    followedRecIds.add(MostActiveRec.FolloUnfoCan.get(j).getRecruiterId());
                }
            }
            // The record's canId is checked against those recruiter ids to set the initial label.
            if(followedRecIds.contains(canPojo.getCanId()))
            {
                follo.setText("Unfollow");
            }
            else {
                follo.setText("Follow");
            }


            // The lat and longitude strings must parse as doubles, or binding throws here.
            double distance = distance(Double.parseDouble(canPojo.getLat()),Double.parseDouble(canPojo.getLongitude()),MainActivity.lat,MainActivity.lng);
            // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235 and is divided back
            // to 12.35.
            distance = Math.round(distance * 100.0);
            distance = distance/100.0;
            dist = String.valueOf(distance);
            this.distance.setText(dist+" Km");

            // The image URL is this fixed base path plus the record's img file name, loaded by
            // Glide into rImage.
            String path = "https://images.recruit-portal.example/admin/images/recruiter/";
            String imag = canPojo.img;
            String finpath = path + imag;
            Glide.with(context).load(finpath).into(rImage);

        }
    }


    // Great-circle distance via the spherical law of cosines, in kilometres
    private static double distance(double lat1, double lng1, double lat2, double lng2) {

        // The acos result is the central angle in radians. rad2deg turns it into degrees; times 60
        // gives nautical miles, times 1.1515 gives statute miles and times 1.609344 gives
        // kilometres.
        double dist =
                rad2deg(Math.acos(Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) +
                        Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lng1 - lng2))))
                        * 60 * 1.1515 * 1.609344;
        return dist ;
}


    /**
     * Multiplies by pi/180, so 180 degrees becomes pi.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }
    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

}
