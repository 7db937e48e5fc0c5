/*
 * Dispatches taps on the player screen's action bar by view id: download, praise, the spread link
 * and the lock-screen play checkbox. For download and praise, the text on the button is the state.
 * Comparing it with the string resources decides whether to act, and acting changes that text, so
 * a second tap takes a different branch. When playerType is 2, a second set of labels
 * (upperDownloadText, upperPraiseText) is kept the same as the first. Starting a download hands
 * the item to DownloadService and sends an "initfragment" broadcast, which VideoListFragment
 * receives and answers by reloading its list.
 */
package com.zendevio.song.ui;

import android.content.Intent;
import android.view.View;

import com.zendevio.song.R;
import com.zendevio.song.ZendevioApplication;
import com.zendevio.song.broadcast.BroadcastHelper;
import com.zendevio.song.download.DownloadService;
import com.zendevio.song.tools.NetworkUtils;

class PlayerClickListener implements View.OnClickListener {
    PlayerClickListener(PlayerActivity activity) {
        playerActivity = activity;
    }

    public void onClick(View view) {
        // Any id not listed here returns at once without doing anything.
        switch (view.getId()) {
            default:
                return;

            case R.id.id_download_ly:
                // Only the plain download label starts a download; the downloading label only
                // shows a tip, and any other label text does nothing.
                if (playerActivity.getString(R.string.str_download).equals(playerActivity.downloadText.getText())) {
                    if (NetworkUtils.isNetworkAvailable(playerActivity.context)) {
                        // On a mobile network with wifi-only set, a dialog replaces the download.
                        // Its close button clears that setting, and the user must tap download
                        // again.
                        if (ZendevioApplication.settings.isDownloadWifiOnly() && NetworkUtils.isMobileNetwork(playerActivity.context)) {
                            android.app.AlertDialog dialog = (new android.app.AlertDialog.Builder(playerActivity.context)).create();
                            // The layout is set after show(), once the dialog's window exists, and
                            // the two button areas are looked up in that window.
                            dialog.show();
                            dialog.setCanceledOnTouchOutside(false);
                            android.view.Window window = dialog.getWindow();
                            window.setContentView(R.layout.download_wifi_dialog);
                            android.widget.RelativeLayout cancelLayout = (android.widget.RelativeLayout) window.findViewById(R.id.id_cancel_ly);
                            android.widget.RelativeLayout closeLayout = (android.widget.RelativeLayout) window.findViewById(R.id.id_close_ly);
                            cancelLayout.setOnClickListener(new DownloadDialogCancelListener(this, dialog));
                            closeLayout.setOnClickListener(new DownloadDialogCloseListener(this, dialog));
                        } else {
                            NetworkUtils.showToast(playerActivity.context, playerActivity.getString(R.string.str_download_tips));
                            // The label changes before the service starts, so a quick second tap
                            // already lands on the downloading branch and shows the tip.
                            playerActivity.downloadText.setText(playerActivity.getString(R.string.str_downloading));
                            if (playerActivity.playerType == 2) {
                                playerActivity.upperDownloadText.setText(playerActivity.getString(R.string.str_downloading));
                            }
                            Intent serviceIntent = new Intent();
                            serviceIntent.setClass(playerActivity.context, DownloadService.class);
                            // The service gets the playing item, its list index, a tab value built
                            // from getSampleRate() plus getChannels(), the startDownload flag and
                            // homeActivity 0.
                            serviceIntent.putExtra("videoItem", playerActivity.playingItem);
                            serviceIntent.putExtra("position", playerActivity.currentIndex);
                            serviceIntent.putExtra("mCurrTab", playerActivity.playingItem.getSampleRate() + playerActivity.playingItem.getChannels());
                            serviceIntent.putExtra("flag", "startDownload");
                            serviceIntent.putExtra("homeActivity", 0);
                            playerActivity.context.startService(serviceIntent);
                            Intent reloadIntent = new Intent();
                            reloadIntent.setAction("initfragment");
                            // VideoListFragment registers for "initfragment" through
                            // BroadcastHelper and reloads its list from the first page when it
                            // arrives.
                            BroadcastHelper.getInstance().sendBroadcast(playerActivity, reloadIntent);
                        }
                    } else {
                        // With no network at all, only the network error notice is shown and the
                        // label stays unchanged.
                        NetworkUtils.showNetworkError(playerActivity.context);
                    }
                } else if (playerActivity.getString(R.string.str_downloading).equals(playerActivity.downloadText.getText())) {
                    NetworkUtils.showToast(playerActivity.context, playerActivity.getString(R.string.str_downloading_tips));
                    return;
                }
                break;

            case R.id.id_praise_ly:
                // Praise can be given only once per screen. After the label reads as praised,
                // later taps skip this block and do nothing.
                if (!playerActivity.getString(R.string.str_praised).equals(playerActivity.praiseText.getText())) {
                    playerActivity.praiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praised, 0, 0, 0);
                    playerActivity.praiseText.setText(playerActivity.getString(R.string.str_praised));
                    if (playerActivity.playerType == 2) {
                        playerActivity.upperPraiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praised, 0, 0, 0);
                        playerActivity.upperPraiseText.setText(playerActivity.getString(R.string.str_praised));
                    }
                    // The praise is reported after the labels change, and nothing here puts the
                    // labels back if the report fails.
                    playerActivity.reportCount(1, "addzan");
                    return;
                }
                break;

            case R.id.id_spread_url_tv:
                // The spread URL is set to a fixed link each time before it is opened, so any
                // earlier value is replaced.
                playerActivity.spreadUrl = "http://www.songapp.example/applink/";
                if (playerActivity.spreadUrl != null) {
                    playerActivity.openUrl(playerActivity.spreadUrl);
                    return;
                }
                break;

            case R.id.CheckBox:
                // Flips playOnLockScreen. On screen off, ScreenLockListener reads it to choose between
                // resuming and pausing.
                if (playerActivity.playOnLockScreen) {
                    playerActivity.playOnLockScreen = false;
                    return;
                } else {
                    playerActivity.playOnLockScreen = true;
                }
                break;
        }
    }

    final PlayerActivity playerActivity;
}
