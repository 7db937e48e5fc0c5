/*
 * Drives the in-app update flow. checkUpdate sends a GET carrying the installed version name.
 * UpdateResponseHandler fills this object's fields from the JSON reply and posts message 0, and
 * then UpdateHandler compares versions and calls showUpdateDialog. The dialog's OK button starts
 * an ApkDownloadTask that shares this object, and installApk hands the result to the package
 * installer. State passes through package-private fields, so the reply must be parsed before the
 * dialog or download reads title, fileSize or downloadUrl.
 */
package com.zendevio.song.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevio.song.ApiClient;
import com.zendevio.song.R;
import com.zendevio.song.tools.AppUtils;
import com.zendevio.song.ui.SongMainActivity;

import java.io.File;

public class UpdateChecker {

    /**
     * Static, so one value is shared by every UpdateChecker in the process.
     */
    public static int downloadPercent = 0;
    Context context;
    String latestVersion;
    Dialog progressDialog;
    String appName;
    String fileSize;
    String downloadUrl;
    String title;
    String releaseNotes;
    /**
     * Default name; it is replaced by the last path segment of downloadUrl once a reply is parsed.
     */
    String apkName = "songapp.apk";
    TextView sizeText;
    TextView percentText;
    ProgressBar progressBar;
    /**
     * Raised by CancelDownloadListener when the user cancels the download.
     */
    boolean cancelled = false;
    /**
     * When true, installApk also finishes the context as a SongMainActivity, and UpdateHandler
     * skips the up-to-date toast.
     */
    boolean exitAfterInstall;
    /**
     * UpdateHandler binds to the Looper of the thread that builds this object, so messages are
     * handled on that thread.
     */
    Handler handler = new UpdateHandler(this);
    /**
     * When it equals "on", showUpdateDialog hides the cancel button.
     */
    private String mode;
    private ApiClient apiClient;

    public UpdateChecker(Context context, boolean exitAfterInstall) {
        this.context = context;
        this.exitAfterInstall = exitAfterInstall;
        apiClient = ApiClient.getInstance();
    }


    final void showUpdateDialog() {

        Dialog dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Window features must be requested before setContentView, which is called later in this
        // method.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setBackgroundDrawable(null);

        View view = inflater.inflate(R.layout.vw_update_available_dialog, null, false);
        ((TextView) view.findViewById(R.id.update_title)).setText(title);
        ((TextView) view.findViewById(R.id.update_size)).setText(fileSize);
        ((TextView) view.findViewById(R.id.update_content)).setText(releaseNotes);
        View okBtn = view.findViewById(R.id.ok);
        okBtn.setOnClickListener(new DownloadClickListener(this, dialog));

        View cancelBtn = view.findViewById(R.id.cancel);
        // With the cancel button gone and outside touches ignored, OK is the only visible button.
        if ("on".equals(mode)) {
            cancelBtn.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    public void checkUpdate() {
        // Builds the request from the installed version name; the reply arrives asynchronously in
        // UpdateResponseHandler.
        String url = "https://api.example/v1/app-updates?platform=android&appid=APP_ID&currentVersion=" + AppUtils.getVersionName(context, "com.zendevio.song");
        try {
            apiClient.get(url, null, new UpdateResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Message 1 marks a failed check, and UpdateHandler only acts on 0, so the flow ends
            // here without a dialog.
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * A null file, or a name not ending in .apk, posts message 4 instead of installing.
     */
    protected void installApk(File file) {
        if (file == null) {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        } else {

            if (file.toString().endsWith(".apk")) {
                // The install URI is rebuilt from apkName, under /songapp/file when external
                // storage is mounted and as a bare relative name otherwise; the file argument only
                // decides whether to install.
                File apk =
                        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                                new File(Environment.getExternalStorageDirectory() + "/songapp/file", apkName) : new File(apkName);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // This MIME type routes the ACTION_VIEW intent to the system package installer.
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                context.startActivity(intent);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // When exitAfterInstall is true, context must be a SongMainActivity, or the cast
                // throws ClassCastException.
                if (exitAfterInstall) {
                    ((SongMainActivity) context).finish();
                }
                // Ends this app's own process right after launching the installer, so no code
                // after this runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        }
    }

}
