/*
 * Tests the Splash launch screen under Robolectric. Each launch clears the static city list,
 * builds Splash, reads the activity it started, and checks that the list was filled again. The
 * route depends on the user type stored through DBHandler: no row leads to Login, "candidate"
 * leads to MainActivity and "recruiter" leads to MainRecruiter. Other cases stop the Backend to
 * check the toast and the retry dialog. They also fake a Wi-Fi-only network to check that Splash
 * and both GoTo screens still route.
 */
package com.rennetec.Login;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennetec.AppTestBase;
import com.rennetec.Candidate.GoToCanMain;
import com.rennetec.Candidate.MainActivity;
import com.rennetec.DB.DBHandler;
import com.rennetec.Recruiter.GoToRecMain;
import com.rennetec.Recruiter.MainRecruiter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    /**
     * Launches Splash and returns the class name of the activity it started. A row under id "7" is
     * inserted only when a type is given, so null means no stored user. Setting allCities to null
     * first makes the size check prove that this launch loaded the list, not an earlier one.
     */
    private String routeOf(String storedType) {
        if (storedType != null) new DBHandler(app).insertData("7", storedType);
        Splash.allCities = null;
        Robolectric.buildActivity(Splash.class).setup();
        String next = nextStarted().getComponent().getClassName();
        assertTrue(Splash.allCities.size() > 1);
        return next;
    }

    @Test
    public void loadsTheLookupsAndRoutesByTheStoredUser() {
        assertEquals(Login.class.getName(), routeOf(null));
        // Clears the stored row before the next type is inserted, so each launch routes by that
        // type alone.
        new DBHandler(app).delete();
        assertEquals(MainActivity.class.getName(), routeOf("candidate"));
        new DBHandler(app).delete();
        assertEquals(MainRecruiter.class.getName(), routeOf("recruiter"));
    }

    @Test
    public void saysSoWhenTheServerCannotBeReachedAndTriesAgainOnOk() throws Exception {
        // With the backend stopped the lookup load fails, so Splash must show a toast and a
        // dialog, stay open and start nothing.
        Backend.stop();
        Splash.allCities = null;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The failure arrives later, so the test waits for the dialog before checking the toast.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Poor net connection , Please try again later ", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The backend is started before OK is tapped, so the retry succeeds, routes to Login and
        // fills the city list.
        Backend.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(Splash.allCities.size() > 1);
    }

    @Test
    public void startsOnAWifiOnlyDevice() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile network info is removed and only Wi-Fi reports connected, so any check that reads
        // the mobile entry gets null.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(Login.class.getName(), routeOf(null));
        // Stores the id from signUp so that GoToCanMain has a real candidate to route to
        // MainActivity.
        new DBHandler(app).insertData(signUp("candidate", "asha@mail.example"), "candidate");
        Robolectric.buildActivity(GoToCanMain.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        new DBHandler(app).delete();
        new DBHandler(app).insertData(signUp("recruiter", "ravi@mail.example"), "recruiter");
        Robolectric.buildActivity(GoToRecMain.class).setup();
        assertEquals(MainRecruiter.class.getName(), nextStarted().getComponent().getClassName());
    }
}
