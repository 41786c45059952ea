/*
 * Rate-limits clicks: an accepted click records its elapsedRealtime time, and a later click passes
 * only once MIN_CLICK_DELAY_TIME has gone by. Rejected clicks don't move that time.
 */
package com.selranix.lpsp.ui.view.listener;

import android.os.SystemClock;
import android.view.View;

import com.selranix.lpsp.utils.constant.Constants;

/**
 * 防止重复点击：距上次有效点击不足 MIN_CLICK_DELAY_TIME 的点击被忽略，第一次点击总是有效
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * Needed so that the very first click passes even when elapsedRealtime is still below the
     * delay.
     */
    private boolean clicked = false;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (!clicked || currentTime - lastClickTime >= Constants.MIN_CLICK_DELAY_TIME) {
            clicked = true;
            lastClickTime = currentTime;
            noDoubleClick(v);
        }
    }

    public abstract void noDoubleClick(View v);
}
