// Stand-in for Google Play services' status: the only status given is success.
package com.google.android.gms.common.api;

public class Status {

    public boolean isSuccess() {
        return true;
    }
}
