/*
 * Small File helpers. Writing uses a UTF-8 writer in try-with-resources, so the file is closed
 * even on failure, and errors are logged rather than thrown.
 */
package com.selranix.lpsp.utils.file;

import android.content.Context;

import com.selranix.lpsp.utils.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件操作
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getName();

    /**
     * 创建目录，目录本次被创建时返回 true
     */
    public static boolean mkdirs(String path) {
        // Also returns false when the directory already exists, so false doesn't always mean
        // failure.
        return new File(path).mkdirs();
    }

    public static boolean isExists(String path) {
        return new File(path).exists();
    }

    /**
     * 把 content 写入 path 目录下的 name 文件，append 为 true 时追加
     */
    public static void writeInPathFile(Context ctx, String path, String name, String content, boolean append) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(path, name), append), "UTF-8")) {
            writer.write(content);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }
}
