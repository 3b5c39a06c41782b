/*
 * Checks that each instrument screen lays out eight bars and that a tap on bar i plays sound i
 * once. A create listener records every player the app makes, so the newest one after a tap
 * belongs to that tap. Every source lasts 1000 ms, so advancing the looper one second lets the
 * completion listener release the player.
 */
package com.pelvoro.xilofono;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstrumentoTest {

    @Test
    public void elXilofonoTocaCadaNota() {
        // Sounds are listed in bar order, low do to high do, so sound i belongs to the i-th bar.
        cadaBarraTocaSuNota(MainActivity.class, R.raw.xilofono_do, R.raw.xilofono_re, R.raw.xilofono_mi,
                R.raw.xilofono_fa, R.raw.xilofono_sol, R.raw.xilofono_la, R.raw.xilofono_si, R.raw.xilofono_do2);
    }

    @Test
    public void elVibrafonoTocaCadaNota() {
        cadaBarraTocaSuNota(vibraphone.class, R.raw.vibrafono_do, R.raw.vibrafono_re, R.raw.vibrafono_mi,
                R.raw.vibrafono_fa, R.raw.vibrafono_sol, R.raw.vibrafono_la, R.raw.vibrafono_si, R.raw.vibrafono_do2);
    }

    /** Taps each bar in turn: its own note plays once, and its player is released when it ends. */
    private static void cadaBarraTocaSuNota(Class<? extends instrumento> pantalla, int... notas) {
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> creados = new ArrayList<>();
        // Records every player as it is created.
        ShadowMediaPlayer.setCreateListener((reproductor, sombra) -> creados.add(reproductor));
        instrumento actividad = Robolectric.buildActivity(pantalla).setup().get();
        ViewGroup barras = actividad.findViewById(android.R.id.content);
        // The content frame's first child is the layout root, and its children are taken as the
        // eight bars.
        barras = (ViewGroup) barras.getChildAt(0);
        assertEquals(8, barras.getChildCount());
        for (int i = 0; i < 8; i++) {
            barras.getChildAt(i).performClick();
            MediaPlayer nota = creados.get(creados.size() - 1);
            assertEquals(notas[i], shadowOf(nota).getSourceResId());
            assertTrue(nota.isPlaying());
            // Advancing one second matches the 1000 ms length, so the completion listener runs and
            // releases the player, which then reaches END.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(State.END, shadowOf(nota).getState());
        }
    }
}
