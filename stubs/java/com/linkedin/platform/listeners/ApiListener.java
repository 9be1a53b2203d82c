// Stand-in for the LinkedIn SDK API listener.
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

public interface ApiListener {
    void onApiSuccess(ApiResponse response);

    void onApiError(LIApiError error);
}
