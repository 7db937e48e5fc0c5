/*
 * Handler subclass that carries a Context; the implicit no-argument Handler constructor binds it
 * to the creating thread's Looper.
 */
package com.zendevio.song.cyclevciewpager.ui;

import android.content.Context;
import android.os.Handler;

public class ContextHandler
    extends Handler
{

    public ContextHandler(Context context)
    {
        this.context=context;
    }

    Context context;
}
