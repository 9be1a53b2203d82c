/*
 * Shows a list of candidate records in a RecyclerView, as candidate cards or as loading rows, and
 * asks a listener for more data when the last row is bound. bindData fills each card from its
 * record, from the industry, function and role lists held by Splash, from the followed ids in
 * GoToRecMain and from the recruiter position in MainRecruiter. Card buttons send a follow or
 * unfollow POST, or fetch a view count with Retrofit and then dial the candidate. Tapping a card
 * opens FollowersDetail with the values the last bindData stored. The Context is a static field
 * shared by all holders and static helpers, so the most recently built adapter's context is used
 * everywhere, and the follow and permission paths cast it to Activity.
 */
package com.rennetec.Recruiter.Followers;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FollowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so each constructor call replaces it for every holder and static method. It must be
     * an Activity for the casts in UpdateFolloUnfollo and requestPermission.
     */
    static Context context;
    /**
     * Held by reference, not copied: callers change this list and then call notifyDataChanged so
     * the adapter sees the change.
     */
    List<ActiveCanPojo> followersList;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading stops repeated load requests while one is pending. isMoreDataAvailable lets the
     * caller turn paging off once the data runs out.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;

    public FollowerAdapter(Context context, List<ActiveCanPojo> followersList) {
        this.context = context;
        this.followersList = followersList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen only by viewType: candidate entries get the card layout, and every
        // other entry gets the loading row.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new JobHolder(inflater.inflate(R.layout.loadmore_activecan, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Paging starts when the last position is bound. isLoading is set before the listener runs
        // so that rebinding that row does not fire it again, and it stays true until
        // notifyDataChanged clears it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows need no data, so only candidate cards are bound.
        if (getItemViewType(position) == TYPE_ITEM) {

            ((JobHolder) holder).bindData(followersList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Entries whose type is "movie" are candidate cards; any other value marks a loading
        // placeholder. The type must not be null here.
        if (followersList.get(position).type.equals("movie")) {
            return TYPE_ITEM;
        } else
            return TYPE_LOAD;

    }

    @Override
    public int getItemCount() {
        return followersList.size();
    }

    /**
     * Redraws everything and then clears isLoading, which lets the next bind of the last row
     * request another page.
     */
    public void notifyDataChanged() {

        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Set by the owner of the list; it should append the next page to the list and then call
     * notifyDataChanged.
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

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * Holds the loading row, which has nothing to bind.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * The fields below hold the values of the last bindData, so the click listeners set up in the
     * constructor always act on the record now shown by this recycled view.
     */
    static class JobHolder extends RecyclerView.ViewHolder {

        public TextView title, compName, summry, lastSeen;
        public TextView exp, packag, desc;
        public TextView view, followers, date, distance;
        public String MobNo;
        Button call, follo;
        ImageView rImage;
        /**
         * differ, counter, ind, fun, role and dist are passed to FollowersDetail when the card is
         * tapped.
         */
        String differ = null;
        String counter = null;
        /**
         * Filled by the call button's view-count request, one batch per successful response.
         */
        ArrayList<rec_viewCounterPojo> viewCount;
        int getuserId;
        String allUserId, canId;
        String ind = null, fun = null, role = null;
        String dist;

        public JobHolder(View v) {
            super(v);

            title = v.findViewById(R.id.tvTitle);
            compName = v.findViewById(R.id.tvCname);
            summry = v.findViewById(R.id.tvStatus);
            lastSeen = v.findViewById(R.id.tvLastLogin);
            rImage = v.findViewById(R.id.imgPick);
            distance = v.findViewById(R.id.tvDistance);
            followers = v.findViewById(R.id.followers);
            call = v.findViewById(R.id.callme);
            viewCount = new ArrayList<>();
            follo = v.findViewById(R.id.follow);

            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The button's label is the follow state: it flips at once and then the
                    // matching request is sent. The label text is also the string passed to
                    // UpdateFolloUnfollo.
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

                    // A Retrofit instance is built on each tap. The request sends the recruiter id
                    // from MainRecruiter and this card's user id.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://jobs.example/Android_Dev/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();


                    rec_viewCounterApi viewCounterApi = retrofit.create(rec_viewCounterApi.class);
                    rec_viewCounterPojo post = new rec_viewCounterPojo(MainRecruiter.uId, allUserId);

                    Call<List<rec_viewCounterPojo>> call = viewCounterApi.getCount(post.getRecid(), post.getCanid());
                    call.enqueue(new Callback<List<rec_viewCounterPojo>>() {
                        @Override
                        public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response) {

                            // A null or empty body ends the tap with a toast, so no call is
                            // placed.
                            if (response.body() == null || response.body().isEmpty()) {
                                Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                                return;
                            }
                            viewCount.addAll(response.body());

                            // Reads the count from the first stored entry; parseInt throws if the
                            // server sends text that is not a number.
                            getuserId = Integer.parseInt(viewCount.get(0).getviewCount());
                            Intent intent1 = new Intent(Intent.ACTION_CALL);
                            intent1.setData(Uri.parse("tel:" + MobNo));

                            // Without CALL_PHONE the permission is requested instead, and this tap
                            // places no call; the user has to tap again after granting it.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission();

                            } else {
                                context.startActivity(intent1);
                            }
                        }
                        @Override
                        public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {
                            Toast.makeText(context, "Please check net connection", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // NEW_TASK is set because context may not be an Activity. FoUnFo passes the
                    // current button label, so the detail screen starts in the same follow state.
                    Intent intent = new Intent(context, FollowersDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("followersCount", counter);
                    intent.putExtra("canId", canId);
                    intent.putExtra("lastSeen", differ);
                    intent.putExtra("allUserId", allUserId);
                    intent.putExtra("dist", dist);
                    intent.putExtra("ind", ind);
                    intent.putExtra("fun", fun);
                    intent.putExtra("role", role);
                    intent.putExtra("FoUnFo", follo.getText());
                    context.startActivity(intent);

                }
            });

        }

        /**
         * Stores the ids and phone number for the listeners, then fills each view. Fields that a
         * branch below does not reach keep the value from an earlier bind of this holder.
         */
        public void bindData(ActiveCanPojo model) {

            String format = "yyyy-MM-dd hh:mm:ss";
            canId = model.id;
            allUserId = model.alluser_id;
            MobNo = model.getContact();
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            title.setText(model.name);
            // A null company shows "confidential". A null or empty summary shows a default line,
            // and a real summary is selected so that a marquee-style TextView can scroll it.
            if (model.company != null) {
                compName.setText(model.company);
            } else {
                compName.setText("confidential");
            }
            if (model.summary != null && !model.summary.isEmpty()) {

                summry.setText(model.summary);
                summry.setSelected(true);
            } else
                summry.setText("Looking for a New job");


            String industri = model.getIndustri();

            // Linear scan of the shared lists that Splash loaded. If several ids match, the last
            // one wins; if none matches, ind keeps its earlier value. The same holds for the
            // function and role scans.
            for (int i = 0; i < Splash.allIndustry.size(); i++) {
                if (Splash.allIndustry.get(i).getId().equals(industri)) {
                    ind = Splash.allIndustry.get(i).getIndName();
                }
            }

            String function = model.getFunction();

            for (int i = 0; i < Splash.allFunction.size(); i++) {
                if (Splash.allFunction.get(i).getId().equals(function)) {
                    fun = Splash.allFunction.get(i).getName();
                }
            }

            String role = model.getRole();

            for (int i = 0; i < Splash.allRole.size(); i++) {
                if (Splash.allRole.get(i).getId().equals(role)) {
                    // this.role is needed because the local role holds the id being searched for.
                    this.role = Splash.allRole.get(i).getName();
                }
            }

            // The time since updated_at, in milliseconds, is split into whole days and the rest.
            // For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, and that
            // shows "1 Day's ago".
            try {

                java.util.Date oldDate = sdf.parse(model.updated_at);
                Date c = new Date(); //get current date time with Date()
                long diff = c.getTime() - oldDate.getTime();

                // whole days, then the remaining hours, minutes and seconds
                long days = diff / 86400000;
                long hours = diff % 86400000 / 3600000;
                long minutes = diff % 3600000 / 60000;
                long seconds = diff % 60000 / 1000;

                // These ifs are not chained with else, so the last range that matches sets the
                // text; for example, 10 days matches only 7 to 13 and gives " One Week ago".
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
                        differ = " one day ago";

                    } else if (hours == 1) {
                        differ = " An Hour ago";

                    } else {
                        differ = hours + " Hour's ago";
                    }
                } else if (minutes <= 59) {

                    if (minutes == 1) {
                        differ = " an minute ago";

                    } else
                        differ = minutes + " minute ago";

                } else if (seconds < 60) {

                    if (seconds == 1) {
                        differ = " One seconds ago";

                    } else
                        differ = seconds + " second's ago";


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            lastSeen.setText(differ);
            // counter is cleared on each bind, so FollowersDetail receives null for
            // followersCount.
            counter = null;

            ArrayList<String> idList = new ArrayList<>();


            // Collects the getRecId value of each followed entry; a null list means nothing is
            // followed, so the button shows Follow.
            if (GoToRecMain.RecFolloedByRecs != null) {

                for (int i = 0; i < GoToRecMain.RecFolloedByRecs.size(); i++) {
                    idList.add(GoToRecMain.RecFolloedByRecs.get(i).getRecId());
                }

            }

            if (idList.contains(model.getFoloCanId())) {
                follo.setText("Unfollow");

            } else {
                follo.setText("Follow");

            }

            // lat and longitude are strings that must parse as numbers. The result is rounded to
            // two decimals, for example 12.3456 km becomes round(1234.56) = 1235, then 12.35.
            double di = FollowerAdapter.distance(Double.parseDouble(model.getLat()), Double.parseDouble(model.getLongitude()), MainRecruiter.lat, MainRecruiter.lng);
            double dd = Math.round(di * 100);
            dist = String.valueOf(dd / 100);

            distance.setText(dist + " Km");

            String imgs = "https://jobs.example/admin/images/candidate/" + model.img;
            // The card image is loaded from a fixed image folder plus the record's img file name.
            Glide.with(context).load(imgs).into(rImage);

        }

    }

    /**
     * Posts the recruiter id from MainRecruiter and the given id to the follow or the unfollow
     * endpoint, chosen by the label text the follow button passes in.
     */
    public static void UpdateFolloUnfollo(String recId, String UnFollo) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "";
        if (UnFollo == "Follow") {
            url = "https://jobs.example/Android_Dev/updateRecFollow.php";
        } else if (UnFollo == "Unfollow") {
            url = "https://jobs.example/Android_Dev/UnfolloByRec.php";
        }

        // Put Http parameter
        params.put("parseUserId", MainRecruiter.uId);
        params.put("parseRecId", recId);


        httpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                // On any JSON reply, the main recruiter screen restarts and the current Activity
                // is finished, which reloads the follow lists that bindData reads.
                if (jsonObject != null) {

                    Intent intent = new Intent(context, GoToRecMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failures show a toast that depends on the status: one text for 404, one for 500
                // and a general network text for all other codes.
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(context, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Great-circle distance in kilometres by the spherical law of cosines. Both points are in
     * decimal degrees.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // acos gives the central angle in radians, and rad2deg turns it into degrees of arc.
        dist = Math.acos(dist);
        dist = rad2deg(dist);

        // One degree of arc is 60 nautical miles; 1.1515 turns those into statute miles and
        // 1.609344 turns miles into kilometres.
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
     * Request code 1 comes back to the hosting Activity's permission result callback.
     */
    private static void requestPermission() {

        ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, 1);

    }

    /**
     * Builds a centered text dialog offering a yearly premium upgrade after the free contact views
     * are used up.
     */
    public static void showPurchasDialog() {

        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        TextView tv = new TextView(context);
        tv.setText("\n" + " Your 5 free access of contact details" + "\n" + " has reached it limit." + "\n" + "\n" + " Want to Become Premium user " + "\n" + "for a year");
        tv.setGravity(1);
        tv.setTextSize(18);
        alert.setView(tv);

        // The "No" button has an empty handler, so pressing it only closes the dialog.
        alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        // "Yes" opens the purchase page in a browser through ACTION_VIEW.
        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://imjo.in/Q3nCsv"));
                context.startActivity(browserIntent);
            }
        });

        alert.create().show();

    }


}
