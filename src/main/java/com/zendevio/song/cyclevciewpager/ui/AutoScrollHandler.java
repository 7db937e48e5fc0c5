/*
 * Drives the banner's auto-advance loop from the handler side. AutoScrollTask sends either the
 * scroll or the idle code. This handler then advances one page when the user is not dragging, and
 * re-posts the task after the interval, so the task and the handler keep each other running.
 */
package com.zendevio.song.cyclevciewpager.ui;

import android.content.Context;
import android.os.Message;

class AutoScrollHandler
     extends ContextHandler
{
   final CycleViewPager pager;

    AutoScrollHandler(CycleViewPager cyclepager, Context context)
    {
     super(context);
     pager=cyclepager;
    }

     public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Any other message code, or an empty page list, returns without re-posting the task,
        // which ends the loop.
        if ((message.what != pager.scrollWhat) || pager.imageViews.size() == 0)
        {
            if ((message.what != pager.idleWhat) || pager.imageViews.size() == 0)
            	return;
            pager.handler.removeCallbacks(pager.autoScrollTask);
            pager.handler.postDelayed(pager.autoScrollTask, pager.interval);
            return;
        } else
        {
            if (!pager.dragging) {
            	int i = pager.imageViews.size() + 1;
                int j = (pager.currentPosition + 1) % pager.imageViews.size();
                pager.viewPager.setCurrentItem(j, true);
                if (j == i)
                	pager.viewPager.setCurrentItem(1, false);
            }
            pager.lastScrollTime = System.currentTimeMillis();
            pager.handler.removeCallbacks(pager.autoScrollTask);
            pager.handler.postDelayed(pager.autoScrollTask, pager.interval);
            return;
        }
    }
}
