/*
 * Feeds a RecyclerView from a list of RecPojo rows, drawing rows whose type is "movie" as
 * recruiter cards and every other row as a loading placeholder. Binding the last position asks a
 * registered OnLoadMoreListener for more rows; isLoading blocks repeat requests until the caller
 * extends the list and calls notifyDataChanged. Each card shows the company, a summary, the
 * distance from MainActivity's stored coordinates and a last-active label, and looks up industry,
 * function and role names in Splash's shared lists. The follow button flips its own label and
 * posts a follow or unfollow request through UpdateFolloUnfollo. Tapping a card opens
 * SearchRecDetail with the values from the last bind passed as extras.
 */
package com.rennetec.Search;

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
import com.rennetec.Candidate.GoToCanMain;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.Login.Splash;
import com.rennetec.R;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class SearchRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<RecPojo> recruiters;
    /**
     * Static so that the static MovieHolder and UpdateFolloUnfollo can use it; each new adapter
     * replaces it for every holder and every toast.
     */
    static Context context;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading stays true from the load-more trigger until notifyDataChanged resets it, so
     * binding the last row again does not fire a second request.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    ArrayList<String> firstList = new ArrayList<>();
    public SearchRecAdapter(Context context, List<RecPojo> recruiters) {
        this.context = context;
        this.recruiters = recruiters;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_ITEM) {
            viewHolder = new MovieHolder(inflater.inflate(R.layout.search_row, parent, false));
        } else {
            viewHolder = new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires on the last position (size - 1); with 10 rows, binding position 9 triggers one
        // load.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Placeholder rows get no data bound.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((MovieHolder) holder).bindData(recruiters.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact type "movie" gives a card; a null type throws NullPointerException here.
        if (recruiters.get(position).type.equals("movie"))
            return TYPE_ITEM;
        else return TYPE_LOAD;
    }


    @Override
    public int getItemCount() {
        return recruiters.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // The flag is cleared after the notify, so the next bind of the last row can ask for
        // another page.
        notifyDataSetChanged();
        isLoading = false;
    }


    interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The fields hold values from the most recent bindData, and the click listeners read them.
     * Because holders are recycled, the extras always describe the row bound last.
     */
    static class MovieHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView compName;
        public TextView summary;
        public TextView distance;
        public ImageView rImage;
        public String allUserId;
        public TextView tvLastActiveTime;
        int RecFoloByCan;
        private final Button follow;
        public String dist;
        String counter;
        /**
         * These are assigned only when a lookup matches, so without a match they keep the value
         * from the previous bind.
         */
        String ind = null, fun = null, role = null;
        public TextView noOfFollowers;


        public MovieHolder(final View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            compName = (TextView) itemView.findViewById(R.id.compName);
            summary = (TextView) itemView.findViewById(R.id.tvSummry);
            distance = (TextView) itemView.findViewById(R.id.tvDistance);
            rImage = (ImageView) itemView.findViewById(R.id.imgPick);
            tvLastActiveTime = (TextView) itemView.findViewById(R.id.tvLastLogin);
            noOfFollowers = (TextView) itemView.findViewById(R.id.recfollo);
            follow = (Button) itemView.findViewById(R.id.follow);

            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button label is the follow state. It is switched before the request goes
                    // out, and the request is sent with the word the button showed before the tap.
                    if (follow.getText().equals("Follow")) {
                        follow.setText("Unfollow");
                        follow.setBackgroundColor(Color.parseColor("#FF4081"));
                        UpdateFolloUnfollo(allUserId, "Follow");
                    } else if (follow.getText().equals("Unfollow")) {
                        follow.setText("Follow");
                        follow.setBackgroundColor(Color.parseColor("#FE0000"));
                        UpdateFolloUnfollo(allUserId, "Unfollow");
                    }
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is
                    // not an Activity.
                    Intent resultIntent = new Intent(context, SearchRecDetail.class);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    resultIntent.putExtra("position", String.valueOf(getAdapterPosition()));
                    resultIntent.putExtra("alluserId", allUserId);
                    // Sent with the same "Km" suffix that the row displays.
                    resultIntent.putExtra("dist", dist + "Km");
                    resultIntent.putExtra("followerCount", counter);
                    resultIntent.putExtra("ind", ind);
                    resultIntent.putExtra("fun", fun);
                    resultIntent.putExtra("role", role);
                    // Carries the label after any toggle, so the detail screen starts in the
                    // current follow state.
                    resultIntent.putExtra("foUnfo", follow.getText());

                    context.startActivity(resultIntent);
                }
            });


        }

        void bindData(RecPojo item) {


            // updated_at is parsed as "yyyy-MM-dd HH:mm:ss" in a fixed GMT-05:00 zone, whatever
            // the device zone is.
            TimeZone tz = TimeZone.getTimeZone("GMT-05:00");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            df.setTimeZone(tz);

            allUserId = item.getalluser_id();

            tvTitle.setText(item.getrecName());

            if (item.getCompName() != null && !item.getCompName().isEmpty()) {
                compName.setText(item.getCompName());
            } else {
                compName.setText("NA");
            }
            if (item.getSummary() != null && !item.getSummary().isEmpty()) {
                summary.setText(item.getSummary());
                summary.setSelected(true);
            } else {
                summary.setText("Hiring for a new BPO");
            }
            summary.setSelected(true);
            // Rounded to two decimals by scaling: 12.3456 km becomes 1234.56, rounds to 1235, then
            // 12.35 after dividing by 100. A null or non-numeric coordinate makes parseDouble
            // throw.
            double roundedDistance = Math.round(distance(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLongitude()), MainActivity.lat, MainActivity.lng) * 100);
            // Round off to two decimals
            roundedDistance = roundedDistance / 100;

            dist = String.valueOf(roundedDistance);
            distance.setText(dist + "Km");


            String timeStamp = null;
            try {

                Date date = df.parse(item.getupdated_at());
                Date date2 = new Date();
                // diff is negative for past times. Each part is taken from the negative value and
                // then negated. For 3 days 5 hours ago, diff / 3600000 is -77, and -77 % 24 gives
                // -5, so diffDay = 3 and diffHour = 5.
                long diff = date.getTime() - date2.getTime();

                long diffDay = diff / (24 * 60 * 60 * 1000);
                long diffHour = diff / (60 * 60 * 1000) % 24;
                long diffMin = diff / (60 * 1000) % 60;
                long diffSec = diff / 1000 % 60;

                diffDay = diffDay * -1;
                diffHour = diffHour * -1;
                diffMin = diffMin * -1;
                diffSec = diffSec * -1;

                // Same-day case: any whole hours give "Few hours ago"; otherwise the minutes are
                // shown, e.g. 25 minutes gives "25 minute ago".
                if (diffDay <= 0) {
                    if (diffHour > 0) {

                        if (diffHour == 24)
                            timeStamp = " One day ago";
                        else
                            timeStamp = "Few hours ago";
                    } else if (diffMin <= 59) {
                        if (diffMin == 1)
                            timeStamp = " An minute ago";
                        else
                            timeStamp = diffMin + " minute ago";
                    } else if (diffSec > 60) {
                        if (diffSec == 1)
                            timeStamp = " Seconds ago";
                        else
                            timeStamp = diffSec + " seconds ago";
                    }
                } else if (diffDay == 2) {
                    timeStamp = " Yesterday";
                }
                // The checks below run in order and later ones overwrite timeStamp; 3 days gives
                // "3 Day's ago".
                if (diffDay > 0 && diffDay < 7) {
                    timeStamp = diffDay + " Day's ago";
                }

                if (diffDay > 6 && diffDay < 14) {
                    timeStamp = " One Week ago";
                }
                if (diffDay > 13 && diffDay < 21) {
                    timeStamp = "2 Week ago";
                }
                // From 21 days on, a range chain picks one label, e.g. 45 days gives "One Month
                // ago".
                if (diffDay > 20 && diffDay < 30) {
                    timeStamp = " 3 Week's ago";
                } else if (diffDay >= 30 && diffDay < 60) {
                    timeStamp = " One Month ago";
                } else if (diffDay >= 60 && diffDay < 90) {
                    timeStamp = "2 Month's ago";
                } else if (diffDay >= 90 && diffDay < 180) {
                    timeStamp = "6 Month's ago";
                } else if (diffDay >= 180 && diffDay < 365) {
                    timeStamp = "8 Month's ago";
                } else if (diffDay >= 365 && diffDay < 730) {
                    timeStamp = "One year ago";
                } else if (diffDay >= 730) {
                    timeStamp = " Year's ago";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvLastActiveTime.setText(timeStamp);
            counter = null;

            String indu = item.getIndustri();

            // A linear scan by id in which the last match wins; the ids are compared with equals,
            // so a null id in the list would throw.
            for (int q = 0; q < Splash.allIndustry.size(); q++) {
                if (Splash.allIndustry.get(q).getId().equals(indu)) {
                    ind = Splash.allIndustry.get(q).getIndName();
                }
            }

            String func = item.getFunction();

            for (int a = 0; a < Splash.allFunction.size(); a++) {
                if (Splash.allFunction.get(a).getId().equals(func)) {
                    fun = Splash.allFunction.get(a).getName();
                }
            }

            ArrayList<String> firstList = new ArrayList<>();
            String rol = item.getRole();

            // The scan starts at index 1, so the first entry of allRole is never matched.
            for (int w = 1; w < Splash.allRole.size(); w++) {
                if (Splash.allRole.get(w).getId().equals(rol)) {
                    role = Splash.allRole.get(w).getName();
                }
            }

            // Collects the recruiter ids the current user follows from GoToCanMain. When that list
            // is null, every card shows "Follow".
            if (GoToCanMain.RecFolloedByCans != null) {
                RecFoloByCan = GoToCanMain.RecFolloedByCans.size();
                for (int i = 0; i < GoToCanMain.RecFolloedByCans.size(); i++) {
                    firstList.add(GoToCanMain.RecFolloedByCans.get(i).getRecId());

                }
            }

            // The follow state is matched on getRId, while the follow request sends allUserId.
            if (firstList.contains(item.getRId())) {
                follow.setText("Unfollow");
            } else {
                follow.setText("Follow");
            }

            // A fixed base path plus the item's image name; Glide loads it into rImage.
            String imgSelectedUrl = "https://app.example/admin/images/recruiter/" + item.getPlaceImage();

            Glide.with(context)
                    .load(imgSelectedUrl)
                    .into(rImage);
        }

    }

    public static void UpdateFolloUnfollo(String AllUserId, String txtFoUnfo) {
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "";
        // The comparison is by reference. It matches here because the holder passes the same
        // string literals, which Java interns. Any other string leaves url empty.
        if (txtFoUnfo == "Follow") {
            url = "https://app.example/Android_Dev/update_follow.php";
        } else if (txtFoUnfo == "Unfollow") {
            url = "https://app.example/Android_Dev/unfollow_rec.php";
        }


        // Sends MainActivity.uId with the recruiter's id. The success reply is ignored. A failure
        // shows a toast chosen by status code (404, 500 or any other) using the shared static
        // context.
        params.put("parseUserId", MainActivity.uId);
        params.put("parseRecId", AllUserId);
        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject obj) {
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Unexpected Error occurred! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {

            }
        });
    }


    // Great-circle distance between two coordinates
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: the central angle in degrees times 60 nautical miles per
        // degree, times 1.1515 to get statute miles, times 1.609344 to get kilometres. Points one
        // degree of latitude apart on the same meridian come out at about 111.19 km.
        double theta = lon1 - lon2;
        double dist = (Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))) + (Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta)));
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
     * Wraps the row_load view, and onBindViewHolder binds nothing to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
