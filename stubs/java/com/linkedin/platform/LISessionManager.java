// Stand-in for the LinkedIn SDK session: there is no LinkedIn app on the device, so init reports an auth error.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {

    private static final LISessionManager INSTANCE = new LISessionManager();

    public static LISessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(Activity activity, Scope scope, AuthListener listener, boolean showGoToAppStoreDialog) {
        listener.onAuthError(new LIAuthError("LinkedIn app is not installed"));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void clearSession() {
    }
}
