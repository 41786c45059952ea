/*
 * Encodes a Bitmap as a single-line Base64 PNG string.
 */
package com.selranix.lpsp.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 工具
 */
public class Base64Util {

    /**
     * 图片转为 PNG 的 Base64 字符串，不换行，可直接放进 JavaScript 字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 100 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
