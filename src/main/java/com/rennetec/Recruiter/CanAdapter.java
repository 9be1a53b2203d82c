/*
 * Binds rows of a RecyclerView from parallel string lists, where the same index in each list
 * describes one row. The id list, follow labels, distances, context and user id are kept in static
 * fields so the static MyViewHolder and the static UpdateFolloUnfollo can reach them; each new
 * adapter overwrites them for every instance. The follow button flips its label and posts to a
 * follow or unfollow endpoint, and a non-null reply restarts GoToRecMain and finishes the current
 * activity. Tapping a row opens CandidateDetail with that row's values.
 */
package com.rennetec.Recruiter;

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
import com.rennetec.DB.DBHandler;
import com.rennetec.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class CanAdapter extends RecyclerView.Adapter<CanAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * mDataset sets the item count, so every other list must hold at least as many entries, or
     * get(position) throws IndexOutOfBoundsException during binding or clicks.
     */
    public static ArrayList<String> mDataset;
    public static ArrayList<String> mDataId;
    private ArrayList<String> compNames;
    private ArrayList<String> recImage;
    private ArrayList<String> lastActive;
    private ArrayList<String> FollowersList;
    private static ArrayList<String> foUnfo;
    public Button follo;
    private static DBHandler dbh;
    /**
     * These are static, so they are shared across all adapter instances, and the last constructor
     * call wins.
     */
    public static Context ctx;  public static String userIdes; private static ArrayList<String> dist;

    @Override
    public void onClick(View v) {
        if (v.getId() == follo.getId()) {
                Toast.makeText(v.getContext(), "ITEM PRESSED = " + ctx, Toast.LENGTH_SHORT).show();
        } else {
                Toast.makeText(v.getContext(), "ROW PRESSED = " + ctx, Toast.LENGTH_SHORT).show();
            }
    }

/**
 * The two listeners are attached once per inflated view. Because getAdapterPosition is read at
 * click time, a recycled holder uses the row it is currently bound to.
 */
public static class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView mTextView;
    public TextView tvLastActiveTime; public TextView noOfFollowers;
    public TextView distance; private final Button follo;
    ImageView rImage;
    public MyViewHolder(View v) {
        super(v);
        mTextView = (TextView) v.findViewById(R.id.tvTitle);
        distance = (TextView) v.findViewById(R.id.tvDistance);
        rImage = (ImageView) v.findViewById(R.id.imgPick);
        tvLastActiveTime = (TextView) v.findViewById(R.id.tvLastLogin);
        noOfFollowers  = (TextView) v.findViewById(R.id.text1);
        follo = (Button) v.findViewById(R.id.follow);
        follo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text is the state. A click on "Follow" switches the label to
                // "Unfollow" before the server answers, and the reverse for "Unfollow". onFailure
                // only shows a toast, so the label set here stays.
                if(follo.getText().equals("Follow"))
                {
                    follo.setText("Unfollow");
                    follo.setBackgroundColor(Color.parseColor("#FF4081"));
                    // Sends the id at this row's index in mDataId, together with the action word
                    // matching the label before the click.
                    UpdateFolloUnfollo(mDataId.get(getAdapterPosition()), "Follow");
                }
                else if(follo.getText().equals("Unfollow"))
                {
                    follo.setText("Follow");
                    follo.setBackgroundColor(Color.parseColor("#FE0000"));
                    UpdateFolloUnfollo(mDataId.get(getAdapterPosition()), "Unfollow");
                }
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, CandidateDetail.class);
                // FLAG_ACTIVITY_NEW_TASK allows the start when ctx is not an Activity context,
                // which Android requires for such a context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The position is passed as a string. dist and foUnfo are read at the same index
                // as mDataId, so those lists must line up.
                intent.putExtra("position", String.valueOf(getAdapterPosition()));
                intent.putExtra("alluserId", mDataId.get(getAdapterPosition()));
                intent.putExtra("dist", dist.get(getAdapterPosition()));
                intent.putExtra("foUnfo", foUnfo.get(getAdapterPosition()));
                ctx.startActivity(intent);
            }
        });
    }
}

/**
 * The holder calls this with the literals "Follow" and "Unfollow". The action picks the endpoint;
 * the request sends the static userIdes and the row id.
 */
public static void UpdateFolloUnfollo(String recid, String action)
{
    String url = "";
    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();

    if(action == "Follow")
    {
        url = "https://jobs.example/Android_Dev/updateRecFollow.php";
    }
    else if(action == "Unfollow")
    {
        url = "https://jobs.example/Android_Dev/UnfolloByRec.php";
    }

    params.put("parseUserId",userIdes);  params.put("parseRecId",recid);
    client.post(url, params, new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Any non-null JSON reply counts as success. ctx is then cast to Activity to finish
            // it, so ctx must be an Activity here, or the cast throws ClassCastException.
            if(response != null)
            {
                Intent intent = new Intent(ctx,GoToRecMain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                ((Activity)ctx).finish();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            if(statusCode == 404)
            {
                Toast.makeText(ctx, "Requested resource not found", Toast.LENGTH_LONG).show();
            }
            else if(statusCode == 500)
            {
                Toast.makeText(ctx, "Something went wrong at server end", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(ctx, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running], check for other errors as well", Toast.LENGTH_LONG).show();
            }

        }
    });
}

/**
 * The lists are stored by reference, so later changes to them by the caller show up in the
 * adapter. The first two arguments are both string lists: mDataId holds ids and myDataset holds
 * titles, and swapping them still compiles.
 */
public CanAdapter(ArrayList<String> mDataId, ArrayList<String> myDataset, ArrayList<String> compNames, ArrayList<String> recImage,
                  ArrayList<String> lastActive, ArrayList<String> followersList, ArrayList<String> foUnfo, ArrayList<String> dist, String userId, Context context) {
    this.mDataId = mDataId; this.mDataset = myDataset; this.compNames = compNames; this.recImage = recImage;
    this.lastActive = lastActive; this.FollowersList = followersList; this.foUnfo = foUnfo; this.dist = dist;
    this.userIdes = userId;this.ctx = context;
}

@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);

    MyViewHolder vh = new MyViewHolder(view);
    return vh;
}

@Override
public void onBindViewHolder(MyViewHolder holder, int position) {
    holder.mTextView.setText(mDataset.get(position));
    // The compNames entry is shown in the view held as distance (R.id.tvDistance); the dist list
    // is only passed on when a row is clicked.
    holder.distance.setText(compNames.get(position));
    // Builds the image address by appending the row's recImage entry, a file name such as a.jpg,
    // to a fixed server folder path; Glide then loads it asynchronously into the row's image view.
    String rImg  = "https://jobs.example/admin/images/candidate/"+recImage.get(position);
    Glide.with(ctx).load(rImg).into(holder.rImage);
    holder.tvLastActiveTime.setText(lastActive.get(position));
    holder.noOfFollowers.setText(FollowersList.get(position));
    // The foUnfo entry becomes the button label, which the click listener later reads as the
    // follow state.
    holder.follo.setText(foUnfo.get(position));

    if(foUnfo.get(position) == "Unfollow")
    {
        holder.follo.setBackgroundColor(Color.parseColor("#FE0000"));
    }
    else if(foUnfo.get(position) == "Follow")
    {
        holder.follo.setBackgroundColor(Color.parseColor("#FE0000"));
    }

}

@Override
public int getItemCount() {
    // The row count comes from mDataset alone; the other lists are not checked against it.
    return mDataset.size();
}
}
