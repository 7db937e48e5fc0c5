/*
 * One page of the search screen, showing either a hotword panel or a results frame that holds the
 * result list or an empty message. search sends a paged request through ApiClient with a
 * SongListResponseHandler. SearchHandler, held in the handler field, applies the outcome by
 * calling showResults, showEmpty or layoutHotwords and by reading fields such as page,
 * loadingMore, hasMoreData and results. Construction registers two broadcast receivers, one for
 * "initfragment" and one for "updateUI". unregisterUpdateReceiver releases them.
 */
package com.zendevio.song.ui.playlist;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zendevio.song.ApiClient;
import com.zendevio.song.R;
import com.zendevio.song.broadcast.BroadcastHelper;
import com.zendevio.song.model.SongDetail;
import com.zendevio.song.tools.AppUtils;
import com.zendevio.song.tools.DownloadDao;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.ui.DownloadListAdapter;
import com.zendevio.song.ui.SearchActivity;
import com.zendevio.song.ui.UpdateReceiver;
import com.zendevio.song.widget.pulltorefresh.LoadingState;
import com.zendevio.song.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultView extends FrameLayout {

    /**
     * The last keyword passed to search. showEmpty formats it into the empty message.
     */
    String keyword;
    /**
     * One-based results page sent as the page query parameter. A fresh search resets it to 1, and
     * SearchHandler steps it back when a load-more fails.
     */
    int page = 1;
    /**
     * SearchHandler reads this to decide whether to complete the pull-up or the pull-down refresh.
     */
    boolean loadingMore = false;
    /**
     * If this is false when a fresh search starts, search sets it back to true and resets the list
     * footer.
     */
    boolean hasMoreData = true;
    /**
     * The list handed to the adapter here and again by SearchHandler after each successful search.
     */
    ArrayList<SongDetail> results = new ArrayList<SongDetail>();
    /**
     * SearchHandler treats 10 as a hotword load. The initial 0 matches neither of its branches.
     */
    int searchType = 0;            //搜索标志(11为列表)
    String emptyText;
    String emptyMessage;
    private LinearLayout hotwordLayout;
    /**
     * Entries are cast to String by layoutHotwords.
     */
    List hotwords = new ArrayList();
    private ReloadReceiver initReceiver;
    /**
     * Created together with the view, so it is bound to the Looper of the thread that builds the
     * view.
     */
    Handler handler = new SearchHandler(this);
    /**
     * Index into the colour array used for the next hotword button. It cycles from 0 to 4 and is
     * reset after each layout.
     */
    private int colorIndex = 0;
    private int textSize;
    private int gap;
    private int innerPadding;            //按钮内容边距
    PullToRefreshListView resultList;
    private ListView listView;
    TextView emptyView;
    DownloadListAdapter resultAdapter;
    private FrameLayout resultsFrame;

    Context context;
    /**
     * Either 1 or 2, set by SearchTabLayout. It is given to the adapter and compared with the
     * first element of a download broadcast's tab array.
     */
    int tabType;
    EditText searchInput;
    private DownloadDao downloadDao;
    private ApiClient apiClient;
    private UpdateReceiver updateReceiver;

    public SearchResultView(Context context, ApiClient apiClient, int tabType, EditText searchInput) {
        super(context);
        this.context = context;
        this.apiClient = apiClient;
        this.downloadDao = DownloadDao.getInstance(context);
        this.tabType = tabType;

        this.searchInput = searchInput;
        // The pixel sizes are computed first because layoutHotwords estimates row widths from
        // them.
        initHotwordSizes();

        View view = inflateView(context);
        // attachView registers the receivers, adds the inflated layout and wires up the result
        // list.
        attachView(view);
    }

    private View inflateView(Context context) {
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viewpager_lay1,
                null);
    }

    /**
     * The text colour is the array entry at colorIndex, or transparent if that entry has no
     * colour. The index then advances and wraps after 4, so every five consecutive buttons use
     * five different entries.
     */
    private Button createHotwordButton(final String text, TypedArray array) {
        Button hotwordButton = new Button(context);
        hotwordButton.setText(text);
        hotwordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hotwordButton.setPadding(innerPadding, innerPadding,
                innerPadding, innerPadding);
        hotwordButton.setTextColor(array.getColor(colorIndex, Color.TRANSPARENT));
        hotwordButton.setBackgroundResource(R.drawable.round_button);
        hotwordButton.setOnClickListener(new TextSetClickListener(this, text));
        if (colorIndex == 4)
            colorIndex = 0;
        else
            colorIndex++;

        return hotwordButton;
    }

    private void attachView(View contentView) {

        // The "initfragment" receiver is registered through BroadcastHelper. Any exception is only
        // printed, and construction continues.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("initfragment");
            initReceiver = new ReloadReceiver(this);
            BroadcastHelper.getInstance().registerReceiver(context, initReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addView(contentView, new FrameLayout.LayoutParams(ViewPager.LayoutParams.FILL_PARENT,
                ViewPager.LayoutParams.FILL_PARENT));
        initViews(contentView);
    }

    private void initViews(View view) {
        hotwordLayout = (LinearLayout) view.findViewById(R.id.id_hotword);
        resultsFrame = (FrameLayout) view.findViewById(R.id.fResults);
        resultList = (PullToRefreshListView) view
                .findViewById(R.id.viewSearchResultListView);
        resultList.setPullLoadEnabled(false);
        resultList.setScrollLoadEnabled(true);
        emptyView = (TextView) view
                .findViewById(R.id.tvEmptySearchResultsView);

        // The update receiver is registered only after the list and adapter exist, because the
        // messages it forwards to SearchHandler act on the adapter.
        setupResultList();
        registerUpdateReceiver();
    }

    /**
     * 自适应热词布局
     */
    final void layoutHotwords() {
        // Packs hotword buttons into horizontal rows inside hotwordLayout. Each word's width is
        // estimated, not measured.
        Resources res = getResources();
        TypedArray array = res.obtainTypedArray(R.array.color_array);
        final LinearLayout.LayoutParams hotwordParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each button gets a left margin of gap, and each row a top margin of gap.
        hotwordParams.setMargins(gap, 0, 0, 0);
        final LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(0, gap, 0, 0);

        LinearLayout linear = null;
        int totalLength = 0;
        int hotwordsCount = hotwords.size();
        // The row width limit comes from a static field on SearchActivity.
        int maxLineWidth = SearchActivity.maxLineWidth;
        for (int i = 0; i < hotwordsCount; i++) {
            String hot = (String) hotwords.get(i);
            if (linear == null) {
                linear = new LinearLayout(context);
            }
            // Estimated width is gap + 2 × innerPadding + characters × textSize. For example, with
            // gap 30, innerPadding 15 and textSize 45, a 4-character word is 30 + 30 + 180 = 240.
            totalLength += (gap + innerPadding * 2 + hot.length() * textSize);
            // A word stays on the current row while the running width plus one more gap fits
            // maxLineWidth. With a limit of 600 and words of 240 each: 270 fits, 510 fits, but 750
            // does not.
            if (totalLength + gap <= maxLineWidth) {
                linear.addView(createHotwordButton(hot, array), hotwordParams);
            } else {
                // The full row is attached, and the word that overflowed starts a new row whose
                // running width is only its own.
                hotwordLayout.addView(linear, lineParams);
                linear = new LinearLayout(context);
                totalLength = gap + innerPadding * 2 + hot.length() * textSize;
                linear.addView(createHotwordButton(hot, array), hotwordParams);
            }
            // The last row is attached after its final word, whichever branch placed it. With no
            // hotwords, no row is added.
            if (i == hotwordsCount - 1) {
                hotwordLayout.addView(linear, lineParams);
            }
        }
        // colorIndex is reset so the next layout starts from the first colour, and the typed array
        // is recycled after use.
        colorIndex = 0;
        array.recycle();

    }

    private void setupResultList() {
        listView = resultList.getRefreshableView();
        resultAdapter = new DownloadListAdapter(getResources(), context, downloadDao, false, false, false, false, listView);
        resultAdapter.setData(results);
        resultAdapter.setTabType(tabType);
        listView.setCacheColorHint(Color.TRANSPARENT);
        Drawable divider = getResources().getDrawable(R.drawable.list_line);
        listView.setDivider(divider);
        listView.setDividerHeight(1);
        listView.setAdapter(resultAdapter);

        emptyText = getResources().getString(R.string.emptySearchResults);
        // The ListView shows emptyView whenever the adapter has no items.
        listView.setEmptyView(emptyView);
        resultList
                .setOnRefreshListener(new RefreshListener(this));

        listView.setOnItemClickListener(new PlayItemClickListener(this));
    }

    /**
     * 显示搜索结果为空消息
     */
    final void showEmpty() {
        NetworkUtils.hideView(hotwordLayout);
        NetworkUtils.hideView(resultList);
        // emptyText is a format string whose placeholder is filled with keyword. Hiding the
        // hotwords and the list leaves only the message visible in the results frame.
        emptyText = getResources().getString(R.string.emptySearchResults);
        emptyMessage = String.format(emptyText, keyword);
        emptyView.setText(emptyMessage);
        NetworkUtils.showView(emptyView);
        NetworkUtils.showView(resultsFrame);
    }

    /**
     * 显示搜索结果列表
     */
    final void showResults() {
        // Hides both the hotword panel and the empty message so that only the list shows inside
        // the results frame.
        NetworkUtils.hideView(hotwordLayout);
        NetworkUtils.hideView(emptyView);
        NetworkUtils.showView(resultList);
        NetworkUtils.showView(resultsFrame);
    }

    //---------------------广播-------------------------
    private void registerUpdateReceiver() {
        // The null check prevents a second registration. SearchActivity creates the receiver for
        // the "updateUI" action with this view's handler.
        if (updateReceiver == null) {
            updateReceiver = ((SearchActivity) context).createAndRegisterReceiver(context, handler, null, "updateUI");
        }
    }

    private void initHotwordSizes() {
        // Each estimated character is as wide as the 15sp text size in pixels.
        textSize = AppUtils.spToPx(context, 15f); // 一个字的宽
        gap = AppUtils.dpToPx(context, 10f); // 左间距
        innerPadding = AppUtils.dpToPx(context, 5f); // 内容边距
    }

    public void showHotwords() {
        // Hiding resultsFrame hides the list and the empty message together.
        NetworkUtils.showView(hotwordLayout);
        NetworkUtils.hideView(resultsFrame);
    }


    public void onTabSelected(int type) {
    }

    public void search(String search, int type, boolean isload) {
        searchType = type;
        keyword = search;
        // Without a network an error is shown and the search ends as a failure (message 1), but
        // keyword and searchType have already been updated.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            NetworkUtils.showNetworkError(context);
            // arg1 carries isload as 1 or 0. A value of 1 makes SearchHandler step page back for
            // the failed load-more.
            handler.obtainMessage(1, isload ? 1 : 0, 0).sendToTarget();
        } else {
            // A null or empty keyword sends no request and no handler message.
            if (search == null || search.equals("")) {
                return;
            }

            // A fresh search (isload false) starts again at page 1. If the previous query had run
            // out of pages, hasMoreData is set again and the footer is reset. A load-more uses
            // page as it is.
            if (!isload) {
                page = 1;
                if (!hasMoreData) {
                    hasMoreData = true;
                    resultList.getFooterLoadingLayout().setState(LoadingState.RESET);
                }
            }

            // page is added to the URL with a fixed pageSize of 30.
            String url = "https://api.kidsongs.example/res/videos?tid=1&order=&ver=1.8&https=1&app=erge&page=" + page + "&pageSize=30";
            try {
                // If issuing the request throws, handler code 1 shows the empty message. The keyword
                // goes as a parameter, so it reaches the server encoded, as typed.
                apiClient.request(url, new RequestParams("keyword", keyword), new SongListResponseHandler(this, isload, keyword));
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(1, isload ? 1 : 0, 0).sendToTarget();
            }
        }
    }

    /**
     * Unregisters the "initfragment" receiver, and the update receiver only if
     * registerUpdateReceiver created one.
     */
    protected void unregisterUpdateReceiver() {
        context.unregisterReceiver(initReceiver);
        if (updateReceiver != null) {
            context.unregisterReceiver(updateReceiver);
        }
    }
}
