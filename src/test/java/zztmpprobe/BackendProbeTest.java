// TEMPORARY probe by the backend helper; deleted right after running.
package zztmpprobe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.loopj.android.http.*;
import cz.msebera.android.httpclient.Header;
import java.net.*;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendProbeTest {
    @Test public void probe() throws Exception {
        System.out.println("PROVIDERS " + java.util.Arrays.toString(java.security.Security.getProviders()));
        backend.Backend.start();
        for (int k = 0; k < 2; k++) {
            HttpURLConnection c = (HttpURLConnection) new URL("https://jobs.example/Android_Dev/static_data_from_server.php").openConnection();
            System.out.println("HUC " + c.getResponseCode() + " " + c.getClass());
        }
        final Object[] got = new Object[1];
        RequestParams params = new RequestParams();
        params.put("parseUserId", "1"); params.put("parseRecId", "2");
        new AsyncHttpClient().post("https://app.example/Android_Dev/update_follow.php", params, new JsonHttpResponseHandler() {
            @Override public void onSuccess(int s, Header[] h, JSONObject r) { got[0] = r; }
            @Override public void onFailure(int s, Header[] h, Throwable t, JSONObject e) { got[0] = t; }
        });
        for (int i = 0; i < 100 && got[0] == null; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("LOOPJ GOT " + got[0] + " follows=" + backend.Backend.follows);
        assertTrue(got[0] instanceof JSONObject);
        assertTrue(backend.Backend.follows.contains("1>2"));
    }
}
