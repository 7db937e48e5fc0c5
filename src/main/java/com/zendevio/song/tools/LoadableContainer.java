/*
 * Frame layout that switches among three child views, loading, content and error, whose resource
 * ids come from the Loadable styleable attributes. The ids are read when the layout is built from
 * XML, and the views are looked up once inflation finishes. showContent then hides the loading and
 * error views, shows the content view and dismisses the two AlertDialogs the container creates.
 */
package com.zendevio.song.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zendevio.song.R;

/**
 * A Layout can handle the data Loading state
 * showing loading view, content or error page 
 */
public class LoadableContainer extends FrameLayout {

	AlertDialog progressDialog;
	
	private AlertDialog errorDialog;
	
	/**
	 * Each id is 0 when its attribute is missing from the XML. The one-argument constructor never
	 * reads attributes, so all three stay 0 there.
	 */
	private int loadingViewId;
	
	private int contentViewId;
	
	private int errorViewId;
	
	private View loadingView;
	
	private View errorView;

	private View contentView;
	
	public LoadableContainer(Context context) {
		super(context);
		createDialogs(context);
	}

	public LoadableContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		createDialogs(context);
	}

	public LoadableContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.Loadable, defStyle, 0);

        loadingViewId = array.getResourceId(R.styleable.Loadable_loadingView, 0);
        contentViewId = array.getResourceId(R.styleable.Loadable_contentView, 0);
        errorViewId = array.getResourceId(R.styleable.Loadable_errorView, 0);
        
        
        array.recycle();
        
        createDialogs(context);
	}
	
	private void createDialogs(Context context){
		progressDialog = new AlertDialog.Builder(context).create();
		errorDialog = new AlertDialog.Builder(context).create();
	}
	
	/**
	 * Hides error & progress dialogs and 
	 * show the content View
	 */
	public void showContent(){
		progressDialog.dismiss();
		errorDialog.dismiss();
		if(loadingView != null) loadingView.setVisibility(View.GONE);
		if(errorView != null) errorView.setVisibility(View.GONE);
		// contentView must have been found in onFinishInflate, so the layout needs a contentView
		// attribute naming a descendant. The loading and error views are optional.
		contentView.setVisibility(View.VISIBLE);
	}
	
	@Override
    protected void onFinishInflate() {
		loadingView = findViewById(loadingViewId);
		contentView = findViewById(contentViewId);
		errorView = findViewById(errorViewId);
    }
	
	/**
	 * Built during construction, so it posts to the Looper of the thread that creates the view.
	 */
	private Handler handler = new Handler();
	
	Runnable stateRunnable =  new DismissDialogTask(this);
}
