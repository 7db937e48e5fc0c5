/*
 * Banner fragment that shows a list of ImageViews in a ViewPager, with a row of dot indicators and
 * optional auto-play. In looping mode the list is taken to carry one wrapper page at each end: the
 * indicators cover size - 2 pages and positions are shifted by one. When a scroll settles, the
 * pager snaps without animation from a wrapper page to its real twin. onCreateView must run before
 * setData or startAutoPlay, because it creates the views and the handler they use. setLooping must
 * come before setData, because setData reads the looping flag.
 */
package com.zendevio.song.cyclevciewpager.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendevio.song.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CycleViewPager extends Fragment implements OnPageChangeListener {
    BaseViewPager viewPager;
    OnItemClickListener itemClickListener;
    List imageViews;
    ContextHandler handler;
    int interval;
    List items;
    int currentPosition;
    boolean dragging;
    boolean autoPlay;
    /**
     * Stamped when a scroll settles and after each auto-advance; AutoScrollTask measures from it,
     * so a manual swipe delays the next automatic one.
     */
    long lastScrollTime;
    /**
     * Handler message codes: scrollWhat advances one page, while idleWhat only re-posts the task.
     */
    int scrollWhat;
    int idleWhat;
    final Runnable autoScrollTask;
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;
    private FrameLayout contentLayout;
    private CyclePagerAdapter adapter;
    private BaseViewPager scrollablePager;
    private boolean looping;

    
    public CycleViewPager() {
        imageViews = new ArrayList();
        interval = 5000;
        currentPosition = 0;
        dragging = false;
        looping = false;
        autoPlay = false;
        lastScrollTime = 0L;
        scrollWhat = 100;
        idleWhat = 101;
        autoScrollTask = new AutoScrollTask(this);
    }

    /**
     * Resets every dot to the plain drawable, then highlights dot i only if it falls within the
     * array.
     */
    private void updateIndicator(int i) {
        for (int j = 0; j < indicators.length; j++)
            indicators[j].setBackgroundResource(R.drawable.icon_point);

        if (indicators.length > i)
        {
            indicators[i].setBackgroundResource(R.drawable.icon_point_pre);
        }
    }

    /**
     * These rules take effect only when indicatorLayout's parent is a RelativeLayout.
     */
    public void layoutIndicator()
    {
    	RelativeLayout.LayoutParams relParam = 
	    		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    
	    relParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    relParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    
	    indicatorLayout.setLayoutParams(relParam);
	 }

    public void onPageSelected(int i)
    {
        int j = -1 + imageViews.size();
        currentPosition = i;
        // Example with 5 pages (3 real): page 0 gives currentPosition 3 and dot 2, page 4 gives
        // currentPosition 1 and dot 0, and page 2 gives dot 1.
        if (isLooping())
        {
            if (i == 0)
            {
                currentPosition = -1 + j;
            } else if (i == j)
            {
                currentPosition = 1;
            }
            i = -1 + currentPosition;
        }
        updateIndicator(i);
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void setData(List imageViews, List items, OnItemClickListener itemClickListener)
    {
        setData(imageViews, items, itemClickListener, 0);
    }

    public void setData(List imageViews, List items, OnItemClickListener itemClickListener, int i)
    {
        this.itemClickListener = itemClickListener;
        this.items = items;
        // The previous pages are cleared even when the new list is empty and the content is
        // hidden.
        this.imageViews.clear();
        if (imageViews.size() == 0)
        {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        for (int index = 0; index < imageViews.size(); index++){
        	this.imageViews.add((ImageView)imageViews.get(index));
        }
           
        int size = imageViews.size();
        indicators = new ImageView[size];
        if (isLooping())
        	indicators = new ImageView[size - 2];
      
        indicatorLayout.removeAllViews();
        for (int j = 0; j < indicators.length; j++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_indicator, null);
            indicators[j] = (ImageView)view.findViewById(R.id.image_indicator);
            indicatorLayout.addView(view);
        }

        adapter = new CyclePagerAdapter(this);
        updateIndicator(0);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        int currentIndex=0;
        // An out-of-range start index falls back to 0. Looping adds 1 to skip the leading wrapper,
        // so start 0 opens on page 1.
        if (i >= 0 && i < imageViews.size())
        {
        	currentIndex = i;
        }
        if (isLooping())
        	currentIndex = currentIndex+ 1;
       
        viewPager.setCurrentItem(currentIndex);
    }

    public void setLooping(boolean looping)
    {
        this.looping = looping;
    }

    public void onPageScrollStateChanged(int i)
    {
        // Dragging sets the flag that stops auto-advance; settling falls through and clears it.
        if (i == ViewPager.SCROLL_STATE_DRAGGING)
        {
            dragging = true;
            return;
        }
        if (i == ViewPager.SCROLL_STATE_IDLE)
        {
            if (scrollablePager != null){
            	scrollablePager.setScrollable(true);
            }
               
            lastScrollTime = System.currentTimeMillis();
            // Snapping without animation to currentPosition moves the pager off a wrapper page and
            // onto the real page that onPageSelected chose.
            viewPager.setCurrentItem(currentPosition, false);
        }
        dragging = false;
    }

    public void startAutoPlay(boolean playIt)
    {
        autoPlay = playIt;
        // Auto-play always turns looping on. The task is posted only when playIt is true, and
        // clearing autoPlay later makes the next run send nothing, which ends the loop.
        setLooping(true);
        if (playIt)
        	handler.postDelayed(autoScrollTask, interval);
    }

    public boolean isLooping()
    {
        return looping;
    }

    public void setInterval(int i)
    {
        interval = i;
    }

    @Override
	public View onCreateView(LayoutInflater inflater,
			               ViewGroup container,
			               Bundle savedInstanceState)
    {
    	View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_contet, null);
        viewPager = (BaseViewPager)contentView.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout)contentView.findViewById(R.id.layout_viewpager_indicator);
        contentLayout = (FrameLayout)contentView.findViewById(R.id.layout_viewager_content);
        handler = new AutoScrollHandler(this, getActivity());
        return contentView;
    }
}
