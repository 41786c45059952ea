/*
 * Loads another user's MemberInfo by id through ApiHelper on a worker thread and shows it on a
 * UserInfoView. getUserInfo passes the id to a new task on the shared pool, and onDestroy cancels
 * the latest task so its onPostExecute is skipped.
 */
package com.selranix.lpsp.presenters;

import android.content.Context;
import android.os.AsyncTask;

import com.selranix.lpsp.api.ApiHelper;
import com.selranix.lpsp.model.MemberInfo;
import com.selranix.lpsp.presenters.viewinface.UserInfoView;

/**
 * 用户信息帮助
 */
public class UserInfoHelper extends Presenter {

    private Context mContext;
    private UserInfoView userInfoView;
    private GetUserInfoTask userInfoTask;

    public UserInfoHelper(Context context, UserInfoView view) {
        mContext = context;
        userInfoView = view;
    }

    public void getUserInfo(String userId) {
        userInfoTask = new GetUserInfoTask();
        userInfoTask.executeOnExecutor(LIMITED_TASK_EXECUTOR, userId);
    }

    @Override
    public void onDestroy() {
        if (userInfoTask != null) {
            userInfoTask.cancel(true);
        }
    }


    class GetUserInfoTask extends AsyncTask<String, String, MemberInfo> {

        @Override
        protected MemberInfo doInBackground(String... params) {
            // The id is the single argument given in getUserInfo, and a null id reaches the API
            // unchanged.
            return ApiHelper.getInstance().getUserInfo(params[0]);
        }

        @Override
        protected void onPostExecute(MemberInfo param) {
            if (userInfoView != null) {
                userInfoView.showUserInfoResult(param);
            }
        }
    }
}
