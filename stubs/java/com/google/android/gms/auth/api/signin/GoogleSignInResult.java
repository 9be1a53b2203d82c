/*
 * Stand-in for Google Sign-In's result: read from the account picker's result Intent, whose
 * String extras are "authAccount" (the e-mail, as AccountManager.KEY_ACCOUNT_NAME),
 * "displayName" and "photoUrl". Success only when the e-mail is there.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(Intent data) {
        if (data == null || data.getStringExtra("authAccount") == null) {
            account = null;
        } else {
            account = new GoogleSignInAccount(data.getStringExtra("displayName"),
                    data.getStringExtra("authAccount"), data.getStringExtra("photoUrl"));
        }
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
