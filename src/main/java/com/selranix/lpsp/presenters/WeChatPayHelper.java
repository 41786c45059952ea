/*
 * Lazily created singleton that relays a payment result code to whichever WeChatPayView was
 * registered last, so a code reported from elsewhere can reach the screen currently showing.
 */
package com.selranix.lpsp.presenters;

import com.selranix.lpsp.presenters.viewinface.WeChatPayView;

/**
 * 微信支付助手
 */
public class WeChatPayHelper {


    private static WeChatPayHelper instance = null;
    private WeChatPayView mWeChatPayView;

    public static WeChatPayHelper getInstance() {
        if (instance == null) {
            instance = new WeChatPayHelper();
        }
        return instance;
    }


    /**
     * 设置微信支付回调
     *
     * @param weChatPayView
     */
    public void setWeChatPayView(WeChatPayView weChatPayView) {
        // A new view replaces the earlier one, and passing null stops later results from being
        // delivered.
        mWeChatPayView = weChatPayView;
    }

    /**
     * 起到中转的作用
     *
     * @param code
     */
    public void updateResult(int code) {
        // 通知页面
        if (mWeChatPayView != null) {
            mWeChatPayView.onPayResult(code);
        }
    }
}
