/*
 * Drives the start screen inicio under Robolectric, opened from the launcher intent, with every
 * media source given a one-second length. Four buttons each loop a sound and swap between their
 * own image and a pause icon. The tests read the players through the fields sp1 to sp4 and read
 * the ad through mInterstitialAd, both by reflection. The stop button and leaving for an
 * instrument screen release all four players and leave fresh prepared ones; destroying the screen
 * releases them all. An instrument screen opens at once until idling the main looper delivers the
 * interstitial; after that the ad shows first, and the screen starts only once the ad is
 * dismissed, with a new ad loaded.
 */
package com.pelvoro.xilofono;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    /**
     * These are parallel tables: index i gives a button, the sound it must loop and the background
     * it shows while idle, and its player sits in field sp(i+1).
     */
    private static final int[] BOTONES = {R.id.playInicio, R.id.playButton1, R.id.playButton2, R.id.playButton3};
    private static final int[] SONIDOS = {R.raw.arroyo, R.raw.ranas, R.raw.aves, R.raw.piano};
    private static final int[] IMAGENES = {R.drawable.btn_play, R.drawable.rana, R.drawable.ave2, R.drawable.piano};

    @Before
    public void sonidos() {
        // Gives every source a 1000 ms duration and no preparation delay, so each player created
        // from a raw resource is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens the app as the launcher does; the interstitial has not arrived yet. */
    private ActivityController<inicio> abrir() {
        Context app = RuntimeEnvironment.getApplication();
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(inicio.class.getName(), lanzador.getComponent().getClassName());
        // Stops at resume without idling the main looper, so the ad load posted during startup is
        // not yet delivered. The assertion above proves inicio is the launcher activity.
        return Robolectric.buildActivity(inicio.class, lanzador).create().start().resume();
    }

    private static MediaPlayer reproductor(inicio actividad, int i) {
        // Index 0 reads sp1 and index 3 reads sp4; reading the field again after an action shows
        // whether the player was replaced.
        return ReflectionHelpers.getField(actividad, "sp" + (i + 1));
    }

    private static int imagen(View boton) {
        // Compares images by the resource id that the background drawable was created from.
        return shadowOf(boton.getBackground()).getCreatedFromResId();
    }

    private static AdView banner(Activity actividad) {
        // The banner is expected as the container's first child, carrying the banner ad unit.
        AdView banner = (AdView) ((FrameLayout) actividad.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(actividad.getString(R.string.admob_banner_id), banner.getAdUnitId());
        // A banner has no height until loadAd runs, so a positive height shows that an ad was
        // requested; the screen must also be laid out for the height to be measured.
        assertTrue(banner.getHeight() > 0);
        return banner;
    }

    @Test
    public void arrancaConBannerEIntersticial() {
        // visible() attaches and lays out the window, which the shown check and the banner height
        // check both need.
        inicio actividad = abrir().visible().get();
        assertTrue(actividad.findViewById(R.id.stopButton).isShown());
        DisplayMetrics medidas = actividad.getResources().getDisplayMetrics();
        // The banner width is the screen width in dp, truncated: for example, 720 px at density
        // 2.0 gives 360.
        assertEquals((int) (medidas.widthPixels / medidas.density), banner(actividad).getAdSize().getWidth());
        // Runs the posted load callback, which stores the interstitial.
        shadowOf(getMainLooper()).idle();
        InterstitialAd intersticial = ReflectionHelpers.getField(actividad, "mInterstitialAd");
        assertEquals(actividad.getString(R.string.admob_intersticial_id), intersticial.getAdUnitId());
    }

    @Test
    public void cadaBotonAlternaSuSonido() {
        inicio actividad = abrir().get();
        float[] volumenes = {0, 0.6f, 0, 0.5f}; // 0: never set, so full volume
        for (int i = 0; i < 4; i++) {
            View boton = actividad.findViewById(BOTONES[i]);
            assertEquals(IMAGENES[i], imagen(boton));
            // The first click starts the looping sound and shows the pause icon; the second click
            // pauses it and restores the button's own image.
            boton.performClick();
            MediaPlayer sp = reproductor(actividad, i);
            assertEquals(SONIDOS[i], shadowOf(sp).getSourceResId());
            assertTrue(sp.isPlaying() && sp.isLooping());
            assertEquals(volumenes[i], shadowOf(sp).getLeftVolume(), 0);
            assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, imagen(boton));
            boton.performClick();
            // The second click pauses the player rather than stopping or releasing it.
            assertEquals(State.PAUSED, shadowOf(sp).getState());
            assertEquals(IMAGENES[i], imagen(boton));
        }
    }

    @Test
    public void pararDetieneYReiniciaTodo() {
        ActivityController<inicio> pantalla = abrir();
        inicio actividad = pantalla.get();
        // Stop must release all four players and leave each button ready to start its sound from
        // the beginning.
        suenanYSeReinician(actividad, () -> actividad.findViewById(R.id.stopButton).performClick());
        // Closing the screen while a sound loops releases every player.
        actividad.findViewById(R.id.playInicio).performClick();
        // Runs the whole teardown through destroy while playInicio is still looping.
        pantalla.pause().stop().destroy();
        for (int i = 0; i < 4; i++) {
            // END is the state a player reaches after release().
            assertEquals(State.END, shadowOf(reproductor(actividad, i)).getState());
        }
    }

    /** Starts every sound, runs the action, and checks that each was released and waits from the start. */
    private static void suenanYSeReinician(inicio actividad, Runnable accion) {
        // Keeps the old players, because the action replaces the fields.
        MediaPlayer[] antes = new MediaPlayer[4];
        for (int i = 0; i < 4; i++) {
            // Clicks each button once, so all four sounds play together before the action runs.
            actividad.findViewById(BOTONES[i]).performClick();
            antes[i] = reproductor(actividad, i);
        }
        accion.run();
        for (int i = 0; i < 4; i++) {
            MediaPlayer sp = reproductor(actividad, i);
            // Each old player must be released and replaced by a new one for the same sound,
            // prepared but not started, with the button's idle image back.
            assertEquals(State.END, shadowOf(antes[i]).getState());
            assertNotSame(antes[i], sp);
            assertEquals(SONIDOS[i], shadowOf(sp).getSourceResId());
            assertEquals(State.PREPARED, shadowOf(sp).getState());
            assertEquals(IMAGENES[i], imagen(actividad.findViewById(BOTONES[i])));
        }
    }

    @Test
    public void melodiaTrasElIntersticial() {
        abreTrasElIntersticial(R.id.melodia, MainActivity.class);
    }

    @Test
    public void vibrafonoTrasElIntersticial() {
        abreTrasElIntersticial(R.id.vibrafono, vibraphone.class);
    }

    private void abreTrasElIntersticial(int boton, Class<? extends Activity> pantalla) {
        // The looper has not been idled yet, so mInterstitialAd is still unset.
        inicio actividad = abrir().get();
        // Before the interstitial arrives, the screen opens at once.
        suenanYSeReinician(actividad, () -> actividad.findViewById(boton).performClick());
        // The started intent targets the expected screen, and no ad dialog appeared.
        assertEquals(pantalla.getName(), shadowOf(actividad).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // Delivers the loaded interstitial.
        shadowOf(getMainLooper()).idle();
        // Kept so the test can prove that a different ad is loaded after this one is shown.
        InterstitialAd primero = ReflectionHelpers.getField(actividad, "mInterstitialAd");
        // With an ad ready, the click still resets the sounds, but it shows the ad and starts
        // nothing.
        suenanYSeReinician(actividad, () -> actividad.findViewById(boton).performClick());
        Dialog anuncio = ShadowDialog.getLatestDialog();
        assertTrue(anuncio.isShowing());
        assertNull(shadowOf(actividad).getNextStartedActivity());

        // Dismissing reports the closing to the full screen callback. Idling delivers that report
        // and the load of the next ad, and only then is the screen started.
        anuncio.dismiss();
        shadowOf(getMainLooper()).idle();
        assertEquals(pantalla.getName(), shadowOf(actividad).getNextStartedActivity().getComponent().getClassName());
        InterstitialAd nuevo = ReflectionHelpers.getField(actividad, "mInterstitialAd");
        assertNotNull(nuevo);
        // A distinct instance shows that a fresh ad was loaded for the next visit.
        assertNotSame(primero, nuevo);
    }

    @Test
    public void calificaYMasAppsAbrenLaTienda() {
        inicio actividad = abrir().get();
        actividad.findViewById(R.id.califica).performClick();
        // getNextStartedActivity removes the intent it returns, so the second read sees only the
        // more-apps intent.
        Intent tienda = shadowOf(actividad).getNextStartedActivity();
        // Both buttons must open view intents aimed at store pages.
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pelvoro.relax", tienda.getDataString());
        actividad.findViewById(R.id.masapps).performClick();
        tienda = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Ejemplo+Apps", tienda.getDataString());
    }

    @Test
    public void politicasMuestraTodoElTexto() {
        inicio actividad = abrir().get();
        actividad.findViewById(R.id.politicas).performClick();
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(politicas.class.getName(), intent.getComponent().getClassName());
        // setup() runs the lifecycle through to a visible, laid-out window, which the scroll
        // checks need.
        politicas pantalla = Robolectric.buildActivity(politicas.class, intent).setup().get();
        TextView texto = pantalla.findViewById(R.id.textView2);
        String politica = texto.getText().toString();
        // Checks the first section heading and the exact ending of the last section, so the whole
        // text is loaded and not trimmed.
        assertTrue(politica.contains("1.\tRECOPILACIÓN") && politica.endsWith("10.\tCONTRATO\n\nAl instalar nuestra aplicación usted está de acuerdo con la política de privacidad. \n"));
        ScrollView desplazable = (ScrollView) texto.getParent();
        // The text must be taller than its ScrollView, and fullScroll must reach the bottom.
        assertTrue(desplazable.canScrollVertically(1));
        desplazable.fullScroll(View.FOCUS_DOWN);
        assertFalse(desplazable.canScrollVertically(1));
        // The policy screen must carry its own loaded banner.
        banner(pantalla);
    }
}
