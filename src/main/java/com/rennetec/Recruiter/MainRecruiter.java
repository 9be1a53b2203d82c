/*
 * Hosts the recruiter's main screen: a drawer menu, a bottom navigation bar and a tabbed ViewPager
 * whose pages depend on which menu item was picked last. Each menu choice writes a set of public
 * static Boolean flags, starts a fresh MainRecruiter and finishes the current one, so the new
 * instance's onCreate reads those flags in setupViewPager and builds only the matching fragments.
 * onCreate also loads the stored user id and type from the local DBHandler table, reads the GPS
 * position once, and fires two Retrofit calls: one fills the drawer header with the profile name
 * and photo, the other sends the id and type and ignores the reply. Interstitial ads are requested
 * on many navigations, and getTimeAgo is a static helper that formats a timestamp as relative
 * text.
 */
package com.rennetec.Recruiter;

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
import com.rennetec.Apis.RecApi.RecProfile;
import com.rennetec.Apis.RecApi.RecUpdatedAtApi;
import com.rennetec.DB.DBHandler;
import com.rennetec.GpsTraker.GPSTracker;
import com.rennetec.Login.ChangePassword;
import com.rennetec.Login.Login;
import com.rennetec.Login.Splash;
import com.rennetec.LoginActivity;
import com.rennetec.Poso.CandidatePoso;
import com.rennetec.Poso.GetProfilePojo;
import com.rennetec.Poso.ProfilePojo;
import com.rennetec.Poso.UpdatedAtPojo;
import com.rennetec.Poso.UserId_Pojo;
import com.rennetec.R;
import com.rennetec.Recruiter.Blocked.BlockedFregment;
import com.rennetec.Recruiter.Followers.FollowersFregment;
import com.rennetec.Recruiter.Following.FollowingCanFregment;
import com.rennetec.Recruiter.MostActive.MostActiveCanFregment;
import com.rennetec.Recruiter.Nearest.NearestCanFregment;
import com.rennetec.Recruiter.PostJob.JobPostFragment;
import com.rennetec.Recruiter.PostJob.ManageJobFragment;
import com.rennetec.Recruiter.Profile.UpdateRecProfile;
import com.rennetec.Recruiter.SerchCandidate.SearchCandidate;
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

/**
 * Activity that owns the navigation state; most of its fields are static so they outlive each
 * instance when the screen restarts itself.
 */
public class MainRecruiter extends AppCompatActivity {


 private DrawerLayout mDrawerLayout;
 /**
  * Static, so the values survive the finish-and-restart cycle and can be read from other classes
  * without an instance; uId and uType are overwritten from the database in onCreate and
  * getProfile.
  */
 public static String uId,uType,userId;
 public static double lat,lng;
 /**
  * Screen-selection flags read by setupViewPager as a first-match chain: defaultFlag false means
  * the two default tabs; otherwise the first flag found false, in the order job, managejob,
  * active, nearest, following, followers, blocked, picks a single page. A true value means "not
  * selected".
  */
 public static  Boolean defaultFlag=false,blockedFlag=true,followingFlag=true,followersFlag=true,
        activeFlag=true,nearestFlag=true,jobFlag=true,managejobFlag=true;
 /**
  * Title labels the CanListFragment tab, which setupViewPager uses only when defaultFlag is true
  * and every other flag is true.
  */
 public static String Title="List View",premium="0";
 public  static ArrayList<CandidatePoso> alFollower,alNearestCan,alActiveCan;
 public static ArrayList<ProfilePojo> profData;
 public static ArrayList<UserId_Pojo> RecFolloedByRe,RecFolloedByCan,allUserId;
 private FirebaseAnalytics firebaseAnalytics;
 private final static int PERMISSION_REQUEST_CODE = 20;
    /**
     * Millisecond units for getTimeAgo: minute 60,000, hour 3,600,000, day 86,400,000; all fit in
     * an int, including the 48-hour bound of 172,800,000.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Accumulates every profile row returned by the profile request; the drawer header always
     * shows element 0.
     */
    public List<GetProfilePojo> getProfile;
    private TextView txtName;
    private ImageView proImg;
    private View navHeader;


