// Stand-in for Google Sign-In's account: the name, e-mail and photo the account picker returned.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String displayName;
    private final String email;
    private final String photoUrl;

    GoogleSignInAccount(String displayName, String email, String photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl != null ? Uri.parse(photoUrl) : null;
    }
}
