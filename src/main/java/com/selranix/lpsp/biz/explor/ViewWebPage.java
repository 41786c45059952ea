/*
 * Shows the page named by the "urlStr" intent extra in a WebView, with a loading overlay and a
 * network-error overlay. onCreate reads the extras, and initComponent configures the WebView,
 * exposes the commJsIntf bridge and loads the page, or shows the error overlay when offline. The
 * back key and the back button both go through finish, which walks WebView history before it
 * closes the activity. onActivityResult chains image pick, then crop, then a Base64 data URL
 * passed to a JavaScript callback. onStart and onStop bracket App Indexing with client connect and
 * disconnect.
 */
package com.selranix.lpsp.biz.explor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selranix.lpsp.R;
import com.selranix.lpsp.biz.operate.CommJsIntf;
import com.selranix.lpsp.common.page.PageUtil;
import com.selranix.lpsp.ui.activity.BaseActivity;
import com.selranix.lpsp.ui.view.listener.NoDoubleClickListener;
import com.selranix.lpsp.ui.widget.ErrorNetworkPage;
import com.selranix.lpsp.ui.widget.LoadingPage;
import com.selranix.lpsp.utils.Base64Util;
import com.selranix.lpsp.utils.BaseTools;
import com.selranix.lpsp.utils.img.ImgUtils;
import com.selranix.lpsp.utils.log.Log;

import io.rong.eventbus.EventBus;

/**
 * 浏览WEB页面
 */
public class ViewWebPage extends BaseActivity {
    private static final String TAG = ViewWebPage.class.getName();

    protected Activity mContext = null;

    private LoadingPage loadingPage;

    private ErrorNetworkPage errorNetworkPage;

    private WebView webPageExplor;

    private FrameLayout backFrame;

    private ImageView mGoBack;

    private Button errorNetworkReloadBtn;

    /**
     * Read once in onCreate and reused by the reload button.
     */
    private String urlStr;

    private String viewUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initComponent, which looks up views from it.
        setContentView(R.layout.view_webpage);

        mContext = this;

        Intent intent = getIntent();

        urlStr = intent.getStringExtra("urlStr");
        viewUuid = intent.getStringExtra("viewUuid");

        // 初始化组件
        initComponent();

        // Built after initComponent; onStart always follows onCreate, so client is set before
        // onStart uses it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Turns cookie acceptance on, removes session cookies and flushes the change through
     * CookieSyncManager.
     */
    public static void synCookies(Context context, String url){
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Runs after the settings in initComponent, so its cache and JavaScript values are the ones
     * that apply. File-scheme pages get no access to other file URLs or other origins.
     */
    private void initWebViewSettings(WebView myWebView) {
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setAppCacheEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setDatabaseEnabled(true);
        myWebView.getSettings().setAllowContentAccess(true);
        myWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        myWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setBlockNetworkLoads(false);
        myWebView.getSettings().setBlockNetworkImage(false);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, HTTPS pages may also load HTTP subresources.
            myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

    }

    // 初始化组件，绑定控件事件等
    private void initComponent() {

        webPageExplor = this.findViewById(R.id.WebPageExplor);
        backFrame = this.findViewById(R.id.backFrame);
        errorNetworkReloadBtn = this.findViewById(R.id.f_error_network_btn);

        // Shown at once and hidden in onPageFinished.
        loadingPage = new LoadingPage(this, null);
        loadingPage.show();

        // Created hidden; shown on load errors or when the network is down at start.
        errorNetworkPage = new ErrorNetworkPage(mContext, PageUtil.getErrorNetworkPageParamMap("当前网络不可用！"));
        errorNetworkPage.hide();

        mGoBack = this.findViewById(R.id.goBack);

        webPageExplor.setBackgroundColor(Color.TRANSPARENT);

        WebSettings settings = webPageExplor.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptEnabled(true);


        initWebViewSettings(webPageExplor);

        // Page scripts reach CommJsIntf under the name commJsIntf; its PICK_PIC_REQUEST result
        // returns through onActivityResult.
        webPageExplor.addJavascriptInterface(new CommJsIntf(this, webPageExplor), "commJsIntf");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webPageExplor.setWebChromeClient(new WebChromeClient() {

        });

        webPageExplor.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, url);
                // Returning false lets the WebView load every link itself, so navigation stays
                // inside this activity.
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.i(TAG, url);
                if (url.indexOf(".html") > 0) {
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also runs after a failed load, so the loading overlay goes away while the error
                // overlay stays visible.
                loadingPage.hide();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //view是代表出现错误的webview
                errorNetworkPage.show();
            }
        });


        mGoBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                finish();
            }
        });

        errorNetworkReloadBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Reloads the original urlStr, not the page last shown, and does not check the
                // network first.
                errorNetworkPage.hide();
                webPageExplor.loadUrl(urlStr);
            }
        });


        // Connectivity is checked only on this first load.
        if (BaseTools.isNetworkAvailable(mContext)) {

            webPageExplor.loadUrl(urlStr);

        } else {

            errorNetworkPage.show();

        }
    }

    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);

        // When the WebView has history it steps back instead of closing, so repeated back presses
        // walk through pages and only the last one closes the activity.
        if (isGoBack()) {
            webPageExplor.goBack();
        } else {
            super.finish();
        }

        if (viewUuid != null) {
        }

    }

    public boolean isGoBack() {
        return webPageExplor.canGoBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routing the back key through finish gives it the same history-first behavior;
            // returning true consumes the key.
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    public static final int PHOTO_REQUEST_CUT = 12421;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The "extPar" extra from the pick result goes to ImgUtils.crop, and the crop result,
        // tagged PHOTO_REQUEST_CUT, is handled in the next branch.
        if (requestCode == CommJsIntf.PICK_PIC_REQUEST) {
            if (intent != null) {
                Uri uri = intent.getData();
                Intent cropIntent = ImgUtils.crop(uri, intent.getStringExtra("extPar"));
                startActivityForResult(cropIntent, PHOTO_REQUEST_CUT);
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (intent != null) {
                Bitmap bitmap = intent.getParcelableExtra("data");

                String imgStr = Base64Util.bitmapToBase64(bitmap);
                Log.i(TAG, "PHOTO_REQUEST_CUT:" + imgStr);


                String callback = intent.getStringExtra("extPar");
                // The callback runs only if its name looks like a JavaScript identifier or dotted
                // path: "app.onPic" passes, "a('x')" fails. Failures fall back to
                // XYWebViewCallback with 'pick_pic' as its first argument.
                if (callback != null && callback.matches("[A-Za-z_$][\\w$.]*")) {
                    webPageExplor.loadUrl("javascript:" + callback + "('data:image/png;base64," + imgStr + "')");
                } else {
                    webPageExplor.loadUrl("javascript:XYWebViewCallback('pick_pic','data:image/png;base64," + imgStr + "')");
                }
            }
        }

    }

    private GoogleApiClient client;

    /**
     * Builds a view action with completed status; onStart and onStop each build a fresh one.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("ViewWebPage Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects before starting indexing, while onStop ends indexing before disconnecting,
        // mirroring this order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