    /**
     * Builds the screen in a fixed order: action bar, stored user id and type, GPS position,
     * intent extras, navigation listeners, profile request, header views, pager and tabs, then the
     * second server call. The user id must be read from the database before getProfile and
     * UpdateAt run, because both send it to the server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_main);
        final ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dbHandler = new DBHandler(MainRecruiter.this);

        // When the table holds several rows, the loop leaves the last row's Id and Type in the
        // static fields; with no rows they keep whatever value they held before, which starts as
        // null.
        Cursor data = dbHandler.getData();
        while (data.moveToNext()) {
            uId = data.getString(data.getColumnIndex("Id"));
            uType = data.getString(data.getColumnIndex("Type"));
        }
        getProfile = new ArrayList<>();
        // Position is sampled once per activity instance; because each navigation choice restarts
        // the activity, the coordinates are refreshed on every menu switch.
        GPSTracker g = new GPSTracker(getApplicationContext(),MainRecruiter.this);
        lat=g.getLatitude();
        lng=g.getLongitude();
        Intent intent=getIntent();
        // Both extras are null when the starting intent did not supply them.
        userType = intent.getStringExtra("type");
        userEmailId = intent.getStringExtra("email");

        // When the login screen set its static alertSms flag, the notification screen is opened on
        // top of this one as soon as this screen is created.
        if(LoginActivity.alertSms)
        {
            startActivity(new Intent(context, Notification.class));
        }


        //bootomNavigation
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Every bottom-bar item rewrites all the flags, optionally requests an ad, then
            // restarts this activity so setupViewPager runs again with the new selection.
            // Returning false tells the BottomNavigationView not to mark the tapped item as
            // selected.
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_item1:

                        // defaultFlag false makes setupViewPager show the two default tabs no
                        // matter what the other flags hold.
                        defaultFlag=false;
                        activeFlag=true;
                        nearestFlag=false;
                        followingFlag=false;
                        followersFlag=true;
                        blockedFlag=true;
                        jobFlag=true;
                        managejobFlag=true;

                        mProgressDialog = new ProgressDialog(MainRecruiter.this);
                        mProgressDialog.setTitle("Loading... ");
                        mProgressDialog.setMessage("Loading...");
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.show();

                        jobFlag=true;
                        ShowAdd();
                        Intent i=new Intent(MainRecruiter.this,MainRecruiter.class);
                        startActivity(i);
                        finish();
                        mProgressDialog.dismiss();

                        break;
                    case R.id.action_item2:
                        // Example: defaultFlag true and jobFlag false (set a few lines below) make
                        // setupViewPager stop at its second branch and show only "Jobs Posting".
                        defaultFlag=true;
                        activeFlag=true;
                        nearestFlag=false;
                        followingFlag=false;
                        followersFlag=true;
                        blockedFlag=true;

                        mProgressDialog = new ProgressDialog(MainRecruiter.this);
                        mProgressDialog.setTitle("Loading... ");
                        mProgressDialog.setMessage("Loading...");
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.show();

                        jobFlag=false;
                        managejobFlag=true;

                        ShowAdd();
                        Intent p=new Intent(MainRecruiter.this,MainRecruiter.class);
                        startActivity(p);
                        finish();
                        mProgressDialog.dismiss();

                        break;
                    case R.id.action_item3:
                        // jobFlag is set true and managejobFlag false below, so the chain passes
                        // the job branch and shows only "Manage job(s)".
                        defaultFlag=true;
                        activeFlag=true;
                        nearestFlag=false;
                        followingFlag=false;
                        followersFlag=true;
                        blockedFlag=true;

                        mProgressDialog = new ProgressDialog(MainRecruiter.this);
                        mProgressDialog.setTitle("Loading... ");
                        mProgressDialog.setMessage("Loading...");
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.show();

                        jobFlag=true;
                        managejobFlag=false;

                        ShowAdd();
                        Intent o=new Intent(MainRecruiter.this,MainRecruiter.class);
                        startActivity(o);
                        finish();
                        mProgressDialog.dismiss();

                        break;

                }
                return false;
            }
        });
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        NavigationView navView = (NavigationView) findViewById(R.id.nav_view);
        if (navView != null) {
            setupDrawerContent(navView);
        }

        getProfile();

            navHeader = navView.getHeaderView(0);
            txtName = (TextView) navHeader.findViewById(R.id.txtHead);
            proImg=(ImageView)navHeader.findViewById(R.id.proImg);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        if (mViewPager != null) {
            setupViewPager(mViewPager);
        }
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);
        UpdateAt();

    }




    /**
     * Creates a new InterstitialAd on every call and starts an asynchronous load; the ad is shown
     * from the listener only once loading finishes, so the call returns at once and the ad may
     * appear after the activity has already been restarted.
     */
    private void ShowAdd() {
        mInterstitialAd = new InterstitialAd(this);
        //For setting up Ad id
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        //For loading Ad in background
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }
    //For showing an interstitial
    private void showInterstitial() {
        // Guard for the loaded state, since show() is meant for an ad that has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Inflates the overflow menu that holds the About, FAQ and Terms entries handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sample_actions, menu);
        return true;
    }


