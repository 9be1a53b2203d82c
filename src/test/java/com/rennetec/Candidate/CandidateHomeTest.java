/*
 * Drives the candidate's home screen, job feed, job details and job search on Robolectric against
 * the Backend started by AppTestBase. Each test seeds users and jobs by posting the forms the app
 * posts, signs the candidate in by writing the login row and launching Splash, then works the
 * screens and checks both what they show and what the backend recorded. recruiter() must run
 * before job(), because job() posts under the recruiter id it stores. row and title lay a
 * RecyclerView out before reading it, and binding its last row is how the tests make a list ask
 * for its next page.
 */
package com.rennetec.Candidate;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.rennetec.AppTestBase;
import com.rennetec.Candidate.JobsList.JobDetail;
import com.rennetec.Candidate.JobsList.JobList;
import com.rennetec.DB.DBHandler;
import com.rennetec.Jobs.SearchJobList;
import com.rennetec.Jobs.SearchJobs;
import com.rennetec.Jobs.SearchedJobDetail;
import com.rennetec.Login.Splash;
import com.rennetec.R;
import com.rennetec.StaticPages.ProfileImage;

import net.gotev.uploadservice.MultipartUploadRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CandidateHomeTest extends AppTestBase {

    /** Sends a form to a backend script as the app's screens do and answers the id in the reply. */
    private static String post(String script, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://portal.example/Android_Dev/" + script).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder b = new StringBuilder();
        // Pairs are key, value, key, value: only values are URL-encoded and joined with "&", so
        // post(s, "a", "b c") sends "a=b+c". An odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // The stream is closed before the reply is read, so the whole body is sent first.
        try (OutputStream o = c.getOutputStream()) {
            o.write(b.toString().getBytes(UTF_8));
        }
        // The reply is read as a plain JSON object into a generic Map.
        Map<?, ?> r = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), UTF_8), Map.class);
        // The id is taken from "uid" if present, else "candidate", else "recruiter", matching the
        // key each script answers with. The cast needs that value to arrive as a JSON string.
        return (String) (r.containsKey("uid") ? r.get("uid") : r.get(r.containsKey("candidate") ? "candidate" : "recruiter"));
    }

    /** Uploads a picture for the user as the picture screens do. */
    private static void photo(String id) throws Exception {
        File f = File.createTempFile("pic", ".png");
        // An 8x8 black PNG is enough for the backend to store a picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        new MultipartUploadRequest(null, "up", "https://portal.example/Android_Dev/image_upload.php")
                .addFileToUpload(f.getPath(), "image").addParameter("parseUserId", id).startUpload();
        settle(() -> Backend.users.get(id).get("img") != null);
    }

    /**
     * Both are set by recruiter() and candidate() and read later in the same test.
     */
    private String recruiter, registered;

    /**
     * Needs recruiter() first: while the field is null, URLEncoder.encode in post throws
     * NullPointerException. Returns the new job's id.
     */
    private String job(String position, String company, String location) throws Exception {
        return post("postjobs.php", "parseRecId", recruiter, "parsePosition", position, "parseComp", company,
                "parseLoc", location, "parseDesc", "Build apps", "parseFun", "1", "parseInd", "1", "parseName", "Rita");
    }

    /** A recruiter with a photo, who can then post jobs. */
    private void recruiter() throws Exception {
        recruiter = post("recruiter_reg.php", "parseTyp", "recruiter", "parseName", "Rita", "parseEmail", "rita@acme.example",
                "parsePass", "pw", "parseComp", "Acme");
        photo(recruiter);
    }

    /** A candidate with a photo, signed in on this device, and the app started from Splash. */
    private MainActivity candidate() throws Exception {
        String me = post("portal_candidate_reg.php", "parseTyp", "candidate", "parseName", "Carl", "parseEmail",
                "carl@mail.example", "parsePass", "pw");
        photo(me);
        // Keeps the "act" value from registration so the first test can wait for home to change
        // it.
        registered = Backend.users.get(me).get("act");
        // The login row is what Splash reads to send the user to MainActivity, which open then
        // asserts.
        new DBHandler(app).insertData(me, "candidate");
        Robolectric.buildActivity(Splash.class).setup();
        return open(MainActivity.class);
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        // scrollToPosition only records the target; the measure and the 480x800 layout make the
        // list create and bind that row, so findViewHolderForAdapterPosition does not return null.
        rv.scrollToPosition(position);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The title on that row, or null while it is not there or is the loading row. */
    private static String title(RecyclerView rv, int position) {
        // Positions past the current count give null instead of failing, so settle can poll before
        // a page arrives.
        if (position >= rv.getAdapter().getItemCount()) return null;
        TextView t = row(rv, position).findViewById(R.id.tvTitle);
        // The loading row has no tvTitle view, which yields null here.
        return t == null ? null : t.getText().toString();
    }

    private static String[] tabs(MainActivity main) {
        TabLayout t = main.findViewById(R.id.tabs);
        String[] s = new String[t.getTabCount()];
        // Tests join these labels with "," to compare which page the home screen shows.
        for (int i = 0; i < s.length; i++) s[i] = String.valueOf(t.getTabAt(i).getText());
        return s;
    }

    @Test
    public void homeShowsTheTwoTabsAndTheCandidateAndMarksHimActive() throws Exception {
        recruiter();
        MainActivity main = candidate();
        // The two labels, with the double space the app uses, mark the default home page.
        assertEquals("Recruiter's  list,Jobs", String.join(",", tabs(main)));
        TextView name = main.findViewById(R.id.txtHead);
        ImageView pic = main.findViewById(R.id.proImg);
        settle(() -> "Carl".equals(name.getText().toString()) && pic.getDrawable() instanceof GlideDrawable);
        // Passes once the backend's "act" value for the signed-in user differs from its
        // registration value.
        settle(() -> !registered.equals(Backend.users.get(MainActivity.uId).get("act")));
    }

    @Test
    public void drawerAndBottomBarReopenHomeOnTheChosenPage() throws Exception {
        recruiter();
        MainActivity main = candidate();
        // Parallel to pages: picking items[i] should reopen home showing pages[i], e.g. i = 7,
        // action_item2, gives "Jobs for you".
        int[] items = {R.id.nav_Active, R.id.nav_Nearest, R.id.nav_Job, R.id.nav_Following, R.id.nav_Followers,
                R.id.nav_blocked, R.id.nav_Home, R.id.action_item2, R.id.action_item1};
        String[] pages = {"Most active recruiter(s)", "Nearest recruiter(s)", "Jobs for you", "Following(s)",
                "Followers(s)", "Blocked recruiter(s)", "Recruiter's  list,Jobs", "Jobs for you", "Recruiter's  list,Jobs"};
        // The first seven items are in the drawer, the last two in the bottom bar. Each pick
        // finishes the current MainActivity, so main is replaced by the reopened one before the
        // next lookup.
        for (int i = 0; i < items.length; i++) {
            NavigationView drawer = main.findViewById(R.id.nav_view);
            BottomNavigationView bar = main.findViewById(R.id.navigation);
            (i < 7 ? drawer.getMenu() : bar.getMenu()).performIdentifierAction(items[i], 0);
            assertTrue(main.isFinishing());
            main = open(MainActivity.class);
            assertEquals(pages[i], String.join(",", tabs(main)));
        }
    }

    /** Eleven jobs, and the signed-in candidate's job feed showing its first page of ten. */
    private JobList feedOfElevenJobs() throws Exception {
        recruiter();
        // Posts Job 1 to Job 11; the feed lists the newest first.
        for (int i = 1; i <= 11; i++) job("Job " + i, "Acme", "Delhi");
        MainActivity main = candidate();
        JobList feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof JobList) feed = (JobList) f;
        RecyclerView rv = feed.getView().findViewById(R.id.Jobsrecyclerview);
        settle(() -> rv.getAdapter().getItemCount() == 10);
        return feed;
    }

    @Test
    public void jobFeedPagesRefreshesAndAppliesFromTheDetail() throws Exception {
        JobList feed = feedOfElevenJobs();
        RecyclerView rv = feed.getView().findViewById(R.id.Jobsrecyclerview);
        assertEquals("Job 11", title(rv, 0));
        // Binding row 9, the last of the first page, makes the feed ask for page two, which puts
        // Job 1 at position 10.
        row(rv, 9);
        settle(() -> "Job 1".equals(title(rv, 10)));
        settle(() -> rv.getAdapter().getItemCount() == 11); // the empty page after it ends loading

        // Twelve jobs now: Fresh job, then Job 11 down to Job 1.
        String fresh = job("Fresh job", "Acme", "Delhi");
        row(rv, 0); // pulled down from the top
        feed.onRefresh();
        // The refresh drops back to one page of ten with the newest job on top.
        settle(() -> rv.getAdapter().getItemCount() == 10 && "Fresh job".equals(title(rv, 0)));
        row(rv, 9);
        // With twelve jobs, positions 0 to 11 run Fresh job, Job 11 to Job 1, so Job 1 lands at
        // 11.
        settle(() -> "Job 1".equals(title(rv, 11))); // the refreshed feed pages again
        row(rv, 0).performClick();
        JobDetail detail = open(JobDetail.class);
        assertEquals("Fresh job", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // Opening a detail raises that job's backend "counter", here from nothing to "1".
        settle(() -> "1".equals(Backend.jobs.get(fresh).get("counter")));
        detail.findViewById(R.id.txtApply).performClick();
        settle(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        // Applying records one application holding the job id and the signed-in candidate's id.
        settle(() -> Backend.applications.size() == 1);
        assertEquals(fresh, Backend.applications.get(0).get("job_id"));
        assertEquals(MainActivity.uId, Backend.applications.get(0).get("user_id"));
        // Confirming the dialog sends the app back through Splash.
        done.findViewById(R.id.btnOk).performClick();
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchFiltersJobsAndAppliesAndShowsTheRecruitersPicture() throws Exception {
        recruiter();
        // Only this job and the "ACME Corp" one match: position and company match by substring
        // ignoring case, location must be Bangalore, so Beta, Chennai and Tester drop out.
        String hit = job("Android Developer", "Acme", "Bangalore");
        job("Senior Android Dev", "ACME Corp", "Bangalore");
        job("Android Developer", "Beta", "Bangalore");
        job("Android Developer", "Acme", "Chennai");
        job("Tester", "Acme", "Bangalore");
        MainActivity main = candidate();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.action_item3, 0);
        SearchJobs form = open(SearchJobs.class);
        ((EditText) form.findViewById(R.id.txtPosition)).setText("android");
        ((EditText) form.findViewById(R.id.txtCompName)).setText("acme");
        Spinner loc = form.findViewById(R.id.spinLoc);
        loc.setSelection(((ArrayAdapter<String>) loc.getAdapter()).getPosition("Bangalore"));
        // Runs the spinner's selection callback before the search button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_Search).performClick();
        SearchJobList list = open(SearchJobList.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        settle(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The job posted later is listed first.
        assertEquals("Senior Android Dev", title(rv, 0));
        assertEquals("Android Developer", title(rv, 1));

        row(rv, 1).performClick();
        SearchedJobDetail detail = open(SearchedJobDetail.class);
        assertEquals("Acme", ((TextView) detail.findViewById(R.id.txtCompName)).getText().toString());
        // With the backend down, applying must toast and must not show the success dialog.
        Backend.stop();
        detail.findViewById(R.id.txtApply).performClick();
        settle(() -> "Please check net connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Backend.start();
        detail.findViewById(R.id.txtApply).performClick();
        settle(() -> ShadowDialog.getLatestDialog().isShowing());
        settle(() -> Backend.applications.size() == 1);
        assertEquals(hit, Backend.applications.get(0).get("job_id"));
        assertEquals(MainActivity.uId, Backend.applications.get(0).get("user_id"));

        // The recruiter's picture was uploaded in recruiter(), so the full-size screen has an
        // image to load.
        detail.findViewById(R.id.imgProfile).performClick();
        ProfileImage full = open(ProfileImage.class);
        ImageView big = full.findViewById(R.id.fullImage);
        settle(() -> big.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void searchSaysSoWhenMoreJobsCannotBeLoadedAndScrollingBackAsksAgain() throws Exception {
        recruiter();
        for (int i = 0; i < 11; i++) job("Android Developer", "Acme", "Bangalore");
        // No login row is written here; nextStarted just discards whatever Splash starts.
        Robolectric.buildActivity(Splash.class).setup();
        nextStarted();
        // An untouched search form matches all eleven jobs, giving a first page of ten.
        Robolectric.buildActivity(SearchJobs.class).setup().get().findViewById(R.id.btn_Search).performClick();
        RecyclerView rv = open(SearchJobList.class).findViewById(R.id.recycler_view);
        settle(() -> rv.getAdapter().getItemCount() == 10);
        Backend.stop();
        // The page-two request fails while the backend is down, so the count stays ten.
        row(rv, 9);
        settle(() -> "Please check net connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rv.getAdapter().getItemCount());
        Backend.start();
        // Scrolling away and back binds the last row again, so the list retries and the eleventh
        // job appears.
        rv.scrollBy(0, -5000);
        rv.scrollBy(0, 5000);
        settle(() -> title(rv, 10) != null);
    }

    @Test
    public void jobFeedAndApplySayWhenTheServerCannotBeReached() throws Exception {
        JobList feed = feedOfElevenJobs();
        RecyclerView rv = feed.getView().findViewById(R.id.Jobsrecyclerview);
        SwipeRefreshLayout swipe = feed.getView().findViewById(R.id.swipe_container);
        Backend.stop();
        row(rv, 9);
        // The failed page-two request toasts and leaves the first ten rows.
        settle(() -> ShadowToast.showedToast("Please check net connection"));
        assertEquals(10, rv.getAdapter().getItemCount());
        // Clearing the toasts makes each next check need a fresh toast.
        ShadowToast.reset();
        swipe.setRefreshing(true);
        feed.onRefresh();
        settle(() -> !swipe.isRefreshing() && ShadowToast.showedToast("Please check net connection"));
        ShadowToast.reset();
        row(rv, 0).performClick();
        JobDetail detail = open(JobDetail.class);
        detail.findViewById(R.id.txtApply).performClick();
        settle(() -> ShadowToast.showedToast("Please check net connection"));
        // A failed apply toasts and does not show the success dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
