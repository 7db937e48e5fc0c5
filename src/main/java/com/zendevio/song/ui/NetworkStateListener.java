/*
 * Turns two network callbacks from the playback widget into dialogs on the player activity.
 * playNext shows the mobile-network warning when that notice is switched on, and playPrevious
 * shows the no-network notice. Each pauses playback if it is running and stores its dialog in
 * playerActivity.alertDialog. The button listeners it builds (Warn3gOkListener,
 * Warn3gCancelListener, NoNetworkOkListener) reach that dialog and the player through this
 * object's playerActivity field.
 */
package com.zendevio.song.ui;

import com.zendevio.song.R;
import com.zendevio.song.ZendevioApplication;
import com.zendevio.song.widget.video.PlaylistListener;

class NetworkStateListener implements PlaylistListener {
    NetworkStateListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    public void playNext() {
        // With the notice setting off, nothing happens here, so playback is neither paused nor
        // warned about.
        if (ZendevioApplication.settings.isSwitch3gNotice()) {
            if (playerActivity.playerControl != null && playerActivity.playerControl.isPlaying())
                playerActivity.playerControl.pause();
            playerActivity.alertDialog = (new android.app.AlertDialog.Builder(playerActivity.context)).create();
            // Touching outside cannot close this dialog, so it ends only through the OK or cancel
            // button, and those listeners also set the choose flag on the player.
            playerActivity.alertDialog.setCanceledOnTouchOutside(false);
            playerActivity.alertDialog.show();
            android.view.Window window = playerActivity.alertDialog.getWindow();
            // The custom layout is set only after show(), once the dialog has built its window,
            // and the buttons are then looked up in that window.
            window.setContentView(R.layout.vm_3g_network_warn_dialog);
            android.widget.Button okButton = (android.widget.Button) window.findViewById(R.id.btn_ok_3g);
            android.widget.Button cancelButton = (android.widget.Button) window.findViewById(R.id.btn_cancel_3g);
            okButton.setOnClickListener(new Warn3gOkListener(this));
            cancelButton.setOnClickListener(new Warn3gCancelListener(this));
        }
    }

    final PlayerActivity playerActivity;

    public void playPrevious() {
        // Unlike the mobile-network warning, this dialog is not shown conditionally and can be
        // closed by touching outside it.
        playerActivity.alertDialog = (new android.app.AlertDialog.Builder(playerActivity.context)).create();
        playerActivity.alertDialog.show();
        android.view.Window window = playerActivity.alertDialog.getWindow();
        window.setContentView(R.layout.vw_no_network_dialog);
        android.widget.ImageView imageview = (android.widget.ImageView) window.findViewById(R.id.btn_ok);
        if (playerActivity.playerControl != null && playerActivity.playerControl.isPlaying())
            playerActivity.playerControl.pause();
        imageview.setOnClickListener(new NoNetworkOkListener(this));
    }
}
