/*
 * Builds a crop Intent for a picked image, asking for a 1:1 aspect and a 200 by 200 pixel output;
 * the extPar key matches the one CommJsIntf puts on its pick Intent.
 */
package com.selranix.lpsp.utils.img;

import android.content.Intent;
import android.net.Uri;

/**
 * 图片工具
 */
public class ImgUtils {

    /**
     * 裁剪图片的 Intent，结果以 data 返回，extPar 随之传递
     */
    public static Intent crop(Uri uri, String extPar) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        intent.putExtra("extPar", extPar);
        return intent;
    }
}
