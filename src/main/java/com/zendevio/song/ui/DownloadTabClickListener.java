/*
 * Handles clicks on the three tab buttons of DownloadFragment. The clicked button gets the
 * selected look, the other two get the unselected look, the empty-list text and tabIndex are set,
 * and the selection is reset before the list reloads. It reaches straight into the fragment's
 * package fields, so the fragment's views and adapter must exist first.
 */
package com.zendevio.song.ui;

import android.view.View;

import com.zendevio.song.R;

/**
 * Tab按钮事件
 */
class DownloadTabClickListener implements View.OnClickListener {

    final DownloadFragment fragment;


    DownloadTabClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // tabIndex 0, 1 or 2 is what loadDownloadedItems passes to the query, so it picks which
        // category is loaded.
        switch (v.getId()) {
            case R.id.id_btn_song:
                fragment.btnSong.setBackgroundResource(R.drawable.icon_button_select);
                fragment.btnSong.setTextColor(fragment.getResources().getColor(R.color.white));
                fragment.btnStory.setBackgroundResource(R.drawable.icon_button_notselect);
                fragment.btnStory.setTextColor(fragment.getResources().getColor(R.color.blue));
                fragment.btnPoetry.setBackgroundResource(R.drawable.icon_button_notselect);
                fragment.btnPoetry.setTextColor(fragment.getResources().getColor(R.color.blue));
                fragment.emptyTypeText.setText(fragment.getString(R.string.tab_erge));
                fragment.tabIndex = 0;
                break;
            case R.id.id_btn_story:
                fragment.btnSong.setBackgroundResource(R.drawable.icon_button_notselect);
                fragment.btnSong.setTextColor(fragment.getResources().getColor(R.color.blue));
                fragment.btnStory.setBackgroundResource(R.drawable.icon_button_select);
                fragment.btnStory.setTextColor(fragment.getResources().getColor(R.color.white));
                fragment.btnPoetry.setBackgroundResource(R.drawable.icon_button_notselect);
                fragment.btnPoetry.setTextColor(fragment.getResources().getColor(R.color.blue));
                fragment.emptyTypeText.setText(fragment.getString(R.string.tab_story));
                fragment.tabIndex = 1;
                break;
            case R.id.id_btn_poetry:
                fragment.btnSong.setBackgroundResource(R.drawable.icon_button_notselect);
                fragment.btnSong.setTextColor(fragment.getResources().getColor(R.color.blue));
                fragment.btnStory.setBackgroundResource(R.drawable.icon_button_notselect);
                fragment.btnStory.setTextColor(fragment.getResources().getColor(R.color.blue));
                fragment.btnPoetry.setBackgroundResource(R.drawable.icon_button_select);
                fragment.btnPoetry.setTextColor(fragment.getResources().getColor(R.color.white));
                // Type 1 gets one label for the third tab and every other type gets the label that
                // initAdapter puts on the button.
                fragment.emptyTypeText.setText(fragment.getString(fragment.type == 1 ? R.string.tab_gushi:R.string.tab_langsong));
                fragment.tabIndex = 2;
                break;
        }
        // These steps run for any click, even on a tab that is already selected. selectionListener
        // must have been set through setSelectionListener, because it is called without a null
        // check.
        fragment.selectionListener.onAllSelectedChanged(false);
        fragment.adapter.getCheckStates().clear();
        // The states were just cleared, so this always shows 0.
        fragment.selectedTotalButton.setText(String.valueOf(fragment.adapter.getCheckStates().size()));
        // Reloads with the new tabIndex and leaves every row unchecked.
        fragment.adapter.updateItems(fragment.loadDownloadedItems(), false);
    }
}
