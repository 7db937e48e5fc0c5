/*
 * Handler bound to the constructing thread's looper and holding an AboutUsActivity; handleMessage
 * only runs the base handling, because its switch on msg.what has no cases.
 */
package com.zendevio.song.ui;

import android.os.Handler;
import android.os.Message;

class AboutUsHandler extends Handler {
    
	final AboutUsActivity activity;

    AboutUsHandler(AboutUsActivity activity) {
        super();
        this.activity = activity;
    }

    /*
     * 处理UI消息
     */
    @Override
    public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
        }
    }
}
