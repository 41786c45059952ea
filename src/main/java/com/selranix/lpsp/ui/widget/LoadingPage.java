/*
 * Points at the loading panel in the Activity's layout and can replace its message; show and hide
 * switch the whole panel between visible and gone.
 */
package com.selranix.lpsp.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selranix.lpsp.R;

/**
 * 页面内的加载视图，message 为 null 时使用默认提示
 */
public class LoadingPage {

    private View page;

    public LoadingPage(Activity activity, String message) {
        page = activity.findViewById(R.id.loading_page);
        if (message != null) {
            ((TextView) activity.findViewById(R.id.loading_page_msg)).setText(message);
        }
    }

    public void show() {
        page.setVisibility(View.VISIBLE);
    }

    public void hide() {
        page.setVisibility(View.GONE);
    }
}
