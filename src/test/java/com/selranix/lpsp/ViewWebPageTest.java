/*
 * Opens ViewWebPage the way a user reaches it: a URL is typed into MainActivity, its web button is
 * clicked, and the intent that click fired is started. ShadowWebView takes the browser's place, so
 * tests call the WebViewClient's callbacks by hand, push history entries and read the last loaded
 * URL, then check which of the loading and error views show. A helper drives the bridge's picture
 * pick through faked picker and cropper results.
 */
package com.selranix.lpsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.appindexing.AppIndex;
import com.selranix.lpsp.biz.explor.ViewWebPage;
import com.selranix.lpsp.biz.operate.CommJsIntf;
import com.selranix.lpsp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewWebPageTest {

    private static final String URL = "http://127.0.0.1/page.html";

    private ActivityController<ViewWebPage> controller;
    private ViewWebPage page;
    private ShadowWebView web;

    /** Opens the page as MainActivity's web control starts it. */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.input_url)).setText(URL);
        main.findViewById(R.id.btn_web_page).performClick();
        // Reuses the exact intent MainActivity fired, so whatever it carries reaches the page as
        // it does in the app; setup() runs create, start and resume.
        controller = Robolectric.buildActivity(ViewWebPage.class, shadowOf(main).getNextStartedActivity()).setup();
        page = controller.get();
        web = shadowOf((WebView) page.findViewById(R.id.WebPageExplor));
    }

    private int visibility(int id) {
        return page.findViewById(id).getVisibility();
    }

    private void click(int id) {
        // Moving the clock on by a second first lets the click through a one-second gate such as
        // NoDoubleClickListener's (see WidgetRulesTest), even when the same test clicked a moment
        // before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(id).performClick();
    }

    @Test
    public void loadsUrlAndHidesLoadingWhenFinished() {
        open();
        assertEquals(URL, web.getLastLoadedUrl());
        WebSettings settings = ((WebView) page.findViewById(R.id.WebPageExplor)).getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(View.VISIBLE, visibility(R.id.loading_page));
        assertEquals(View.GONE, visibility(R.id.f_error_network));
        // Robolectric never fires WebViewClient callbacks itself, so the test calls onPageFinished
        // as the WebView would.
        web.getWebViewClient().onPageFinished((WebView) page.findViewById(R.id.WebPageExplor), URL);
        assertEquals(View.GONE, visibility(R.id.loading_page));
    }

    @Test
    public void offlineShowsErrorAndButtonReloads() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; it is set before open() because the
        // test expects the page to find no network at start and load nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        open();
        assertEquals(null, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, visibility(R.id.f_error_network));
        assertEquals("当前网络不可用！", ((TextView) page.findViewById(R.id.f_error_network_msg)).getText().toString());
        // The network is still null here, yet the retry is expected to hide the error and load the
        // URL.
        click(R.id.f_error_network_btn);
        assertEquals(View.GONE, visibility(R.id.f_error_network));
        assertEquals(URL, web.getLastLoadedUrl());
    }

    @Test
    public void receivedErrorShowsErrorView() {
        open();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; any received error is expected to bring up the
        // error view.
        web.getWebViewClient().onReceivedError((WebView) page.findViewById(R.id.WebPageExplor), -2, "no host", URL);
        assertEquals(View.VISIBLE, visibility(R.id.f_error_network));
    }

    @Test
    public void goBackButtonWalksHistoryThenCloses() {
        open();
        // With two entries, the first back steps to URL and leaves one entry, so the second finds
        // no history and finishes the activity.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "#2");
        click(R.id.goBack);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        click(R.id.goBack);
        assertTrue(page.isFinishing());
    }

    @Test
    public void backKeyWalksHistoryThenCloses() {
        open();
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(URL + "#2");
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    /** The page picks a picture through the bridge; the picker and the cropper answer. */
    private String pickPicture(String callback) {
        ((CommJsIntf) web.getJavascriptInterface("commJsIntf")).pickPic(callback);
        ShadowActivity activity = shadowOf(page);
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        assertEquals(12321, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The result copies the pick intent's extras, so anything the page put there comes back
        // with the picture's URI.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture).putExtras(pick.intent));
        ShadowActivity.IntentForResult crop = activity.getNextStartedActivityForResult();
        assertEquals(ViewWebPage.PHOTO_REQUEST_CUT, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picture, crop.intent.getData());
        // return-data asks the cropper for the bitmap itself under "data", which is what the crop
        // result below supplies.
        assertTrue(crop.intent.getBooleanExtra("return-data", false));
        Bitmap cropped = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        activity.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtras(crop.intent).putExtra("data", cropped));
        // The page gets the result by loading a javascript: URL, so the last loaded URL is the
        // script it ran.
        return web.getLastLoadedUrl();
    }

    @Test
    public void pickedPictureGoesBackToThePageAsBase64Png() {
        open();
        assertTrue(pickPicture("onPicked").matches("javascript:onPicked\\('data:image/png;base64,[A-Za-z0-9+/=]+'\\)"));
        // a callback that is not a plain function name is not run as script
        assertTrue(pickPicture("x');alert(1);//").startsWith("javascript:XYWebViewCallback('pick_pic','data:image/png;base64,"));
        // A null callback gets the same fallback as the name above: XYWebViewCallback with the tag
        // pick_pic placed before the data URL.
        assertTrue(pickPicture(null).matches("javascript:XYWebViewCallback\\('pick_pic','data:image/png;base64,[A-Za-z0-9+/=]+'\\)"));
    }

    @Test
    public void appIndexingStartsAndEndsWithTheScreen() {
        // Counted from the size before open(), because the list lives in a static field and may
        // hold names left by earlier tests.
        int viewing = AppIndex.AppIndexApi.getViewing().size();
        open();
        assertEquals(viewing + 1, AppIndex.AppIndexApi.getViewing().size());
        // pause and stop must remove the name, so indexing is expected to end by onStop at the
        // latest.
        controller.pause().stop();
        assertEquals(viewing, AppIndex.AppIndexApi.getViewing().size());
    }
}
