/*
 * Builds storage paths for the app from one Context held by a lazily created singleton. init
 * stores the Context, then prepares the external image cache directory and places an empty
 * .nomedia file in it. Each path getter uses external storage when it is mounted, otherwise the
 * app's private files or cache directory, then joins the given relative path with one leading
 * slash. A base directory that is unavailable becomes an empty string rather than null.
 */
package com.selranix.lpsp.utils.file;

import android.content.Context;
import android.os.Environment;

import com.selranix.lpsp.utils.log.Log;

public class FilePathUtil {

	private static final String tag = FilePathUtil.class.getName();

	private Context ctx;

	private static FilePathUtil util;

	private FilePathUtil() {

	}

	/**
	 * Created on the first call and reused afterwards, so every caller shares the Context stored
	 * by initContext.
	 */
	public static FilePathUtil getInstance() {

		if (util == null) {
			util = new FilePathUtil();
		}
		return util;

	}

	/**
	 * 用于初始化应用外的存储目录
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// The Context must be stored first because getImageOtherCacheDir reads the ctx field.
		initContext(context);
		FileUtil.mkdirs(getImageOtherCacheDir());

		String path = getImageOtherCacheDir();
		String name = ".nomedia";
		// When mkdirs reports success the empty .nomedia file is written; otherwise it is written
		// only if path/.nomedia is not already present, so an existing one is left alone.
		if (FileUtil.mkdirs(path)) { // 创建成功，写.nomedia，避免图片出现在Gallery
			FileUtil.writeInPathFile(ctx, path, name, "", false);
		} else { // 创建失败
			if (!FileUtil.isExists(path + "/" + name)) {
				FileUtil.writeInPathFile(ctx, path, name, "", false);
			}
		}
	}

	/**
	 * 初始化Context
	 * 
	 * @param ctx
	 */
	public void initContext(Context ctx) {

		// Only the first non-null Context is kept, and later calls are ignored, so the stored one
		// is never replaced.
		if (this.ctx == null) {
			this.ctx = ctx;
		}
	}

	/**
	 * 返回App外Image的Cache目录
	 * 
	 * @return
	 */
	public String getImageOtherCacheDir() {
		// Passing "/" keeps it unchanged, so the result is the cache base plus a trailing slash,
		// e.g. "/x/cache" becomes "/x/cache/"; with no stored Context and storage mounted the base
		// is empty and the result is just "/".
		return getExternalCachePath(ctx, "/");
	}

	/**
	 * 判断是否有外置存储
	 * 
	 * @return
	 */
	public static boolean hasSDCard() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取外置存储目录
	 * 
	 * @return
	 */
	public static String getSdcardPath() {

		if (hasSDCard()) { // 有SD卡
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return ""; // 没有SD卡，返回""
		}
	}

	/**
	 * 返回App内的files路径
	 * 
	 * @param ctx
	 * @return
	 */
	public String getPackageFilesPath(Context ctx) {

		String path = "";

		if (ctx != null && ctx.getFilesDir() != null) {

			path = ctx.getFilesDir().toString();

		}

		return path;

	}

	/**
	 * 返回App内的cache路径
	 * 
	 * @param ctx
	 * @return
	 */
	public String getPackageCachePath(Context ctx) {

		String path = "";

		if (ctx != null && ctx.getCacheDir() != null) {

			path = ctx.getCacheDir().toString();

		}

		return path;

	}

	/**
	 * 获取应用程序外部的files路径
	 * 
	 * @param ctx
	 * @return
	 */
	public String getExternalFilesPath(Context ctx) {
		String path = "";

		if (ctx != null && ctx.getExternalFilesDir(null) != null) {

			path = ctx.getExternalFilesDir(null).getPath();

		}

		return path;

	}

	/**
	 * 获取应用程序的外部缓存文件夹
	 * 
	 * @param ctx
	 * @return
	 */
	public String getExternalCachePath(Context ctx) {
		String path = "";

		if (ctx != null && ctx.getExternalCacheDir() != null) {

			path = ctx.getExternalCacheDir().getPath();

		}

		return path;
	}

	/**
	 * 返回File的路径
	 * 
	 * @param ctx
	 * @param path
	 * @return
	 */
	public String getRealStoragePath(Context ctx, String path) {

		String realPath = "";

		if (hasSDCard()) { // 有SD卡
			// A path without a leading slash gets one, so "img" and "/img" both become base +
			// "/img".
			realPath = getSdcardPath()
					+ ((path == null || !path.startsWith("/")) ? "/" + path
							: path);
		} else {
			realPath = getPackageFilesPath(ctx)
					+ ((path == null || !path.startsWith("/")) ? "/" + path
							: path);
		}

		return realPath;
	}

	/**
	 * 获取实际存储路径
	 * 
	 * @param ctx
	 * @param path
	 * @return
	 */
	public String getExternalFilesPath(Context ctx, String path) {

		String realPath = "";

		if (hasSDCard()) { // 有SD卡
			realPath = getExternalFilesPath(ctx)
					+ ((path == null || !path.startsWith("/")) ? "/" + path
							: path);
		} else {
			realPath = getPackageFilesPath(ctx)
					+ ((path == null || !path.startsWith("/")) ? "/" + path
							: path);
		}

		return realPath;

	}

	/**
	 * 获取实际存储路径
	 * 
	 * @param ctx
	 * @param path
	 * @return
	 */
	public String getExternalCachePath(Context ctx, String path) {

		String realPath = "";

		if (hasSDCard()) { // 有SD卡
			realPath = getExternalCachePath(ctx)
					+ ((path == null || !path.startsWith("/")) ? "/" + path
							: path);
		} else {
			realPath = getPackageCachePath(ctx)
					+ ((path == null || !path.startsWith("/")) ? "/" + path
							: path);
		}

		Log.i(tag, "getExtenarCachePath realPath=" + realPath);

		return realPath;

	}

}
