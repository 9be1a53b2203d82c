/*
 * Drives what a visitor can do before signing in: Login's jobs button, the paged job list, a job's
 * detail, quick apply and the register prompt, all against the test Backend. Jobs are first
 * created through the JobPostApi Retrofit interface, and then the screens are opened with
 * AppTestBase's open and settle helpers. Backend.stop and Backend.start turn the server off and on
 * mid-test, to check the "Please check net connection" paths and that a failed page load can be
 * retried.
 */
package com.rennetec.JobBeforeLogin;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennetec.Apis.Jobs.JobPostApi;
import com.rennetec.AppTestBase;
import com.rennetec.Candidate.CanProfile.FresherOrExperience;
import com.rennetec.Login.Login;
import com.rennetec.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class VisitorJobsTest extends AppTestBase {

    /** Posts jobs "Job 1".."Job n" as JobPostFragment does: postjobs.php over HTTPS. */
    private static void post(int n) throws Exception {
        JobPostApi api = new Retrofit.Builder().baseUrl("https://api.example/Android_Dev/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(JobPostApi.class);
        // Jobs are posted in order, so Job n is the newest; execute runs each call synchronously,
        // so all n jobs exist before the list opens.
        for (int i = 1; i <= n; i++)
            api.postJob("1", "Job " + i, "Builds apps", "B.Tech", "Java", "Acme", "We build", "Ravi", "ravi@acme.in",
                    "9876543210", "110001", "Main road", "Permanent", "1", "3", "2", "4", "IT", "Software", "5", "Delhi").execute();
    }

    /** Login's btnJobs opens the job list, which shows the first page. */
    private static RecyclerView browse() {
        Robolectric.buildActivity(Login.class).setup().get().findViewById(R.id.btnJobs).performClick();
        RecyclerView rv = open(JobListBeforeLogin.class).findViewById(R.id.JWLrecyclerview);
        settle(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the newest job (Job 1 of one) from the list. */
    private JobDetailBL detail() throws Exception {
        post(1);
        browse().findViewHolderForAdapterPosition(0).itemView.performClick();
        return open(JobDetailBL.class);
    }

    @Test
    public void browsesPostedJobsPageByPage() throws Exception {
        post(11);
        RecyclerView rv = browse();
        // The list is newest first: with 11 jobs, position 0 is Job 11.
        assertEquals("Job 11", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tvTitle));
        // Position 9 is the last item of a 10-item first page, and reaching it asks for the next
        // page. The list then holds 11 entries, and the appended entry at index 10 has type
        // "movie".
        rv.scrollToPosition(9);
        settle(() -> rv.getAdapter().getItemCount() == 11 && "movie".equals(JobListBeforeLogin.jobsList.get(10).type));
        rv.scrollToPosition(10);
        settle(() -> rv.findViewHolderForAdapterPosition(10) != null);
        assertEquals("Job 1", text(rv.findViewHolderForAdapterPosition(10).itemView, R.id.tvTitle));
        // A further page request finds nothing, reports this with a toast and leaves the count at
        // 11.
        settle(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void showsAJobAndCountsTheView() throws Exception {
        View d = detail().getWindow().getDecorView();
        assertEquals("Job 1", text(d, R.id.tvTitle));
        assertEquals("Acme", text(d, R.id.txtCompName));
        assertEquals("Delhi", text(d, R.id.txtLocation));
        assertEquals(" : 1 - 3 Year(s)", text(d, R.id.txtExperience));
        assertEquals(" : ravi@acme.in", text(d, R.id.txtEmail));
        // Opening the detail makes the backend count one view for job id "1".
        settle(() -> "1".equals(Backend.jobs.get("1").get("counter")));
    }

    @Test
    public void quickAppliesToTheJob() throws Exception {
        detail().findViewById(R.id.txtQuickApply).performClick();
        QuickApply qa = open(QuickApply.class);
        ((EditText) qa.findViewById(R.id.txtQaName)).setText("Asha");
        ((EditText) qa.findViewById(R.id.txtQaEmail)).setText("asha@mail2.example-host.com");
        EditText mob = qa.findViewById(R.id.txtQaMob);
        // Eight digits are rejected: the field gets an error and no new dialog opens, as the
        // unchanged latest dialog shows.
        mob.setText("12345678");
        ((EditText) qa.findViewById(R.id.txtQaMsg)).setText("Keen to join");
        Dialog before = ShadowDialog.getLatestDialog();
        qa.findViewById(R.id.btnQapply).performClick();
        assertNotNull(mob.getError());
        assertSame(before, ShadowDialog.getLatestDialog());
        mob.setText("9876543210");
        // With a valid mobile number but the server stopped, the apply fails with a toast and
        // still opens no dialog.
        Backend.stop();
        qa.findViewById(R.id.btnQapply).performClick();
        settle(() -> "Please check net connection".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(before, ShadowDialog.getLatestDialog());
        Backend.start();
        qa.findViewById(R.id.btnQapply).performClick();
        // Once the server is back, success shows as a new dialog, and the backend has stored
        // exactly the typed fields for job 1.
        settle(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals(Map.of("job_id", "1", "name", "Asha", "email", "asha@mail2.example-host.com", "mobile", "9876543210",
                "comments", "Keen to join"), Backend.quickApplications.get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        open(JobListBeforeLogin.class);
    }

    @Test
    public void applyingOpensCandidateRegistration() throws Exception {
        detail().findViewById(R.id.txtApply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRegister).performClick();
        // The register button starts the fresher-or-experience choice with type "candidate" as an
        // extra.
        Intent next = nextStarted();
        assertEquals(FresherOrExperience.class.getName(), next.getComponent().getClassName());
        assertEquals("candidate", next.getStringExtra("type"));
    }

    @Test
    public void saysSoWhenJobsCannotBeLoadedAndScrollingBackAsksAgain() throws Exception {
        post(11);
        RecyclerView rv = browse();
        Backend.stop();
        // The next-page request fails while the server is down, so the list keeps its 10
        // first-page items.
        rv.scrollToPosition(9);
        settle(() -> "Please check net connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rv.getAdapter().getItemCount());
        // Waiting and then draining pending work shows the failure is not retried on its own: only
        // one toast was shown.
        Thread.sleep(300);
        settle(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        Backend.start();
        // Scrolling away and back past position 9 asks for the page again, which now succeeds.
        rv.scrollBy(0, -5000);
        rv.scrollBy(0, 5000);
        settle(() -> rv.getAdapter().getItemCount() == 11 && "movie".equals(JobListBeforeLogin.jobsList.get(10).type));
        Backend.stop();
        ShadowToast.reset();
        Robolectric.buildActivity(Login.class).setup().get().findViewById(R.id.btnJobs).performClick();
        JobListBeforeLogin list = open(JobListBeforeLogin.class);
        settle(() -> "Please check net connection".equals(ShadowToast.getTextOfLatestToast()));
        // A failed first-page load also closes the progress dialog.
        assertFalse(list.mProgressDialog.isShowing());
    }
}
