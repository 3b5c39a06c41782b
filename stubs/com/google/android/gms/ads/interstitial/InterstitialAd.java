// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no network, only what the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad is handed to the callback later on the main thread, as an answer from the network would arrive. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Shows the ad over the whole screen until a tap or back closes it; the closing is reported to the callback. */
    public void show(Activity activity) {
        Dialog anuncio = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView texto = new TextView(activity);
        texto.setText("Anuncio");
        texto.setGravity(Gravity.CENTER);
        texto.setOnClickListener(v -> anuncio.dismiss());
        anuncio.setContentView(texto);
        anuncio.setOnDismissListener(dialog -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
        anuncio.show();
    }
}
