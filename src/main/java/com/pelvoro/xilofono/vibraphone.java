package com.pelvoro.xilofono;

/**
 * The vibraphone screen: the same bars as the xylophone, with the vibraphone's sounds.
 */
public class vibraphone extends instrumento {

    public vibraphone() {
        super(R.raw.vibrafono_do, R.raw.vibrafono_re, R.raw.vibrafono_mi, R.raw.vibrafono_fa,
                R.raw.vibrafono_sol, R.raw.vibrafono_la, R.raw.vibrafono_si, R.raw.vibrafono_do2);
    }
}
