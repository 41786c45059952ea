/*
 * Sets up shared process state once when the app starts: keeps this Application in a static field,
 * initializes FilePathUtil, points Log at the package files folder, and configures the global
 * ImageLoader. App.getInstance() and later image loading depend on this having already run.
 */
package com.selranix.lpsp;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selranix.lpsp.utils.file.FilePathUtil;
import com.selranix.lpsp.utils.log.Log;

/**
 * 应用入口，启动时初始化存储目录、日志和图片加载器
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        FilePathUtil.getInstance().init(this);

        // 日志写在应用自己的目录下
        Log.ROOT = FilePathUtil.getInstance().getPackageFilesPath(this) + "/";
        Log.init();

        // 预加载的图片（如礼物图标）留在内存和磁盘缓存中
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
    }
}
