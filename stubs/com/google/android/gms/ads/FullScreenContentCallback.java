// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no network, only what the app calls.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    /** Called on the main thread once the full screen ad is closed. */
    public void onAdDismissedFullScreenContent() {
    }
}
