/*
 * A RecyclerView adapter that lists candidates as rows and can end the list with a
 * loading-indicator row for endless scrolling. Binding the last position calls the load-more
 * listener once and sets a flag; the caller appends items and calls notifyDataChanged to clear the
 * flag. Each candidate row fills its text, follow state, distance and photo from the pojo and
 * shared static data in Splash, MainRecruiter and GoToRecMain. Row clicks open a detail screen,
 * the call button asks the server for a view count before dialing, and the follow button posts a
 * follow or unfollow request.
 */
package com.rennetec.Recruiter.MostActive;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.rennetec.Apis.RecApi.rec_viewCounterApi;
import com.rennetec.Login.Splash;
import com.rennetec.Poso.ActiveCanPojo;
import com.rennetec.Poso.rec_viewCounterPojo;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActiveCanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    /**
     * isLoading stops onLoadMore from firing again on every bind of the last row until
     * notifyDataChanged clears it. Setting isMoreDataAvailable to false stops load requests
     * entirely.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    List<ActiveCanPojo> activeCanList;
    Context context;

    OnLoadMoreListener loadMoreListener;

    public ActiveCanAdapter(Context context, List<ActiveCanPojo> activeCanList) {
        this.context = context;
        this.activeCanList = activeCanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);

        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.loadmore_activecan, parent, false);
            return new JobHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.row_load, parent, false);
            return new LoadHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires when the last position is bound. For example, with 20 items, binding position 19
        // sets isLoading and calls onLoadMore once.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_ITEM) {
            ((JobHolder) holder).bindData(activeCanList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A pojo whose type is "movie" becomes a candidate row. Any other type becomes a loading
        // row, so a placeholder pojo at the end shows the spinner layout.
        return activeCanList.get(position).type.equals("movie") ? TYPE_ITEM : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return activeCanList.size();
    }

    /**
     * Clearing isLoading after the refresh lets the next bind of the new last row request another
     * page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Pass false once the server has no more pages, so binding the last row no longer calls the
     * listener.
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
     * Holds the loading-row layout. onBindViewHolder binds nothing into it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one candidate row. Its fields keep the bound pojo's ids, phone number and derived
     * texts so the click listeners set up in the constructor can read them later. Holders are
     * recycled, so bindData overwrites these fields each time.
     */
    class JobHolder extends RecyclerView.ViewHolder {
        public TextView title, compName, summrry, lastSeen;
        public TextView followers;
        public TextView packag;
        public TextView exp;
        public TextView distance;
        public TextView desc;
        public TextView date;
        public TextView view;
        public String MobNo;
        int getuserId;
        ImageView rImage;
        Button call;
        Button follo;
        String dist;
        String counter = null;
        String differ = null;
        String ind = null, fun = null, role = null;
        ArrayList<rec_viewCounterPojo> viewCount;
        String canId;
        String allUserId;


        /**
         * Listeners are attached once per holder and read the fields at click time, so they act on
         * whichever candidate was bound last.
         */
        public JobHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            compName = itemView.findViewById(R.id.tvCname);
            summrry = itemView.findViewById(R.id.tvStatus);
            lastSeen = itemView.findViewById(R.id.tvLastLogin);
            rImage = itemView.findViewById(R.id.imgPick);
            distance = itemView.findViewById(R.id.tvDistance);
            followers = itemView.findViewById(R.id.followers);

            call = (Button) itemView.findViewById(R.id.callme);
            follo = itemView.findViewById(R.id.follow);
            viewCount = new ArrayList<>();
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button's own text holds the follow state. The label and colour flip
                    // before the request is sent, and the request's success then restarts
                    // GoToRecMain.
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


            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A new Retrofit client is built on every tap. The base URL must end with a
                    // slash for relative endpoint paths to resolve under it.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://jobs.portal.example/Android_Dev/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    rec_viewCounterApi service = retrofit.create(rec_viewCounterApi.class);
                    rec_viewCounterPojo rviewCounterPojo = new rec_viewCounterPojo(MainRecruiter.uId, allUserId);

                    // Sends the recruiter id (MainRecruiter.uId) and the candidate's all-user id.
                    // The reply is expected to be a list whose first element carries the view
                    // count.
                    Call<List<rec_viewCounterPojo>> call = service.getCount(rviewCounterPojo.getRecid(), rviewCounterPojo.getCanid());
                    call.enqueue(new Callback<List<rec_viewCounterPojo>>() {
                        @Override
                        public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {
                            // A null or empty body shows a toast and returns, so no call is
                            // placed.
                            if (response.body() == null || response.body().isEmpty()) {
                                Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                                return;
                            }
                            viewCount.clear();
                            viewCount.addAll(response.body());
                            // Parses the first element's count as an int. A non-numeric value
                            // throws NumberFormatException on the main thread.
                            getuserId = Integer.parseInt(viewCount.get(0).getviewCount());

                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + MobNo));
                            // Without CALL_PHONE permission, this tap only requests the permission
                            // and does not dial. The user must tap again after granting it.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermission();

                            } else {
                                context.startActivity(intent);

                            }
                        }

                        @Override
                        public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {

                        }
                    });
                }
            });

            // Opens the detail screen with the values this holder captured in bindData. "FoUnFo"
            // passes the current button label so the detail screen starts in the same follow
            // state.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MostActiveCanDetail.class);
                    // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that may not be
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("canId", canId);
                    intent.putExtra("lastSeen", differ);
                    intent.putExtra("dist", dist);
                    intent.putExtra("followersCount", counter);
                    intent.putExtra("role", role);
                    intent.putExtra("ind", ind);
                    intent.putExtra("fun", fun);
                    intent.putExtra("allUserId", allUserId);
                    intent.putExtra("FoUnFo", follo.getText());
                    context.startActivity(intent);

                }
            });
        }

        /**
         * Copies the pojo into the row's views and into the holder fields used by the click
         * handlers. Lookups, time-since text, follow state and distance are all computed here on
         * every bind.
         */
        public void bindData(ActiveCanPojo pojo) {


            this.canId = pojo.id;
            this.allUserId = pojo.alluser_id;
            title.setText(pojo.name);
            // A null or empty company shows "confidential" instead.
            if (pojo.company != null && !pojo.company.isEmpty()) {
                compName.setText(pojo.company);
            } else {
                compName.setText("confidential");
            }

            if (pojo.summary != null && !pojo.summary.isEmpty()) {
                summrry.setText(pojo.summary);
                summrry.setSelected(true);
            } else {
                summrry.setText("Looking for a New job");
            }

            // The next three loops scan the lists loaded in Splash for matching ids. When several
            // entries match, the last one wins. With no match, ind, fun or role keeps whatever
            // value this holder had before.
            String ids = pojo.getIndustri();
            for (int i = 0; i < Splash.allIndustry.size(); i++) {
                if (Splash.allIndustry.get(i).getId().equals(ids)) {
                    ind = Splash.allIndustry.get(i).getIndName();
                }
            }
            String fun_id = pojo.fun_id;
            for (int i = 0; i < Splash.allFunction.size(); i++) {
                if (Splash.allFunction.get(i).getId().equals(fun_id)) {
                    fun = Splash.allFunction.get(i).getName();
                }
            }
            String role_id = pojo.getRole();
            for (int i = 0; i < Splash.allRole.size(); i++) {
                if (Splash.allRole.get(i).getId().equals(role_id)) {
                    role = Splash.allRole.get(i).getName();
                }
            }
            this.MobNo = pojo.getContact();

            // updated_at is read as "yyyy-MM-dd HH:mm:ss" in a fixed GMT-05:00 offset, then
            // compared with the device's current time.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));

            try {
                Date past = dateFormat.parse(pojo.updated_at);
                Date now = new Date();

                long diffInMillies = now.getTime() - past.getTime();
                long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;
                long HOUR_IN_MILLIS = 1000 * 60 * 60;
                long MINUTE_IN_MILLIS = 1000 * 60;
                long SEC_IN_MILLIS = 1000;

                // Splits the difference into whole days and the leftover hours, minutes and
                // seconds. For 90,061,000 ms: 1 day, then 3,661,000 ms left gives 1 hour, 1 minute
                // and 1 second.
                long days = diffInMillies / DAY_IN_MILLIS;
                long remain_days = diffInMillies % DAY_IN_MILLIS;
                long hours = remain_days / HOUR_IN_MILLIS;
                long remain_hours = remain_days % HOUR_IN_MILLIS;
                long minutes = remain_hours / MINUTE_IN_MILLIS;
                long remain_minutes = remain_hours % MINUTE_IN_MILLIS;
                long secs = remain_minutes / SEC_IN_MILLIS;

                // The checks below run in sequence, so the last matching range sets the text. For
                // example, 45 days gives "One Month ago" and 100 days gives "6 Month's ago".
                if (days > 0) {
                    if (days == 2) {
                        differ = " Yesterday";
                    }
                    if (days > 0 && days < 7) {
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
                    if (hours == 24) {
                        differ = " One day ago";
                    } else if (hours == 1) {
                        differ = " An Hour ago";
                    } else {
                        differ = hours + " Hour's ago";
                    }
                } else if (minutes <= 59) {
                    if (minutes == 1) {
                        differ = " An minute ago";
                    } else {
                        differ = minutes + " Minute's ago";
                    }
                } else if (secs < 60) {
                    if (secs == 1) {
                        differ = " One second ago";
                    } else {

                        differ = secs + " Second's ago";
                    }
                }

            } catch (Exception j) {
                j.printStackTrace();
            }
            lastSeen.setText(differ);

            // counter is cleared on every bind and nothing in this adapter assigns it another
            // value, so the followersCount extra is null.
            counter = null;
            List<String> list = new ArrayList<>();
            // Collects the ids from the static follow list. If the candidate's id is among them,
            // the button shows Unfollow. A null follow list leaves every row as Follow.
            if (GoToRecMain.RecFolloedByRecs != null) {
                for (int i = 0; i < GoToRecMain.RecFolloedByRecs.size(); i++) {
                    list.add(GoToRecMain.RecFolloedByRecs.get(i).getRecId());


                }
            }
            if (list.contains(pojo.getCanId())) {

                follo.setText("Unfollow");

            } else {

                follo.setText("Follow");
            }


            // Both coordinates must be numeric strings. A null or malformed value throws during
            // bind.
            double can_Lat = Double.parseDouble(pojo.getLat());
            double can_Logn = Double.parseDouble(pojo.getLongitude());
            double rec_lat = MainRecruiter.lat;
            double rec_long = MainRecruiter.lng;

            // Rounds to two decimals. For example, 12.3456 km becomes 1234.56, which rounds to
            // 1235, and dividing by 100 gives "12.35".
            double distan = Math.round(distance(can_Lat, can_Logn, rec_lat, rec_long) * 100);
            dist = String.valueOf(distan / 100);
            if (distance != null) {
                distance.setText(dist + " Km");
            } else {
                distance.setText(" NA");
            }

            // The image name from the pojo is appended to a fixed folder URL. Glide loads it into
            // the row's ImageView.
            String imageUrl = "https://jobs.portal.example/admin/images/candidate/" + pojo.img;

            Glide.with(context).load(imageUrl).into(rImage);
        }
    }

    /**
     * Picks the endpoint from the action, then posts the recruiter id and the given id as form
     * parameters. On a JSON reply it restarts GoToRecMain to reload the follow list and finishes
     * the current screen. On failure it shows a toast chosen by HTTP status.
     */
    public void UpdateFolloUnfollo(final String recId, String action) {
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // Stays empty for any action other than the two labels below.
        String Url = "";

        if (action == "Follow") {
            Url = "https://jobs.portal.example/Android_Dev/updateRecFollow.php";
        } else if (action == "Unfollow") {
            Url = "https://jobs.portal.example/Android_Dev/UnfolloByRec.php";
        }


        params.put("parseUserId", MainRecruiter.uId);
        params.put("parseRecId", recId);
        client.post(Url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Finishing casts context to Activity, so this adapter must be built with an
                // Activity context or this step throws.
                if (response != null) {

                    Intent intent = new Intent(context, GoToRecMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    ((Activity) context).finish();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // 404 and 500 get specific messages. Every other status, including the 0 reported
                // when no connection is made, gets the generic network message.
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }

            }

        });

    }

    // Spherical law of cosines; the result is in kilometres.
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        // theta is the longitude difference. The dot-product formula gives the cosine of the
        // central angle between the two points.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // acos yields the central angle in radians, and rad2deg converts it to degrees.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Degrees times 60 gives nautical miles (one arc minute each), times 1.1515 gives statute
        // miles, and times 1.609344 gives km. One degree of arc is about 111.19 km.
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
     * Uses request code 1, and the permission result goes to the host Activity. context must be an
     * Activity for the cast.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    /**
     * Builds a dialog whose body is a centred TextView. Only the "Yes" choice acts: it opens a
     * payment page in a browser.
     */
    public void showPurchasDialog() {


        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        TextView view = new TextView(context);
        view.setText("\n Your 5 free access of contact details\n has reached it limit.\n\n Want to Become Premium user \nfor a year");
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(18);
        alertDialog.setView(view);


        // The positive slot is labelled "No" and the negative slot "Yes", so "No" is simply
        // dismissed with an empty handler.
        alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent fiContact = new Intent(Intent.ACTION_VIEW, Uri.parse("https://imjo.in/premium-example"));
                context.startActivity(fiContact);
            }
        });
        AlertDialog alert11 = alertDialog.create();

        alert11.show();
    }
}
