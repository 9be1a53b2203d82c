/*
 * Robolectric tests of push notifications and of the home screens' menus. A push is handed to the
 * messaging service, and the notification it posts is checked and tapped; the tap must reach the
 * Notification list either directly or through login and the user's home. The list can be opened
 * from either drawer and deletes a message after a confirming Yes. Both drawers share the app
 * through a chooser, and the overflow menus open About, FAQ and Terms. The private helpers push
 * and tap, fire drawer items, and read the list's row texts.
 */
package com.rennetec.Alert;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.rennetec.AppTestBase;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.Candidate.MostActiveRec.MostActiveRecDetail;
import com.rennetec.DB.DBHandler;
import com.rennetec.DB.NotificationHandler;
import com.rennetec.FCM.FcmFirebaseMessagingService;
import com.rennetec.Login.Splash;
import com.rennetec.LoginActivity;
import com.rennetec.R;
import com.rennetec.Recruiter.MainRecruiter;
import com.rennetec.StaticPages.About;
import com.rennetec.StaticPages.FAQ;
import com.rennetec.StaticPages.TermsOfServices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTestBase {

    /** Hands a push to the service and taps the system notification it posts. */
    private void pushAndTap(String body) throws Exception {
        // Notification 0 is taken as the one the push posted; its text must equal the body, and
        // its PendingIntent is then fired as a tap would fire it.
        Robolectric.buildService(FcmFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("server", null, body));
        android.app.Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals(body, shadowOf(posted).getContentText());
        posted.contentIntent.send();
    }

    /**
     * Fires the drawer item through its menu without opening the drawer.
     */
    private static void drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Reads only the rows the RecyclerView has laid out, in screen order.
     */
    private static List<String> shown(Notification list) {
        RecyclerView rv = list.findViewById(R.id.notificationList);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(((TextView) rv.getChildAt(i).findViewById(R.id.name1)).getText().toString());
        return l;
    }

    @Test
    public void aPushIsStoredPostedAndItsTapOpensTheListInFrontOrThroughTheUsersHome() throws Exception {
        pushAndTap("New job near you");
        // The first tap, with no user stored, must land on the list showing the stored message.
        assertEquals(List.of("New job near you"), shown(open(Notification.class)));

        // Only a launcher process is reported as running, and a candidate is stored, so this tap
        // has to pass through LoginActivity, Splash and MainActivity before the list opens.
        ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo("launcher", 1, null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(launcher));
        new DBHandler(app).insertData(signUp("candidate", "sam@example.com"), "candidate");
        pushAndTap("A recruiter follows you");
        open(LoginActivity.class);
        open(Splash.class);
        open(MainActivity.class);
        // Newest first: the reverse of the order the pushes arrived in.
        assertEquals(List.of("A recruiter follows you", "New job near you"), shown(open(Notification.class)));
    }

    @Test
    public void eitherDrawerOpensTheListWhichDeletesAMessageOnYes() throws Exception {
        // Inserted straight into the table, so no push is involved.
        new NotificationHandler(app).insertData("First");
        new NotificationHandler(app).insertData("Second");
        drawer(signedInHome(MainActivity.class, "candidate"), R.id.nav_Notification);
        assertEquals(List.of("Second", "First"), shown(open(Notification.class)));
        // The recruiter drawer must open the same Notification screen.
        drawer(signedInHome(MainRecruiter.class, "recruiter"), R.id.nav_Notification);
        Notification list = open(Notification.class);

        ((RecyclerView) list.findViewById(R.id.notificationList)).getChildAt(1).findViewById(R.id.delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\nAre you sure you want to delete the Message", ((TextView) shadowOf(ask).getView()).getText().toString());
        // The confirming "Yes" sits on the dialog's negative button, not its positive one.
        Button yes = ask.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        // After Yes, only "Second" remains when the list is opened again.
        assertEquals(List.of("Second"), shown(open(Notification.class)));
    }

    /** Picks About, FAQ and Terms in a screen's overflow menu: each opens its page. */
    private static void overflowOpensThePages(Activity screen) {
        // items and pages are parallel arrays: the i-th menu id must open the i-th page.
        int[] items = {R.id.about, R.id.faq, R.id.tos};
        Class<?>[] pages = {About.class, FAQ.class, TermsOfServices.class};
        for (int i = 0; i < 3; i++) {
            shadowOf(screen).clickMenuItem(items[i]);
            open(pages[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void theOverflowMenusOfHomeAndDetailScreensOpenAboutFaqAndTerms() throws Exception {
        // A recruiter account exists so the candidate's home has a recruiter row to click.
        signUp("recruiter", "rec@example.com");
        MainActivity home = signedInHome(MainActivity.class, "candidate");
        overflowOpensThePages(home);
        RecyclerView recruiters = home.findViewById(R.id.Jobsrecyclerview);
        // Waits until the recruiter list has at least one row before clicking it.
        settle(() -> recruiters.getChildCount() > 0);
        recruiters.getChildAt(0).performClick();
        overflowOpensThePages(open(MostActiveRecDetail.class));
        overflowOpensThePages(signedInHome(MainRecruiter.class, "recruiter"));
    }

    @Test
    public void eitherDrawerSharesTheAppThroughTheChooser() throws Exception {
        for (Class<? extends Activity> home : List.of(MainActivity.class, MainRecruiter.class)) {
            // The candidate home is signed in as a candidate and the recruiter home as a
            // recruiter.
            drawer(signedInHome(home, home == MainActivity.class ? "candidate" : "recruiter"), R.id.nav_Share);
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps a plain-text SEND intent whose text must contain the app's
            // tagline.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Find close candidates and recruiters"));
        }
    }
}
