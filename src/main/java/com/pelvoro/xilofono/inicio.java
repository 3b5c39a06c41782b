/*
 * Runs a home screen that mixes four looping ambient sound tracks, each paused or resumed by its
 * own button, and shows an adaptive banner ad. It also keeps one full-screen ad loading in the
 * background for use when moving to two other screens. The four MediaPlayer fields are shared by
 * the toggle methods, stop1, both navigation methods and onDestroy. stop1 and the navigation
 * methods stop, release and recreate all four players and reset the button icons, so every toggle
 * starts from a paused state. mInterstitialAd is filled asynchronously by setAds and read by the
 * navigation methods, which go on at once when it is null and otherwise wait until the ad is
 * closed.
 */
package com.pelvoro.xilofono;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class inicio extends AppCompatActivity {

    private ImageButton PlayButton1;
    private ImageButton PlayButton2;
    private ImageButton PlayButton3;
    private ImageButton PlayButton4;
    private ImageButton StopButton;
    private AdView adView;
    /**
     * Null until a load succeeds, again after a failed load, and after each dismissal until the
     * next load completes; a non-null value means an ad is ready to show.
     */
    private InterstitialAd mInterstitialAd;
    private FrameLayout adContainerView;
    /**
     * One player per track, matched by number to PlayButton1..4; stop1 and both navigation methods
     * replace the instances, so no other object should keep a reference to an old one.
     */
    private MediaPlayer sp1;
    private MediaPlayer sp2;
    private MediaPlayer sp3;
    private MediaPlayer sp4;

    /**
     * The banner's unit id is set and the view is attached before loadBanner runs, because
     * loadBanner only sets the size and loads. The players are built last, once the buttons are
     * found.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView.addView(adView);

        // setAds starts the first full-screen ad load here, so one is usually ready by the time a
        // navigation button is pressed.
        loadBanner();
        setAds();


        StopButton = findViewById(R.id.stopButton);
        PlayButton1 = findViewById(R.id.playInicio);
        PlayButton2 = findViewById(R.id.playButton1);
        PlayButton3 = findViewById(R.id.playButton2);
        PlayButton4 = findViewById(R.id.playButton3);

        // MediaPlayer.create returns a player that is already prepared, so the toggle methods can
        // call start() without a prepare step.
        sp1 = MediaPlayer.create(this, R.raw.arroyo);
        sp2 = MediaPlayer.create(this, R.raw.ranas);
        sp3 = MediaPlayer.create(this, R.raw.aves);
        sp4 = MediaPlayer.create(this, R.raw.piano);
    }

    /** The sounds keep looping while the screen is in the background, and end with it. */
    @Override
    protected void onDestroy() {
        sp1.release();
        sp2.release();
        sp3.release();
        sp4.release();
        super.onDestroy();
    }

    /**
     * Asynchronous: returns at once and the result arrives in one of the two callbacks below,
     * which are the only places here that set the field from a load.
     */
    public void setAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.admob_intersticial_id ), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field makes the navigation methods skip the ad and open the
                        // next screen directly.
                        mInterstitialAd = null;
                    }
                });
    }

    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // The size has to be set on the AdView before loadAd is called.
        adView.setAdSize(adSize);


        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to density-independent units, truncating toward zero; for example 1080
        // px at density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Toggles the first track using isPlaying as the only state. A pause keeps the playback
     * position, so the next press resumes from there. The button shows the pause icon while the
     * track plays and the play icon otherwise.
     */
    public void inicio(View view) {
        if (sp1.isPlaying()) {
            sp1.pause();
            PlayButton1.setBackgroundResource(R.drawable.btn_play);

        } else {
            sp1.start();
            // Looping is set on every start, so the track repeats until paused or stopped.
            sp1.setLooping(true);
            PlayButton1.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);

        }

    }


    public void play1(View view) {
        if (sp2.isPlaying()) {
            sp2.pause();

            PlayButton2.setBackgroundResource(R.drawable.rana);
        } else {
            sp2.start();
            sp2.setLooping(true);
            // Scales the left and right channels to 0.6 of full volume, on a 0.0 to 1.0 range, so
            // this track sits below the others.
            sp2.setVolume(0.6f, 0.6f);

            PlayButton2.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);

        }
    }

    public void play2(View view) {
        if (sp3.isPlaying()) {
            sp3.pause();

            PlayButton3.setBackgroundResource(R.drawable.ave2);
        } else {
            sp3.start();
            sp3.setLooping(true);

            PlayButton3.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);

        }
    }

    public void play3(View view) {
        if (sp4.isPlaying()) {
            sp4.pause();

            PlayButton4.setBackgroundResource(R.drawable.piano);
        } else {
            sp4.start();
            sp4.setLooping(true);
            // Half volume on both channels for the piano track.
            sp4.setVolume(0.5f, 0.5f);

            PlayButton4.setBackgroundResource(R.drawable.ic_pause_circle_filled_black_24dp);

        }
    }

    /**
     * Stops all four tracks together and returns every button to its own idle icon. After this,
     * each toggle starts its track from the beginning.
     */
    public void stop1(View view) {
        if (sp1 !=null || sp2 !=null || sp3!=null || sp4!=null) {

            sp1.stop();
            sp2.stop();
            sp3.stop();
            sp4.stop();
            sp1.release();
            sp2.release();
            sp3.release();
            sp4.release();
            // A stopped player cannot be started again without preparing, so the old ones are
            // released and new ones created
            sp1 = MediaPlayer.create(this, R.raw.arroyo);
            sp2 = MediaPlayer.create(this, R.raw.ranas);
            sp3 = MediaPlayer.create(this, R.raw.aves);
            sp4 = MediaPlayer.create(this, R.raw.piano);

            PlayButton1.setBackgroundResource(R.drawable.btn_play);
            PlayButton2.setBackgroundResource(R.drawable.rana);
            PlayButton3.setBackgroundResource(R.drawable.ave2);
            PlayButton4.setBackgroundResource(R.drawable.piano);
        }
    }

    /**
     * With an ad ready, the next screen opens only from the dismissal callback. That callback also
     * clears the field and requests a new ad, so each ad is shown at most once. With no ad ready,
     * the screen opens at once.
     */
    public void tocarmelodia(View view) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    startActivity( new Intent(inicio.this, MainActivity.class));
                    mInterstitialAd = null;
                    setAds();

                }
            });
        }else{
            startActivity( new Intent(inicio.this, MainActivity.class));
        }

        // The sounds are stopped and the players released and rebuilt right away, whether or not an
        // ad is showing, so nothing keeps playing over the next screen.
        if (sp1 !=null || sp2 !=null || sp3!=null || sp4!=null){
            sp1.stop();
            sp2.stop();
            sp3.stop();
            sp4.stop();
            sp1.release();
            sp2.release();
            sp3.release();
            sp4.release();
            sp1 = MediaPlayer.create(this, R.raw.arroyo);
            sp2 = MediaPlayer.create(this, R.raw.ranas);
            sp3 = MediaPlayer.create(this, R.raw.aves);
            sp4 = MediaPlayer.create(this, R.raw.piano);
            PlayButton1.setBackgroundResource(R.drawable.btn_play);
            PlayButton2.setBackgroundResource(R.drawable.rana);
            PlayButton3.setBackgroundResource(R.drawable.ave2);
            PlayButton4.setBackgroundResource(R.drawable.piano);
        }

    }

    /**
     * Same flow as tocarmelodia, but the target screen is the vibraphone activity.
     */
    public void vibraphone(View view) {
        if (mInterstitialAd != null){
            mInterstitialAd.show(inicio.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    startActivity(new Intent(inicio.this,vibraphone.class));
                    mInterstitialAd = null;
                    setAds();
                }
            });
        }else {
            startActivity( new Intent(inicio.this, vibraphone.class));
        }

        // Stops, releases and rebuilds the players, as in tocarmelodia.
        if (sp1 !=null || sp2 !=null || sp3!=null || sp4!=null){
            sp1.stop();
            sp2.stop();
            sp3.stop();
            sp4.stop();
            sp1.release();
            sp2.release();
            sp3.release();
            sp4.release();
            sp1 = MediaPlayer.create(this, R.raw.arroyo);
            sp2 = MediaPlayer.create(this, R.raw.ranas);
            sp3 = MediaPlayer.create(this, R.raw.aves);
            sp4 = MediaPlayer.create(this, R.raw.piano);
            PlayButton1.setBackgroundResource(R.drawable.btn_play);
            PlayButton2.setBackgroundResource(R.drawable.rana);
            PlayButton3.setBackgroundResource(R.drawable.ave2);
            PlayButton4.setBackgroundResource(R.drawable.piano);
        }
    }

    /**
     * Opens a store listing with an ACTION_VIEW intent, which goes to whichever installed app
     * handles that kind of address.
     */
    public void califica (View view) {
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" +
                                "com.pelvoro.relax"));
        startActivity(viewIntent);

    }

    /**
     * Opens the developer's store page through the same kind of ACTION_VIEW intent as califica.
     */
    public void masapps (View view) {
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" +
                                "Ejemplo+Apps"));
        startActivity(viewIntent);
    }



    /**
     * Opens the privacy-policy screen. The sounds are not stopped, so any playing track keeps
     * looping behind it.
     */
    public void politicas (View view) {

        startActivity( new Intent(inicio.this, politicas.class));
    }
}
