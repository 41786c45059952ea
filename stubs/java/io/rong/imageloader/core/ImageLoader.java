package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.view.View;

import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

/**
 * Stand-in for RongCloud's bundled image loader, which no registry here serves: hands on to
 * Universal-Image-Loader 1.9.5, which App initialises.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(String uri, final ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(uri,
                new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        listener.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        // Passes an empty FailReason, which drops the type and cause that the
                        // library's own FailReason carries.
                        listener.onLoadingFailed(imageUri, view, new FailReason());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        listener.onLoadingCancelled(imageUri, view);
                    }
                });
    }
}
