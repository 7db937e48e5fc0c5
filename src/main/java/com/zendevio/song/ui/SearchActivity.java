/*
 * Shows a search screen: a text field with clear and search buttons above a SearchTabLayout that
 * receives the field and the API client. onCreate inflates the layout, finds the views, adds the
 * tab layout to the root and then attaches listeners. Typing only keeps the keyword and the clear
 * button's visibility up to date, because this class is its own TextWatcher.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevio.song.ApiClient;
import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.ui.playlist.SearchTabLayout;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements TextWatcher {

    EditText searchInput;
    ImageView clearButton;
    TextView searchButton;
    private LinearLayout rootLayout;
    private Context context = this;
    private ApiClient dataManager;
    InputMethodManager inputMethodManager;
    private ImageView backButton;

    /**
     * Trimmed text of the field, refreshed after every edit.
     */
    String keyword;

    SearchTabLayout searchTabs;

    protected void initViews() {
        searchInput = (EditText) findViewById(R.id.etSearch);
        clearButton = (ImageView) findViewById(R.id.ivSearchClean);
        searchButton = (TextView) findViewById(R.id.btnSearch);
        rootLayout = (LinearLayout) findViewById(R.id.id_search_rootly);
        backButton = (ImageView) this.findViewById(R.id.ly_back);
    }

    /**
     * Must run after initViews, since every listener is attached to a view found there.
     */
    protected void setListeners() {
        backButton.setOnClickListener(new SearchBackListener(this));
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        searchInput.addTextChangedListener(this);
        searchButton.setOnClickListener(new SearchClickListener(this, inputManager));
        clearButton.setOnClickListener(new ClearSearchListener(this));
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_activity);
        dataManager = ApiClient.getInstance();
        initViews();

        // Created after initViews so it receives the found input field, then added below the
        // existing views in the root layout.
        searchTabs = new SearchTabLayout(context, dataManager, searchInput);
        rootLayout.addView(searchTabs);
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tab layout's reloadAll is called while the activity is destroyed, after the
        // superclass teardown.
        searchTabs.reloadAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SearchActivity");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("SearchActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        searchInput.setFocusable(true);
        // Trimming makes whitespace-only input count as empty: "   " becomes "", so the clear
        // button hides. INVISIBLE keeps the button's space in the layout, so the row does not
        // shift.
        keyword = text.toString().trim();
        // The clear button shows while there is text and hides, as after a clear, once it is gone.
        if (keyword.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }


}
