/*
 * Fetches the current user's own profile as a raw string through ApiHelper and hands it to a
 * MyInfoView on the UI thread. getUserInfo starts the task on the shared fixed pool, and onDestroy
 * cancels the most recent task.
 */
package com.selranix.lpsp.presenters;

import android.content.Context;
import android.os.AsyncTask;

import com.selranix.lpsp.api.ApiHelper;
import com.selranix.lpsp.presenters.viewinface.MyInfoView;

/**
 * 我的信息帮助类
 */
public class MyInfoHelper extends Presenter {


    private Context mContext;
    private MyInfoView myInfoView;
    private GetUserInfoTask userInfoTask;

    public MyInfoHelper(Context context, MyInfoView view) {
        mContext = context;
        myInfoView = view;
    }

    public void getUserInfo() {
        // Repeated calls start separate tasks, and each one still delivers its result; only the
        // newest is kept for cancelling.
        userInfoTask = new GetUserInfoTask();
        userInfoTask.executeOnExecutor(LIMITED_TASK_EXECUTOR);
    }
    @Override
    public void onDestroy() {
        if (userInfoTask != null) {
            userInfoTask.cancel(true);
        }
    }

    class GetUserInfoTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return ApiHelper.getInstance().getMyInfo();
        }

        @Override
        protected void onPostExecute(String param) {
            if (myInfoView != null) {
                myInfoView.showSelfInfoResult(param);
            }
        }
    }
}
