// Stand-in for Google Play services (needs Google's signed app on the device): the result code.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
