/*
 * Checks that a launch through TestApp.startHome opens the home screen with its three tab labels.
 * It also checks that the first page's list fills from the server with the expected first song.
 */
package com.zendevio.song.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.zendevio.song.R;
import com.zendevio.song.TestApp;
import com.zendevio.song.model.SongDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnHomeWithRecommendedList() throws Exception {
        SongMainActivity home = TestApp.startHome();
        assertEquals("推荐", ((TextView) home.findViewById(R.id.txt_recomment)).getText().toString());
        assertEquals("热门", ((TextView) home.findViewById(R.id.txt_popular)).getText().toString());
        assertEquals("最新", ((TextView) home.findViewById(R.id.txt_lasted)).getText().toString());
        // The fragment manager's first fragment is the recommended page. It is read straight away,
        // and its list is empty until the server answers.
        VideoListFragment recommended = (VideoListFragment) home.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) recommended.refreshList.getRefreshableView();
        // Rows arrive from a background request, so videoList is read only after the adapter
        // counts at least 20 entries.
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 20);
        assertEquals("小星星", ((SongDetail) recommended.videoList.get(0)).getTitle());
    }
}
