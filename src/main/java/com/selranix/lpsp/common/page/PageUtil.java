/*
 * Builds the parameter map for a network-error page, with fixed string keys for the message, the
 * image settings and the button settings.
 */
package com.selranix.lpsp.common.page;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面相关的工具方法或处理
 *
 */
public class PageUtil {
    /**
     * Shortcut that keeps the image and the button visible and leaves the image resource, the
     * button text and the button target null.
     */
    public static Map<String, Object> getErrorNetworkPageParamMap(String msg) {
        return getErrorNetworkPageParamMap(msg, false, null, false
                , null, null);
    }
    public static Map<String, Object> getErrorNetworkPageParamMap(String msg, boolean isHideImage
            , Integer imgResId, boolean isHideButton, String buttonText
            , String buttonGoActivity) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("NOTICE_MSG", msg);
        paramMap.put("IS_HIDE_IMAGE", isHideImage);
        paramMap.put("IMAGE_RES_ID", imgResId);
        paramMap.put("IS_HIDE_BUTTON", isHideButton);
        paramMap.put("BUTTON_TEXT", buttonText);
        paramMap.put("BUTTON_GO_ACTIVITY", buttonGoActivity);

        return paramMap;
    }
}
