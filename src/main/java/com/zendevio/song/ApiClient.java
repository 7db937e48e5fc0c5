package com.zendevio.song;

import java.util.regex.Matcher;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one AsyncHttpClient every screen requests through. Its callbacks run on the thread that
 * made the request, the main thread here. When the system property zendevio.server is set (for
 * example "http://127.0.0.1:8123"), it takes the place of the scheme, host and port of every URL;
 * unset, URLs go as written.
 */
public class ApiClient {
	private static final ApiClient instance = new ApiClient();

	private final AsyncHttpClient client = new AsyncHttpClient();

	public static ApiClient getInstance() {
		return instance;
	}

	public void get(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.get(serverUrl(url), params, handler);
	}

	public void request(String url, RequestParams params, JsonHttpResponseHandler handler) {
		get(url, params, handler);
	}

	public void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.post(serverUrl(url), params, handler);
	}

	public void requestUrl(String url, JsonHttpResponseHandler handler) {
		get(url, null, handler);
	}

	/**
	 * Read at each request, so a run or a test can point the app at another server at any time.
	 */
	static String serverUrl(String url) {
		String server = System.getProperty("zendevio.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
	}
}
