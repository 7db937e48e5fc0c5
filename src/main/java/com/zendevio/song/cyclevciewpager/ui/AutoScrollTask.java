/*
 * Runnable that the banner's handler posts. It does nothing once the activity is gone or
 * finishing; otherwise it asks the handler either to scroll or just to wait.
 */
package com.zendevio.song.cyclevciewpager.ui;

class AutoScrollTask
     implements Runnable
{

	final CycleViewPager pager;

	AutoScrollTask(CycleViewPager cyclepager)
	{
	  pager = cyclepager;
	 }

	public void run()
	 {
        if(pager.getActivity() == null || pager.getActivity().isFinishing())
		{
			return;
		}
	 if(pager.autoPlay)
	         {
	             // With the default interval of 5000 ms, the task asks to advance only once more
	             // than 4500 ms have passed since the last scroll.
	             if (System.currentTimeMillis() - pager.lastScrollTime > (long)(pager.interval - 500))
	            	 pager.handler.sendEmptyMessage(pager.scrollWhat);
	             else
	            	 pager.handler.sendEmptyMessage(pager.idleWhat);
	         }
	  }
	}
