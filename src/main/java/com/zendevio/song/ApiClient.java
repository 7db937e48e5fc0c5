/*
 * Sends all of the app's JSON requests through one shared AsyncHttpClient. get, request and
 * requestUrl all end in get, and post goes straight to the client. Both first pass the URL through
 * serverUrl, so the server override applies to every call. The client's sendRequest override gives
 * each request a child context before the library sends it.
 */
package com.zendevio.song;

import java.util.regex.Matcher;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The one AsyncHttpClient every screen requests through. Its callbacks run on the thread that
 * made the request, the main thread here. When the system property zendevio.server is set (for
 * example "http://127.0.0.1:8123"), it takes the place of the scheme, host and port of every URL;
 * unset, URLs go as written.
 */
public class ApiClient {
	/**
	 * Built when the class initialises, so getInstance never returns null and needs no locking.
	 */
	private static final ApiClient instance = new ApiClient();

	private final AsyncHttpClient client = new AsyncHttpClient() {
		/**
		 * The library hands every request one shared context, in which the HTTP client keeps the
		 * request's connection; requests at once would read each other's. Each gets its own context,
		 * which still reads the shared one (cookies, credentials).
		 */
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest,
					contentType, responseHandler, context);
		}
	};

	public static ApiClient getInstance() {
		return instance;
	}

	public void get(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.get(serverUrl(url), params, handler);
	}

	/**
	 * Sends the same GET as get with the same arguments.
	 */
	public void request(String url, RequestParams params, JsonHttpResponseHandler handler) {
		get(url, params, handler);
	}

	public void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.post(serverUrl(url), params, handler);
	}

	/**
	 * A GET with no extra parameters, so any query string must already be in url.
	 */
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
