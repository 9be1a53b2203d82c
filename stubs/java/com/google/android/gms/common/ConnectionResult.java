// Stand-in for Google Play services' connection result: never produced, the client never fails to connect.
package com.google.android.gms.common;

public class ConnectionResult {
}
