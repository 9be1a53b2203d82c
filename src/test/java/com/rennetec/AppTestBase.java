package com.rennetec;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.rennetec.DB.DBHandler;
import com.rennetec.Login.Splash;
import com.rennetec.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device the jobs run on: the backend stand-in up and empty, location on, and helpers to let the app settle. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        Backend.start();
        Backend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Retrofit answers on the main thread only where it sees Android's VM, as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        System.setProperty("java.vm.name", vm);
    }

    /** Runs the main looper while background work (network replies, AsyncTasks) finishes, until done holds. */
    protected static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("the app did not get there");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next Activity the app starts. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the app to start the expected screen and opens it as the device would. */
    protected static <T extends Activity> T open(Class<T> expected) {
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Posts a form to a backend script over HTTPS, as the app's screens do, and returns the reply. */
    protected static String postForm(String script, String form) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://jobs.example/Android_Dev/" + script).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(UTF_8));
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    /** Signs a user up (kind "candidate" or "recruiter") as the sign-up screens do; returns the new id. */
    protected static String signUp(String kind, String email) throws Exception {
        return new JSONObject(postForm(kind.equals("candidate") ? "portal_candidate_reg.php" : "recruiter_reg.php", "parseTyp="
                + kind + "&parseName=Sam&parseMob=5550123&parsePass=pw&parseEmail=" + email)).getString(kind);
    }

    /** Signs a new user of this kind in, as a sign-in stores it, lets Splash take them to their home, and picks the
     *  bottom bar's home item there at once (the page choice outlives a test, as it outlives a screen). */
    protected <T extends Activity> T signedInHome(Class<T> home, String kind) throws Exception {
        new DBHandler(app).delete();
        new DBHandler(app).insertData(signUp(kind, kind + "@example.com"), kind);
        Robolectric.buildActivity(Splash.class).setup();
        T first = Robolectric.buildActivity(home, nextStarted()).create().get();
        ((BottomNavigationView) first.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.action_item1, 0);
        return open(home);
    }
}
