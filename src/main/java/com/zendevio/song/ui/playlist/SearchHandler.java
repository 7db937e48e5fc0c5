/*
 * Applies the results of search requests and download broadcasts to a SearchResultView. Code 0
 * ends a successful load: it fills the result list when searchType is 11 and lays out hotwords
 * when it is 10. Codes 1 and 2 end a failed load and show the empty message. Codes 8 and 10 come
 * from UpdateReceiver, for finished and in-progress downloads.
 */
package com.zendevio.song.ui.playlist;

import android.os.Handler;
import android.os.Message;

import com.zendevio.song.ui.SearchActivity;

class SearchHandler extends Handler {
    final SearchResultView owner;

    SearchHandler(SearchResultView owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                SearchActivity.dismissLoadingDialog();

                // For a search, the whole results list is given to the adapter again. Then the
                // pull-up or pull-down indicator is stopped, depending on which kind of load
                // started it, and the list is told whether more pages exist.
                if (owner.searchType == 11) {           //搜索
                    owner.showResults();
                    owner.resultAdapter.setData(owner.results);
                    owner.resultAdapter.refresh();

                    if (owner.loadingMore) {
                        owner.resultList.onPullUpRefreshComplete();
                    } else {
                        owner.resultList.onPullDownRefreshComplete();
                    }
                    if (owner.hasMoreData) {
                        owner.resultList.setHasMoreData(true);
                    } else {
                        owner.resultList.setHasMoreData(false);
                    }
                } else if (owner.searchType == 10) {    //获取热词
                    owner.layoutHotwords();
                }

                break;

            case 1:
            case 2:
                // A failed load-more (arg1 1) puts back the page that the pull-up moved on, so the
                // next pull-up asks for it again.
                if (msg.arg1 == 1) {
                    owner.page--;
                }
                // As on success, the indicator that matches the load type is the one that gets
                // completed.
                if (owner.loadingMore) {
                    owner.resultList.onPullUpRefreshComplete();
                } else {
                    owner.resultList.onPullDownRefreshComplete();
                }
                SearchActivity.dismissLoadingDialog();
                owner.showEmpty();
                break;

            case 8:     //下载完成
                // Only the page whose tabType equals the first element of the broadcast's tab
                // array is refreshed. The finished item's id is then removed from the adapter's
                // position map.
                if (((int[]) msg.obj)[0] == owner.tabType) {
                    owner.resultAdapter.refresh();
                    if (owner.resultAdapter.getPositionMap() != null
                            && owner.resultAdapter.getPositionMap().containsKey(msg.arg2)) {
                        owner.resultAdapter.getPositionMap().remove(Integer.valueOf(msg.arg2));
                    }
                }
                break;

            case 10: //通知进度
                // The broadcast position is passed on minus one, so position 3 reaches the adapter
                // as 2. Unlike case 8, there is no tabType check.
                owner.resultAdapter.updateProgress(msg.arg1 - 1, msg.arg2, false);
                break;

            default:
                break;
        }
    }
}
