/*
 * Reads the user's diamond count through ApiHelper on a worker thread and shows it on a
 * DiamondView. getDiamondCount queues a new task on the shared pool and remembers it, and
 * onDestroy cancels that task so the view gets no late result.
 */
package com.selranix.lpsp.presenters;

import android.content.Context;
import android.os.AsyncTask;

import com.selranix.lpsp.api.ApiHelper;
import com.selranix.lpsp.presenters.viewinface.DiamondView;

/**
 * 钻石操作助手类
 */
public class DiamondHelper extends Presenter {


    private Context mContext;
    private DiamondView diamondView;
    private DiamondCountTask diamondCountTask;

    public DiamondHelper(Context context, DiamondView view) {
        mContext = context;
        diamondView = view;
    }

    public void getDiamondCount() {
        diamondCountTask = new DiamondCountTask();
        diamondCountTask.executeOnExecutor(LIMITED_TASK_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        if (diamondCountTask != null) {
            diamondCountTask.cancel(true);
        }
    }


    /**
     * 获取钻石任务
     */
    class DiamondCountTask extends AsyncTask<String, String, Long> {

        @Override
        protected Long doInBackground(String... params) {
            // The Long goes to showDiamondCount without checks or conversion.
            return ApiHelper.getInstance().getDiamondNum();
        }

        @Override
        protected void onPostExecute(Long param) {
            if (diamondView != null) {
                diamondView.showDiamondCount(param);
            }
        }
    }
}
