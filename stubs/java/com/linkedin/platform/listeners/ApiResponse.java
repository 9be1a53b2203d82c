// Stand-in for the LinkedIn SDK API response: never produced, every request fails.
package com.linkedin.platform.listeners;

import org.json.JSONObject;

public interface ApiResponse {
    JSONObject getResponseDataAsJson();
}
