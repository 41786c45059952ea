package com.selranix.lpsp;

import android.app.Application;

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

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
