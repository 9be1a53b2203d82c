/*
 * Displays candidates in a RecyclerView that can grow as the user scrolls, and lets the recruiter
 * follow, call or open each candidate. Rows whose type is "movie" render as candidate cards; every
 * other row renders as a loading row. Binding the last row fires OnLoadMoreListener once, and it
 * is re-armed only when the owner calls notifyDataChanged. Each JobHolder copies the fields it
 * needs in bindData, resolves names from Splash's lookup lists, works out a last-seen label and a
 * distance from MainRecruiter.lat/lng, and takes its follow label from
 * GoToRecMain.RecFolloedByRecs. The click listeners set up in the holder's constructor read those
 * copied fields.
 */
package com.rennetec.Recruiter.Nearest;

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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings("ALL")
public class NearestCanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used to inflate rows, load images, show toasts and start activities; requestPermission and
     * the follow success handler cast it to Activity, so those paths need an Activity context.
     */
    Context context;
    /**
     * The caller's list itself is stored, not a copy, so the caller adds and removes rows and then
     * calls notifyDataChanged.
     */
    List<ActiveCanPojo> nearestCanList;
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    /**
     * isLoading keeps load-more from firing again while a page is in flight; only
     * notifyDataChanged clears it. isMoreDataAvailable is set from outside through
     * setMoreDataAvailable.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    OnLoadMoreListener loadMoreListener;


    public NearestCanAdapter(Context context, List<ActiveCanPojo> nearestCanList) {
        this.context = context;
        this.nearestCanList = nearestCanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than TYPE_ITEM gets the loading-row layout.
        if (viewType == TYPE_ITEM)
            return new JobHolder(inflater.inflate(R.layout.loadmore_activecan, parent, false));
        else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Fires when binding the last position, e.g. with 20 rows when position 19 binds;
        // isLoading is set before the callback so a second bind of that row does not request the
        // page twice.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null)
        {
            isLoading = true;
            loadMoreListener.onLoadMore();

        }
        // Loading rows have nothing to bind.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((JobHolder)holder).bindData(nearestCanList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only the exact string "movie" marks a candidate row; placeholder rows and any other type
        // value map to TYPE_LOAD.
        if(nearestCanList.get(position).type.equals("movie"))
        return TYPE_ITEM;
        else return TYPE_LOAD;
    }
    @Override
    public int getItemCount()
    {
        return nearestCanList.size();
    }

    /**
     * Holders are recycled, so the per-candidate fields below are overwritten on each bindData,
     * and the listeners set once in the constructor act on whichever candidate was bound last.
     */
    class JobHolder extends RecyclerView.ViewHolder
    {
        public TextView title, compName, summry, date, desc,distance,exp,packag ,lastSeen,followers,view;
        public String MobNo;
        String canId, allUserId;
        ImageView rImage;
        Button follo,call;
        String dist;
        String differ=null;
        String counter=null;
        ArrayList<rec_viewCounterPojo> viewCount;
        int getuserId;
        String ind=null;
        String fun=null;
        String role=null;

        public JobHolder(View v)
        {
            super(v);
            title = (TextView) v.findViewById(R.id.tvTitle);
            compName = (TextView) v.findViewById(R.id.tvCname);
            summry = (TextView) v.findViewById(R.id.tvStatus);
            lastSeen = (TextView) v.findViewById(R.id.tvLastLogin);
            distance = (TextView) v.findViewById(R.id.tvDistance);
            rImage = (ImageView) v.findViewById(R.id.imgPick);
            followers = (TextView) v.findViewById(R.id.followers);
            call = (Button) v.findViewById(R.id.callme);
            follo = (Button) v.findViewById(R.id.follow);
            viewCount = new ArrayList<>();

            // The label and colour flip before the request is sent, and the action string passed
            // on follows the label the button had before the click.
            follo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(follo.getText().equals("Follow"))
                    {
                        follo.setText("Unfollow");
                        follo.setBackgroundColor(Color.parseColor("#FF4081"));
                        UpdateFolloUnfollo(canId,"Follow");
                    }
                    else if(follo.getText().equals("Unfollow"))
                    {
                        follo.setText("Follow");
                        follo.setBackgroundColor(Color.parseColor("#FE0000"));
                        UpdateFolloUnfollo(canId,"Unfollow");
                    }
                }
            });

            // Each tap builds its own Retrofit client and asks for the view count of this
            // recruiter and candidate pair, and the call is placed only after that request returns
            // a non-empty list.
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://jobs.example/Android_Dev/").addConverterFactory(GsonConverterFactory.create());
                    Retrofit retrofit = builder.build();
                    rec_viewCounterApi api = retrofit.create(rec_viewCounterApi.class);
                    rec_viewCounterPojo can=new rec_viewCounterPojo(MainRecruiter.uId,allUserId);

                    Call<List<rec_viewCounterPojo>> call1 = api.getCount(can.getRecid(),can.getCanid());
                    call1.enqueue(new retrofit2.Callback<List<rec_viewCounterPojo>>()
                    {
                        @Override
                        public void onResponse(Call<List<rec_viewCounterPojo>> call, Response<List<rec_viewCounterPojo>> response)
                        {
                            // An empty or null body stops the flow with a toast and no call is
                            // made; a network failure is ignored entirely.
                            if (response.body() == null || response.body().isEmpty()) {
                                Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                                return;
                            }
                            viewCount.clear();
                            viewCount.addAll(response.body()) ;
                            // Integer.parseInt throws NumberFormatException if the first entry's
                            // count is not a whole number.
                            getuserId=Integer.parseInt(viewCount.get(0).getviewCount());

                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + MobNo));
                                    // Without CALL_PHONE the permission is requested and this tap
                                    // places no call; the user has to tap again once it is
                                    // granted.
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermission();
                                    }
                                    else
                                        context.startActivity(intent);
                        }

                        @Override
                        public void onFailure(Call<List<rec_viewCounterPojo>> call, Throwable t) {

                        }
                    });
                }

            });

            // Opens the detail screen with the values this holder stored during its last bind,
            // including the current follow label; FLAG_ACTIVITY_NEW_TASK lets the start work from
            // a non-Activity context.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(context,NearestCanDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("lastSeen", differ);
                    intent.putExtra("dist", dist);
                    intent.putExtra("followersCount",counter);
                    intent.putExtra("canId",canId);
                    intent.putExtra("ind",ind);
                    intent.putExtra("fun",fun);
                    intent.putExtra("role",role);
                    intent.putExtra("allUserId",allUserId);
                    intent.putExtra("FoUnFo", follo.getText());
                    context.startActivity(intent);
                }
            });
        }

        public void bindData(ActiveCanPojo candidate)
        {
            {
                canId = candidate.id;
                allUserId = candidate.alluser_id;

                // Timestamps are read with a fixed GMT-05:00 offset, whatever the device's time
                // zone is.
                final SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                spf.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));

                title.setText(candidate.name);
                if(candidate.company!=null && !candidate.company.isEmpty())
                    compName.setText(candidate.company);
                else compName.setText("confidential");
                if(candidate.summary!=null && !candidate.summary.isEmpty()) {
                    summry.setText(candidate.summary);
                    summry.setSelected(true);
                }
                else summry.setText("Looking for a New job");

                // Linear scans over Splash's lookup lists; when several entries share an id, the
                // last match wins.
                String industryId = candidate.getIndustri();
                for (int i=0; i<Splash.allIndustry.size(); i++)
                {
                    if (Splash.allIndustry.get(i).getId().equals(industryId))
                        ind = Splash.allIndustry.get(i).getIndName();
                }

                String functionId = candidate.getFunction();
                for (int i=0; i<Splash.allFunction.size(); i++)
                {
                    if (Splash.allFunction.get(i).getId().equals(functionId))
                        fun = Splash.allFunction.get(i).getName();
                }

                String roleId = candidate.getRole();
                for (int i=0; i<Splash.allRole.size(); i++)
                {
                    if (Splash.allRole.get(i).getId().equals(roleId))
                        role = Splash.allRole.get(i).getName();
                }


                // HAndling last Seen of user of Recruiter.......
                try
                {
                    // Age is broken down by integer division, e.g. 3 h 10 min = 11,400,000 ms
                    // gives seconds 11400, minutes 190, hours 3, days 0, so the hours branch
                    // yields "3 Hour's ago".
                    Date date = spf.parse(candidate.updated_at);
                    Date now = new Date();

                    long diff = now.getTime() - date.getTime();

                    long seconds = diff / 1000;
                    long minutes = seconds / 60;
                    long hours = minutes / 60;
                    long days = hours / 24;

                    // The ifs run in sequence and the last one that matches sets the label: 1–6
                    // days gives "N Day's ago", 7–13 " One Week ago", 45 " One Month ago", 100 "6
                    // Month's ago", and 730 or more " Year's ago".
                    if (days > 0)
                    {
                        if (days==2)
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

                        if (days >= 365 && days < 365 + 365)
                            differ = "One year ago";

                        if (days >= 365 + 365)
                            differ = " Year's ago";


                    } else if (hours > 0)
                    {
                        if (hours==24)
                            differ = " one day ago";

                        else
                        if (hours==1)
                            differ = " An Hour ago";

                        else
                            differ = hours + " Hour's ago";
                    }

                    else if (minutes <= 59)
                        if (minutes==1)
                            differ = " an minute ago";

                        else
                            differ = minutes + " minute's ago";

                    else if (seconds < 60)
                        if (seconds==1)
                            differ = " One second ago";

                        else
                            differ = seconds + " second's ago";

                } catch (Exception e) {

                    // If updated_at cannot be parsed, the stack trace is logged and lastSeen shows
                    // whatever differ already holds.
                    e.printStackTrace();
                }

                lastSeen.setText(differ);

                MobNo = candidate.getContact();

                // Reset on every bind and passed on as the followersCount extra.
                counter= null;
                ArrayList<String> recId = new ArrayList<>();

                // Collects the ids from the followed list, skipping the collection when the list
                // is null, then picks the button label by looking up the candidate's can id in it.
                if (GoToRecMain.RecFolloedByRecs != null)
                {
                    int len = GoToRecMain.RecFolloedByRecs.size();
                    for (int j = 0; j < len; j++)
                    {
                        String idtocheck = GoToRecMain.RecFolloedByRecs.get(j).getRecId();
                        recId.add(idtocheck);
                    }
                }

                if (recId.contains(candidate.getCanId()))
                    follo.setText("Unfollow");
                else follo.setText("Follow");

                double distance1;
                // Double.parseDouble throws if the candidate's latitude or longitude is null or
                // not numeric, and nothing here catches it.
                double Lt1 = Double.parseDouble(candidate.getLat());
                double Lg1 = Double.parseDouble(candidate.getLongitude());
                double Lt2 =  MainRecruiter.lat;
                double Lg2 =  MainRecruiter.lng;
                // Rounds to two decimals, e.g. 12.3456 km becomes 1234.56, rounds to 1235, and is
                // shown as 12.35.
                distance1 =  Math.round(distance(Lt1, Lg1, Lt2, Lg2) * 100);

                this.dist = String.valueOf(distance1 / 100);
                if(this.distance!=null) {
                    this.distance.setText(dist + " Km");
                }else{
                    this.distance.setText(" NA");
                }

                String image = "https://jobs.example/admin/images/candidate/"+ candidate.img;
                // Glide loads the image URL built from candidate.img into rImage.
                Glide.with(context)                             //passing context
                        .load(image)            //passing your url to load image.
                        .into(rImage);

            }
        }
    }

    /**
     * Only the two actions sent by the follow button select an endpoint; any other value leaves
     * url empty.
     */
    public void UpdateFolloUnfollo(String canId, String action)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "";

        if (action=="Follow"){url = "https://jobs.example/Android_Dev/updateRecFollow.php";}
        else if (action=="Unfollow") {url = "https://jobs.example/Android_Dev/UnfolloByRec.php";}

        // Posts the recruiter's uId with the candidate id taken from the row.
        params.put("parseUserId",MainRecruiter.uId);
        params.put("parseRecId",canId);

        client.post(url,params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // On a non-null JSON reply, GoToRecMain is started and the host activity finished,
                // which needs context to be an Activity.
                if (response != null) {
                    Intent intent = new Intent(context, GoToRecMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The button label flipped in the click listener stays as it is here; only a toast
                // reports the failure, chosen by status code.
                if(statusCode == 404){
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                }
                else if(statusCode == 500){
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(context, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void requestPermission() {
        // Request code 1; the outcome goes to the host Activity's permission-result callback.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }

    }

    /**
     * Owners must call this rather than notifyDataSetChanged directly, because it also clears
     * isLoading so the next bind of the last row can request another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Passing false stops onBindViewHolder from firing load-more until something sets it back to
     * true.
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
     * The positive button is labelled "No" and does nothing, while the negative "Yes" button opens
     * the premium payment page in a browser.
     */
    public void showPurchasDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        TextView view = new TextView(context);
        view.setText("\n Your 5 free access of contact details\n has reached it limit." +
                "\n\n Want to Become Premium user \nfor a year");
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(18);
        alert.setView(view);
        alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://payments.example/premium"));
                context.startActivity(browserIntent);
            }
        });
        AlertDialog alert2 = alert.create();
        alert2.show();
    }


    //This method for calculate distance from location1 to location2 ******
    private static double distance(double lat1, double lng1, double lat2, double lng2)
    {
        // spherical law of cosines, result in kilometres
        return rad2deg(Math.acos(Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lng1 - lng2)))) * 60 * 1.1515 * 1.609344;
    }

    /**
     * Turns degrees into the radians Math.sin, Math.cos and Math.acos expect, e.g. 180 becomes π.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180);
    }

    /**
     * Turns the central angle from acos back into degrees; distance then scales it by 60 × 1.1515
     * × 1.609344 ≈ 111.19, so a 1° arc comes out as about 111.19 km.
     */
    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
