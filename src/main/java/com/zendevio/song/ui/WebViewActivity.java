/*
 * Hosts a WebView that always loads a fixed recommendation page. onCreate sets the window and
 * layout, reads an optional url extra that the fixed address then replaces, finds the views,
 * configures and loads the WebView, binds the back button and restores any saved state. The
 * WebView runs with JavaScript, zoom and a wide viewport on, caching off and a token added to its
 * user agent. It uses separate page, download and chrome client classes that receive this
 * activity. While customView holds a view, back asks the chrome client to hide it instead of
 * leaving the screen.
 */
package com.zendevio.song.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.tools.NetworkUtils;

@SuppressLint("SetJavaScriptEnabled") @TargetApi(11) public class WebViewActivity extends BaseActivity  {
	
    private String url;
	private ImageView backView;
	WebView webView;
	private TextView titleView;
	
	View loadingView;
	
	FrameLayout videoContainer = null;
	
	private WebChromeClient chromeClient = null;
    View customView = null;
    WebChromeClient.CustomViewCallback customViewCallback = null;
	
	
	
	protected void initViews() {
		backView = (ImageView) findViewById(R.id.ly_back);
		titleView = (TextView) findViewById(R.id.tvTitle);
		
		videoContainer = (FrameLayout) findViewById(R.id.framelayout);
		webView = (WebView) findViewById(R.id.webview);
		loadingView = findViewById(R.id.webview_loading);
	}

	protected void bindListeners() {
		backView.setOnClickListener(new WebViewBackListener(this));
	}
	
	
	protected void initWebView() {
		
		// A null or empty address shows a toast and leaves the WebView unconfigured and unloaded.
		if(url == null || "".equals(url)) {
			//提示地址异常
			NetworkUtils.showToast(getApplicationContext(), "地址异常，无法加载网页");
			return;
		}
		
		/*如果网址前面没加http://的话则加上*/
		if(!url.startsWith("http://") 
				&& !url.startsWith("HTTP://") 
				&& !url.startsWith("Http://")) {
			if(!url.startsWith("HTTPS://") 
					&& !url.startsWith("https://")) {
				url = "http://" + url;
			}
		}
		
		
		
		webView.getSettings().setJavaScriptEnabled(true);//支持js
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		webView.setWebViewClient(new WebViewPageClient(this));
		/*设置下载监听*/
		webView.setDownloadListener(new WebDownloadListener(this));
		
		chromeClient = new WebViewChromeClient(this);
		/*设置Web视图*/
		webView.setWebChromeClient(chromeClient);
	
		/*不使用缓存*/
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		/*自适应屏幕*/
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		/*取消横、纵向滚动条*/
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		/*在UserAgent后追加标识*/
		String ua = webView.getSettings().getUserAgentString();
		// The default user agent is kept and a fixed token appended to it.
		webView.getSettings().setUserAgentString(ua + " Rong/2.0");
		/*使用宽视口*/
		webView.getSettings().setUseWideViewPort(true);
		/*支持内置缩放*/
		webView.getSettings().setSupportZoom(true);
		/*设置是否出现缩放工具*/
		webView.getSettings().setBuiltInZoomControls(true);
		//支持插件
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		/*设置以网页形式浏览*/
		webView.getSettings().setLoadWithOverviewMode(true);
		
		// isNetworkUrl still guards the load after prefixing; a value that is not an http or https
		// address shows the same toast.
		if(URLUtil.isNetworkUrl(url)){
			webView.loadUrl(url);	
		}else {
			NetworkUtils.showToast(getApplicationContext(), "地址异常，无法加载网页");
		}
		
	}
	
	@Override
    public void onBackPressed(){
        /*如果正在全屏播放则先退出全屏状态*/
        if(customView == null){
            super.onBackPressed();
        }else{
            chromeClient.onHideCustomView();
        }
    }
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_webview_activity);
		
		/*获取从上个Activity中传递过来的地址*/
		Intent intent = getIntent();
		if(intent.hasExtra("url")) {
			url = intent.getStringExtra("url");
			
		}
		
		/*固定使用推荐页地址*/
		url = "https://appweb.songapp.example/app-recommend?platform=mobile&system=android";
		
		// initViews must come before initWebView, which uses webView and needs it found first.
		initViews();//初始化视图
		initWebView();//初始化Web视图
		bindListeners();//绑定监听
		
		/*恢复之前的状态*/
		if(savedInstanceState != null){
            // Saved state is restored only after the WebView is configured and the fixed address
            // requested.
            webView.restoreState(savedInstanceState);
        }
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView pauses and resumes with the activity, and the analytics page name matches in
		// onPause and onResume.
		webView.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("WebViewActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("WebViewActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
}
