/*
 * Turns download broadcasts into messages for the Handler passed at construction. An "updateUI"
 * intent with a "finish" extra becomes what 8, with the item id in arg2 and the tab array in obj.
 * An "updateUI" intent without that extra becomes what 10 and also carries the list position in
 * arg1. A "homeListBtn" intent sends a bare message 8.
 */
package com.zendevio.song.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 刷新页面广播接收器
 *
 */
public class UpdateReceiver extends BroadcastReceiver {

    private Handler handler;

    public UpdateReceiver() {
    }

    public UpdateReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The three checks run one after another and do not depend on each other. An intent can
        // match only one of them, because the "finish" extra splits the two updateUI cases.
        if(intent.getAction().equals("updateUI") && intent.hasExtra("finish")){      //下载完成
            Message msg = Message.obtain();
            msg.what = 8;
            // A missing extra gives -1.
            msg.arg2 = intent.getIntExtra("vid", -1);
            msg.obj = intent.getIntArrayExtra("mCurrTab");
            handler.sendMessage(msg);
        }

        if (intent.getAction().equals("homeListBtn"))
            handler.sendEmptyMessage(8);

        if(intent.getAction().equals("updateUI") &&
                !intent.hasExtra("finish")){                                //正在下载
            Message msg = Message.obtain();
            msg.what = 10;
            msg.arg1 = intent.getIntExtra("position", -1);      //更新的listView位置
            msg.arg2 = intent.getIntExtra("vid", -1);
            msg.obj = intent.getIntArrayExtra("mCurrTab");
            handler.sendMessage(msg);
        }
    }
}
