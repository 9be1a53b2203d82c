/*
 * Drives the recruiter screens end to end under Robolectric, against a backend reached through the
 * same HTTPS scripts the app posts to. Helpers seed users, follows and blocks through those
 * scripts, place the device with a simulated GPS fix, and sign the recruiter in through the splash
 * screen. Navigation goes through pick and back, which each return the freshly opened
 * MainRecruiter, so tests reassign their screen variable after every move. Lists are read by
 * forcing RecyclerView layout row by row, which also triggers paging. Assertions wait through
 * settle because loads finish asynchronously.
 */
package com.rennetec.Recruiter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.rennetec.AppTestBase;
import com.rennetec.DB.DBHandler;
import com.rennetec.Login.Splash;
import com.rennetec.R;
import com.rennetec.Recruiter.Blocked.BlockedCanDetail;
import com.rennetec.Recruiter.Followers.FollowersDetail;
import com.rennetec.Recruiter.Following.FollowingCanDetail;
import com.rennetec.Recruiter.Following.FollowingCanFregment;
import com.rennetec.Recruiter.MostActive.MostActiveCanDetail;
import com.rennetec.Recruiter.Nearest.NearestCanDetail;
import com.rennetec.Recruiter.SerchCandidate.SearchCandidate;
import com.rennetec.Search.SearchCanActivity;
import com.rennetec.Search.SearchCanDetail;
import com.rennetec.StaticPages.ProfileImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on AppTestBase for app, open, nextStarted and settle; Backend.stop and Backend.start
 * switch the backend off and on between steps so failure paths can be reached mid-test.
 */
public class RecruiterCandidatesTest extends AppTestBase {

    /** Sends a request body to a backend script over HTTPS, as the app's screens send it. */
    static void send(String script, String type, String body) throws Exception {
        // The script name is appended to one fixed base path, so every helper that seeds data goes
        // through the same endpoints the screens call.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://portal.example/Android_Dev/" + script).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // ISO-8859-1 maps each char 0 to 255 to one byte, so a string built from raw bytes, like
        // the image in photo, is sent byte for byte unchanged.
        c.getOutputStream().write(body.getBytes(ISO_8859_1));
        // Reading the whole response makes the request complete before the helper returns, so
        // later steps see the seeded data.
        c.getInputStream().readAllBytes();
    }

    /**
     * Takes alternating keys and values; an odd count would index past the array on the last key.
     */
    static void post(String script, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        // Only values are URL-encoded, so post("x", "a", "1 2") sends "&a=1+2" before the first
        // character is cut off on the next line.
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        send(script, "application/x-www-form-urlencoded", b.substring(1));
    }

    /** Registers a user with the registration screens' script; more fields may follow the name. */
    static String register(String kind, String name, String... more) throws Exception {
        String email = name.toLowerCase() + "@mail.example";
        List<String> kv = new ArrayList<>(Arrays.asList("parseTyp", kind, "parseName", name, "parseEmail", email, "parsePass", "secret"));
        kv.addAll(Arrays.asList(more));
        // The kind picks the script; any kind other than "recruiter" registers a candidate.
        post(kind.equals("recruiter") ? "recruiter_reg.php" : "portal_candidate_reg.php", kv.toArray(new String[0]));
        // The id is looked up by email after registering, so the returned id is the one the
        // backend assigned.
        return Backend.userByEmail(email).get("id");
    }

