/*
 * Shows the downloaded items of one type, split into three tabs, with an edit mode for checking
 * rows and deleting them. onCreate inflates the layout and onCreateView looks up the views and
 * builds the adapter, so onCreate must run first. A tab click goes through
 * DownloadTabClickListener, which sets tabIndex and reloads. loadDownloadedItems queries
 * DownloadManager with type and tabIndex and refills itemList, the one list the adapter shows and
 * that deleteSelected indexes by row position. Deletion runs confirmDelete, then the dialog, then
 * DeleteConfirmListener, then deleteSelected, which removes records and files, reloads and sends
 * two broadcasts.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendevio.song.R;
import com.zendevio.song.broadcast.BroadcastHelper;
import com.zendevio.song.download.DownloadManager;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.model.SongInfo;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.widget.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadFragment extends android.support.v4.app.Fragment {

    private Context context;
    private View rootView;
    private DownloadManager downloadManager;
    /**
     * Raw query result holding SongInfo elements; only their details go into itemList.
     */
    private List downloadList = new ArrayList();
    DownloadedItemsAdapter adapter;
    private ListView listView;
    Button selectedTotalButton;
    int type;// 1 视频 2音频
    /**
     * One list object reused for the fragment's life: loadDownloadedItems clears and refills it in
     * place, so the adapter, deleteSelected and the tab listener all see the same current rows.
     */
    private ArrayList itemList = new ArrayList();

    Button btnSong; //儿歌
    Button btnStory;//故事
    Button btnPoetry;//诗歌
    int tabIndex;//0儿歌 1故事 2诗歌
    TextView emptyTypeText;
    private RelativeLayout videoEmptyLayout;
    private RelativeLayout audioEmptyLayout;

    SelectionListener selectionListener;
    private View.OnClickListener tabClickListener = new DownloadTabClickListener(this);


    /**
     * Context and type come in through the constructor; tabIndex 0 makes the first load query the
     * first tab.
     */
    public DownloadFragment(Context context, int type) {
        this.context = context;
        this.type = type;
        tabIndex = 0;//默认为 tab 儿歌
    }

    /**
     * Relies on rootView having been inflated by onCreate(Bundle). selectedTotalButton comes from getActivity()'s
     * layout, not from rootView.
     */
    private void initViews() {
        videoEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.id_empty_video_download_ly);
        audioEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.id_empty_audio_download_ly);
        btnPoetry = (Button) rootView.findViewById(R.id.id_btn_poetry);
        btnSong = (Button) rootView.findViewById(R.id.id_btn_song);
        btnStory = (Button) rootView.findViewById(R.id.id_btn_story);
        btnPoetry.setOnClickListener(tabClickListener);
        btnStory.setOnClickListener(tabClickListener);
        btnSong.setOnClickListener(tabClickListener);
        listView = (ListView) rootView.findViewById(R.id.id_downloadListView);
        // Counter of checked rows; it lives in the activity layout, so the activity must already
        // show it.
        selectedTotalButton = (Button) getActivity().findViewById(R.id.id_selectedTotal);
    }

    private void initAdapter() {
        // Loaded before the adapter is built, so the adapter starts with the filled itemList.
        loadDownloadedItems();
        // Only type 1 passes getResources() to the adapter; type 2 also relabels the third tab.
        if (type == 1) {
            emptyTypeText = (TextView) rootView.findViewById(R.id.tv_empty_video_type);
            adapter = new DownloadedItemsAdapter(type, itemList, getResources(), context, selectedTotalButton);
            listView.setEmptyView(videoEmptyLayout);
        }
        if (type == 2) {
            // For type 2 the third tab's label changes; DownloadTabClickListener uses the same
            // per-type label for the empty text.
            btnPoetry.setText(getString(R.string.tab_langsong));
            emptyTypeText = (TextView) rootView.findViewById(R.id.tv_empty_audio_type);
            adapter = new DownloadedItemsAdapter(type, itemList, context, selectedTotalButton);
            listView.setEmptyView(audioEmptyLayout);
        }
        listView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    final ArrayList loadDownloadedItems() {
        itemList.clear();
        // downloadManager is set in onCreateView, so this must not run before it.
        downloadList = downloadManager.queryItems(type, tabIndex, 1);
        for (SongInfo info : (List<SongInfo>) downloadList)
            itemList.add(info.getDetail());
        return itemList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        downloadManager = DownloadManager.getInstance(context);
        initViews();
        initAdapter();
        return rootView;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated against the view pager's layout params without attaching; the view is only
        // attached when onCreateView returns it.
        rootView = getActivity()
                .getLayoutInflater()
                .inflate(
                        R.layout.layout_download_fragment,
                        (ViewGroup) getActivity().findViewById(
                                R.id.viewpager), false);
    }

    /**
     * adapter is null until onCreateView(...) has run, so these calls must come after view creation.
     */
    public void setEditMode(boolean enabled) {
        adapter.setCheckMode(enabled);
        // Redraws every row so the check boxes appear or disappear at once.
        adapter.notifyDataSetChanged();
    }

    public void setAllSelected(boolean enabled) {
        // Applies the select-all flag to every row currently in itemList.
        adapter.updateItems(itemList, enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing keyed by class name; it starts here and ends in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 确认删除事件
     */
    public void deleteSelected() {
        try {
            // Check-state keys are row positions in itemList; for example, key 2 deletes the
            // record and the file of itemList.get(2). This loop must finish before the reload
            // below, which replaces the list contents.
            Iterator it = adapter.getCheckStates().keySet().iterator();
            while (it.hasNext()) {
                int key;
                key = (Integer) it.next();
                downloadManager.deleteItem(((SongDetail) itemList.get(key)).getId());
                downloadManager.deleteFile(((SongDetail) itemList.get(key)).getId(), ((SongDetail) itemList.get(key)).getCover());
            }
            Toast.makeText(context, R.string.deleteDownloadSuccess, Toast.LENGTH_SHORT).show();
            // Reloads only after every deletion, passing false to clear the checks on the new
            // rows.
            adapter.updateItems(loadDownloadedItems(), false);
            // The check states and the counter are reset here only when the list ends up empty;
            // then the counter shows 0.
            if (itemList.size() == 0) {
                adapter.getCheckStates().clear();
                selectedTotalButton.setText(String.valueOf(itemList.size()));
            }
            // "homeListBtn" is sent through the context's sendBroadcast and "initfragment" through
            // BroadcastHelper, so other screens can refresh.
            Intent intent = new Intent();
            intent.setAction("homeListBtn");
            context.sendBroadcast(intent);
            Intent intent2 = new Intent();
            intent2.setAction("initfragment");
            BroadcastHelper.getInstance().sendBroadcast(getActivity(),
                    intent2);
        } catch (Exception e) {
            // Any exception shows the error toast; items deleted before the failure stay deleted.
            Toast.makeText(context, R.string.deleteDownloadError, Toast.LENGTH_SHORT).show();
        }
    }

    public void confirmDelete() {
        // The dialog opens only when at least one row is checked; with none, a toast is shown
        // instead.
        if (adapter.getCheckStates().size() > 0) {
            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
            alertDialogBuilder.setTitle(getString(R.string.dialog_title));
            alertDialogBuilder.setMessage(getString(R.string.downloadedDelete));
            // The left button confirms and the right button cancels.
            alertDialogBuilder.setLeftButton(R.string.dialogBtnOk, new DeleteConfirmListener(this));
            alertDialogBuilder.setRightButton(R.string.dialogBtnCancel, new DeleteCancelListener(this));
            alertDialogBuilder.show();
        } else {
            NetworkUtils.showToast(context, R.string.str_empty_selected);
        }
    }
}
