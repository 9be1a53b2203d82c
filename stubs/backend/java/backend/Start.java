/*
 * The start command's host: plays the device. It starts the backend stand-in, opens the manifest's launcher
 * activity (Login.Splash) under Robolectric, opens each screen the app starts in turn, lets the app run until
 * it settles (network replies handled, main looper idle) and prints the screen it lands on.
 * AppTestBase sets the device up (backend on, location on). Run by name: mvn -B test -Dtest=Start (see README).
 */
package backend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetec.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            if (launch != null && launch.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, launch).setup().get();
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (id != null || (text != null && !text.isEmpty()))
            System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null ? " \"" + text + "\"" : ""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
    }
}