    /**
     * The home button, shown as a menu icon by onCreate, opens the drawer and consumes the event;
     * the static-page entries request an ad, open their screen and then also pass the item on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);

                return true;
            case R.id.about:
                ShowAdd();
                startActivity(new Intent(MainRecruiter.this,About.class));
                break;
            case R.id.faq:
                ShowAdd();
                startActivity(new Intent(MainRecruiter.this,FAQ.class));
                break;
            case R.id.tos:
                ShowAdd();
                startActivity(new Intent(MainRecruiter.this, TermsOfServices.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Pager adapter backed by two parallel lists, where the fragment and the tab title at index i
     * belong together; pages must be added before the adapter is attached to the ViewPager.
     */
    static class Adapter extends FragmentPagerAdapter{
        private final List<Fragment> mFragments=new ArrayList<>();
        private final List<String> mFragmentTitles=new ArrayList<>();

        /**
         * Appends to both lists at once, which keeps their indices aligned for getItem and
         * getPageTitle.
         */
        public void addFragment(Fragment fragment,String title){
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }
        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list alone, so an adapter with nothing added
            // shows no pages.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Reads the static flags and adds either the two default tabs or exactly one page. The
     * branches are tested in a fixed order and the first false flag wins, so a stale false flag
     * later in the chain is harmless. Example: nav_Home sets defaultFlag false and nearestFlag
     * false, yet the first branch matches and the default tabs appear.
     */
    private void setupViewPager(ViewPager viewPager){
        Adapter adapter = new Adapter(getSupportFragmentManager());
        if(defaultFlag==false) {
            adapter.addFragment(new MostActiveCanFregment(), "Candidate(s)");
            adapter.addFragment(new JobPostFragment(), "Jobs Posting");
        }else if (jobFlag==false){
            adapter.addFragment(new JobPostFragment(), "Jobs Posting");
        }else if (managejobFlag==false){
            adapter.addFragment(new ManageJobFragment(), "Manage job(s)");
        }else if(activeFlag==false) {
            adapter.addFragment(new MostActiveCanFregment(), "Most active candidate(s)");
        }else if (nearestFlag==false) {
            adapter.addFragment(new NearestCanFregment(), "Most nearest candidate(s)");
        }
        else if(followingFlag==false) {
            adapter.addFragment(new FollowingCanFregment(), "Following(s)");
        }else if (followersFlag==false)
        {
            adapter.addFragment(new FollowersFregment(),"Followers(s)");
        }else if (blockedFlag==false){
            adapter.addFragment(new BlockedFregment(),"Blocked candidate(s)");
        }
        else {
            // Reached only when defaultFlag is true and every other flag is true; this is the only
            // branch that uses the Title field.
            adapter.addFragment(new CanListFragment(), Title);
        }
        viewPager.setAdapter(adapter);
    }



/**
 * Set in onCreate and replaced by getProfile and the logout handler; each replacement gives a new
 * handler over the same local table.
 */
DBHandler dbHandler;
    /**
     * Every drawer entry that changes the visible page follows the same pattern as the bottom bar:
     * reset all flags so only the wanted one is false, optionally set Title, then restart this
     * activity. The remaining entries open other screens without touching the flags.
     */
    private void setupDrawerContent(NavigationView navView) {
        navView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        switch (menuItem.getItemId()) {
                            // Same effect as the first bottom-bar item: defaultFlag false gives
                            // the default tabs.
                            case R.id.nav_Home:
                                defaultFlag=false;
                                activeFlag=true;
                                nearestFlag=false;
                                followingFlag=true;
                                followersFlag=true;
                                blockedFlag=true;
                                jobFlag=true;
                                managejobFlag=true;

                                mProgressDialog = new ProgressDialog(MainRecruiter.this);
                                mProgressDialog.setTitle("Loading... ");
                                mProgressDialog.setMessage("Loading...");
                                mProgressDialog.setIndeterminate(false);
                                mProgressDialog.show();

                                jobFlag=true;
                                ShowAdd();
                                Intent toMac = new Intent(MainRecruiter.this, MainRecruiter.class);
                                startActivity(toMac);
                                finish();
                                mProgressDialog.dismiss();

                                break;
                            // activeFlag is the only false flag apart from defaultFlag being true,
                            // so the chain reaches the "Most active candidate(s)" branch; Title is
                            // set as well but that branch uses its own fixed title.
                            case R.id.nav_ActiveCan:
                                defaultFlag=true;
                                activeFlag=false;
                                jobFlag=true;
                                managejobFlag=true;
                                nearestFlag=true;
                                followingFlag=true;
                                followersFlag=true;
                                blockedFlag=true;
                                Title="Most Active Candidate";

                                mProgressDialog = new ProgressDialog(MainRecruiter.this);
                                mProgressDialog.setTitle("Loading... ");
                                mProgressDialog.setMessage("Loading...");
                                mProgressDialog.setIndeterminate(false);
                                mProgressDialog.show();

                                Intent z = new Intent(MainRecruiter.this, MainRecruiter.class);
                                startActivity(z);
                                finish();
                                mProgressDialog.dismiss();

                                break;
                            case R.id.nav_NearestCan:

                                defaultFlag=true;
                                nearestFlag=false;
                                jobFlag=true;
                                managejobFlag=true;
                                activeFlag=true;
                                followingFlag=true;
                                followersFlag=true;
                                blockedFlag=true;

                                Title="Most Nearest Candidate";

                                mProgressDialog = new ProgressDialog(MainRecruiter.this);
                                mProgressDialog.setTitle("Loading... ");
                                mProgressDialog.setMessage("Loading...");
                                mProgressDialog.setIndeterminate(false);
                                mProgressDialog.show();


                                Intent x = new Intent(MainRecruiter.this, MainRecruiter.class);
                                startActivity(x);
                                finish();
                                mProgressDialog.dismiss();

                                break;
                            // jobFlag false with every earlier flag true gives the single "Jobs
                            // Posting" page.
                            case R.id.nav_PostJob:

                                defaultFlag=true;
                                activeFlag=true;
                                nearestFlag=true;
                                followingFlag=true;
                                followersFlag=true;
                                blockedFlag=true;

                                mProgressDialog = new ProgressDialog(MainRecruiter.this);
                                mProgressDialog.setTitle("Loading... ");
                                mProgressDialog.setMessage("Loading...");
                                mProgressDialog.setIndeterminate(false);
                                mProgressDialog.show();

                                jobFlag=false;
                                managejobFlag=true;

                                ShowAdd();
                                Intent a = new Intent(MainRecruiter.this, MainRecruiter.class);
                                startActivity(a);
                                finish();
                                mProgressDialog.dismiss();

                                break;
                            // managejobFlag false and jobFlag true give the single "Manage job(s)"
                            // page.
                            case R.id.nav_ManageJob:
                                defaultFlag=true;
                                activeFlag=true;
                                nearestFlag=true;
                                followingFlag=true;
                                followersFlag=true;
                                blockedFlag=true;

                                mProgressDialog = new ProgressDialog(MainRecruiter.this);
                                mProgressDialog.setTitle("Loading... ");
                                mProgressDialog.setMessage("Loading...");
                                mProgressDialog.setIndeterminate(false);
                                mProgressDialog.show();

                                jobFlag=true;
                                managejobFlag=false;
                                ShowAdd();



                                Intent s = new Intent(MainRecruiter.this, MainRecruiter.class);
                                startActivity(s);
                               finish();
                                mProgressDialog.dismiss();

                                break;
                            // Only followingFlag is false, so every earlier branch is skipped and
                            // the "Following(s)" page is built.
                            case R.id.nav_CanFollowing:
                                defaultFlag=true;
                                followingFlag=false;
                                jobFlag=true;
                                managejobFlag=true;
                                activeFlag=true;
                                nearestFlag=true;
                                followersFlag=true;
                                blockedFlag=true;
                                Title="Following";
                                mProgressDialog = new ProgressDialog(MainRecruiter.this);
                                mProgressDialog.setTitle("Loading... ");
                                mProgressDialog.setMessage("Loading...");
                                mProgressDialog.setIndeterminate(false);
                                mProgressDialog.show();

                                Intent s1 = new Intent(MainRecruiter.this, MainRecruiter.class);
                                startActivity(s1);
                                finish();
                                mProgressDialog.dismiss();

                                break;
                            // Only followersFlag is false, which selects the "Followers(s)" page
                            // near the end of the chain.
                            case R.id.nav_CanFollowers:
                                defaultFlag=true;
                                followersFlag=false;
                                jobFlag=true;
                                managejobFlag=true;
                                activeFlag=true;
                                nearestFlag=true;
                                followingFlag=true;
                                blockedFlag=true;
                                Title="Followers";
                                mProgressDialog = new ProgressDialog(MainRecruiter.this);
                                mProgressDialog.setTitle("Loading... ");
                                mProgressDialog.setMessage("Loading... ");
                                mProgressDialog.setIndeterminate(false);
                                mProgressDialog.show();



                                Intent s2 = new Intent(MainRecruiter.this, MainRecruiter.class);
                                startActivity(s2);
                                finish();
                                mProgressDialog.dismiss();

                                break;
                            case R.id.nav_blockedCan:

                                // blockedFlag is the last flag tested, so every other flag must be
                                // true for the "Blocked candidate(s)" page to be reached.
                                defaultFlag=true;
                                blockedFlag=false;
                                jobFlag=true;
                                managejobFlag=true;
                                activeFlag=true;
                                nearestFlag=true;
                                followingFlag=true;
                                followersFlag=true;

                                mProgressDialog = new ProgressDialog(MainRecruiter.this);
                                mProgressDialog.setTitle("Loading... ");
                                mProgressDialog.setMessage("Loading...");
                                mProgressDialog.setIndeterminate(false);
                                Title="Blocked Candidate";
                                mProgressDialog.show();
                                Intent s3 = new Intent(MainRecruiter.this, MainRecruiter.class);
                                startActivity(s3);
                                finish();
                                mProgressDialog.dismiss();

                                break;
                            // Search, notifications and profile editing open on top of this screen
                            // and leave the flags unchanged, so returning shows the same page.
                            case R.id.nav_Search:
                                Intent s4 = new Intent(MainRecruiter.this, SearchCandidate.class);
                                startActivity(s4);

                                break;
                            case R.id.nav_Notification:
                                Intent s5 = new Intent(MainRecruiter.this, Notification.class);
                                startActivity(s5);

                                break;
                            case R.id.nav_profile:
                                Intent s6 = new Intent(MainRecruiter.this, UpdateRecProfile.class);
                                startActivity(s6);

                                break;
                            case R.id.nav_cpass:
                                Intent s7 = new Intent(MainRecruiter.this, ChangePassword.class);
                                // The password screen receives the user id under the key "uId",
                                // taken from the static field loaded from the database.
                                s7.putExtra("uId",uId);
                                startActivity(s7);
                                break;
                            case R.id.nav_Share:
                                // Sends a plain-text share through the system chooser; any
                                // exception while starting it is caught and ignored, so the drawer
                                // stays usable.
                                try {
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme JOBS");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nFind close candidates and recruiters to make Job Hunting Faster and Easier"+"\n\n" + "https://play.google.com/store/search?q=acme%20jobs&hl=en "+"\n\n");
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                                } catch (Exception e) {

                                }
                                break;
                            // Logging out clears the local table that onCreate and getProfile read
                            // the user id from, then replaces this screen with the login screen.
                            case R.id.nav_LogOut:
                                dbHandler = new DBHandler(getApplicationContext());
                                try {
                                    // A NullPointerException from the delete is caught and printed
                                    // so the navigation to the login screen still takes place.
                                    dbHandler.delete();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                Intent s8 = new Intent(MainRecruiter.this, Login.class);

                                startActivity(s8);
                                finish();
                                break;
                        }
                        return true;
                    }
                });
    }


   /**
    * Holds this activity so the anonymous listeners can start activities and build dialogs through
    * one reference.
    */
   final Context context=this;
   /**
    * Filled from the "email" and "type" intent extras in onCreate.
    */
   public String userEmailId,userType;
    InterstitialAd mInterstitialAd;
    ProgressDialog mProgressDialog;
    String differ;

