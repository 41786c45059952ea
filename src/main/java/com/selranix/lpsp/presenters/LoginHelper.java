/*
 * Performs a WeChat login on a background thread through ApiHelper and reports the server's string
 * reply to a LoginView. wxLogin starts a task on the shared pool with the open id and the access
 * token, and onDestroy cancels that task so no result reaches a destroyed screen.
 */
package com.selranix.lpsp.presenters;

import android.content.Context;
import android.os.AsyncTask;

import com.selranix.lpsp.api.ApiHelper;
import com.selranix.lpsp.presenters.viewinface.LoginView;

/**
 * 登陆帮助
 *
 */
public class LoginHelper extends Presenter {

    private Context mContext;
    private LoginView loginView;
    private WeiXinLoginTask weiXinLoginTask;

    public LoginHelper(Context context, LoginView view) {
        mContext = context;
        loginView = view;
    }


    /**
     * 微信登陆
     *
     * @param openId
     * @param accessToken
     */
    public void wxLogin(String openId, String accessToken) {
        weiXinLoginTask = new WeiXinLoginTask();
        weiXinLoginTask.executeOnExecutor(LIMITED_TASK_EXECUTOR, openId, accessToken);
    }

    @Override
    public void onDestroy() {
        if (weiXinLoginTask != null) {
            weiXinLoginTask.cancel(true);
        }
    }

    class WeiXinLoginTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Index 0 is the open id and index 1 the access token, which is the order wxLogin
            // passes them in.
            return ApiHelper.getInstance().weixinLogin(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String param) {
            if (loginView != null) {
                loginView.weixinLoginResult(param);
            }
        }
    }
}
