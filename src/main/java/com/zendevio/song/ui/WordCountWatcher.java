/*
 * Watches the feedback text field and, on each change, updates the remaining-characters label, its
 * colour, the submit button and the overLimit flag that SubmitClickListener reads. The count is
 * the length of the trimmed text, compared with the activity's maxLength.
 */
package com.zendevio.song.ui;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;

import com.zendevio.song.R;

class WordCountWatcher implements TextWatcher {
    final FeedBackActivity activity;
    // The label's colour before the over-limit red, restored once the text is within the limit.
    private final ColorStateList limitColors;

    WordCountWatcher(FeedBackActivity activity) {
        this.activity = activity;
        limitColors = activity.textLimitView.getTextColors();
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String limitText = s.toString().trim();
        int charCount = limitText.length();
        // Empty or whitespace-only text shows the full allowance, restores the normal colour and
        // disables submit.
        if (charCount == 0) {
            activity.textLimitView.setText(activity.maxLength + "/" + activity.maxLength);
            activity.textLimitView.setTextColor(limitColors);
            activity.submitButton.setEnabled(false);
        } else if (charCount <= activity.maxLength) {
            activity.overLimit = false;
            // The label reads remaining/limit. For example, with maxLength 200 and 150 characters
            // it shows 50/200.
            activity.textLimitView.setText(activity.maxLength - charCount + "/" + activity.maxLength);
            activity.textLimitView.setTextColor(limitColors);
            activity.submitButton.setEnabled(true);
        } else {
            // SubmitClickListener checks overLimit to show the length
            // warning.
            activity.overLimit = true;
            // Past the limit the remaining count goes negative: 205 characters against a limit of
            // 200 shows -5/200, in red.
            activity.textLimitView.setText(activity.maxLength - charCount + "/" + activity.maxLength);
            activity.textLimitView.setTextColor(activity.getResources().getColor(R.color.text_color_red));
            activity.submitButton.setEnabled(false);
        }
    }

}
