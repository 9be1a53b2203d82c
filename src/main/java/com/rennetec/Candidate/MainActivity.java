/*
 * Runs the candidate's main screen: a navigation drawer, a bottom navigation bar, an options menu
 * and a tabbed pager whose pages are picked by a set of public static Boolean flags. Navigation
 * handlers rewrite those flags, start a fresh MainActivity and finish the current one, so the new
 * instance's onCreate rebuilds the pager from the updated flags. The flags belong to the class
 * rather than the instance, which is what carries the choice across that restart. The user id and
 * type are read from the local DBHandler table. Two Retrofit requests started at the end of
 * onCreate fill the drawer header with the profile and send the id and type to the server.
 */
package com.rennetec.Candidate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rennetec.Alert.Notification;
import com.rennetec.Apis.CanApi.CanProfile;
import com.rennetec.Apis.UpdatedAtApi;
import com.rennetec.Candidate.BlockedRec.BlockedRecFregment;
import com.rennetec.Candidate.CanFollowers.RecFollowersFregment;
import com.rennetec.Candidate.CanFollowing.FollowingRecFregment;
import com.rennetec.Candidate.CanProfile.UpdateProfile;
import com.rennetec.Candidate.JobsList.JobList;
import com.rennetec.Candidate.MostActiveRec.MostActiveRec;
import com.rennetec.Candidate.NearestRec.NearestRecFregment;
import com.rennetec.DB.DBHandler;
import com.rennetec.GpsTraker.GPSTracker;
import com.rennetec.Jobs.SearchJobs;
import com.rennetec.Login.ChangePassword;
import com.rennetec.Login.Login;
import com.rennetec.Login.Splash;
import com.rennetec.LoginActivity;
import com.rennetec.Poso.GetIdPojo;
import com.rennetec.Poso.GetProfilePojo;
import com.rennetec.Poso.UpdatedAtPojo;
import com.rennetec.Poso.UserId_Pojo;
import com.rennetec.R;
import com.rennetec.StaticPages.About;
import com.rennetec.StaticPages.FAQ;
import com.rennetec.StaticPages.TermsOfServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so the values read from the local database stay visible outside this activity
     * instance; they keep their previous values if the table has no rows.
     */
    public static String uId,uType;
 DBHandler dbHandler;
    /**
     * Filled once per onCreate from GPSTracker and exposed statically; nothing in this class reads
     * them back.
     */
    public static double lat;
    public static double lng;
    private static final int PERMISSION_REQUEST_CODE = 20;
    ProgressDialog mProgressDialog;
    private FirebaseAnalytics firebaseAnalytics;
    final Context context = this;
 InterstitialAd mInterstitialAd;

      public List<GetProfilePojo> profileList;
    public List<GetIdPojo> getId;
    public static ArrayList<UserId_Pojo> allUserId;

    /**
     * View-selection flags read by setupViewPager. false for defaultFlag means the two-tab home
     * layout; otherwise the first of the other flags that is false picks a single page. Every
     * navigation handler sets the whole group before restarting the activity, so leftover values
     * from a previous choice cannot leak into the next layout.
     */
    public static Boolean defaultFlag=false;
    static public Boolean activeFlag=true;
    public static Boolean  nearestFlag=true;
    static public Boolean followingFlag=true;
    public static Boolean  followersFlag=true;
    static public Boolean jobFlag=true;
    static public Boolean blockedFlag=true;

    /**
     * Set by several drawer handlers to a heading for the selected list; this class only writes
     * it.
     */
    public static String Title="List view";
    public static String premiumProfile;

    public String getuserId;
    private TextView txtName;
    private ImageView proImg ;

    private DrawerLayout mDrawerLayout;
    public String userEmailId,userType;
    private View navHeader;


    /**
     * Builds the screen in a fixed order. User data is loaded first, then the drawer and the
     * pager, and the network requests come last. The header views and the uId they rely on must
     * exist before the asynchronous callbacks arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        dbHandler = new DBHandler(this);
        Cursor data = dbHandler.getData();
        // If the table holds several rows, the last row wins, because each pass overwrites uId and
        // uType.
        while(data.moveToNext()) {
            uId = data.getString(data.getColumnIndex("Id"));
            uType=data.getString(data.getColumnIndex("Type"));
        }

        profileList = new ArrayList<>();
        getId = new ArrayList<>();

      firebaseAnalytics = FirebaseAnalytics.getInstance(this);
      // Reads the coordinates a single time at creation; they are not refreshed while the activity
      // stays open.
      GPSTracker gpsTracker = new GPSTracker(getApplicationContext(),MainActivity.this);
      lat = gpsTracker.getLatitude();
      lng = gpsTracker.getLongitude();


        // A static flag set elsewhere. When it is true, the Notification screen opens on top as
        // soon as the main screen is created.
        if (LoginActivity.alertSms)
        {
            startActivity(new Intent(context,Notification.class));
        }


        mDrawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // setupDrawerContent only attaches the item listener; the header lookups below use the
        // same view afterwards.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        // The first header view holds the name label and profile image that getProfile fills in
        // later.
        navHeader = navigationView.getHeaderView(0);
        txtName = navHeader.findViewById( R.id.txtHead );

        proImg = navHeader.findViewById( R.id.proImg );



        final ViewPager viewPager = findViewById(R.id.viewpager);
        // The adapter is built only here, so the tabs reflect the static flags as they were when
        // this instance was created.
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation);
        // The first two items work like the drawer: they set the flags and restart this activity.
        // The third item opens SearchJobs on top without restarting.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    // Home layout. With defaultFlag false, setupViewPager adds the recruiter list
                    // and the jobs tab, whatever the other flags hold.
                    case R.id.action_item1:
                        defaultFlag = false;
                        activeFlag = true;
                        nearestFlag = true;
                        followingFlag = true;
                        followersFlag = true;
                        blockedFlag = true;
                        jobFlag = true;
                        mProgressDialog = new ProgressDialog(MainActivity.this );
                        mProgressDialog.setTitle("Loading... ");
                        mProgressDialog.setMessage("Loading...");
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.show();
                        ShowAdd();
                        Intent intent = new Intent( MainActivity.this, MainActivity.class );
                        startActivity( intent );
                        finish();
                        break;
                    // Jobs-only layout. defaultFlag true with jobFlag false reaches the second
                    // branch of setupViewPager, which yields a single "Jobs for you" tab.
                    case R.id.action_item2:
                        defaultFlag = true;
                        activeFlag = true;
                        nearestFlag = true;
                        followingFlag = true;
                        followersFlag = true;
                        blockedFlag = true;
                        mProgressDialog = new ProgressDialog(MainActivity.this );
                        mProgressDialog.setTitle("Loading... ");
                        mProgressDialog.setMessage("Loading...");
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.show();
                        jobFlag = false;
                        ShowAdd();
                        Intent intent2 = new Intent( MainActivity.this, MainActivity.class );
                        startActivity( intent2 );
                        finish();
                        break;
                    case R.id.action_item3:
                        ShowAdd();
                        Intent intent3 = new Intent( MainActivity.this, SearchJobs.class );
                        startActivity( intent3 );
                        break;
                    }
                            // Returning false tells BottomNavigationView not to show the tapped
                            // item as selected.
                            return false;
            }
        });


    // Ties the tab strip to the pager after the adapter is set, so one tab appears for each
    // fragment the adapter holds.
    TabLayout tabLayout = findViewById(R.id.tabs);
     tabLayout.setupWithViewPager(viewPager);
// Both requests are asynchronous; onCreate returns before either response arrives.
getProfile();
UpdateAt();
      }

    /**
     * Creates a new InterstitialAd on every call and starts loading it. The ad is shown from
     * onAdLoaded, so it usually appears after the activity started next to the call is already on
     * screen.
     */
    private void ShowAdd(){
        mInterstitialAd = new InterstitialAd( this );
        mInterstitialAd.setAdUnitId( getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd; a load that finishes before this line would not
        // trigger showInterstitial.
        mInterstitialAd.setAdListener(new AdListener() {
                                          @Override
                                          public void onAdLoaded() {
                                              showInterstitial();
                                          }
                                      });
    }

    /**
     * Checks isLoaded first because show() on an ad that has not finished loading displays
     * nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Fills the toolbar with the about, FAQ and terms entries handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

               MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sample_actions, menu);

        return true;
    }


    /**
     * Only the home icon returns true directly. The static-page entries break out of the switch
     * and still fall through to the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Open the navigation drawer when the home icon is selected from the toolbar.
                mDrawerLayout.openDrawer( GravityCompat.START );
                return true;


            // Each static page starts loading an ad first, so the ad can appear over the page once
            // it loads.
            case R.id.about:
                ShowAdd();
                Intent about = new Intent( this, About.class );
                startActivity(about);
                break;

            case R.id.faq:
                ShowAdd();
                Intent faq = new Intent( this, FAQ.class );
                startActivity(faq);
                break;

            case R.id.tos:
                ShowAdd();
                Intent tos = new Intent( this, TermsOfServices.class );
                startActivity(tos);
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds pages in an if/else chain, so at most one branch runs. For example, with defaultFlag
     * true, jobFlag true, activeFlag true and nearestFlag false, the chain skips the first three
     * tests and adds only "Nearest recruiter(s)". With every flag true and defaultFlag true, no
     * branch runs and the pager gets an adapter with zero pages.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());

        // With defaultFlag false, the other flags are never read, so the home layout always has
        // exactly two tabs.
        if (!defaultFlag){
            adapter.addFragment(new MostActiveRec(), "Recruiter's  list");
            adapter.addFragment(new JobList(),"Jobs");
        }
        else if(!jobFlag){
            adapter.addFragment(new JobList(),"Jobs for you");
        }
        else if(!activeFlag){

            adapter.addFragment(new MostActiveRec(),"Most active recruiter(s)");
        }
        else if(!nearestFlag){
            adapter.addFragment(new NearestRecFregment(), "Nearest recruiter(s)");

        }
        else  if(!followingFlag){
            adapter.addFragment(new FollowingRecFregment(),"Following(s)");

        }
        else if(!followersFlag) {
            adapter.addFragment(new RecFollowersFregment(), "Followers(s)");
        }
        else if(!blockedFlag){
            adapter.addFragment(new BlockedRecFregment(), "Blocked recruiter(s)");
        }

        // Pages must be added before this call, because the pager reads getCount when the adapter
        // is attached.
        viewPager.setAdapter(adapter);

    }


    /**
     * Each drawer item runs its own independent if, so exactly one matching block acts for a given
     * item id. List choices restart the activity, while search, profile, password, share and
     * notification open screens on top.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Marks the tapped item as checked in the drawer. The listener also
                        // returns true at the end so the checked state is displayed.
                        menuItem.setChecked(true);

                        // defaultFlag false selects the two-tab home layout. jobFlag is assigned
                        // twice here, but with defaultFlag false setupViewPager never reads it.
                        if (menuItem.getItemId()==R.id.nav_Home){
                            defaultFlag = false;
                            activeFlag = true;
                            nearestFlag = true;
                            followingFlag = true;
                            followersFlag = true;
                            blockedFlag = true;
                            jobFlag = true;
                            mProgressDialog = new ProgressDialog(MainActivity.this );
                            mProgressDialog.setTitle("Loading... ");
                            mProgressDialog.setMessage("Loading...");
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.show();
                            jobFlag = false;
                            ShowAdd();
                            Intent intent = new Intent( MainActivity.this, MainActivity.class );
                            startActivity( intent );
                            finish();

                        }


                        // Only activeFlag is false among the selectors. The chain first passes
                        // jobFlag, which is true, and then adds the single "Most active
                        // recruiter(s)" page.
                        if (menuItem.getItemId()==R.id.nav_Active){
                            defaultFlag = true;
                            activeFlag = false;
                            jobFlag = true;
                            nearestFlag =true;
                            followingFlag = true;
                            followersFlag = true;
                            blockedFlag = true;
                            Title="Most active recruiter(s)";
                            mProgressDialog = new ProgressDialog(MainActivity.this );
                            mProgressDialog.setTitle("Loading... ");
                            mProgressDialog.setMessage("Loading...");
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.show();
                            Intent intent = new Intent( MainActivity.this, MainActivity.class );
                            startActivity( intent );
                            finish();
                        }

                        // Same pattern as above: after restarting, setupViewPager shows only the
                        // nearest-recruiter page.
                        if (menuItem.getItemId()==R.id.nav_Nearest){
                            defaultFlag = true;
                            nearestFlag =false;
                            jobFlag = true;
                            activeFlag =true;
                            followingFlag = true;
                            followersFlag = true;
                            blockedFlag =true;
                            Title="Most nearest recruiter(s)";
                            mProgressDialog = new ProgressDialog(MainActivity.this );
                            mProgressDialog.setTitle("Loading... ");
                            mProgressDialog.setMessage("Loading...");
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.show();

                            Intent intent = new Intent( MainActivity.this, MainActivity.class );
                            startActivity( intent );
                            finish();
                        }

                        // jobFlag false with defaultFlag true gives the single "Jobs for you" tab,
                        // which is the same result as the second bottom navigation item.
                        if (menuItem.getItemId()==R.id.nav_Job){
                            defaultFlag = true;
                            activeFlag =true;
                            nearestFlag =true;
                            followingFlag = true;
                            followersFlag = true;
                            blockedFlag =true;
                            jobFlag = false;
                            mProgressDialog = new ProgressDialog(MainActivity.this );
                            mProgressDialog.setTitle("Loading... ");
                            mProgressDialog.setMessage("Loading...");
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.show();
                            ShowAdd();
                            Intent intent = new Intent( MainActivity.this, MainActivity.class );
                            startActivity( intent );
                            finish();
                            mProgressDialog.dismiss();
                        }

                        // Only followingFlag is false, so the four earlier flags in the chain all
                        // pass and the pager shows only the following list.
                        if (menuItem.getItemId()==R.id.nav_Following){
                            defaultFlag = true;
                            activeFlag =true;
                            nearestFlag =true;
                            followingFlag = false;
                            followersFlag = true;
                            blockedFlag =true;
                            jobFlag =true;
                            Title="Following(s)";
                            mProgressDialog = new ProgressDialog(MainActivity.this );
                            mProgressDialog.setTitle("Loading... ");
                            mProgressDialog.setMessage("Loading...");
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.show();
                            Intent intent = new Intent( MainActivity.this, MainActivity.class );
                            startActivity( intent );
                            finish();
                        }

                        // Only followersFlag is false, so the chain reaches its sixth branch and
                        // shows only the followers page.
                        if (menuItem.getItemId()==R.id.nav_Followers){
                            defaultFlag = true;
                            activeFlag =true;
                            nearestFlag =true;
                            followingFlag = true;
                            followersFlag = false;
                            blockedFlag =true;
                            jobFlag =true;
                            Title="Follower(s)";
                            mProgressDialog = new ProgressDialog(MainActivity.this );
                            mProgressDialog.setTitle("Loading... ");
                            mProgressDialog.setMessage("Loading...");
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.show();
                            Intent intent = new Intent( MainActivity.this, MainActivity.class );
                            startActivity( intent );
                            finish();
                        }

                        // blockedFlag is the last test in the chain, so it takes effect only when
                        // every other selector is true, which this block ensures.
                        if (menuItem.getItemId()==R.id.nav_blocked){
                            defaultFlag = true;
                            blockedFlag =false;
                            jobFlag =true;
                            activeFlag =true;
                            nearestFlag = true;
                            followingFlag = true;
                            followersFlag =true;
                            mProgressDialog = new ProgressDialog(MainActivity.this );
                            mProgressDialog.setTitle("Loading... ");
                            mProgressDialog.setMessage("Loading...");
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.show();
                            Intent intent = new Intent( MainActivity.this, MainActivity.class );
                            startActivity( intent );
                            finish();
                            Title="Blocked recruiter(s)";
                        }

                        if (menuItem.getItemId()==R.id.nav_Search){
                            ShowAdd();
                            Intent search = new Intent(MainActivity.this,SearchRecruiter.class);
                            startActivity(search);
                        }

                        if (menuItem.getItemId()==R.id.nav_profile){
                            ShowAdd();
                            Intent profile = new Intent(MainActivity.this,UpdateProfile.class);
                            startActivity(profile);
                        }
                        // Passes the current uId to ChangePassword as an extra named "uId"; the
                        // value is the one read from the database at creation.
                        if (menuItem.getItemId()==R.id.nav_cpass){
                            Intent cpass = new Intent(MainActivity.this,ChangePassword.class);
                            cpass.putExtra("uId",uId);
                            startActivity(cpass);
                        }


                        // Opens the system chooser for a plain-text share. Any exception from
                        // building or starting the share is caught and ignored, so the drawer
                        // stays usable.
                        if (menuItem.getItemId()==R.id.nav_Share){
                            try {
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Example JOBS");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Find close candidates and recruiters to make Job Hunting Faster and Easier"
                                        + "\n\n" + "https://play.google.com/store/search?q=amnesamne%20jobs&hl=en" + " \n\n");
                                startActivity(Intent.createChooser(sharingIntent, "choose one"));
                            } catch (Exception e) {

                            }
                        }
                        if (menuItem.getItemId()==R.id.nav_Notification){
                            ShowAdd();
                            Intent notification = new Intent(MainActivity.this,Notification.class);
                            startActivity(notification);
                        }

                        // Clears the local user table and then returns to Login. A
                        // NullPointerException from delete is only logged, so the screen change
                        // still happens.
                        if (menuItem.getItemId()==R.id.nav_LogOut){
                            dbHandler = new DBHandler( getApplicationContext() );
                         try {

                             dbHandler.delete();
                         }
                         catch (NullPointerException e)
                         {
                             e.printStackTrace();
                         }

                            Intent signOut = new Intent(MainActivity.this,Login.class);
                            // finish removes the main screen, so pressing back on the login screen
                            // does not return to it.
                            startActivity(signOut);
                            finish();
                        }



                        return true;
                    }
                });
    }

/**
 * Pager adapter backed by two parallel lists. A fragment and its title share the same index, so
 * addFragment is the only way entries are added and the lists never differ in length.
 */
static class Adapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();

    public Adapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists together. Position n in getItem and getPageTitle therefore refers to
     * the n-th call of this method.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mFragmentTitles.add(title);

    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }
}
    /**
     * Shows a dialog that cannot be dismissed by back or by an outside tap. Its only button opens
     * Splash and leaves this activity in place beneath it.
     */
    public void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);


        TextView textView = new TextView(context);
        textView.setText("You have successfully register \n Go to Home");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(18);
        builder.setView(textView);


        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context,Splash.class);
                startActivity(intent);

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reloads uId from the local table and then asks the profile endpoint for that user. On a
     * response, it puts the first profile's name and image into the drawer header.
     */
    public void getProfile(){

        dbHandler = new DBHandler(this);
        Cursor data = dbHandler.getData();
        // Only Id is refreshed here; uType keeps the value read in onCreate.
        while(data.moveToNext()) {
            uId = data.getString(data.getColumnIndex("Id"));

        }



        // Gson turns the JSON reply into a list of GetProfilePojo. The builder is created anew on
        // every call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( "https://jobs.app.example/Android_Dev/")
                .addConverterFactory( GsonConverterFactory.create() )
                .build();
        final CanProfile profileApi = retrofit.create( CanProfile.class );
        GetProfilePojo getProfilePojo = new GetProfilePojo(uId);
        Call<List<GetProfilePojo>> call = profileApi.getProfile(getProfilePojo.getUserId());

        call.enqueue( new Callback<List<GetProfilePojo>>() {
            @Override
            public void onResponse(Call<List<GetProfilePojo>> call, Response<List<GetProfilePojo>> response) {
                // A null body, as from an error status, adds nothing, and the empty check below
                // then leaves the header untouched.
                if (response.body() != null) {
                    profileList.addAll( response.body() );
                }

                // Only element 0 is used. Extra profiles in the reply are kept in the list but are
                // not displayed.
                if(!profileList.isEmpty()){

                    txtName.setText(profileList.get( 0 ).getname());
                    // The image path is the stored file name appended to a fixed images base path.
                    // Glide loads it into proImg using the application context.
                    Glide.with( getApplicationContext() ).load( "https://jobs.app.example/admin/images/candidate/" +profileList. get( 0 ).getImg() ).into( proImg );
                }


            }

            // Network failures are ignored, so the header keeps whatever its layout shows by
            // default.
            @Override
            public void onFailure(Call<List<GetProfilePojo>> call, Throwable t) {

            }
        } );

       }
/**
 * Sends the user's id and type to the update endpoint. This uses the uId and uType read in
 * onCreate, which has already run by the time this method is called.
 */
private void UpdateAt(){

          Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( "https://jobs.app.example/Android_Dev/")
                .addConverterFactory( GsonConverterFactory.create() )
                .build();
        UpdatedAtApi updatedAtApi = retrofit.create( UpdatedAtApi.class );
        UpdatedAtPojo updatedAt = new UpdatedAtPojo(uId,uType);
        Call<List<UpdatedAtPojo>> call = updatedAtApi.getUpdatedAt(updatedAt.getUserId(),updatedAt.getType());

        // Neither the reply nor a failure is acted on here. Within this class, the only effect of
        // the method is sending the request.
        call.enqueue( new Callback<List<UpdatedAtPojo>>() {
            @Override
            public void onResponse(Call<List<UpdatedAtPojo>> call, Response<List<UpdatedAtPojo>> response) {

            }

            @Override
            public void onFailure(Call<List<UpdatedAtPojo>> call, Throwable t) {

            }
        } );

    }
}
