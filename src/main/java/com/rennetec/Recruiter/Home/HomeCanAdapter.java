/*
 * Shows a paged list of candidates in a RecyclerView: entries whose type is "movie" appear as
 * candidate cards, and any other entry appears as a loading row. Binding the last position asks
 * the registered listener for more data once. The isLoading flag blocks repeat requests until
 * notifyDataChanged clears it after the caller appends rows. Each card combines the candidate
 * record with shared lists held in Splash, GoToRecMain and MainRecruiter to show the role,
 * follower count, follow state and distance. Tapping a card opens a detail screen with those
 * values. Tapping the follow button posts a follow or unfollow request and, on a reply, restarts
 * GoToRecMain.
 */
package com.rennetec.Recruiter.Home;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeCanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder inflates a card for
     * TYPE_ITEM and a loading row for any other value.
     */
    final public int TYPE_ITEM = 0;
    final public int TYPE_LOAD = 1;
    Context context;
    /**
     * isLoading stops repeat load-more calls while one is running; isMoreDataAvailable stops them
     * entirely once the caller reports an empty page.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * The same list object the caller holds and changes; the adapter keeps the reference, so the
     * caller must notify after every change.
     */
    List<ActiveCanPojo> HomeCanList;
    OnLoadMoreListener loadMoreListener;


    public HomeCanAdapter(Context context, List<ActiveCanPojo> HomeCanList) {
        this.context = context;
        this.HomeCanList = HomeCanList;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fires when the last position is bound, e.g. with 10 rows, binding position 9 triggers
        // it. Setting isLoading first keeps later binds of that row from firing again until
        // notifyDataChanged runs or the caller resets the flag.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows carry no data, so only card holders are filled.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((JobHolder) holder).bindData(HomeCanList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the type string decides the layout, so the placeholder the caller appends while
        // loading, having another type, gets the loading row.
        return HomeCanList.get(position).type.equals("movie") ? TYPE_ITEM : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return HomeCanList.size();
    }

    /**
     * Refreshes every row and then re-arms load-more; call it after appending a page so that the
     * next bind of the last row can fetch again.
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
     * The fields keep the values from the last bindData call, so the click listeners, created once
     * in the constructor, act on the candidate currently bound to this reused view.
     */
    class JobHolder extends RecyclerView.ViewHolder {
        public TextView title, compName, summry, view, desc, date, exp, lastSeen, distance, followers;
        ImageView rImage;
        Button follo;
        String canId, differ = null, allUserId, counter = null, role = null, dist;

        public JobHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            compName = (TextView) itemView.findViewById(R.id.tvCname);
            summry = (TextView) itemView.findViewById(R.id.tvStatus);
            lastSeen = (TextView) itemView.findViewById(R.id.tvLastLogin);
            distance = (TextView) itemView.findViewById(R.id.tvDistance);
            rImage = (ImageView) itemView.findViewById(R.id.imgPick);
            followers = (TextView) itemView.findViewById(R.id.followers);
            follo = (Button) itemView.findViewById(R.id.follow);

            // Flips the label and colour immediately, before the server answers, and sends the
            // action that matches the label the button had when tapped.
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

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that may not be an
                    // Activity.
                    Intent intent = new Intent(context, HomeCaneDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("differ", differ);
                    intent.putExtra("followersCount", counter);
                    intent.putExtra("canId", canId);
                    intent.putExtra("dist", dist);
                    intent.putExtra("allUserId", allUserId);
                    intent.putExtra("role", role);
                    // Passes the button's current label so the detail screen starts in the same
                    // follow state.
                    intent.putExtra("FoUnFo", follo.getText());
                    context.startActivity(intent);
                }
            });
        }

        public void bindData(ActiveCanPojo candidate) {
            canId = candidate.id;
            allUserId = candidate.alluser_id;
            if (candidate.premium.equals("1")) {
                title.setText(candidate.name);
            } else {
                title.setText(candidate.name);
            }
            // A null or empty company is shown as "confidential".
            if (candidate.company == null || candidate.company.isEmpty()) {
                compName.setText("confidential");
            } else {
                compName.setText(candidate.company);
            }
            summry.setText(candidate.summary);
            summry.setSelected(true);
            String rol = candidate.getRole();
            // Finds the role name by id in the shared role list, starting at index 1. If several
            // entries match, the last one wins; if none match, role keeps its value from the
            // previous bind.
            for (int j = 1; j < Splash.allRole.size(); j++) {
                if (Splash.allRole.get(j).getId().equals(rol)) {
                    role = Splash.allRole.get(j).getName();
                }
            }

            differ = candidate.getDate();
            lastSeen.setText(differ);
            //followers count
            counter = null;
            String candId = candidate.getCanId();

            // Both ids are compared as parsed integers. With a null candidate id, the followers
            // text keeps whatever was last set on this reused view.
            if (candId != null) {
                int uidThere = Integer.parseInt(candId);
                for (int r = 0; r < Splash.allFollowersOfRec.size(); r++) {

                    int fUid = Integer.parseInt(Splash.allFollowersOfRec.get(r).getcandidateId());
                    if (fUid == uidThere) {

                        // The last matching entry wins; with no match, the text shows 0 followers.
                        counter = Splash.allFollowersOfRec.get(r).getcountCan();
                    }

                }
                if (counter != null) {
                    followers.setText(counter + " Follower(s) ");
                } else
                    followers.setText("0 Follower(s) ");
            }

            // Rebuilds, on every bind, the ids that the current recruiter follows; the candidate's
            // id is looked up in it to choose the button label.
            List<String> GetAllCanIdOfFollo = new ArrayList<>();
            if (GoToRecMain.RecFolloedByRecs != null) {
                for (int s = 0; s < GoToRecMain.RecFolloedByRecs.size(); s++) {
                    GetAllCanIdOfFollo.add(GoToRecMain.RecFolloedByRecs.get(s).getRecId());
                }
            }


            if (GetAllCanIdOfFollo.contains(candidate.getCanId())) {
                follo.setText("Unfollow");
            } else {
                follo.setText("Follow");
            }

            // A latitude of exactly 0 is taken as "no location", giving "NA" on screen and a dist
            // of "0.0" for the detail screen.
            double lat = Double.parseDouble(candidate.getLat());
            double lng = Double.parseDouble(candidate.getLongitude());
            double rlat = MainRecruiter.lat;
            double rlng = MainRecruiter.lng;
            if (lat != 0) {
                // Rounds to two decimals: e.g. 12.3456 km becomes round(1234.56) = 1235, then
                // 12.35.
                double dis = (double) Math.round(distance(lat, lng, rlat, rlng) * 100) / 100;
                dist = String.valueOf(dis);
                distance.setText(String.valueOf((double) Math.round(distance(lat, lng, rlat, rlng) * 100) / 100) + " Km");
            } else {
                dist = "0.0";
                distance.setText(" NA ");
            }
            // The image name is appended to a fixed base path and loaded by Glide into the card's
            // image view.
            String imgurl = "https://portal.example/admin/images/candidate/" + candidate.img;
            Glide.with(context)
                    .load(imgurl)
                    .into(rImage);


        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Picks the endpoint from action and posts the current recruiter id along with rId. On any
     * non-null JSON reply it starts GoToRecMain and finishes the host, which needs context to be
     * an Activity or the cast throws.
     */
    public void UpdateFolloUnfollo(String rId, String action) {
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        String url = "";
        if (action == "Follow") {
            url = "https://portal.example/Android_Dev/updateRecFollow.php";
        } else if (action == "Unfollow") {
            url = "https://portal.example/Android_Dev/UnfolloByRec.php";
        }

        params.put("parseUserId", MainRecruiter.uId);
        params.put("parseRecId", rId);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null) {
                    Intent intent = new Intent(context, GoToRecMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Only 404 and 500 get their own messages; every other failure, including having
                // no connection, gets the general one.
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

    // Spherical law of cosines; 60 * 1.1515 turns degrees of arc into statute miles, 1.609344 miles into kilometres.
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        // theta is the longitude difference and the acos result is the central angle, e.g. two
        // equator points one degree apart give 1 degree, about 1 * 60 * 1.1515 * 1.609344 ≈ 111.2
        // km.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515 * 1.609344;
        return (dist);
    }

    /**
     * Degree-to-radian conversion, as needed by Math.sin and Math.cos.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

}
