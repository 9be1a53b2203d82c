/*
 * Drives the candidate's recruiter screens, the five drawer lists, the recruiter details and
 * recruiter search, against the Backend, which tests seed with OkHttp posts of the app's forms and
 * at times by editing Backend.users. signIn must run before list, search or shown: it places the
 * simulated GPS fix, writes the login row and opens MainActivity into main. rows stores the list
 * it waits on in rv, and later row and shown calls read that same list, so they act on whichever
 * list was loaded last. rows decides a list is complete from the adapter's private
 * isMoreDataAvailable flag, or, for an empty list, from a new toast once refreshing has stopped.
 */
package com.rennetec.Candidate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennetec.AppTestBase;
import com.rennetec.Candidate.BlockedRec.BlockedRecDetail;
import com.rennetec.Candidate.MostActiveRec.MostActiveRecDetail;
import com.rennetec.DB.DBHandler;
import com.rennetec.Login.Splash;
import com.rennetec.R;
import com.rennetec.Search.SearchRecActivity;
import com.rennetec.Search.SearchRecDetail;
import com.rennetec.StaticPages.ProfileImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CandidateRecruitersTest extends AppTestBase {

    /**
     * Each script URL is this prefix plus the script name.
     */
    private static final String SCRIPTS = "https://portal.example/Android_Dev/";
    /**
     * Replaced whenever a pick restarts the main screen; the old activity is finishing by then.
     */
    private MainActivity main;
    private RecyclerView rv;

    /** Sends a backend script the form the app's screens send, over HTTPS. */
    private static void post(String script, RequestBody form) throws IOException {
        // execute() is synchronous, so the backend has changed before the next line; the reply is
        // closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(SCRIPTS + script).post(form).build()).execute().close();
    }

    private static void post(String script, String... kv) throws IOException {
        FormBody.Builder f = new FormBody.Builder();
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        post(script, f.build());
    }

    /** Registers a recruiter as the recruiter sign-up screen does (industry IT); returns the id. */
    private static String recruiter(String name, String city, String fun, String role, double lat) throws IOException {
        // Every recruiter and the device share longitude 73.85, so distance depends only on
        // latitude: 18.6 against the device's 18.5 is 0.1 degree, which the lists show as 11.12
        // Km.
        post("recruiter_reg.php", "parseTyp", "recruiter", "parseName", name, "parseEmail", name + "@firm.example",
                "parsePass", "secret", "parseComp", name + " Ltd", "parseMob", "9845012345", "parseLocation", city,
                "parseInd", "1", "parseFun", fun, "parseRole", role, "parseLat", String.valueOf(lat), "parseLng", "73.85");
        // post discards the reply, so the id is looked up by the registered email.
        return Backend.userByEmail(name + "@firm.example").get("id");
    }

    /** Registers the candidate, puts the device at (18.5, 73.85) and signs in: the login row, then Splash. */
    private String signIn() throws IOException {
        post("portal_candidate_reg.php", "parseTyp", "candidate", "parseName", "Kiran", "parseEmail", "kiran@mail.example",
                "parsePass", "secret", "parseLat", "18.5", "parseLng", "73.85");
        String id = Backend.userByEmail("kiran@mail.example").get("id");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5);
        here.setLongitude(73.85);
        // The device fix matches the candidate's registered position, so distances are measured
        // from latitude 18.5.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The login row makes Splash route to MainActivity, which open then asserts.
        new DBHandler(app).insertData(id, "candidate");
        Robolectric.buildActivity(Splash.class).setup();
        main = open(MainActivity.class);
        return id;
    }

    /** Row i of the list as it comes into view (the last one asks for the next page). */
    @SuppressWarnings("unchecked")
    private View row(int i) {
        // Binds a fresh holder on each call instead of laying the list out, so any position can be
        // read whatever is on screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** The titles the list shows once scrolled to its end: its adapter learnt that nothing more is there, or it toasted
     *  so while empty once its own first load ended (a reply to an earlier test's screen may toast before that). */
    private List<String> rows(RecyclerView list, int title, int toasts) {
        rv = list;
        settle(() -> {
            int n = rv.getAdapter().getItemCount();
            // Each poll binds the last row, asking for the next page until the adapter clears
            // isMoreDataAvailable.
            if (n > 0) row(n - 1);
            // An empty list counts as loaded once a toast newer than the count given has shown and
            // any enclosing SwipeRefreshLayout has stopped refreshing.
            return n == 0 ? ShadowToast.shownToastCount() > toasts
                    && !(rv.getParent() instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) rv.getParent()).isRefreshing())
                    : !ReflectionHelpers.<Boolean>getField(rv.getAdapter(), "isMoreDataAvailable");
        });
        List<String> l = new ArrayList<>();
        // title picks the text view read from each row, tvTitle for drawer lists, title for search
        // results, tvLastLogin for labels.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) l.add(text(row(i), title));
        return l;
    }

    /** Picks a list in the drawer; the main screen restarts showing it. */
    private List<String> list(int item) {
        // Taken before the pick so a toast from the previous screen does not count as this list's
        // empty reply.
        int toasts = ShadowToast.shownToastCount();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        main = open(MainActivity.class);
        // Waits for the new activity's fragment to be attached and to have a view.
        settle(() -> page() != null && page().getView() != null);
        return rows(page().getView().findViewById(R.id.Jobsrecyclerview), R.id.tvTitle, toasts);
    }

    private Fragment page() {
        List<Fragment> f = main.getSupportFragmentManager().getFragments();
        // Null while no fragment is attached yet.
        return f.isEmpty() ? null : f.get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void showsTheFiveRecruiterListsFromTheDrawer() throws IOException {
        List<String> ids = new ArrayList<>(), active = new ArrayList<>();
        // R0 to R12 sit at latitude 18.5 + i/100, so a higher i is farther from the device.
        for (int i = 0; i < 13; i++) ids.add(recruiter("R" + i, "Pune", "1", "1", 18.5 + i / 100.0));
        String me = signIn();
        for (int i = 0; i < 2; i++) {
            // Blocks R0 and R1, follows R2 and R3, and has R4 and R5 follow the candidate.
            post("block_rec.php", "parseUserId", me, "parseRecId", ids.get(i));
            post("update_follow.php", "parseUserId", me, "parseRecId", ids.get(i + 2));
            post("updateRecFollow.php", "parseUserId", ids.get(i + 4), "parseRecId", me);
        }
        // Active is expected to run R12 down to R2: blocked R0 and R1 are left out, newest
        // registration first.
        for (int i = 12; i > 1; i--) active.add("R" + i);
        assertEquals(active, list(R.id.nav_Active));
        Collections.reverse(active);
        // Nearest is the same set from closest to farthest, R2 up to R12.
        assertEquals(active, list(R.id.nav_Nearest));
        assertEquals(List.of("R3", "R2"), list(R.id.nav_Following));
        assertEquals(List.of("R5", "R4"), list(R.id.nav_Followers));
        assertEquals(List.of("R1", "R0"), list(R.id.nav_blocked));

        // Unblocking R1 and blocking R2 make the refreshed blocked page show R2 then R0.
        post("unblock.php", "parseUserId", me, "parseRecId", ids.get(1));
        post("block_rec.php", "parseUserId", me, "parseRecId", ids.get(2));
        ((SwipeRefreshLayout.OnRefreshListener) page()).onRefresh();
        settle(() -> rv.getAdapter().getItemCount() == 2 && text(row(0), R.id.tvTitle).equals("R2")
                && text(row(1), R.id.tvTitle).equals("R0"));
    }

    @Test
    public void followsFromAListRowAndUnfollowsFromTheDetail() throws IOException {
        recruiter("Anil", "Pune", "1", "1", 18.6);
        String bina = recruiter("Bina", "Pune", "1", "1", 18.7), me = signIn();
        // Bina was registered later, so she is listed first.
        assertEquals(List.of("Bina", "Anil"), list(R.id.nav_Active));
        Button follow = row(0).findViewById(R.id.follow);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        open(Splash.class);
        main = open(MainActivity.class);
        // Backend.follows holds entries "candidate>recruiter".
        assertEquals(Set.of(me + ">" + bina), Backend.follows);
        assertEquals(Set.of("Bina"), new HashSet<>(list(R.id.nav_Following)));

        list(R.id.nav_Active);
        // Polls because the row's label comes from the reloaded list.
        settle(() -> ((Button) row(0).findViewById(R.id.follow)).getText().equals("Unfollow"));
        row(0).performClick();
        MostActiveRecDetail detail = open(MostActiveRecDetail.class);
        assertEquals("Unfollow", text(detail, R.id.Follow));
        // Unfollowing from the detail goes through GoToCanMain back to the main screen.
        detail.findViewById(R.id.Follow).performClick();
        open(GoToCanMain.class);
        main = open(MainActivity.class);
        assertTrue(Backend.follows.isEmpty());
        assertEquals(List.of(), list(R.id.nav_Following));
    }

    @Test
    public void blocksFromTheDetailAndUnblocksFromTheBlockedList() throws IOException {
        recruiter("Anil", "Pune", "1", "1", 18.6);
        String bina = recruiter("Bina", "Pune", "1", "1", 18.7), me = signIn();
        list(R.id.nav_Active);
        row(0).performClick();
        // Blocking from the detail also returns through GoToCanMain.
        open(MostActiveRecDetail.class).findViewById(R.id.block).performClick();
        open(GoToCanMain.class);
        main = open(MainActivity.class);
        assertEquals(Set.of(me + ">" + bina), Backend.blocks);
        assertEquals(Set.of("Bina"), new HashSet<>(list(R.id.nav_blocked)));

        row(0).performClick();
        Button block = open(BlockedRecDetail.class).findViewById(R.id.block);
        assertEquals("Unblock", block.getText().toString());
        block.performClick();
        // Unblocking is asynchronous, so the test waits for the backend before reloading the list.
        settle(() -> Backend.blocks.isEmpty());
        assertEquals(List.of(), list(R.id.nav_blocked));
    }

    @Test
    public void theDetailShowsTheRecruiterAndCallsMailsAndShowsThePhoto() throws IOException {
        // Industry "1" and role "2" are shown below as "IT / Software" and "Team Lead".
        String anil = recruiter("Anil", "Pune", "1", "2", 18.6);
        post("image_upload.php", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("parseUserId", anil)
                .addFormDataPart("image", "anil.jpg", RequestBody.create(MediaType.get("image/jpeg"), new byte[]{1, 2, 3})).build());
        String me = signIn();
        list(R.id.nav_Active);
        row(0).performClick();
        MostActiveRecDetail detail = open(MostActiveRecDetail.class);
        assertEquals(": Anil", text(detail, R.id.tvname));
        assertEquals(": Anil Ltd", text(detail, R.id.comp));
        assertEquals(": Pune", text(detail, R.id.loc));
        assertEquals(": IT / Software", text(detail, R.id.ind));
        assertEquals(": Team Lead", text(detail, R.id.role));

        // Calling needs CALL_PHONE, which AppTestBase grants; it also counts one contact view for
        // the candidate.
        detail.findViewById(R.id.call).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9845012345", call.getDataString());
        assertEquals(1, (int) Backend.contactViews.get(me));

        detail.findViewById(R.id.mail).performClick();
        // The mail intent comes wrapped in EXTRA_INTENT of the intent actually started.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:Anil@firm.example", mail.getDataString());

        detail.findViewById(R.id.backdrop).performClick();
        Intent photo = nextStarted();
        assertEquals(ProfileImage.class.getName(), photo.getComponent().getClassName());
        // The photo URL is this prefix plus the file name the backend stored for the upload.
        assertEquals("https://jobportal.example/admin/images/recruiter/" + Backend.users.get(anil).get("img"),
                photo.getStringExtra("ImgUrl"));
    }

    private SearchRecActivity search() {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Search, 0);
        // The labels picked below are shown by the test that follows to select function 1 and role
        // 1, which in Pune matches Asha and Bala only.
        SearchRecruiter form = open(SearchRecruiter.class);
        pick(form.findViewById(R.id.spinLoc), "Pune");
        pick(form.findViewById(R.id.spinnerFun), "IT Software - Application Programming");
        pick(form.findViewById(R.id.spinnerRole), "Software Developer");
        form.findViewById(R.id.radioButton2).performClick();
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btn_Search).performClick();
        SearchRecActivity found = open(SearchRecActivity.class);
        // The asserted order follows distance: Asha at latitude 18.51 before Bala at 18.6.
        assertEquals(List.of("Asha", "Bala"), rows(found.findViewById(R.id.recycler_view), R.id.title, toasts));
        return found;
    }

    private static void pick(Spinner s, String item) {
        // The last matching item wins; with no match the selection is unchanged.
        for (int i = 0; i < s.getAdapter().getCount(); i++) if (item.equals(s.getAdapter().getItem(i))) s.setSelection(i);
        // Runs the spinner's selection callback before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchesRecruitersAndFollowsAndBlocksFromTheResult() throws IOException {
        String asha = recruiter("Asha", "Pune", "1", "1", 18.51);
        recruiter("Bala", "Pune", "1", "1", 18.6);
        recruiter("Chitra", "Pune", "1", "2", 18.5);
        recruiter("Dev", "Delhi", "1", "1", 18.5);
        recruiter("Esha", "Pune", "3", "6", 18.5);
        String me = signIn();
        Robolectric.buildActivity(GoToCanMain.class).setup();
        main = open(MainActivity.class);
        list(R.id.nav_Active);
        search();
        // Latitude 18.51 against 18.5 is 0.01 degree, shown as 1.11Km.
        assertEquals("1.11Km", text(row(0), R.id.tvDistance));
        row(0).performClick();
        SearchRecDetail detail = open(SearchRecDetail.class);
        assertEquals(": Asha", text(detail, R.id.tvname));
        assertEquals(": 1.11Km", text(detail, R.id.tvDist));
        // Blocking leaves the Follow label as it was, so following still works on a blocked
        // recruiter.
        detail.findViewById(R.id.block).performClick();
        settle(() -> Backend.blocks.contains(me + ">" + asha));
        assertEquals("Follow", text(detail, R.id.Follow));
        detail.findViewById(R.id.Follow).performClick();
        open(GoToCanMain.class);
        main = open(MainActivity.class);
        assertEquals(Set.of(me + ">" + asha), Backend.follows);

        search();
        row(0).performClick();
        // A second search shows the follow state just recorded.
        assertEquals("Unfollow", text(open(SearchRecDetail.class), R.id.Follow));
    }

    /** Each row of the list as "name, distance, last login". */
    private Set<String> shown() {
        Set<String> s = new HashSet<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            s.add(text(row(i), R.id.tvTitle) + ", " + text(row(i), R.id.tvDistance) + "," + text(row(i), R.id.tvLastLogin));
        return s;
    }

    @Test
    public void theRowsShowKilometresAndWhenTheRecruiterLastLoggedIn() throws IOException {
        String[] ids = new String[4];
        for (int i = 0; i < 4; i++) {
            // Latitudes 18.6, 18.7, 18.8 and 18.9 give 11.12, 22.24, 33.36 and 44.48 Km from the
            // device.
            ids[i] = recruiter("R" + i, "Pune", "1", "1", 18.6 + i / 10.0);
            // Last login is written in GMT-05:00 time: 10 days back shows "One Week ago", 30 days
            // back "One Month ago".
            Backend.users.get(ids[i]).put("updated_at", ZonedDateTime.now(ZoneId.of("GMT-05:00"))
                    .minusDays(i % 2 == 0 ? 10 : 30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        String me = signIn();
        // R0 and R1 are followed and following, R2 and R3 blocked, so each of the four lists below
        // shows R0 and R1 only.
        for (int i = 0; i < 2; i++) {
            post("update_follow.php", "parseUserId", me, "parseRecId", ids[i]);
            post("updateRecFollow.php", "parseUserId", ids[i], "parseRecId", me);
            post("block_rec.php", "parseUserId", me, "parseRecId", ids[i + 2]);
        }
        for (int item : new int[]{R.id.nav_Active, R.id.nav_Nearest, R.id.nav_Following, R.id.nav_Followers}) {
            list(item);
            assertEquals(Set.of("R0, 11.12 Km, One Week ago", "R1, 22.24 Km, One Month ago"), shown());
        }
        list(R.id.nav_blocked);
        assertEquals(Set.of("R2, 33.36 Km, One Week ago", "R3, 44.48 Km, One Month ago"), shown());
    }

    @Test
    public void theListsSayWhenTheNetworkFailsAndPageAgainAfterARefresh() throws Exception {
        List<String> ids = new ArrayList<>();
        // Five recruiters are followed and follow back and five are blocked, so every list holds
        // five rows.
        for (int i = 0; i < 10; i++) ids.add(recruiter("R" + i, "Pune", "1", "1", 18.6));
        String me = signIn();
        for (int i = 0; i < 5; i++) {
            post("update_follow.php", "parseUserId", me, "parseRecId", ids.get(i));
            post("updateRecFollow.php", "parseUserId", ids.get(i), "parseRecId", me);
            post("block_rec.php", "parseUserId", me, "parseRecId", ids.get(i + 5));
        }
        for (int item : new int[]{R.id.nav_Active, R.id.nav_Nearest, R.id.nav_Following, R.id.nav_Followers, R.id.nav_blocked}) {
            Backend.stop();
            // With the backend down each list comes back empty, toasts and stops its spinner.
            assertEquals(List.of(), list(item));
            assertEquals("Please check net connection", ShadowToast.getTextOfLatestToast());
            assertFalse(((SwipeRefreshLayout) page().getView().findViewById(R.id.swipe_container)).isRefreshing());
            Backend.start();
            ((SwipeRefreshLayout.OnRefreshListener) page()).onRefresh();
            settle(() -> rv.getAdapter().getItemCount() == 5);

            Backend.stop();
            int toasts = ShadowToast.shownToastCount();
            // Row 4 is the last; its failed next-page request toasts, keeps five rows and clears
            // isMoreDataAvailable.
            row(4);
            settle(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("Please check net connection", ShadowToast.getTextOfLatestToast());
            assertEquals(5, rv.getAdapter().getItemCount());
            assertFalse(ReflectionHelpers.<Boolean>getField(rv.getAdapter(), "isMoreDataAvailable"));
            Backend.start();
            ((SwipeRefreshLayout.OnRefreshListener) page()).onRefresh();
            settle(() -> ReflectionHelpers.<Boolean>getField(rv.getAdapter(), "isMoreDataAvailable"));
        }
    }

    @Test
    public void aListLeftBeforeItsEmptyReplyArrivesStillSaysSo() throws IOException {
        signIn();
        for (int item : new int[]{R.id.nav_Nearest, R.id.nav_Following, R.id.nav_Followers, R.id.nav_blocked}) {
            list(item);
            Fragment left = page();
            int toasts = ShadowToast.shownToastCount();
            ((SwipeRefreshLayout.OnRefreshListener) left).onRefresh();
            // The fragment is removed before the refresh reply arrives, yet its empty reply still
            // toasts.
            main.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
            settle(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theSearchDetailOffersUnblockOnlyForABlockedRecruiter() throws IOException {
        String asha = recruiter("Asha", "Pune", "1", "1", 18.51);
        recruiter("Bala", "Pune", "1", "1", 18.6);
        post("block_rec.php", "parseUserId", signIn(), "parseRecId", asha);
        assertEquals(Set.of("Asha"), new HashSet<>(list(R.id.nav_blocked)));
        search();
        row(0).performClick();
        assertEquals("Unblock", text(open(SearchRecDetail.class), R.id.block));
        row(1).performClick();
        assertEquals("Block", text(open(SearchRecDetail.class), R.id.block));
    }

    /** The results the search form opens for recruiters in Pune, function 1, role 1, most recently active first. */
    private SearchRecActivity results() {
        // Builds the search result screen with the form's extras directly, without going through
        // the form.
        return Robolectric.buildActivity(SearchRecActivity.class, new Intent(app, SearchRecActivity.class).putExtra("spin_loc", "Pune")
                .putExtra("spin_fun", "1").putExtra("spin_rol", "1").putExtra("sortBy", "0")).setup().get();
    }

    @Test
    public void searchResultsSayWhenTheNetworkFailsAndLoadAgainOnRefresh() throws Exception {
        // Eleven matches make a first page of ten and one more row on page two.
        for (int i = 0; i < 11; i++) recruiter("R" + i, "Pune", "1", "1", 18.5);
        signIn();
        list(R.id.nav_Active);
        Backend.stop();
        SearchRecActivity found = results();
        SwipeRefreshLayout spinner = found.findViewById(R.id.swipe_container);
        // A failed first load toasts and stops the spinner.
        settle(() -> ShadowToast.showedToast("Please check net connection") && !spinner.isRefreshing());
        Backend.start();
        spinner.setRefreshing(true);
        found.onRefresh();
        rv = found.findViewById(R.id.recycler_view);
        settle(() -> rv.getAdapter().getItemCount() == 10);
        Backend.stop();
        int toasts = ShadowToast.shownToastCount();
        row(9);
        settle(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(10, rv.getAdapter().getItemCount());
        Backend.start();
        spinner.setRefreshing(true);
        found.onRefresh();
        settle(() -> !spinner.isRefreshing());
        // After the failed page and a refresh, rows pages through all eleven recruiters.
        assertEquals(11, rows(rv, R.id.title, toasts).size());
    }

    @Test
    public void searchResultsLabelWhenEachRecruiterWasLastActive() throws IOException {
        // Minutes before now: 30 minutes, then 10 to 730 days.
        long[] minutes = {30, 10 * 1440, 30 * 1440, 60 * 1440, 90 * 1440, 180 * 1440, 365 * 1440, 730 * 1440};
        for (long m : minutes) Backend.users.get(recruiter("R" + m, "Pune", "1", "1", 18.5)).put("updated_at",
                ZonedDateTime.now(ZoneId.of("GMT-05:00")).minusMinutes(m).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        signIn();
        list(R.id.nav_Active);
        int toasts = ShadowToast.shownToastCount();
        // The asserted rows run in reverse order of registration, so 730 days comes first and 30
        // minutes last, with the labels' spacing as the app writes them.
        assertEquals(List.of(" Year's ago", "One year ago", "8 Month's ago", "6 Month's ago", "2 Month's ago", " One Month ago", " One Week ago", "30 minute ago"),
                rows(results().findViewById(R.id.recycler_view), R.id.tvLastLogin, toasts));
    }
}
