// Stand-in for the LinkedIn SDK API helper: with no LinkedIn session every request reports an API error.
package com.linkedin.platform;

import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;

public class APIHelper {

    private static final APIHelper INSTANCE = new APIHelper();

    public static APIHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void getRequest(Context context, String url, ApiListener listener) {
        listener.onApiError(new LIApiError("No LinkedIn session"));
    }
}
