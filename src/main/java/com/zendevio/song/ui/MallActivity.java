/*
 * Mall screen that requests a link from the server through ApiClient and presents pages in a
 * JavaScript-enabled WebView. It has layouts for no network and no data, each with its own retry
 * button. onCreate looks up views and configures the WebView, then initData checks connectivity
 * and either starts loadUrl under a loading dialog or shows the network error layout. Finally
 * setListeners wires the back and retry buttons. The back key walks WebView history before leaving
 * the screen.
 */
package com.zendevio.song.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevio.song.ApiClient;
import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.tools.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Suppresses the lint warning raised by setJavaScriptEnabled(true) in initViews.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MallActivity extends BaseActivity {
    private ImageView backButton;
    private LinearLayout networkErrorLayout;
    LinearLayout noDataLayout;
    WebView webView;
    private Button networkRetryButton;
    private Button noDataRetryButton;
    TextView titleText;
    View loadingView;
    private String url;
    private ApiClient dataManager;
    String linkUrl;
    String linkTitle;
    Handler handler = new MallHandler(this);
    private Context context = this;

    /**
     * Hides both error layouts and resets the link's url and title before each request, so a retry
     * starts from a clean state.
     */
    private void loadUrl() {
        NetworkUtils.hideView(noDataLayout);
        NetworkUtils.hideView(networkErrorLayout);
        linkUrl = "";
        linkTitle = "";
        try {
            url = "https://app.songapp.example/action/app-general-getsinglelink.php?no=1";
            // Exceptions thrown while starting the request are only printed, and no error layout
            // is shown for them.
            dataManager.get(url, null, new MallJsonResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.ly_back);
        titleText = (TextView) findViewById(R.id.tvTitle);
        networkErrorLayout = (LinearLayout) findViewById(R.id.ly_network_noconnect);
        noDataLayout = (LinearLayout) findViewById(R.id.ly_nodata);
        networkRetryButton = (Button) findViewById(R.id.btn_network_noconnect_reload);
        noDataRetryButton = (Button) findViewById(R.id.btn_nodata_reload);
        loadingView = findViewById(R.id.webview_loading);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebChromeClient(new MallWebChromeClient(this));
        webView.setWebViewClient(new MallWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    protected void setListeners() {
        backButton.setOnClickListener(new MallBackClickListener(this));
        // Each retry button is wired only when findViewById found it in the layout.
        if (networkRetryButton != null)
            networkRetryButton.setOnClickListener(new MallNetworkRetryListener(this));
        if (noDataRetryButton != null)
            noDataRetryButton.setOnClickListener(new MallNoDataRetryListener(this));
    }

    protected void initData() {
        // Assigned before the network check, so dataManager is set even when the screen starts
        // offline.
        dataManager = ApiClient.getInstance();
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingDialog(context);
            loadUrl();
        } else {
            this.dismissLoadingDialog();
            NetworkUtils.hideView(noDataLayout);
            NetworkUtils.showView(networkErrorLayout);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mall_activity);
        initViews();
        // initViews must run before initData, which hides and shows the layouts looked up there.
        initData();
        setListeners();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back navigates WebView history and consumes the key. Other keys, or back with no history
        // left, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void onPause() {
        super.onPause();
        // The page name must match the onPageStart call in onResume.
        MobclickAgent.onPageEnd("MallActivity");
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MallActivity");
        MobclickAgent.onResume(this);
    }

}
