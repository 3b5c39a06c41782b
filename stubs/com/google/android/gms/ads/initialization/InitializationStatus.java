// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no network, only what the app calls.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
