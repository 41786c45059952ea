/*
 * Tests two UI helpers on their own. One is NoDoubleClickListener's gate, timed with Robolectric's
 * SystemClock, which advances only when told to. The other is ErrorNetworkPage, built from
 * PageUtil's parameter map onto a ViewWebPage whose layout holds the error views.
 */
package com.selranix.lpsp.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selranix.lpsp.R;
import com.selranix.lpsp.biz.explor.ViewWebPage;
import com.selranix.lpsp.common.page.PageUtil;
import com.selranix.lpsp.ui.activity.MainActivity;
import com.selranix.lpsp.ui.view.listener.NoDoubleClickListener;
import com.selranix.lpsp.ui.widget.ErrorNetworkPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void noDoubleClickPassesFirstClickAndThoseAfterTheDelay() {
        final int[] clicks = {0};
        // The activity is only built, not set up; it merely supplies a Context for a bare View.
        View view = new View(Robolectric.buildActivity(MainActivity.class).get());
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        // sleep moves the fake clock without waiting. Trace: the click at 0 ms passes, the next at
        // 0 ms is dropped, 999 ms is dropped, and 1000 ms passes. So a click passes once 1000 ms
        // have gone by since the last click that passed, not since the last click made.
        SystemClock.sleep(999);
        view.performClick();
        assertEquals(1, clicks[0]);
        SystemClock.sleep(1);
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void errorPageHonoursEveryKey() {
        ViewWebPage page = Robolectric.buildActivity(ViewWebPage.class).setup().get();
        // The arguments, in the order the assertions read them, are message, hide image, image
        // resource, hide button, button label and class to start; nulls are accepted for the parts
        // that are hidden.
        new ErrorNetworkPage(page, PageUtil.getErrorNetworkPageParamMap("gone", true, null, true, null, null));
        assertEquals("gone", ((TextView) page.findViewById(R.id.f_error_network_msg)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.f_error_network_img).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.f_error_network_btn).getVisibility());

        ViewWebPage other = Robolectric.buildActivity(ViewWebPage.class).setup().get();
        new ErrorNetworkPage(other, PageUtil.getErrorNetworkPageParamMap("home", false, R.drawable.ic_back,
                false, "Home", MainActivity.class.getName()));
        Button button = (Button) other.findViewById(R.id.f_error_network_btn);
        assertEquals(R.drawable.ic_back, shadowOf(((android.widget.ImageView) other.findViewById(R.id.f_error_network_img))
                .getDrawable()).getCreatedFromResId());
        assertEquals("Home", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // The button is expected to start the class named by the last argument.
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