    /** Uploads a 1x1 PNG as the user's photo, as the picture screens do. */
    static void photo(String id) throws Exception {
        // A hand-built multipart body with boundary "b": a user id part, then an image part whose
        // bytes come from the base64 string, closed by "--b--".
        send("image_upload.php", "multipart/form-data; boundary=b", "--b\r\nContent-Disposition: form-data; name=\"parseUserId\"\r\n\r\n"
                + id + "\r\n--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"me.png\"\r\n\r\n" + new String(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="), ISO_8859_1) + "\r\n--b--\r\n");
    }

    /** Puts the device at the given place. */
    void at(double lat, double lng) {
        // Builds a GPS fix and hands it to the shadow LocationManager, so the app's distance
        // calculations use these coordinates.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Stores the recruiter as a sign-in does and starts the app afresh. */
    MainRecruiter signIn(String rec) {
        // Storing the recruiter id in the local database is what a sign-in leaves behind, so
        // Splash goes straight to the recruiter side.
        new DBHandler(app).insertData(rec, "recruiter");
        // Clears the static followed-ids cache so the new session loads it again instead of
        // reusing one from an earlier test.
        GoToRecMain.RecFolloedByRecs = null;
        Robolectric.buildActivity(Splash.class).setup();
        return open(MainRecruiter.class);
    }

    /** Picks a drawer entry or bottom bar item and opens the screen it restarts. */
    static MainRecruiter pick(MainRecruiter m, int id) {
        // Checks the drawer menu first and falls back to the bottom bar when the id is not there,
        // so one helper covers both menus.
        Menu nav = ((NavigationView) m.findViewById(R.id.nav_view)).getMenu();
        (nav.findItem(id) != null ? nav : ((BottomNavigationView) m.findViewById(R.id.navigation)).getMenu()).performIdentifierAction(id, 0);
        // The home test expects the previous screen to be finishing after each pick, so callers
        // must switch to this returned instance.
        return open(MainRecruiter.class);
    }

    /** GoToRecMain reloads the followed ids and opens the main screen again. */
    static MainRecruiter back() {
        // GoToRecMain is opened first because it reloads the followed ids before the main screen
        // comes back.
        open(GoToRecMain.class);
        return open(MainRecruiter.class);
    }

    /**
     * Joins the tab titles with '|', giving for example "Candidate(s)|Jobs Posting" on the home
     * page and a single title on one-tab pages.
     */
    static String tabs(MainRecruiter m) {
        TabLayout t = m.findViewById(R.id.tabs);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < t.getTabCount(); i++) b.append(i > 0 ? "|" : "").append(t.getTabAt(i).getText());
        return b.toString();
    }

    static View row(Activity a, int i) {
        // Search results use recycler_view while every other list uses Jobsrecyclerview, so the
        // helper tries the latter first.
        RecyclerView rv = a.findViewById(R.id.Jobsrecyclerview) != null ? a.findViewById(R.id.Jobsrecyclerview) : a.findViewById(R.id.recycler_view);
        rv.scrollToPosition(i);
        // Robolectric runs no real layout pass, so the list is measured and laid out at a fixed
        // 480 by 800 to make the row at position i bind.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // Returns null once i passes the item count, which is what ends the loop in shown; binding
        // the last row is what asks the app for its next page.
        return i < rv.getAdapter().getItemCount() ? rv.findViewHolderForAdapterPosition(i).itemView : null;
    }

    /** The names on the list's rows, scrolling through it as a user would (which loads the next pages). */
    static List<String> shown(Activity a) {
        List<String> l = new ArrayList<>();
        // The item count is checked again on every pass, so a page appended while scrolling
        // extends the loop until the list stops growing.
        for (View v; (v = row(a, l.size())) != null; ) {
            // Search rows keep the name in title and the other lists in tvTitle; a row with
            // neither, such as a loading row, is recorded as "".
            TextView t = v.findViewById(a instanceof SearchCanActivity ? R.id.title : R.id.tvTitle);
            l.add(t == null ? "" : t.getText().toString());
        }
        return l;
    }

    static void waitFor(Activity a, String... names) {
        // Passes only when the names match exactly and in order, so a leftover loading row or a
        // missing candidate keeps it waiting.
        settle(() -> shown(a).equals(Arrays.asList(names)));
    }

    static String texts(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        // Each text is followed by '|', so reading one view gives for example "Unblock|".
        for (int id : ids) b.append(((TextView) a.findViewById(id)).getText()).append('|');
        return b.toString();
    }

    static void choose(Activity a, int spinner, String item) {
        Spinner s = a.findViewById(spinner);
        // Every matching position is selected in turn, so with duplicate entries the last one
        // wins.
        for (int i = 0; i < s.getCount(); i++) if (item.equals(s.getItemAtPosition(i))) s.setSelection(i);
        // Running the main looper delivers the selection callback before the next spinner is
        // changed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean loaded(ImageView v) {
        // A drawable alone is not enough; its current layer must be a Glide bitmap, which tells a
        // loaded image apart from an empty view or one without a loaded bitmap.
        return v.getDrawable() != null && v.getDrawable().getCurrent() instanceof GlideBitmapDrawable;
    }

    /**
     * Also walks every drawer and bottom bar entry and checks which tab titles each reopened main
     * screen shows.
     */
    @Test
    public void homeShowsCandidatesAndTheRecruiterAndTheMenusReopenItOnTheChosenPage() throws Exception {
        register("candidate", "Ann");
        register("candidate", "Bob");
        String rec = register("recruiter", "Rita");
        photo(rec);
        // The recruiter's "act" value is read before sign-in so the wait below can require that
        // signing in changed it.
        String act = Backend.users.get(rec).get("act");
        MainRecruiter m = signIn(rec);
        View head = ((NavigationView) m.findViewById(R.id.nav_view)).getHeaderView(0);
        settle(() -> "Rita".equals(((TextView) head.findViewById(R.id.txtHead)).getText().toString())
                && loaded(head.findViewById(R.id.proImg)) && !act.equals(Backend.users.get(rec).get("act")));

        m = pick(m, R.id.nav_Home);
        assertEquals("Candidate(s)|Jobs Posting", tabs(m));
        // The newest registration comes first, so Bob precedes Ann.
        waitFor(m, "Bob", "Ann");
        // items and pages are parallel arrays: the entry at index i is the tab text expected after
        // picking items[i].
        int[] items = {R.id.nav_ActiveCan, R.id.nav_NearestCan, R.id.nav_PostJob, R.id.nav_ManageJob, R.id.nav_CanFollowing,
                R.id.nav_CanFollowers, R.id.nav_blockedCan, R.id.action_item1, R.id.action_item2, R.id.action_item3};
        String[] pages = {"Most active candidate(s)", "Most nearest candidate(s)", "Jobs Posting", "Manage job(s)", "Following(s)",
                "Followers(s)", "Blocked candidate(s)", "Candidate(s)|Jobs Posting", "Jobs Posting", "Manage job(s)"};
        for (int i = 0; i < items.length; i++) {
            MainRecruiter before = m;
            m = pick(m, items[i]);
            assertEquals(pages[i], tabs(m));
            assertTrue(before.isFinishing());
        }
    }

    /**
     * Covers most active, nearest, following, followers and blocked, including a refresh on the
     * following list.
     */
    @Test
    public void theFiveListsShowTheirCandidatesPageByPageAndRefresh() throws Exception {
        List<String> c = new ArrayList<>();
        // Ten plain candidates plus Far, Near, Ann and Bob make fourteen; C1 and C2 get blocked,
        // leaving twelve for the general lists.
        for (int i = 1; i <= 10; i++) c.add(register("candidate", "C" + i));
        String far = register("candidate", "Far", "parseLat", "28.61", "parseLng", "77.20");
        String near = register("candidate", "Near", "parseLat", "12.97", "parseLng", "77.59");
        String ann = register("candidate", "Ann"), bob = register("candidate", "Bob"), rec = register("recruiter", "Rita");
        // updateRecFollow takes the recruiter as parseUserId, so Ann and Bob are followed by the
        // recruiter; update_follow below reverses the roles, making Far and Near followers.
        for (String can : new String[]{ann, bob}) post("updateRecFollow.php", "parseUserId", rec, "parseRecId", can);
        for (String can : new String[]{far, near}) post("update_follow.php", "parseUserId", can, "parseRecId", rec);
        for (String can : c.subList(0, 2)) post("block_can.php", "parseUserId", rec, "parseCanId", can);
        at(12.97, 77.59);

        MainRecruiter m = pick(signIn(rec), R.id.nav_ActiveCan);
        // Twelve names over more than one page, newest registration first and without the blocked
        // C1 and C2; the toast below must appear once nothing more is left.
        waitFor(m, "Bob", "Ann", "Near", "Far", "C10", "C9", "C8", "C7", "C6", "C5", "C4", "C3");
        settle(() -> ShadowToast.showedToast("No More Data Available"));
        // With the device at Near's coordinates, Near and Far lead, then the candidates without a
        // position follow in registration order.
        waitFor(m = pick(m, R.id.nav_NearestCan), "Near", "Far", "C3", "C4", "C5", "C6", "C7", "C8", "C9", "C10", "Ann", "Bob");
        waitFor(m = pick(m, R.id.nav_CanFollowing), "Bob", "Ann");
        post("updateRecFollow.php", "parseUserId", rec, "parseRecId", near);
        ((FollowingCanFregment) m.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitFor(m, "Bob", "Ann", "Near");
        waitFor(m = pick(m, R.id.nav_CanFollowers), "Near", "Far");
        waitFor(pick(m, R.id.nav_blockedCan), "C2", "C1");
    }

    /**
     * Exercises the row button and the detail button, in both directions, and checks the following
     * list after each change.
     */
    @Test
    public void followAndUnfollowFromRowsAndDetailsShowInTheFollowingList() throws Exception {
        register("candidate", "Ann");
        register("candidate", "Bob");
        String rec = register("recruiter", "Rita");
        // Cy and Dee are followed before sign-in, so the following list starts with them.
        for (String name : new String[]{"Cy", "Dee"}) post("updateRecFollow.php", "parseUserId", rec, "parseRecId", register("candidate", name));
        MainRecruiter m = pick(signIn(rec), R.id.nav_Home);
        waitFor(m, "Dee", "Cy", "Bob", "Ann");

        // Row 3 is Ann, the oldest registration; after returning, her row button must read
        // "Unfollow".
        row(m, 3).findViewById(R.id.follow).performClick();
        m = back();
        waitFor(m, "Dee", "Cy", "Bob", "Ann");
        assertEquals("Unfollow", ((TextView) row(m, 3).findViewById(R.id.follow)).getText());
        row(m, 2).performClick();
        // Row 2 is Bob; following him from the detail makes all four appear in the following list.
        open(MostActiveCanDetail.class).findViewById(R.id.Follow).performClick();
        waitFor(m = pick(back(), R.id.nav_CanFollowing), "Dee", "Cy", "Bob", "Ann");

        row(m, 2).performClick();
        FollowingCanDetail d = open(FollowingCanDetail.class);
        assertEquals("Unfollow|", texts(d, R.id.Follow));
        d.findViewById(R.id.Follow).performClick();
        // In the following list row 2 is Bob, whose detail offers Unfollow; using it leaves Dee,
        // Cy and Ann.
        waitFor(m = back(), "Dee", "Cy", "Ann");
        // Row 2 is now Ann, and her row button unfollows her, leaving only Dee and Cy.
        row(m, 2).findViewById(R.id.follow).performClick();
        waitFor(back(), "Dee", "Cy");
    }

    /**
     * Starts with Dee and Eve already blocked, so home shows only Cy, Bob and Ann.
     */
    @Test
    public void blockAndUnblockFromDetailsMoveTheCandidateIntoAndOutOfTheBlockedList() throws Exception {
        for (String name : new String[]{"Ann", "Bob", "Cy"}) register("candidate", name);
        String rec = register("recruiter", "Rita");
        for (String name : new String[]{"Dee", "Eve"}) post("block_can.php", "parseUserId", rec, "parseCanId", register("candidate", name));
        MainRecruiter m = pick(signIn(rec), R.id.nav_Home);
        waitFor(m, "Cy", "Bob", "Ann");
        row(m, 2).performClick();
        // Ann, at row 2, is blocked from the most-active detail and disappears from home.
        open(MostActiveCanDetail.class).findViewById(R.id.block).performClick();
        waitFor(m = back(), "Cy", "Bob");

        // Ann joins Eve and Dee in the blocked list, and her blocked detail offers Unblock, which
        // removes her again.
        waitFor(m = pick(m, R.id.nav_blockedCan), "Eve", "Dee", "Ann");
        row(m, 2).performClick();
        BlockedCanDetail d = open(BlockedCanDetail.class);
        assertEquals("Unblock|", texts(d, R.id.block));
        d.findViewById(R.id.block).performClick();
        waitFor(back(), "Eve", "Dee");
    }

    /**
     * Also checks that calling counts a contact view and that mail and photo hand off correctly.
     */
    @Test
    public void candidateDetailShowsTheFieldsCountsTheCallAndOpensDialerMailAndPhoto() throws Exception {
        // Field codes and dash-separated values go in raw; the expected texts below show parseInd
        // 1, parseFun 1 and parseRoleid 2 as their labels, "4-50" as "4 Lac(s) 50 K" and "3-6" as
        // "3 Yr(s) 6Month(s)".
        String ann = register("candidate", "Ann", "parseComp", "Acme", "parseMob", "5550100", "parseInd", "1", "parseFun", "1",
                "parseRoleid", "2", "parseSupQuli", "B.Tech", "parseectc", "4-50", "parseExp", "3-6", "parseLocation", "Pune");
        photo(ann);
        register("candidate", "Bob");
        String rec = register("recruiter", "Rita");
        MainRecruiter m = pick(signIn(rec), R.id.nav_Home);
        waitFor(m, "Bob", "Ann");
        row(m, 1).performClick();
        MostActiveCanDetail d = open(MostActiveCanDetail.class);
        assertEquals(": Ann|: Acme|: IT / Software|: IT Software - Application Programming|: Team Lead|: B.Tech|: 4 Lac(s) 50 K|: 3 Yr(s) 6Month(s)|: Pune|",
                texts(d, R.id.tvname, R.id.comp, R.id.ind, R.id.Fun, R.id.role, R.id.quli, R.id.cSal, R.id.exp, R.id.loc));

        d.findViewById(R.id.call).performClick();
        Intent call = nextStarted();
        // The call goes straight to the mobile number given at registration, and the backend's
        // contact-view count for the recruiter becomes 1.
        assertEquals(Intent.ACTION_CALL + " tel:5550100", call.getAction() + " " + call.getData());
        assertEquals(1, (int) Backend.contactViews.get(rec));
        d.findViewById(R.id.mail).performClick();
        Intent mail = nextStarted();
        // Mail opens through a chooser, so the mailto address sits in the wrapped EXTRA_INTENT
        // rather than on the chooser itself.
        assertEquals(Intent.ACTION_CHOOSER + " mailto:ann@mail.example",
                mail.getAction() + " " + ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        d.findViewById(R.id.backdrop).performClick();
        ProfileImage p = open(ProfileImage.class);
        // Tapping the backdrop opens ProfileImage, which must finish loading the uploaded photo.
        settle(() -> loaded(p.findViewById(R.id.fullImage)));
    }

    @Test
    public void searchFiltersCandidatesAndTheResultsDetailFollowsBlocksAndGatesCallsAsTheRecruiter() throws Exception {
        // Eve and Ann match Pune, function 1 and role 2; Bob differs by role and Cy by location,
        // so only Eve and Ann should come back.
        register("candidate", "Eve", "parseLocation", "Pune", "parseFun", "1", "parseRoleid", "2", "parseLat", "12.98", "parseLng", "77.60");
        register("candidate", "Bob", "parseLocation", "Pune", "parseFun", "1", "parseRoleid", "1");
        register("candidate", "Cy", "parseLocation", "Delhi", "parseFun", "1", "parseRoleid", "2");
        String ann = register("candidate", "Ann", "parseLocation", "Pune", "parseFun", "1", "parseRoleid", "2");
        String rec = register("recruiter", "Rita");
        at(12.97, 77.59);
        MainRecruiter m = signIn(rec);
        ((NavigationView) m.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Search, 0);
        SearchCandidate s = open(SearchCandidate.class);
        choose(s, R.id.spinLoc, "Pune");
        choose(s, R.id.spinnerFun, "IT Software - Application Programming");
        choose(s, R.id.spinnerRole, "Team Lead");
        s.findViewById(R.id.radioButton2).performClick();
        s.findViewById(R.id.btn_Search).performClick();
        SearchCanActivity r = open(SearchCanActivity.class);
        waitFor(r, "Eve", "Ann");
        // Eve sits 0.01 degree north and east of the device fix at 12.97, 77.59, shown as
        // "1.55Km".
        assertEquals("1.55Km", ((TextView) row(r, 0).findViewById(R.id.tvDistance)).getText().toString());

        row(r, 1).performClick();
        open(SearchCanDetail.class).findViewById(R.id.Follow).performClick();
        back();
        // The follow from the search detail is recorded as the single pair recruiter>Ann.
        assertEquals(Arrays.asList(rec + ">" + ann), new ArrayList<>(Backend.follows));
        row(r, 1).performClick();
        SearchCanDetail d = open(SearchCanDetail.class);
        assertEquals(": 8662.94Km|", texts(d, R.id.tvDist));
        // Two presses toggle: the first adds the block pair and the second removes it, leaving the
        // block set empty.
        d.findViewById(R.id.block).performClick();
        settle(() -> Backend.blocks.contains(rec + ">" + ann));
        d.findViewById(R.id.block).performClick();
        settle(() -> Backend.blocks.isEmpty());
        // Five counted views exhaust the free contacts, so the call button must toast the limit
        // and start no activity.
        for (int i = 0; i < 5; i++) post("rec_viewcount.php", "recid", rec, "canid", ann);
        d.findViewById(R.id.call).performClick();
        settle(() -> ShadowToast.showedToast("Your 5 free access of candidate contact details has reached it limit."));
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    /**
     * LISTS and DETAILS are parallel: the list at index i opens the detail class at index i.
     */
    static final int[] LISTS = {R.id.nav_CanFollowing, R.id.nav_CanFollowers, R.id.nav_blockedCan};
    static final List<Class<? extends Activity>> DETAILS = Arrays.asList(FollowingCanDetail.class, FollowersDetail.class, BlockedCanDetail.class);

    /** Puts the candidate on the recruiter's three lists: followed by, following and blocked by the recruiter. */
    static void onTheLists(String rec, String can) throws Exception {
        // One follow each way plus a block puts the same candidate on the following, followers and
        // blocked lists.
        post("updateRecFollow.php", "parseUserId", rec, "parseRecId", can);
        post("update_follow.php", "parseUserId", can, "parseRecId", rec);
        post("block_can.php", "parseUserId", rec, "parseCanId", can);
    }

    /** The time this long ago, written in the device's zone as the row adapters read it. */
    static String ago(int days, int hours) {
        // The 24L makes the arithmetic long: ago(30, 3) is 723 hours, 2,602,800,000 ms, past the
        // int maximum of 2,147,483,647.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - (days * 24L + hours) * 3600000));
    }

    /**
     * Runs the same check on the following, followers and blocked lists, with Ann last active
     * about a month ago and Far about ten days ago.
     */
    @Test
    public void theThreeListsShowTheDistanceInKmAndHowLongAgoTheCandidateWasActive() throws Exception {
        String rec = register("recruiter", "Rita");
        String[] cans = {register("candidate", "Ann"), register("candidate", "Far", "parseLat", "28.61", "parseLng", "77.20")};
        for (String can : cans) onTheLists(rec, can);
        Backend.users.get(cans[0]).put("updated_at", ago(30, 3));
        Backend.users.get(cans[1]).put("updated_at", ago(10, 3));
        at(12.97, 77.59);
        MainRecruiter m = signIn(rec);
        for (int list : LISTS) {
            waitFor(m = pick(m, list), "Far", "Ann");
            View far = row(m, 0), ann = row(m, 1);
            // Far's distance from the device fix at 12.97, 77.59 reads "1739.47 Km"; ten days
            // reads "One Week ago" and thirty days "One Month ago".
            assertEquals("1739.47 Km| One Week ago| One Month ago", ((TextView) far.findViewById(R.id.tvDistance)).getText() + "|"
                    + ((TextView) far.findViewById(R.id.tvLastLogin)).getText() + "|" + ((TextView) ann.findViewById(R.id.tvLastLogin)).getText());
        }
    }

    @Test
    public void theThreeListsStopTheSpinnerAndSaySoWhenTheyCannotLoad() throws Exception {
        // The backend is stopped after sign-in, so only the list loads fail.
        MainRecruiter m = signIn(register("recruiter", "Rita"));
        Backend.stop();
        for (int list : LISTS) {
            // The toast record is cleared on each pass so a toast from the previous list cannot
            // satisfy the wait.
            ShadowToast.reset();
            SwipeRefreshLayout s = (m = pick(m, list)).findViewById(R.id.swipe_container);
            settle(() -> ShadowToast.showedToast("Please check net connection") && !s.isRefreshing());
        }
    }

    @Test
    public void aFailedNextPageLeavesNoLoadingRowAndARefreshPagesAgain() throws Exception {
        String rec = register("recruiter", "Rita");
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            onTheLists(rec, register("candidate", "C" + i));
            // Inserting at the front keeps names newest first, the order the lists show.
            names.add(0, "C" + i);
        }
        MainRecruiter m = signIn(rec);
        for (int list : LISTS) {
            RecyclerView rv = (m = pick(m, list)).findViewById(R.id.Jobsrecyclerview);
            settle(() -> rv.getAdapter().getItemCount() == 10);
            Backend.stop();
            ShadowToast.reset();
            shown(m); // scrolling to the last row asks for the next page
            settle(() -> ShadowToast.showedToast("Please check net connection"));
            // After the failed page the list must still hold exactly the ten names, with no ""
            // from a leftover loading row.
            assertEquals(names.subList(0, 10), shown(m));
            Backend.start();
            ((SwipeRefreshLayout.OnRefreshListener) m.getSupportFragmentManager().getFragments().get(0)).onRefresh();
            // The refresh, with the backend back, must load both pages and show all eleven.
            waitFor(m, names.toArray(new String[0]));
        }
    }

    @Test
    public void theMostActiveAndNearestRowsShowTheDistanceInKilometres() throws Exception {
        register("candidate", "Far", "parseLat", "28.61", "parseLng", "77.20");
        register("candidate", "Near", "parseLat", "12.97", "parseLng", "77.59");
        at(12.97, 77.59);
        MainRecruiter m = signIn(register("recruiter", "Rita"));
        waitFor(m = pick(m, R.id.nav_ActiveCan), "Near", "Far");
        assertEquals("1739.47 Km", ((TextView) row(m, 1).findViewById(R.id.tvDistance)).getText().toString());
        waitFor(m = pick(m, R.id.nav_NearestCan), "Near", "Far");
        assertEquals("1739.47 Km", ((TextView) row(m, 1).findViewById(R.id.tvDistance)).getText().toString());
    }

    /**
     * Each pass checks a failed first load, a recovery by refresh, a failed next page and a second
     * refresh that must report the end of the data.
     */
    @Test
    public void theMostActiveAndNearestListsSayWhenTheNetIsDownAndPageAgainOnRefresh() throws Exception {
        register("candidate", "Ann");
        register("candidate", "Bob");
        MainRecruiter m = signIn(register("recruiter", "Rita"));
        for (int item : new int[]{R.id.nav_ActiveCan, R.id.nav_NearestCan}) {
            Backend.stop();
            ShadowToast.reset();
            // l is a separate, never reassigned copy of the new screen, because the lambdas below
            // cannot capture m, which is reassigned.
            MainRecruiter l = m = pick(m, item);
            SwipeRefreshLayout s = l.findViewById(R.id.swipe_container);
            settle(() -> ShadowToast.showedToast("Please check net connection") && !s.isRefreshing());
            Backend.start();
            SwipeRefreshLayout.OnRefreshListener f = (SwipeRefreshLayout.OnRefreshListener) l.getSupportFragmentManager().getFragments().get(0);
            f.onRefresh();
            // Two candidates fit on one page, so two items mean the first page loaded.
            settle(() -> ((RecyclerView) l.findViewById(R.id.Jobsrecyclerview)).getAdapter().getItemCount() == 2);
            Backend.stop();
            ShadowToast.reset();
            row(l, 1); // binding the last row asks for the next page
            settle(() -> ShadowToast.showedToast("Please check net connection"));
            // After the failed next page there are still exactly two rows, so no loading row is
            // left behind.
            assertEquals(2, shown(l).size());
            Backend.start();
            f.onRefresh();
            // Refreshing must reload the same two names and then report that no more data is
            // available.
            settle(() -> shown(l).size() == 2 && ShadowToast.showedToast("No More Data Available"));
        }
    }

    /**
     * The call action counts a view first, so with the backend down both the row and the detail
     * must toast and start no call.
     */
    @Test
    public void theCallButtonsPlaceNoCallAndSaySoWhenTheViewCannotBeCounted() throws Exception {
        String rec = register("recruiter", "Rita");
        for (String name : new String[]{"Ann", "Bob"}) onTheLists(rec, register("candidate", name));
        MainRecruiter m = signIn(rec);
        for (int i = 0; i < LISTS.length; i++) {
            waitFor(m = pick(m, LISTS[i]), "Bob", "Ann");
            Backend.stop();
            // Only the first two lists, following and followers, get the row call-button check.
            if (i < 2) {
                ShadowToast.reset();
                row(m, 0).findViewById(R.id.callme).performClick();
                settle(() -> ShadowToast.showedToast("Please check net connection"));
            }
            row(m, 0).performClick();
            Activity d = open(DETAILS.get(i));
            ShadowToast.reset();
            d.findViewById(R.id.call).performClick();
            settle(() -> ShadowToast.showedToast("Please check net connection"));
            assertNull(shadowOf(d).getNextStartedActivity());
            Backend.start();
        }
    }

    @Test
    public void theMostActiveAndNearestListsLeftBeforeTheirEmptyFirstPageSayNoRecordFound() throws Exception {
        MainRecruiter m = signIn(register("recruiter", "Rita"));
        for (int item : new int[]{R.id.nav_ActiveCan, R.id.nav_NearestCan}) {
            ShadowToast.reset();
            ((NavigationView) m.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
            // The intent the menu started is read here and used below to build the new screen by
            // hand.
            Intent i = nextStarted();
            synchronized (Backend.class) { // the stand-in answers only once the screen is gone
                // The screen runs its whole lifecycle to destroy while the Backend class monitor
                // is held.
                Robolectric.buildActivity(MainRecruiter.class, i).setup().pause().stop().destroy();
            }
            // The "No record found" toast must still appear although the screen that asked for the
            // page is already destroyed.
            settle(() -> ShadowToast.showedToast("No record found"));
        }
    }

    @Test
    public void aNearestRowFollowClosesItsOwnListAfterTheDetailOpenedAnother() throws Exception {
        register("candidate", "Ann");
        register("candidate", "Bob");
        MainRecruiter m = pick(signIn(register("recruiter", "Rita")), R.id.nav_NearestCan);
        waitFor(m, "Ann", "Bob");
        row(m, 0).performClick();
        open(NearestCanDetail.class).findViewById(R.id.Follow).performClick();
        waitFor(back(), "Ann", "Bob");
        row(m, 1).findViewById(R.id.follow).performClick();
        settle(m::isFinishing);
    }

    @Test
    public void theMostActiveAndNearestRowsSayHowLongAgoTheCandidateWasActive() throws Exception {
        for (int days : new int[]{8, 15, 30})
            Backend.users.get(register("candidate", "C" + days)).put("updated_at", ZonedDateTime.now(ZoneId.of("GMT-05:00"))
                    .minusDays(days).minusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        MainRecruiter m = signIn(register("recruiter", "Rita"));
        for (int item : new int[]{R.id.nav_ActiveCan, R.id.nav_NearestCan}) {
            MainRecruiter l = m = pick(m, item);
            settle(() -> shown(l).size() == 3);
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                View r = row(l, i);
                seen.add(((TextView) r.findViewById(R.id.tvTitle)).getText() + ":" + ((TextView) r.findViewById(R.id.tvLastLogin)).getText());
            }
            // Sorting makes the check independent of row order; as strings "C15" < "C30" < "C8",
            // which gives the expected sequence.
            Collections.sort(seen);
            // 8 days reads "One Week ago", 15 "2 Week ago" and 30 " One Month ago", with the
            // leading space.
            assertEquals("[C15:2 Week ago, C30: One Month ago, C8: One Week ago]", seen.toString());
        }
    }

    /** The results the search form opens with no filter chosen, most recently active first. */
    SearchCanActivity results() {
        // Every spinner extra and sortBy is "0", so results open with no filter chosen.
        return Robolectric.buildActivity(SearchCanActivity.class, new Intent(app, SearchCanActivity.class).putExtra("spin_loc", "0")
                .putExtra("spin_fun", "0").putExtra("spin_rol", "0").putExtra("sortBy", "0")).setup().get();
    }

    @Test
    public void searchResultsLabelWhenEachCandidateWasLastActive() throws Exception {
        int[] days = {10, 14, 30, 60, 90, 180, 365};
        // Each candidate is n days and four hours old, written in GMT-05:00.
        for (int n : days) Backend.users.get(register("candidate", "D" + n)).put("updated_at", ZonedDateTime.now(ZoneId.of("GMT-05:00"))
                .minusDays(n).minusHours(4).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        String[] names = {"D365", "D180", "D90", "D60", "D30", "D14", "D10"};
        // The home list, newest registration first, must show all seven before the search results
        // are built.
        waitFor(pick(signIn(register("recruiter", "Rita")), R.id.nav_Home), names);
        SearchCanActivity r = results();
        waitFor(r, names);
        List<String> l = new ArrayList<>();
        // Labels are read top to bottom, so each one pairs with the name at the same index in
        // names.
        for (int i = 0; i < days.length; i++) l.add(((TextView) row(r, i).findViewById(R.id.tvLastLogin)).getText().toString());
        assertEquals(Arrays.asList(" Year ago", "8 month's ago", "6 month's ago", "2 month's ago", " One month ago", " 2 Week's ago", " One week ago"), l);
    }

    @Test
    public void searchResultsDropTheLoadingRowWhenTheNextPageFailsAndAskAgainOnScrollingBack() throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            register("candidate", "C" + i);
            names.add(0, "C" + i);
        }
        waitFor(pick(signIn(register("recruiter", "Rita")), R.id.nav_Home), names.toArray(new String[0]));
        SearchCanActivity r = results();
        RecyclerView rv = r.findViewById(R.id.recycler_view);
        settle(() -> rv.getAdapter().getItemCount() == 10);
        Backend.stop();
        // Binding row 9, the last row of the first page, asks for the next page, which fails while
        // the backend is stopped.
        row(r, 9);
        settle(() -> ShadowToast.showedToast("Please check net connection"));
        assertEquals(10, rv.getAdapter().getItemCount());
        Backend.start();
        // Scrolling up and back down binds the last row again, which asks for the page once more
        // now that the backend is running.
        rv.scrollBy(0, -5000);
        rv.scrollBy(0, 5000);
        // C0, registered first, must end up as the eleventh entry of the static candidates list.
        settle(() -> rv.getAdapter().getItemCount() == 11 && "C0".equals(SearchCanActivity.candidates.get(10).name));
    }

    @Test
    public void theSearchDetailOffersUnblockOnlyForABlockedCandidate() throws Exception {
        String ann = register("candidate", "Ann"), bob = register("candidate", "Bob"), rec = register("recruiter", "Rita");
        register("candidate", "Cy");
        // Ann and Bob are blocked, Cy is not, yet search results still list all three.
        for (String can : new String[]{ann, bob}) post("block_can.php", "parseUserId", rec, "parseCanId", can);
        waitFor(pick(signIn(rec), R.id.nav_blockedCan), "Bob", "Ann");
        SearchCanActivity r = results();
        waitFor(r, "Cy", "Bob", "Ann");
        row(r, 2).performClick();
        // Row 2 is Ann, so her detail offers Unblock, while Cy at row 0 offers Block.
        assertEquals("Unblock|", texts(open(SearchCanDetail.class), R.id.block));
        row(r, 0).performClick();
        assertEquals("Block|", texts(open(SearchCanDetail.class), R.id.block));
    }
}
