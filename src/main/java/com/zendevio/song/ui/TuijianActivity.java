/*
 * Shows a recommendation list loaded by a single request. onCreate looks up the views. initData
 * then either shows the loading dialog and sends the request through ApiClient with a
 * TuijianResponseHandler, or shows the network error layout when offline, and in both cases sets a
 * TuijianAdapter on the list. Listeners are bound last: the back and reload buttons use separate
 * Tuijian listener classes that receive this activity. openUrl hands an address to an outside
 * browser.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zendevio.song.ApiClient;
import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class TuijianActivity extends BaseActivity {
	
	Context context = this;
	List recommendList = new ArrayList();
	TuijianAdapter adapter;
	
	private ImageView backView;
	ListView listView;
	private LinearLayout networkErrorLayout;
	LinearLayout noDataLayout;
	private Button networkReloadButton,noDataReloadButton;
	
	Handler handler = new TuijianHandler(this);
	private String url;
	private ApiClient apiClient;
	
	/*用外部浏览器打开地址*/
	void openUrl(String url) {
		
		try {
			// Failures such as having no app able to open the address are printed, not thrown.
			startBrowser(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void startBrowser(String url){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);		
	}
	

	private void requestRecommendList(){
		
		// Both the no-data and error layouts are hidden before the request; apiClient must already
		// be set by initData.
		NetworkUtils.hideView(noDataLayout);
		NetworkUtils.hideView(networkErrorLayout);
		
		try{
			
			url = "https://app.songapp.example/action/app-general-recommend.php?appname=songapp&platform=android&https=1";
			
			// Any exception while sending is only printed, leaving both state layouts hidden.
			apiClient.request(url, null, new TuijianResponseHandler(this));
			
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	protected void initViews() {
		backView = (ImageView) findViewById(R.id.ly_back);
		listView = (ListView) findViewById(R.id.tuijianListView);
		networkErrorLayout = (LinearLayout) findViewById(R.id.ly_network_noconnect);
		noDataLayout = (LinearLayout) findViewById(R.id.ly_nodata);
		networkReloadButton = (Button) findViewById(R.id.btn_network_noconnect_reload);
		noDataReloadButton = (Button) findViewById(R.id.btn_nodata_reload);		
	}

	protected void bindListeners() {
		backView.setOnClickListener(new TuijianCloseListener(this));
		// Reload buttons are bound only if the layout has them, since findViewById returns null
		// otherwise.
		if(networkReloadButton != null){
			networkReloadButton.setOnClickListener(new TuijianNetworkRetryListener(this));
		}
		
		if(noDataReloadButton != null){
			noDataReloadButton.setOnClickListener(new TuijianNoDataRetryListener(this));
		}
		
	}

	protected void initData() {
		apiClient = ApiClient.getInstance();
		
		
		if(NetworkUtils.isNetworkAvailable(this)){
			
			showLoadingDialog(context);
			
			requestRecommendList();
			
		}else {
			
			dismissLoadingDialog();
			
			NetworkUtils.hideView(noDataLayout);
			
			NetworkUtils.showView(networkErrorLayout);
			
		}
		
		// The adapter is set whether or not the request was sent.
		adapter = new TuijianAdapter(this);
		listView.setAdapter(adapter);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tuijian_activity);
		
		// Views must be found before initData, which uses listView and the two state layouts.
		initViews();//初始化视图
		initData();//初始化数据
		
		bindListeners();//绑定监听
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume.
		com.umeng.analytics.MobclickAgent.onPageEnd("TuijianActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("TuijianActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
