/*
 * Handles update messages on the checker's thread. For message 0 it compares the server's
 * latestVersion with the installed version name and either opens the update dialog or, unless
 * exitAfterInstall is set, shows an up-to-date toast; other codes do nothing.
 */
package com.zendevio.song.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zendevio.song.R;
import com.zendevio.song.tools.AppUtils;

class UpdateHandler extends Handler {
    final UpdateChecker checker;

    UpdateHandler(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String version;
        switch (message.what) {
            case 0:
                version = AppUtils.getVersionName(checker.context, "com.zendevio.song");
                // Any difference counts as an update: a server "1.2" against an installed "1.3"
                // still opens the dialog. latestVersion was trimmed when it was parsed.
                if (!checker.latestVersion.equals(version)) {
                    checker.showUpdateDialog();
                } else if (!checker.exitAfterInstall) {
                    Toast.makeText(checker.context, R.string.isNew, Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }
}
