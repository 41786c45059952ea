/*
 * Configures an error panel that already exists in the Activity's layout, using a parameter map:
 * message text, an optional image, and an optional button that opens an Activity by class name.
 * The constructor only sets up the views; show and hide toggle the whole panel.
 */
package com.selranix.lpsp.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selranix.lpsp.R;
import com.selranix.lpsp.ui.view.listener.NoDoubleClickListener;

import java.util.Map;

/**
 * 页面内的网络错误视图，参数见 PageUtil.getErrorNetworkPageParamMap
 */
public class ErrorNetworkPage {

    private View page;

    public ErrorNetworkPage(final Activity activity, Map<String, Object> paramMap) {
        page = activity.findViewById(R.id.f_error_network);
        ImageView image = activity.findViewById(R.id.f_error_network_img);
        Button button = activity.findViewById(R.id.f_error_network_btn);

        ((TextView) activity.findViewById(R.id.f_error_network_msg)).setText((String) paramMap.get("NOTICE_MSG"));

        // Hiding takes priority: when IS_HIDE_IMAGE is true, IMAGE_RES_ID is ignored. Otherwise
        // the layout's own image stays unless IMAGE_RES_ID holds an Integer resource id.
        if (Boolean.TRUE.equals(paramMap.get("IS_HIDE_IMAGE"))) {
            image.setVisibility(View.GONE);
        } else if (paramMap.get("IMAGE_RES_ID") != null) {
            image.setImageResource((Integer) paramMap.get("IMAGE_RES_ID"));
        }

        if (Boolean.TRUE.equals(paramMap.get("IS_HIDE_BUTTON"))) {
            button.setVisibility(View.GONE);
        } else if (paramMap.get("BUTTON_TEXT") != null) {
            button.setText((String) paramMap.get("BUTTON_TEXT"));
        }

        // Without BUTTON_GO_ACTIVITY the button has no listener, so taps do nothing. The value is
        // a full class name resolved within this app's package.
        final String goActivity = (String) paramMap.get("BUTTON_GO_ACTIVITY");
        if (goActivity != null) {
            button.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    activity.startActivity(new Intent().setClassName(activity, goActivity));
                }
            });
        }
    }

    public void show() {
        page.setVisibility(View.VISIBLE);
    }

    public void hide() {
        page.setVisibility(View.GONE);
    }
}
