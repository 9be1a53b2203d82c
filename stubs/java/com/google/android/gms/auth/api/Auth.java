/*
 * Stand-in for Google Sign-In (Auth): the sign-in Intent goes to the device's account picker
 * (action com.google.android.gms.auth.GOOGLE_SIGN_IN), and its result Intent is read by
 * GoogleSignInResult (extras "authAccount", "displayName", "photoUrl"). Sign-out always succeeds.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final Object GOOGLE_SIGN_IN_API = new Object();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(data);
        }

        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<Status>(new Status());
        }
    }
}
