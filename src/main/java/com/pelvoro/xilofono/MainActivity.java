/*
 * Gives the shared bar screen its xylophone sounds in bar order, because each bar's tag indexes
 * this list.
 */
package com.pelvoro.xilofono;

/**
 * The melody screen: a xylophone.
 */
public class MainActivity extends instrumento {

    public MainActivity() {
        super(R.raw.xilofono_do, R.raw.xilofono_re, R.raw.xilofono_mi, R.raw.xilofono_fa,
                R.raw.xilofono_sol, R.raw.xilofono_la, R.raw.xilofono_si, R.raw.xilofono_do2);
    }
}
