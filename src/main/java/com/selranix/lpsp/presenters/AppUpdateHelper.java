/*
 * Fetches app update information off the main thread and hands the raw string result to an
 * AppUpdateView. getAppUpdateInfo starts a task on Presenter's shared fixed pool, and onDestroy
 * cancels the last task started; a cancelled AsyncTask skips onPostExecute, so the view then gets
 * no result.
 */
package com.selranix.lpsp.presenters;

import android.content.Context;
import android.os.AsyncTask;

import com.selranix.lpsp.api.ApiHelper;
import com.selranix.lpsp.presenters.viewinface.AppUpdateView;

/**
 * APP 版本升级帮助类
 *
 */
public class AppUpdateHelper extends Presenter {


    private Context mContext;
    private AppUpdateView mView;
    private GetAppUpdateTask getAppUpdateTask;

    public AppUpdateHelper(Context context, AppUpdateView view) {
        mContext = context;
        mView = view;
    }


    public void getAppUpdateInfo() {
        // Each call replaces the stored task, so onDestroy can cancel only the most recent one.
        getAppUpdateTask = new GetAppUpdateTask();
        getAppUpdateTask.executeOnExecutor(LIMITED_TASK_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        if (getAppUpdateTask != null) {
            getAppUpdateTask.cancel(true);
        }
    }

    /**
     * 获取app版本信息任务
     */
    class GetAppUpdateTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return ApiHelper.getInstance().getAppUpdateInfo();
        }

        @Override
        protected void onPostExecute(String param) {
            mView.updateInfo(param);
        }
    }
}
