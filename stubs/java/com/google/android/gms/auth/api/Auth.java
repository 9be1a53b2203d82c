/*
 * Stand-in for Google Sign-In (Auth): GoogleSignInApi sends the sign-in Intent to the device's
 * account picker (action com.google.android.gms.auth.GOOGLE_SIGN_IN), and its result Intent is
 * read by GoogleSignInResult (extras "authAccount", "displayName", "photoUrl"). Sign-out always succeeds.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {

    public static final Object GOOGLE_SIGN_IN_API = new Object();
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
