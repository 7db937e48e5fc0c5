/*
 * Downloads an update APK over HTTP on a background thread while a progress dialog shows how far
 * it has got. onPreExecute builds the dialog and stores its views in fields of the shared
 * UpdateChecker, so later callbacks can reach them through the checker. doInBackground streams the
 * response into a file and publishes progress after each chunk, and onProgressUpdate shows the
 * percent. onPostExecute passes the file, or null, to checker.installApk and dismisses the dialog.
 * A cancel is signalled through checker.cancelled, and failures post message 3 to checker.handler
 * and return null.
 */
package com.zendevio.song.update;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevio.song.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadTask extends AsyncTask<String, Integer, File> {
    final UpdateChecker checker;

    ApkDownloadTask(UpdateChecker checker) {
        this.checker = checker;
    }

    protected File download(String... strings) {
        int downLoadFileSize = 0;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        // Only the first execute argument is used, as the APK URL.
        String url = strings[0];
        HttpGet httpGet = new HttpGet(url);
        HttpClient httpClient = new DefaultHttpClient();

        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            File file;
            long fileLength = httpEntity.getContentLength();
            inputStream = httpEntity.getContent();


            // A negative content length means the size is unknown, and percentages could not be
            // computed, so that case is reported as a failure.
            if (fileLength >= 0L) {
               if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    String apkPath = android.os.Environment.getExternalStorageDirectory() + "/songapp/file";
                    File apkFolder = new File(apkPath);
                    if (!apkFolder.exists()) {
                        apkFolder.mkdirs();
                    }
                    file = new File(apkFolder, checker.apkName);
                    fos = new FileOutputStream(file);
                } else {
                    // Without mounted external storage the file is created from the bare APK name,
                    // a relative path.
                    file = new File(checker.apkName);
                    fos = new FileOutputStream(file);
                }

                int bufferSize = 1024;
                byte[] buf = new byte[bufferSize];
                int ch = -1;
                while ((ch = inputStream.read(buf)) != -1) {
                    // The flag is checked after each read but before writing, so the chunk read
                    // last is dropped once a cancel is seen.
                    if (checker.cancelled) {
                        break;
                    }
                    fos.write(buf, 0, ch);
                    downLoadFileSize += ch;
                    // The 100L makes the math long before dividing, for example 512000 bytes of
                    // 1024000 gives 51200000 / 1024000 = 50.
                    checker.downloadPercent = (int) (downLoadFileSize * 100L / fileLength);
                    Integer[] info = new Integer[3];
                    info[0] = checker.downloadPercent;
                    info[1] = downLoadFileSize;
                    // Progress carries percent, bytes so far and total bytes, and the total is
                    // narrowed to int.
                    info[2] = (int) fileLength;
                    publishProgress(info);
                }
                fos.flush();
                if (fos != null) {
                    fos.close();
                }
                // A cancelled download returns null even though a partial file has been written.
                return checker.cancelled ? null : file;   //下载成功
            } else {
                //下载异常
                Message message = new Message();
                message.what = 3;
                checker.handler.sendMessage(message);
                return null;
            }

        } catch (Exception e) {
            Message message = new Message();
            message.what = 3; //下载异常
            checker.handler.sendMessage(message);
            e.printStackTrace();
            return null;
        } finally {
            try {
                // After a cancel the connection is aborted, so closing does not read the rest.
                if (checker.cancelled) {
                    httpGet.abort();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    protected void onDownloaded(File file) {
        // Receives the result of download, which is null after a cancel, an unknown length or an
        // exception.
        checker.installApk(file);
        checker.progressDialog.dismiss();
        super.onPostExecute(file);
    }


    /**
     * Only the percent entry is shown, and the byte counts in the other entries are not displayed
     * here.
     */
    protected void updateProgress(Integer... values) {

        checker.percentText.setText(values[0] + "%  ");
        checker.progressBar.setProgress(values[0]);
    }

    @Override
    protected File doInBackground(String... strings) {
        return download(strings);
    }

    @Override
    protected void onPostExecute(File file) {
        onDownloaded(file);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the views it stores in checker exist
        // before any progress update uses them.
        Dialog dialog = new Dialog(checker.context);
        LayoutInflater inflater = LayoutInflater.from(checker.context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing the decor background leaves only the inflated layout visible.
        dialog.getWindow().getDecorView().setBackgroundDrawable(null);

        View view = inflater.inflate(R.layout.vw_updating_dialog, null, false);
        checker.progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        checker.sizeText = (TextView) view.findViewById(R.id.progress_size);
        checker.percentText = (TextView) view.findViewById(R.id.progress_percent);
        checker.sizeText.setText("0B" + "/" + "0B");
        checker.percentText.setText("0%");

        View cancelBtn = view.findViewById(R.id.cancel);
        // The listener gets this task and the dialog so that it can act on both when the user
        // cancels.
        cancelBtn.setOnClickListener(new CancelDownloadListener(this, dialog));

        dialog.setContentView(view);
        // Touches outside the dialog do not close it, which leaves the cancel button as the way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Stored so onDownloaded can dismiss the dialog once the download ends.
        checker.progressDialog = dialog;
    }

    @Override
    protected void onProgressUpdate(Integer... progressArray) {
        updateProgress(progressArray);
    }
}
