/*
 * Checks the feedback form on submit. Text over the limit shows a length warning toast. Otherwise
 * the trimmed content and contact fields are logged and passed to submitFeedback.
 */
package com.zendevio.song.ui;

import android.util.Log;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    SubmitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.overLimit)
            activity.showToast("字数不能超过" + activity.maxLength + "字");
        else {
            String content = activity.contentEdit.getText().toString().trim();
            String questMail = activity.contactEdit.getText().toString().trim();
            Log.e("input|contact", content + "|" + questMail);
            // Because the text is trimmed, whitespace-only content counts as empty and gets a
            // prompt toast instead of being sent.
            if (content.length() == 0)
                activity.showToast("请填写反馈信息");
            else
                activity.submitFeedback(content, questMail);
        }
    }
}
