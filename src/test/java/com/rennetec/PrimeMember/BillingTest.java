/*
 * Tests the paid paths: contact calls that stop after five, a MostActiveRec profile that offers
 * the payment page, and the GrabNow form for job-post packs and premium. The helpers chain
 * screens: a drawer search opens a results list, the first row opens a detail screen, and each
 * step is reached through open(). payOpensTheBrowser compares the last payment the Backend
 * recorded with the view intent the app started. That payment's status is "unpaid", and
 * MainRecruiter.premium is still "0" at the end of both tests.
 */
package com.rennetec.PrimeMember;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennetec.AppTestBase;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.Candidate.MostActiveRec.MostActiveRecDetail;
import com.rennetec.Candidate.SearchRecruiter;
import com.rennetec.ClassicJobPost.BuyClassicJobPostings;
import com.rennetec.GoldJob.GoldJobPost;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;
import com.rennetec.Recruiter.PostJob.CopyJob;
import com.rennetec.Recruiter.SerchCandidate.SearchCandidate;
import com.rennetec.Search.SearchCanActivity;
import com.rennetec.Search.SearchCanDetail;
import com.rennetec.Search.SearchRecActivity;
import com.rennetec.Search.SearchRecDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillingTest extends AppTestBase {

    /**
     * Compared word for word with the toast that the sixth call shows.
     */
    private static final String LIMIT = "Your 5 free access of candidate contact details has reached it limit.";

    /** Taps the first row of a list once it has loaded and opens the screen it starts. */
    private static <T extends Activity> T openFirst(Activity list, int rv, Class<T> detail) {
        // The list fills after a load, so the test waits for at least one child before tapping the
        // first row.
        RecyclerView rows = list.findViewById(rv);
        settle(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        return open(detail);
    }

    /** From a home's drawer, searches with no filter and opens the first result's profile. */
    private static <T extends Activity> T searchAndOpen(Activity home, Class<? extends Activity> form,
                                                       Class<? extends Activity> results, Class<T> detail) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Search, 0);
        // No filter field is typed in, so the search asks for every result.
        open(form).findViewById(R.id.btn_Search).performClick();
        return openFirst(open(results), R.id.recycler_view, detail);
    }

    /** Taps call: the first five contacts dial the number, the sixth shows the limit. */
    private static void fiveCallsThenTheLimit(Activity detail) {
        // Each of the first five taps must start an ACTION_CALL intent, checked right after that
        // tap.
        for (int i = 0; i < 5; i++) {
            detail.findViewById(R.id.call).performClick();
            assertEquals(Intent.ACTION_CALL, nextStarted().getAction());
        }
        // Clears earlier toasts so the wait below can only match the toast from the sixth tap.
        ShadowToast.reset();
        detail.findViewById(R.id.call).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastFiveContactsCallsStopAndMostActiveOffersThePaymentPage() throws Exception {
        // A recruiter must exist so that the candidate's recruiter search returns a row to open.
        signUp("recruiter", "boss@example.com");
        MainActivity candidate = signedInHome(MainActivity.class, "candidate");
        // Uses up the candidate's five contacts, so the MostActiveRec profile below starts already
        // past the limit.
        fiveCallsThenTheLimit(searchAndOpen(candidate, SearchRecruiter.class, SearchRecActivity.class, SearchRecDetail.class));

        MostActiveRecDetail profile = openFirst(candidate, R.id.Jobsrecyclerview, MostActiveRecDetail.class);
        // Keeps the current dialog so the wait ends only when a new dialog appears, not on an
        // older one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        profile.findViewById(R.id.call).performClick();
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog purchase = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) shadowOf(purchase).getView()).getText().toString().contains("has reached it limit."));
        // "Yes" is on the negative button, so its label is checked before it is tapped.
        Button yes = purchase.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://payments.example/premium", browser.getDataString());

        // The recruiter side is checked on its own: five calls to a searched candidate go through
        // before the same limit toast.
        MainRecruiter recruiter = signedInHome(MainRecruiter.class, "recruiter");
        fiveCallsThenTheLimit(searchAndOpen(recruiter, SearchCandidate.class, SearchCanActivity.class, SearchCanDetail.class));
        assertEquals("0", MainRecruiter.premium);
    }

    /** Types the buyer's details in GrabNow and pays: the unpaid payment page opens in the browser. */
    private static void payOpensTheBrowser(GrabNow grab, String amount) {
        // The label is built as two spaces, the text, the amount and two spaces. For "49" that is
        // "  Click here to Pay INR 49  ". For a null amount Java's string concatenation gives "INR
        // null".
        assertEquals("  Click here to Pay INR " + amount + "  ", ((Button) grab.findViewById(R.id.btnGnow)).getText().toString());
        ((EditText) grab.findViewById(R.id.txtGJName)).setText("Ann");
        ((EditText) grab.findViewById(R.id.txtGJMob)).setText("5550199");
        ((EditText) grab.findViewById(R.id.txtGJEmail)).setText("ann@example.com");
        grab.findViewById(R.id.btnGnow).performClick();
        Intent browser = nextStarted();
        // The newest payment is the last element of Backend.payments, and its url must be the page
        // the browser opened.
        Map<String, Object> paid = Backend.payments.get(Backend.payments.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(paid.get("url"), browser.getDataString());
        // Compares price, name, phone, email and status in that order. The status is always
        // "unpaid", because paying only opens the page.
        assertEquals(Arrays.asList(amount, "Ann", "5550199", "ann@example.com", "unpaid"),
                Arrays.asList(paid.get("price"), paid.get("name"), paid.get("phone"), paid.get("email"), paid.get("status")));
    }

    /**
     * Selects a bottom-navigation item and returns the MainRecruiter that open() reports
     * afterward.
     */
    private static MainRecruiter tab(MainRecruiter home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        return open(MainRecruiter.class);
    }

    @Test
    public void jobPostPacksAndPremiumOpenTheUnpaidPaymentPage() throws Exception {
        // The action_item2 tab holds the buttons for Gold and Classic job packs.
        MainRecruiter posting = tab(signedInHome(MainRecruiter.class, "recruiter"), R.id.action_item2);
        posting.findViewById(R.id.btnGoldJob).performClick();
        open(GoldJobPost.class).findViewById(R.id.btnGold).performClick();
        // The Gold pack is priced 49 and the Classic pro pack 99, as the GrabNow label and the
        // payment record show.
        payOpensTheBrowser(open(GrabNow.class), "49");
        posting.findViewById(R.id.btnClassicJob).performClick();
        open(BuyClassicJobPostings.class).findViewById(R.id.btnProClassic).performClick();
        payOpensTheBrowser(open(GrabNow.class), "99");

        // Posts a job directly to the backend so the manage tab has a row whose copy button can be
        // tapped.
        postForm("postjobs.php", "parseRecId=" + MainRecruiter.uId + "&parsePosition=Driver&parseLoc=Pune");
        MainRecruiter manage = tab(posting, R.id.action_item3);
        RecyclerView jobs = manage.findViewById(R.id.Jobsrecyclerview);
        // The "No More Data Available" toast marks the end of paging, so the rows are final before
        // the first one is used.
        settle(() -> jobs.getChildCount() > 0 && "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        jobs.getChildAt(0).findViewById(R.id.btnCopy).performClick();
        open(CopyJob.class).findViewById(R.id.btnGoldJob).performClick();
        // Super Save, reached from a copied job's Gold page, is priced 299.
        open(GoldJobPost.class).findViewById(R.id.btnSuperSave).performClick();
        payOpensTheBrowser(open(GrabNow.class), "299");
        tab(manage, R.id.action_item1); // back on the home page, as the app starts

        // Prime_Member is built directly. Its pay button yields a null price, so the label reads
        // "INR null" and the record's price is null.
        Robolectric.buildActivity(Prime_Member.class).setup().get().findViewById(R.id.btnTM).performClick();
        payOpensTheBrowser(open(GrabNow.class), null);
        // Premium is still "0" after the four purchases, because each payment stays unpaid.
        assertEquals("0", MainRecruiter.premium);
    }
}
