/*
 * Loads the block list from ApiHelper on a background thread and passes it to a BlackListView on
 * the UI thread. getBlackList starts the task on the shared fifteen-thread pool, and onDestroy
 * cancels it; cancel(true) also interrupts the worker thread, and a cancelled task skips
 * onPostExecute.
 */
package com.selranix.lpsp.presenters;

import android.content.Context;
import android.os.AsyncTask;

import com.selranix.lpsp.api.ApiHelper;
import com.selranix.lpsp.presenters.viewinface.BlackListView;
import com.selranix.lpsp.ui.widget.gift.GiftEntity;

import java.util.ArrayList;

/**
 * 黑名单操作帮助类
 *
 */
public class BlackHelper extends Presenter {


    private Context mContext;
    private BlackListView blackListView;
    private GetBlackListTask getBlackListTask;

    public BlackHelper(Context context, BlackListView listView) {
        mContext = context;
        blackListView = listView;
    }

    public void getBlackList() {
        getBlackListTask = new GetBlackListTask();
        getBlackListTask.executeOnExecutor(LIMITED_TASK_EXECUTOR);
    }


    @Override
    public void onDestroy() {
        if (getBlackListTask != null) {
            getBlackListTask.cancel(true);
        }
    }


    /**
     * 获取黑名单信息的任务
     */
    class GetBlackListTask extends AsyncTask<String, String, ArrayList<GiftEntity>> {

        @Override
        protected ArrayList<GiftEntity> doInBackground(String... params) {
            return ApiHelper.getInstance().getBlackList();
        }

        @Override
        protected void onPostExecute(ArrayList<GiftEntity> param) {
            // The constructor accepts a null view, so the list is forwarded only when a view
            // exists; the list itself is passed on unchanged.
            if (blackListView != null) {
                blackListView.showBlackList(param);
            }
        }
    }
}
