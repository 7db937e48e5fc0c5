/*
 * Handles the JSON reply to a feedback submission: the loading dialog closes when the request
 * finishes, whatever the outcome, and a toast reports success or failure.
 */
package com.zendevio.song.ui;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevio.song.AppConstants;

class FeedBackResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final FeedBackActivity activity;
	
	FeedBackResponseHandler(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish(){
		FeedBackActivity.dismissLoadingDialog();
	}
	
	/**
	 * 请求成功回调接口，返回json
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Only the success status is examined; then msg 1 shows the success toast and any other
		// value the failure toast. A reply without an int msg only prints the stack trace, with no
		// toast.
		if(statusCode ==  AppConstants.SUCCESS_CODE) {
			
			try {
				int msg = response.getInt("msg");
				if(msg == 1){
					//反馈成功
					activity.showToast("提交成功");
				}else {
					//反馈失败
					activity.showToast("提交失败，请重试!");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		//反馈失败
		activity.showToast("提交失败，请重试!");
	}
	
}
