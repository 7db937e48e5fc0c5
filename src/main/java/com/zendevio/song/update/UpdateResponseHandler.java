/*
 * Async HTTP callback for the update request. On the success status it copies the JSON reply into
 * the UpdateChecker's fields and posts message 0; a parse error posts 1 and a request failure
 * posts 2.
 */
package com.zendevio.song.update;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zendevio.song.AppConstants;

import org.apache.http.Header;
import org.json.JSONObject;

class UpdateResponseHandler extends JsonHttpResponseHandler {
    final UpdateChecker checker;

    UpdateResponseHandler(UpdateChecker checker) {
        this.checker = checker;
    }

    /**
     * No-op on completion, since all signalling happens in onSuccess and onFailure.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Only the exact AppConstants.SUCCESS_CODE is handled; any other status that reaches
        // onSuccess posts no message.
        if (statusCode == AppConstants.SUCCESS_CODE) {
            try {
                // A missing key makes getString throw, which jumps to the catch before message 0
                // is sent, so the dialog never opens on a partial reply.
                checker.latestVersion = response.getString("version").trim();
                checker.title = response.getString("title");
                checker.appName = response.getString("name");
                checker.fileSize = response.getString("size");
                checker.downloadUrl = response.getString("url");
                checker.releaseNotes = response.getString("content");
                // Takes the text after the last slash, so "a/b/song.apk" gives "song.apk"; with no
                // slash, lastIndexOf returns -1 and the whole string is kept.
                checker.apkName = checker.downloadUrl.substring(checker.downloadUrl.lastIndexOf("/") + 1);
                checker.handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("ection", "" + e);
                checker.handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Message 2 is not handled by UpdateHandler, so a failed request ends quietly.
        checker.handler.sendEmptyMessage(2);
    }
}
