/*
 * Shows a paged RecyclerView list of followed candidates. Rows whose type is "movie" become
 * candidate cards, and any other row becomes a loading row. Binding the last row asks the
 * load-more listener for more data, and the isLoading flag blocks further requests until
 * notifyDataChanged runs. Each card resolves industry, function and role ids against the Splash
 * lists, works out a last-seen label and a distance, and wires three actions: follow/unfollow
 * posts, a call button that first fetches a view counter, and a row tap that opens the detail
 * screen. The Context lives in a static field that each constructor call overwrites, and the
 * holders and static helpers all read it.
 */
package com.rennetec.Recruiter.Following;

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

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FollowingCanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ActiveCanPojo> followingCanList;
    /**
     * Static, so the most recently constructed adapter's context is the one every holder and
     * helper uses. requestPermission and the follow success handler cast it to Activity, so it
     * must be an Activity there.
     */
    static Context context;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading becomes true when a load is requested and is reset only by notifyDataChanged. Once
     * isMoreDataAvailable is false, binding the last row no longer calls the listener.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public FollowingCanAdapter(Context context, List<ActiveCanPojo> followingCanList) {
        this.context = context;
        this.followingCanList = followingCanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields TYPE_ITEM or TYPE_LOAD, so one of the two cases always
        // assigns the holder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = new JobHolder(inflater.inflate(R.layout.loadmore_activecan, parent, false));
                break;
            case TYPE_LOAD:
                viewHolder = new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check fires on the last row. For example, with 10 rows, binding position 9 calls
        // onLoadMore once, and the listener is not called again until notifyDataChanged clears
        // isLoading.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        switch (getItemViewType(position)) {
            case TYPE_ITEM:

                ((JobHolder) holder).bindData(followingCanList.get(position));
                break;
            // Loading rows carry no data, so nothing is bound.
            case TYPE_LOAD:

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A type of exactly "movie" marks a candidate row; any other value renders the loading
        // layout.
        if (followingCanList.get(position).type.equals("movie"))
            return TYPE_ITEM;
        return TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return followingCanList.size();
    }

    /**
     * Use this rather than notifyDataSetChanged after appending a page. Otherwise isLoading stays
     * true and onLoadMore is never called again.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Passing false stops further load-more requests from the last row.
     */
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
     * bindData fills canId, allUserId, MobNo, differ, dist, ind, fun and role, and the click
     * listeners read them later. A click therefore acts on whichever candidate was last bound to
     * this holder.
     */
    static class JobHolder extends RecyclerView.ViewHolder {
        public TextView title, compName, summry, lastSeen, distance, followers;
        ImageView rImage;
        Button call, follo;
        public String MobNo;
        String canId, counter = null, allUserId;
        public TextView date, desc, exp, packag, view;
        ArrayList<rec_viewCounterPojo> viewCount;
        int getuserId;
        /**
         * ind, fun and role are not cleared in bindData. When no lookup entry matches, they keep
         * the value from the candidate previously bound to this holder.
         */
        String dist, ind = null, fun = null, role = null;
        String differ = null;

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
            follo = (Button) itemView.findViewById(R.id.follow);
            viewCount = new ArrayList<>();

            // The button's own label serves as the follow state. The label and colour flip before
            // the request is sent, and canId is posted as the recId argument.
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                public void onClick(View view) {

                    // Before dialling, a view count is fetched for the pair (MainRecruiter.uId,
                    // allUserId), and the call is only placed from the response callback.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://jobs.example/Android_Dev/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    rec_viewCounterApi service = retrofit.create(rec_viewCounterApi.class);
                    rec_viewCounterPojo rCprofile = new rec_viewCounterPojo(MainRecruiter.uId, allUserId);
                    retrofit2.Call<List<rec_viewCounterPojo>> call = service.getCount(rCprofile.getRecid(), rCprofile.getCanid());

                    call.enqueue(new retrofit2.Callback<List<rec_viewCounterPojo>>() {
                        @Override
                        public void onResponse(retrofit2.Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {
                            // A null or empty body shows a toast and stops, so no call is placed.
                            if (response.body() == null || response.body().isEmpty()) {
                                Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                                return;
                            }
                            viewCount.addAll(response.body());
                            // The first element's view count must be numeric text, because
                            // Integer.parseInt throws NumberFormatException otherwise.
                            getuserId = Integer.parseInt(viewCount.get(0).getviewCount());
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + MobNo));
                            // Without CALL_PHONE the code requests the permission (request code 1)
                            // and does not dial, so the user has to tap again after granting it.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission();
                            }
                            else
                                context.startActivity(intent);

                        }

                        @Override
                        public void onFailure(retrofit2.Call<List<rec_viewCounterPojo>> call, Throwable t) {
                            Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                        }

                    });
                }
            });

            // Opens FollowingCanDetail with the values cached by the last bindData.
            // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
            // non-Activity context.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FollowingCanDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("canId", canId);
                    intent.putExtra("lastSeen", differ);
                    intent.putExtra("allUserId", allUserId);
                    intent.putExtra("dist", dist);
                    intent.putExtra("followersCount", counter);
                    intent.putExtra("ind", ind);
                    intent.putExtra("fun", fun);
                    intent.putExtra("role", role);
                    // Passes the current button label, so the detail screen sees any toggle made
                    // in the list.
                    intent.putExtra("FoUnFo", follo.getText());
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Copies the candidate into the views and caches values for the click listeners. The
         * lookups run first, then the time label, then the distance and the image.
         */
        public void bindData(ActiveCanPojo candidate) {
            canId = candidate.id;
            allUserId = candidate.alluser_id;
            SimpleDateFormat format;
            format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            title.setText(candidate.name);

            // A null company is shown as "confidential".
            if (candidate.company != null) {
                compName.setText(candidate.company);
            } else {
                compName.setText("confidential");
            }
            // A null summary falls back to a default line. setSelected(true) lets a marquee-style
            // TextView scroll.
            if (candidate.summary != null && candidate.summary != "") {
                summry.setText(candidate.summary);
                summry.setSelected(true);
            } else
                summry.setText("Looking for a New job");

            String id = candidate.getIndustri();
            // Linear scan of the shared Splash lists, where the last matching id wins. The same
            // pattern repeats for function and role.
            for (int i = 0; i < Splash.allIndustry.size(); i++) {
                if (Splash.allIndustry.get(i).getId().equals(id)) {
                    ind = Splash.allIndustry.get(i).getIndName();
                }
            }
            id = candidate.getFunction();
            for (int i = 0; i < Splash.allFunction.size(); i++) {
                if (Splash.allFunction.get(i).getId().equals(id)) {
                    fun = Splash.allFunction.get(i).getName();

                }
            }

            id = candidate.getRole();
            for (int i = 0; i < Splash.allRole.size(); i++) {
                if (Splash.allRole.get(i).getId().equals(id))
                    role = Splash.allRole.get(i).getName();
            }
            MobNo = candidate.getContact();
            try {
                Date then = format.parse(candidate.updated_at);
                Date now = new Date();

                // Elapsed milliseconds are split into whole days, then the hour, minute and second
                // remainders. For example, 90,061,000 ms gives days 1, hours 1, minutes 1, seconds
                // 1.
                long duration = now.getTime() - then.getTime();

                long days = duration / 86400000l;
                long hours = (duration % 86400000) / 3600000;
                long minutes = (duration % 86400000) % 3600000 / 60000;
                long seconds = (((duration % 86400000) % 3600000) % 60000) / 1000;

                // Inside this branch the checks are independent ifs, so a later match overwrites
                // an earlier label. For example, days 45 ends as " One Month ago" and days 100 as
                // "6 Month's ago".
                if (days >0) {
                    if (days == 2)
                        differ = " Yesterday";
                    if (days > 0 && days < 7 )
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
                    if (days >= 365 && days < 365 * 2)
                        differ = "One year ago";
                    if (days >= 365 * 2)
                        differ = " Year's ago";
                }
                else if (hours > 0) {
                    if (hours == 24)
                        differ = " one day ago";
                    else if (hours == 1)
                        differ = " An Hour ago";
                    else
                        differ = hours + " Hour's ago";

                } else if (minutes <= 59) {
                    if (minutes == 1)
                        differ = " an minute ago";
                    else
                        differ = minutes + " minute's ago";
                } else if (seconds < 60) {


                    if (seconds == 1)
                        differ = " One second ago";
                    else
                        differ = seconds + " second's ago";
                }
            } catch (Exception j) {
                j.printStackTrace();


            }
            lastSeen.setText(differ);

            // Each bind resets the button to "Unfollow", so a rebound row does not carry over a
            // toggle from an earlier bind.
            counter = null;
            follo.setText("Unfollow");

            // Latitude and longitude arrive as strings and go through Double.parseDouble, which
            // throws on non-numeric text. The distance is measured to the recruiter's position
            // held in MainRecruiter.lat and lng.
            double dis = distance(Double.parseDouble(candidate.getLat()), Double.parseDouble(candidate.getLongitude()),
                    MainRecruiter.lat, MainRecruiter.lng);
            // Rounds to two decimals. For example, 12.3456 becomes 1234.56, then 1235, then 12.35.
            dis = dis * 100;
            dis = Math.round(dis);
            double disRound = dis / 100;
            dist = String.valueOf(disRound);
            distance.setText(dist + " Km");
            // The image URL is the fixed folder plus candidate.img, loaded by Glide into rImage
            // using the static context.
            String url = "https://jobs.example/admin/images/candidate/" + candidate.img;
            Glide.with(context).load(url).into(rImage);
        }

    }

    /**
     * Wraps the row_load layout and needs no fields.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * action is compared with ==. The literals passed from the click listener match because Java
     * interns string literals, and any other action leaves url empty.
     */
    public static void UpdateFolloUnfollo(String recId, final String action) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parameters = new RequestParams();
        String url = "";
        if (action == "Follow")
            url = "https://jobs.example/Android_Dev/updateRecFollow.php";
        else if (action == "Unfollow")
            url = "https://jobs.example/Android_Dev/UnfolloByRec.php";
        // The recruiter id goes as parseUserId and the candidate id as parseRecId.
        parameters.put("parseUserId", MainRecruiter.uId);
        parameters.put("parseRecId", recId);
        client.post(url, parameters, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A non-null JSON reply restarts the flow through GoToRecMain and finishes the
                // current Activity. That finish() call requires the static context to be an
                // Activity.
                if (response != null) {
                    Intent intent = new Intent(context, GoToRecMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }

            }

            // When the response returned by REST has Http response code other than '200'

            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, java.lang.Throwable throwable, org.json.JSONObject errorResponse) {
                // 404 and 500 get their own messages, and every other failure code shows a generic
                // connectivity message.
                if (statusCode == 404)
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                    // When Http response code is '500'
                else if (statusCode == 500)
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();

                else
                    Toast.makeText(context, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();


            }
        });
    }

    /**
     * Asks for CALL_PHONE on the Activity held in the static context, using request code 1.
     */
    private static void requestPermission() {
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    /**
     * Spherical law of cosines: the central angle in degrees times 60 nautical miles per degree,
     * times 1.1515 statute miles per nautical mile, times 1.609344 km per mile. For example, one
     * degree of latitude apart gives about 111.19 km.
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {

        double dist = Math.acos(Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(lng1 - lng2)));
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515 * 1.609344;
        return (dist);

    }

    /**
     * Converts degrees to radians for the trigonometric calls in distance; rad2deg below is the
     * inverse.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Builds a dialog whose body is a centred TextView on the static context. The positive button
     * is labelled "No" and does nothing beyond closing the dialog, while the negative button is
     * labelled "Yes".
     */
    public static void showPurchasDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView textView = new TextView(context);
        textView.setText("\n Your 5 free access of contact details\n has reached it limit.\n\n Want to Become Premium user \nfor a year");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(18.0f);
        builder.setView(textView);

        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_VIEW with an https URI hands the premium page to whatever app handles web
                // links, usually a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://payments.example/premium"));
                context.startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
