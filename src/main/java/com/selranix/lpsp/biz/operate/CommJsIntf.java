/*
 * Lets page JavaScript open the system image picker. The result returns to mActivity with request
 * code PICK_PIC_REQUEST, so that Activity must handle it.
 */
package com.selranix.lpsp.biz.operate;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 页面 JavaScript 调用的本地接口，以 commJsIntf 注册
 */
public class CommJsIntf {

    public static final int PICK_PIC_REQUEST = 12321;

    private Activity mActivity;

    private WebView mWebView;

    public CommJsIntf(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * 选择图片，裁剪后的图片以 Base64 PNG 传给名为 callback 的 JavaScript 函数
     */
    @JavascriptInterface
    public void pickPic(String callback) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The callback name travels in the extPar extra, which is the same key ImgUtils.crop uses.
        intent.putExtra("extPar", callback);
        mActivity.startActivityForResult(intent, PICK_PIC_REQUEST);
    }
}
