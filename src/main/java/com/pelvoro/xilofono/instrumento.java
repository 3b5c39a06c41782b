package com.pelvoro.xilofono;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What the xylophone and vibraphone screens share: a row of eight bars, do re mi fa sol la si do,
 * each of which plays its note once when tapped. Each screen gives its own eight sounds.
 */
public abstract class instrumento extends AppCompatActivity {

    private final int[] notas;

    protected instrumento(int... notas) {
        this.notas = notas;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instrumento);
    }

    /**
     * Plays the note of the tapped bar, whose tag is its place in the row. Each tap has its own
     * player, so notes can sound together, and each player is released when its note ends.
     */
    public void tocar(View view) {
        MediaPlayer nota = MediaPlayer.create(this, notas[Integer.parseInt((String) view.getTag())]);
        nota.setOnCompletionListener(MediaPlayer::release);
        nota.start();
    }
}
