/*
 * Builds a scrolling list of recruiter profiles for a Fragment, taking its rows from static lists
 * held by GoToRecMain or MainRecruiter according to MainRecruiter's flags. onCreateView copies
 * each profile's fields into parallel string lists, one entry per row. It works out each row's
 * distance from the stored current location with distance(), and picks a Follow or Unfollow label
 * from the ids in the followed-by lists. The lists then go to CanAdapter along with
 * MainRecruiter.uId, and a vertical LinearLayoutManager is attached. The static data must be
 * filled before the view is created, since it is read only once here.
 */
package com.rennetec.Recruiter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rennetec.R;

import java.util.ArrayList;

public class CanListFragment extends Fragment {              // This Fragment is to show the Rec Lists

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Parallel lists: index i in each one describes the same row, so each branch below appends to
     * them in step and CanAdapter reads them by position.
     */
    ArrayList<String> tempDisplayId, tempDisplayRName, tempDisplayCompName,
            tempDisplayLastActive, tempDisplayRImages, tempDisplayFollowewrs, tempDisplayFollowUnfollo;
    ArrayList<String> tempDisplayDistance;
    /**
     * Scratch value: each row's label is written here and then appended, so after onCreateView it
     * holds the last row's label.
     */
    String finalyFollo = "Follow";
    /**
     * Static, so these counts are shared by every instance and keep their previous value when
     * their source list is null on a later call.
     */
    static int dataSize, RecFoloByCan, RecFoloByCanDynamic;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        //returning our layout file
        View view = layoutInflater.inflate(R.layout.rec_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Tells RecyclerView that content changes do not alter the list's own size, so it need not
        // relayout the whole view on item changes.
        recyclerView.setHasFixedSize(true);

        ///////////////////// put value in arraylist tempDisplayId, tempDisplayRName will pass in onbind method/////////////////////

        tempDisplayId = new ArrayList<>();
        // The lists are created anew on every onCreateView, so recreating the view rebuilds the
        // rows instead of adding to old ones.
        tempDisplayRName = new ArrayList<>();
        tempDisplayCompName = new ArrayList<>();
        tempDisplayLastActive = new ArrayList<>();
        tempDisplayRImages = new ArrayList<>();
        tempDisplayFollowewrs = new ArrayList<>();
        tempDisplayFollowUnfollo = new ArrayList<>();
        tempDisplayDistance = new ArrayList<>();

        // Only the recruiter ids are kept from the followed-by lists, so a row's followed state
        // can be checked with contains.
        ArrayList<String> recFollowedIds = new ArrayList<>();
        ArrayList<String> dynamicFollowedIds = new ArrayList<>();

        // dataSize bounds the default-branch loop, and alData is indexed directly there, so alData
        // must be non-null whenever defaultFlag is false.
        if (GoToRecMain.alData != null) {
            dataSize = GoToRecMain.alData.size();
        }
        if(GoToRecMain.RecFolloedByRecs != null) {
            RecFoloByCan = GoToRecMain.RecFolloedByRecs.size();
            for (int i = 0; i < GoToRecMain.RecFolloedByRecs.size(); i++) {
                String current = GoToRecMain.RecFolloedByRecs.get(i).getRecId();
                recFollowedIds.add(current);
            }
        }
        if(MainRecruiter.RecFolloedByRe != null) {
            RecFoloByCanDynamic = MainRecruiter.RecFolloedByRe.size();
            for (int i = 0; i < MainRecruiter.RecFolloedByRe.size(); i++) {
                String current = MainRecruiter.RecFolloedByRe.get(i).getRecId();
                dynamicFollowedIds.add(current);
            }
        }
        // Exactly one source is used. With defaultFlag false the rows come from
        // GoToRecMain.alData. Otherwise the first true flag among followingFlag, followersFlag and
        // blockedFlag selects MainRecruiter.alFollower. If none is true, every list stays empty
        // and no rows are shown.
        if (!MainRecruiter.defaultFlag) { // to post long cast rec list

            for (int i = 0; i < dataSize; i++) {

                tempDisplayId.add(GoToRecMain.alData.get(i).getAllUserId());
                tempDisplayRName.add(GoToRecMain.alData.get(i).getrecName());
                tempDisplayCompName.add(GoToRecMain.alData.get(i).getCompName());
                tempDisplayRImages.add(GoToRecMain.alData.get(i).getPlaceImage());
                tempDisplayLastActive.add("Last Seen " + GoToRecMain.alData.get(i).getLastActiveTime());
                tempDisplayFollowewrs.add(GoToRecMain.alData.get(i).getFollowers());

                // Coordinates arrive as strings, and a null or non-numeric value makes parseDouble
                // throw, so the view is not created.
                double LatRecData = Double.parseDouble(GoToRecMain.alData.get(i).getPlaceLat());
                double LangRecData = Double.parseDouble(GoToRecMain.alData.get(i).getPlaceLong());

                double LatPresentRec = MainRecruiter.lat;
                double LangPresentRec = MainRecruiter.lng;

                // Rounded to two decimals: 12.3456 becomes 1234.56, Math.round gives 1235, and
                // dividing back gives 12.35.
                tempDisplayDistance.add(String.valueOf(Math.round(distance(LatRecData, LangRecData, LatPresentRec, LangPresentRec)*100d)/100d));

                if (RecFoloByCan > 0 && GoToRecMain.RecFolloedByRecs != null) {
                    // The row's candidate id is matched against the collected recruiter ids: a
                    // match labels the button Unfollow, anything else Follow.
                    if (recFollowedIds.contains(GoToRecMain.alData.get(i).getCanId())) {
                        finalyFollo = "Unfollow";
                        tempDisplayFollowUnfollo.add(finalyFollo);
                    } else {
                        finalyFollo = "Follow";
                        tempDisplayFollowUnfollo.add(finalyFollo);
                    }
                } else {
                    finalyFollo = "Follow";
                    tempDisplayFollowUnfollo.add(finalyFollo);
                }
            }
        } else if (MainRecruiter.followingFlag) { // to show unfollow button in following list
            for (int i = 0; i < MainRecruiter.alFollower.size(); i++) {

                tempDisplayId.add(MainRecruiter.alFollower.get(i).getAllUserId());
                tempDisplayRName.add(MainRecruiter.alFollower.get(i).getrecName());
                tempDisplayCompName.add(MainRecruiter.alFollower.get(i).getCompName());
                tempDisplayRImages.add(MainRecruiter.alFollower.get(i).getPlaceImage());
                tempDisplayLastActive.add("Last Seen " + MainRecruiter.alFollower.get(i).getLastActiveTime());
                tempDisplayFollowewrs.add(MainRecruiter.alFollower.get(i).getFollowers());

                double LatRecData = Double.parseDouble(MainRecruiter.alFollower.get(i).getPlaceLat());
                double LangRecData = Double.parseDouble(MainRecruiter.alFollower.get(i).getPlaceLong());

                double LatPresentRec = MainRecruiter.lat;
                double LangPresentRec = MainRecruiter.lng;

                // When the stored location is exactly 0,0, a toast asks for a location update and
                // no distance is added for that row, so the distance list can hold fewer entries
                // than the others.
                if (LatPresentRec == 0 && LangPresentRec == 0)
                    Toast.makeText(getActivity(), "Please update your location", Toast.LENGTH_LONG).show();
                else
                    tempDisplayDistance.add(String.valueOf(Math.round(distance(LatRecData, LangRecData, LatPresentRec, LangPresentRec)*100d)/100d));

                // Every row in the following list is already followed, so the label is fixed at
                // Unfollow.
                finalyFollo = "Unfollow";
                tempDisplayFollowUnfollo.add(finalyFollo);
            }
        } else if (MainRecruiter.followersFlag) { // to show follow or unfollow button in follower list
            for (int i = 0; i < MainRecruiter.alFollower.size(); i++) {

                tempDisplayId.add(MainRecruiter.alFollower.get(i).getAllUserId());
                tempDisplayRName.add(MainRecruiter.alFollower.get(i).getrecName());
                tempDisplayCompName.add(MainRecruiter.alFollower.get(i).getCompName());
                tempDisplayRImages.add(MainRecruiter.alFollower.get(i).getPlaceImage());
                tempDisplayLastActive.add("Last Seen " + MainRecruiter.alFollower.get(i).getLastActiveTime());
                tempDisplayFollowewrs.add(MainRecruiter.alFollower.get(i).getFollowers());

                double LatRecData = Double.parseDouble(MainRecruiter.alFollower.get(i).getPlaceLat());
                double LangRecData = Double.parseDouble(MainRecruiter.alFollower.get(i).getPlaceLong());

                double LatPresentRec = MainRecruiter.lat;
                double LangPresentRec = MainRecruiter.lng;

                tempDisplayDistance.add(String.valueOf(Math.round(distance(LatRecData, LangRecData,LatPresentRec, LangPresentRec)*100d)/100d));

                // Follower rows are checked against the ids taken from
                // MainRecruiter.RecFolloedByRe, not against GoToRecMain's list.
                if (RecFoloByCanDynamic > 0 && MainRecruiter.RecFolloedByRe != null) {
                    if (dynamicFollowedIds.contains(MainRecruiter.alFollower.get(i).getCanId())) {
                        finalyFollo = "Unfollow";
                        tempDisplayFollowUnfollo.add(finalyFollo);
                    } else {
                        finalyFollo = "Follow";
                        tempDisplayFollowUnfollo.add(finalyFollo);

                   }
                } else {
                    finalyFollo = "Follow";
                    tempDisplayFollowUnfollo.add(finalyFollo);
                }

            }
        } else if (MainRecruiter.blockedFlag) {   // to show blocked user
            for (int i = 0; i < MainRecruiter.alFollower.size(); i++) {

                tempDisplayId.add(MainRecruiter.alFollower.get(i).getAllUserId());
                tempDisplayRName.add(MainRecruiter.alFollower.get(i).getrecName());
                tempDisplayCompName.add(MainRecruiter.alFollower.get(i).getCompName());
                tempDisplayRImages.add(MainRecruiter.alFollower.get(i).getPlaceImage());
                tempDisplayLastActive.add("Last Seen " + MainRecruiter.alFollower.get(i).getLastActiveTime());
                tempDisplayFollowewrs.add(MainRecruiter.alFollower.get(i).getFollowers());

                double LatRecData = Double.parseDouble(MainRecruiter.alFollower.get(i).getPlaceLat());
                double LangRecData = Double.parseDouble(MainRecruiter.alFollower.get(i).getPlaceLong());

                double LatPresentRec = MainRecruiter.lat;
                double LangPresentRec = MainRecruiter.lng;

                tempDisplayDistance.add(String.valueOf(Math.round(distance(LatRecData, LangRecData,LatPresentRec, LangPresentRec)*100d)/100d));

                // The null test here is on MainRecruiter.RecFolloedByCan, while the id lookup uses
                // recFollowedIds, which was built from GoToRecMain.RecFolloedByRecs.
                if (RecFoloByCan > 0 && MainRecruiter.RecFolloedByCan != null) {
                    if (recFollowedIds.contains(MainRecruiter.alFollower.get(i).getCanId())) {
                        finalyFollo = "Unfollow";
                        tempDisplayFollowUnfollo.add(finalyFollo);
                    } else {
                        finalyFollo = "Follow";
                        tempDisplayFollowUnfollo.add(finalyFollo);
                    }
                } else {
                    finalyFollo = "Follow";
                    tempDisplayFollowUnfollo.add(finalyFollo);

                }
            }
        }
        ///////////////////// End put value in arraylist tempDisplayId, tempDisplayRName will pass in onbind method/////////////////////

        adapter = new CanAdapter(tempDisplayId, tempDisplayRName, tempDisplayCompName, tempDisplayRImages,
                tempDisplayLastActive, tempDisplayFollowewrs, tempDisplayFollowUnfollo,tempDisplayDistance,MainRecruiter.uId, this.getContext());
        // The adapter receives the lists themselves, so it reads whatever they hold at bind time.
        recyclerView.setAdapter(adapter);
        //adding a layoutmanager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }
    /**
     * Great-circle distance by the spherical law of cosines. The central angle is acos(sin lat1
     * sin lat2 + cos lat1 cos lat2 cos of the longitude gap). It is turned into degrees, then into
     * nautical miles at 60 per degree, and into statute miles by 1.1515. Two points one degree of
     * latitude apart on the same meridian give an angle of 1 degree, so 60 × 1.1515 = 69.09.
     * Identical points give acos(1) = 0.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return dist;
    }

    /**
     * Java's trigonometric functions take radians, so every angle is converted first: 180 degrees
     * gives PI.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Turns the acos result back into degrees so the 60-per-degree factor applies: PI gives 180.
     */
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