/**
 * Shows a registration-success message in a dialog that cannot be dismissed by tapping outside or
 * pressing back; only the OK button closes it, and that button opens the splash screen.
 */
public void showDialog(){
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
    dialogBuilder.setCancelable(false);
    TextView msg=new TextView(context);

    msg.setText("\n You have successfully Register \n Go to Home");
    msg.setGravity(Gravity.CENTER_HORIZONTAL);

    msg.setTextSize(18);
    dialogBuilder.setView(msg);
    dialogBuilder.setPositiveButton(
            "OK",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i=new Intent(context,Splash.class);
                    startActivity(i);
                }
            });



    AlertDialog b = dialogBuilder.create();
    b.show();
}

    /**
     * Converts a timestamp into relative text; values below 1,000,000,000,000 are treated as
     * seconds and scaled to milliseconds. Future or non-positive times return null. Example: a
     * difference of 3,600,000 ms exceeds 50 minutes (3,000,000) but is under 90 minutes
     * (5,400,000), so it returns "an hour ago"; 10,800,000 ms returns "3 hours ago"; 252,000,000
     * ms (70 hours) is past 48 hours and gives 252,000,000 / 86,400,000 = "2 days ago".
     */
    public static String getTimeAgo(long time) {
        // Any value under this bound is multiplied by 1000, including a millisecond value that
        // happens to be that small; a negative input stays negative and is rejected by the next
        // check.
        if (time <1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return null;
        }

        // TODO: localize
        final long diff = now - time;
        // The exact 60,000 ms boundary still counts as "just now" because this test uses <= while
        // the later ones use <.
        if (diff <= MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }


    /**
     * Reloads the user id from the local table, asks the profile endpoint for that id, and fills
     * the drawer header with the first returned profile's name and image. The header views are
     * looked up in onCreate right after this call returns; that works because Retrofit delivers
     * the Android callback on the main thread, which can only run after onCreate has finished.
     */
    public void getProfile(){

        dbHandler = new DBHandler(MainRecruiter.this);
        Cursor data = dbHandler.getData();
        // The last row's Id wins, matching the way onCreate reads the same table.
        while (data.moveToNext()) {
            uId = data.getString(data.getColumnIndex("Id"));
        }




        // A new Retrofit client with a Gson converter is built on each call; the JSON reply is
        // mapped to a list of GetProfilePojo.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://jobs.example/Android_Dev/").addConverterFactory(GsonConverterFactory.create()).build();
        RecProfile profileService = retrofit.create(RecProfile.class);
        GetProfilePojo request=new GetProfilePojo(uId);
        Call<List<GetProfilePojo>> call = profileService.getProfile(request.getUserId());
        call.enqueue(new Callback<List<GetProfilePojo>>() {
            @Override
            public void onResponse(Call<List<GetProfilePojo>> call, Response<List<GetProfilePojo>> response) {
                // A null body, for example on an error status, adds nothing; rows from an earlier
                // call stay in the list, so index 0 keeps referring to the first profile ever
                // received.
                if (response.body() != null) {
                    getProfile.addAll(response.body());
                }
                // With an empty list the header keeps its layout defaults; otherwise the image
                // path is the img field appended to a fixed image base path.
                if (!getProfile.isEmpty()){
                    txtName.setText(getProfile.get(0).getname());
                    Glide.with(getApplicationContext())
                            .load("https://jobs.example/admin/images/recruiter/"+getProfile.get(0).getImg())
                            .into(proImg);
                }
            }

            // A network or parsing failure is ignored and the header stays unchanged.
            @Override
            public void onFailure(Call<List<GetProfilePojo>> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the current uId and uType to the updated-at endpoint; both must already be loaded,
     * which onCreate ensures by reading the database first.
     */
    private void UpdateAt() {


        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://jobs.example/Android_Dev/").addConverterFactory(GsonConverterFactory.create()).build();
        RecUpdatedAtApi updatedAtService = retrofit.create(RecUpdatedAtApi.class);
        UpdatedAtPojo request=new UpdatedAtPojo(uId,uType);
        Call<List<UpdatedAtPojo>> call = updatedAtService.getUpdatedAt(request.getUserId(),request.getType());
        call.enqueue(new Callback<List<UpdatedAtPojo>>() {
            // Nothing from the reply or from a failure is read here.
            @Override
            public void onResponse(Call<List<UpdatedAtPojo>> call, Response<List<UpdatedAtPojo>> response) {
            }
            @Override
            public void onFailure(Call<List<UpdatedAtPojo>> call, Throwable t) {
            }
        });
    }



}
