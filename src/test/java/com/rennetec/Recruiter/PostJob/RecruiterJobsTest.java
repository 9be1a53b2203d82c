/*
 * Tests the recruiter's jobs end to end against the Backend: posting from the form, listing and
 * searching, paging, deleting, refreshing, view counts and copying. The static helpers register a
 * recruiter and post jobs with the same form requests the app sends. signIn stores the recruiter's
 * id and reaches MainRecruiter through Splash, and page() finds a fragment inside that home. The
 * row() and manage() helpers wait, scrolling as needed, until the lists have loaded. A posted job
 * is expected in the visitor list, in the search results and on the manage tab. offlineThenPosted
 * clicks post twice: first with the backend stopped and then with it running.
 */
package com.rennetec.Recruiter.PostJob;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennetec.AppTestBase;
import com.rennetec.DB.DBHandler;
import com.rennetec.JobBeforeLogin.JobDetailBL;
import com.rennetec.JobBeforeLogin.JobListBeforeLogin;
import com.rennetec.Jobs.JobApplicants;
import com.rennetec.Jobs.SearchJobList;
import com.rennetec.Jobs.SearchJobs;
import com.rennetec.Jobs.SearchedJobDetail;
import com.rennetec.Login.Splash;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Map;


import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class RecruiterJobsTest extends AppTestBase {

    /** Registers a recruiter as RecruiterSignUp does and answers its id. */
    static String register(String email) throws Exception {
        // Returns the "recruiter" field of the JSON reply, which holds the new recruiter's id.
        return new JSONObject(postForm("recruiter_reg.php", "parseTyp=recruiter&parseName=Asha&parseEmail=" + email
                + "&parsePass=pw1234&parseComp=Acme&parseLocation=Pune")).getString("recruiter");
    }

    /** Posts a job with the fields JobPostFragment sends. */
    static void job(String rec, String position) throws Exception {
        // The body is form-encoded, so "+" stands for a space. A position passed as
        // "Android+Developer" is stored as "Android Developer", as the applicants and copy checks
        // show.
        postForm("postjobs.php", "parseRecId=" + rec + "&parsePosition=" + position + "&parseDesc=Build+apps"
                + "&parseH_Education=B.Tech&parseKeySkill=Java&parseComp=Acme&parseAbout=We+make+things&parseName=Asha"
                + "&parseEmail=jobs@acme.example&parseContact=9876543210&parsePin=411001&parseAddress=MG+Road"
                + "&parseJobType=Permanent&parseexpFrom=1&parseexpTo=3&parsectcFrom=2&parsectcTo=5&parseInd=1"
                + "&parseFun=1&parseRole=1&parseLoc=Pune");
    }

    /**
     * Set by signIn and reused by the tests to post jobs under the signed-in recruiter.
     */
    String recId;

    /** The recruiter stored as a sign-in would store it, landed on its home through Splash. */
    MainRecruiter signIn() throws Exception {
        // Registers first so that the id in DBHandler belongs to a real backend user.
        recId = register("asha@acme.example");
        new DBHandler(app).insertData(recId, "recruiter");
        Robolectric.buildActivity(Splash.class).setup();
        MainRecruiter home = open(MainRecruiter.class);
        TextView header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.txtHead);
        // The drawer header shows the registered name only after the profile loads from the
        // server, so the test waits for that text.
        settle(() -> "Asha".contentEquals(header.getText()));
        return home;
    }

    static <T extends Fragment> T page(MainRecruiter home, Class<T> type) {
        // Returns the first attached fragment of the requested type, or null if none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Drawer → "Manage job(s)", with its first row shown. */
    static ManageJobFragment manage(MainRecruiter home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_ManageJob, 0);
        // The fragment is looked up in the MainRecruiter that open() returns, which may be a new
        // instance.
        ManageJobFragment f = page(open(MainRecruiter.class), ManageJobFragment.class);
        row(f.rv, 0);
        // the home's own "Manage job(s)" tab shares the static list: wait until both have loaded all
        settle(() -> {
            // Scrolling to the last loaded item makes the list fetch the next page. The wait ends
            // when the adapter's isMoreDataAvailable is false and every job in the shared static
            // list has an id.
            f.rv.scrollToPosition(f.rv.getAdapter().getItemCount() - 1);
            return !ReflectionHelpers.<Boolean>getField(f.rv.getAdapter(), "isMoreDataAvailable")
                    && ManageJobFragment.manageJobList.stream().allMatch(j -> j.getJobId() != null);
        });
        return f;
    }

    /** Scrolls towards row i, as far as the list has loaded, until it shows. */
    static View row(RecyclerView rv, int i) {
        settle(() -> {
            // Clamps to the last loaded item. For example, with i = 11 and 10 items loaded it
            // scrolls to 9, which loads more, until position 11 has a view holder.
            rv.scrollToPosition(Math.min(i, rv.getAdapter().getItemCount() - 1));
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** The job-post page, with every field but the position typed in and the job type, experience, CTC and location chosen. */
    static JobPostFragment filledForm(MainRecruiter home, String email) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item2);
        JobPostFragment form = page(open(MainRecruiter.class), JobPostFragment.class);
        // The two arrays are parallel: fields[i] receives typed[i]. The position is left out so
        // each test can set it, or leave it empty.
        EditText[] fields = {form.desc, form.H_Education, form.keySkill, form.comp, form.about, form.name, form.emailId,
                form.contact, form.pin, form.address};
        String[] typed = {"Build apps", "B.Tech", "Java", "Acme", "We make things", "Asha", email, "9876543210", "411001", "MG Road"};
        for (int i = 0; i < fields.length; i++) fields[i].setText(typed[i]);
        // In postsAFreeJob these spinner indices are stored as job type Permanent, experience 1 to
        // 3, CTC 2 to 5 and location Pune.
        form.jobType.setSelection(1);
        form.ExpFrom.setSelection(2);
        form.ExpTo.setSelection(3);
        form.ctcFrom.setSelection(3);
        form.ctcTo.setSelection(5);
        form.location.setSelection(8);
        return form;
    }

    @Test
    public void postsAFreeJobThatCandidatesAndVisitorsFind() throws Exception {
        JobPostFragment form = filledForm(signIn(), "jobs@acme.example");
        // The role list depends on the chosen function, so the test waits for spin_function "1"
        // before choosing a role. It then waits for spin_role to read "Team Lead".
        form.industry.setSelection(1);
        form.function.setSelection(1);
        settle(() -> "1".equals(form.spin_function));
        form.role.setSelection(1);
        settle(() -> "Team Lead".equals(form.spin_role));
        Dialog before = ShadowDialog.getLatestDialog();
        // With the position empty, the click must set an error on that field and open no dialog.
        form.freeJob.performClick();
        assertNotNull(form.position.getError());
        assertSame(before, ShadowDialog.getLatestDialog());

        form.position.setText("Android Developer");
        form.freeJob.performClick();
        // Waits until the job is stored and the latest dialog's view is a TextView, which the
        // success message uses.
        settle(() -> !Backend.jobs.isEmpty()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof TextView);
        assertEquals("\nYour post has been updated successfully \n",
                ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
        Map<String, String> j = Backend.jobs.values().iterator().next();
        // Role selection 1 ("Team Lead") is stored as role id "2". Every stored field is checked
        // in one joined string.
        assertEquals(recId + "|Android Developer|Build apps|Acme|Permanent|1|3|2|5|1|1|2|Pune|jobs@acme.example", String.join("|",
                j.get("rec_id"), j.get("position"), j.get("job_des"), j.get("com_name"), j.get("job_type"), j.get("exp_from"),
                j.get("exp_to"), j.get("ctc_from"), j.get("ctc_to"), j.get("industry"), j.get("function"), j.get("role"),
                j.get("location"), j.get("email")));

        JobListBeforeLogin visitors = Robolectric.buildActivity(JobListBeforeLogin.class).setup().get();
        // A visitor who is not signed in sees the new job as the first row.
        assertEquals("Android Developer", title(row(visitors.findViewById(R.id.JWLrecyclerview), 0)));
        SearchJobs search = Robolectric.buildActivity(SearchJobs.class).setup().get();
        ((EditText) search.findViewById(R.id.txtPosition)).setText("android");
        search.findViewById(R.id.btn_Search).performClick();
        assertEquals("Android Developer", title(row(open(SearchJobList.class).findViewById(R.id.recycler_view), 0)));
    }

    @Test
    public void managesOnlyItsJobsPagedAndDeletesAndRefreshesThem() throws Exception {
        MainRecruiter home = signIn();
        // Twelve jobs belong to this recruiter and one to another, so the manage list must show
        // exactly 12.
        for (int i = 1; i <= 12; i++) job(recId, "Job" + i);
        job(register("ben@other.example"), "Other");
        ManageJobFragment f = manage(home);
        // The newest job comes first, so Job12 is row 0 and Job1 is row 11.
        assertEquals("Job1", title(row(f.rv, 11)));
        settle(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, f.rv.getAdapter().getItemCount());

        // Deletes row 0 (Job12). Job11 then leads the list and Job1 moves to row 10, and no Job12
        // remains in the backend.
        row(f.rv, 0).findViewById(R.id.btnDelete).performClick();
        settle(() -> ShadowToast.showedToast("Job deleted")
                && "Job11".equals(ManageJobFragment.manageJobList.get(0).position));
        assertEquals("Job1", title(row(f.rv, 10)));
        for (Map<String, String> j : Backend.jobs.values()) assertFalse("Job12".equals(j.get("position")));

        // Refreshing Job1 moves it from row 10 to the top of the list.
        row(f.rv, 10).findViewById(R.id.btnRefresh).performClick();
        settle(() -> ShadowToast.showedToast("Job refreshed"));
        settle(() -> "Job1".equals(ManageJobFragment.manageJobList.get(0).position));
        assertEquals("Job1", title(row(f.rv, 0)));
    }

    @Test
    public void showsAJobsPositionAndTheViewsOfCandidatesAndVisitors() throws Exception {
        MainRecruiter home = signIn();
        job(recId, "Android+Developer");
        // One view as a visitor and one through the candidate search bring job "1", the only job,
        // to a counter of "2".
        row(Robolectric.buildActivity(JobListBeforeLogin.class).setup().get().findViewById(R.id.JWLrecyclerview), 0).performClick();
        open(JobDetailBL.class);
        SearchJobs search = Robolectric.buildActivity(SearchJobs.class).setup().get();
        search.findViewById(R.id.btn_Search).performClick();
        row(open(SearchJobList.class).findViewById(R.id.recycler_view), 0).performClick();
        open(SearchedJobDetail.class);
        settle(() -> "2".equals(Backend.jobs.get("1").get("counter")));

        // The applicants screen shows the decoded position and the view count the backend
        // recorded.
        row(manage(home).rv, 0).findViewById(R.id.btnApplicants).performClick();
        JobApplicants views = open(JobApplicants.class);
        assertEquals("Android Developer", ((TextView) views.findViewById(R.id.position)).getText().toString());
        assertEquals("2", ((TextView) views.findViewById(R.id.txtView)).getText().toString());
    }

    @Test
    public void copiesAJobIntoANewPosting() throws Exception {
        MainRecruiter home = signIn();
        job(recId, "Android+Developer");
        row(manage(home).rv, 0).findViewById(R.id.btnCopy).performClick();
        CopyJob copy = open(CopyJob.class);
        // These fields must arrive filled from the copied job. The address is not among them.
        EditText[] fields = {copy.position, copy.desc, copy.H_Education, copy.keySkill, copy.comp, copy.about, copy.name,
                copy.emailId, copy.contact, copy.pin};
        StringBuilder shown = new StringBuilder();
        for (EditText e : fields) shown.append(e.getText()).append('|');
        assertEquals("Android Developer|Build apps|B.Tech|Java|Acme|We make things|Asha|jobs@acme.example|9876543210|411001|",
                shown.toString());
        // The job type, experience, CTC and location are changed. Location index 3 sets copy.loc
        // to "Delhi", which the test waits for.
        copy.jobType.setSelection(2);
        copy.ExpFrom.setSelection(2);
        copy.ExpTo.setSelection(4);
        copy.ctcFrom.setSelection(2);
        copy.ctcTo.setSelection(6);
        copy.location.setSelection(3);
        settle(() -> "Delhi".equals(copy.loc));
        // An address with a hyphenated, multi-part host must be accepted.
        copy.emailId.setText("asha@mail2.example-host.com");
        // The copy becomes the second stored job, so the wait expects two jobs.
        offlineThenPosted(copy.freeJob, 2);
        Map<String, String> j = Backend.jobs.get("2");
        // Job type index 2 is stored as "Contract to hire", and the company profile keeps the
        // copied text.
        assertEquals(recId + "|Android Developer|We make things|Contract to hire|Delhi|asha@mail2.example-host.com", String.join("|",
                j.get("rec_id"), j.get("position"), j.get("com_profile"), j.get("job_type"), j.get("location"), j.get("email")));
    }

    @Test
    public void aJobPostedOfflineIsReportedNotPostedAndAnyValidAddressIsTaken() throws Exception {
        JobPostFragment form = filledForm(signIn(), "asha@mail2.example-host.com");
        form.position.setText("Android Developer");
        // Waits until the CTC spinner's value reaches the form before posting.
        settle(() -> "5".equals(form.spin_ctcTo));
        offlineThenPosted(form.freeJob, 1);
        assertEquals("asha@mail2.example-host.com", Backend.jobs.get("1").get("email"));
    }

    /** Posts with the backend down (reported, no success shown), then with it up (the success dialog). */
    static void offlineThenPosted(View post, int jobs) throws Exception {
        // Clears earlier toasts so the wait matches a toast from this click.
        ShadowToast.reset();
        Backend.stop();
        post.performClick();
        settle(() -> ShadowToast.showedToast("Please check net connection"));
        // After the failed post, no dialog may be left showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Backend.start();
        post.performClick();
        // Succeeds only when the backend holds exactly the expected number of jobs and the success
        // dialog is showing.
        settle(() -> Backend.jobs.size() == jobs && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof TextView);
        // Dismissed so later dialog checks do not see this one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }
}
