package com.selranix.lpsp.utils.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义日志封装类
 */
public class Log {

    /**
     * 是否保存log
     */
    private static final boolean isSaveLog = true;

    /**
     * 根目录
     */

    public static String ROOT = "";

    /**
     * log目录
     */
    private static String PATH_LOG_INFO = "";

    /**
     * 日志标记
     */
    private static final String TAG = Log.class.getName();

    /**
     * 记录日志的线程
     */
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * 定义一个同步队列
     */
    private static ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<String>();

    /**
     * 是否开启d类型日志级别
     */
    public static boolean allowD = true;
    
    /**
     * Each allow flag is public and checked on every call, so turning one off at run time stops
     * all output for that level.
     */
    public static boolean allowE = true;
    
    public static boolean allowI = true;

    public static boolean allowV = true;

    public static boolean allowW = true;

    public static boolean allowWtf = true;

    public static CustomLogger customLogger;

    // 日期格式类
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);

    /** 时间格式 */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS",
            Locale.SIMPLIFIED_CHINESE);

    /**
     * 定义线程局部格式化
     */
    private static final ThreadLocal<ReusableFormatter> thread_local_formatter = new ThreadLocal<ReusableFormatter>() {
        // Each thread gets its own ReusableFormatter, so format can reuse one builder per thread
        // without locking.
        protected ReusableFormatter initialValue() {
            return new ReusableFormatter();
        }
    };

    public interface CustomLogger {
        public void d(String tag, String content);

        public void d(String tag, String content, Throwable tr);

        public void e(String tag, String content);

        public void e(String tag, String content, Throwable tr);

        public void i(String tag, String content);

        public void i(String tag, String content, Throwable tr);

        public void v(String tag, String content);

        public void v(String tag, String content, Throwable tr);

        public void w(String tag, String content);

        public void w(String tag, String content, Throwable tr);

        public void w(String tag, Throwable tr);

        public void wtf(String tag, String content);

        public void wtf(String tag, String content, Throwable tr);

        public void wtf(String tag, Throwable tr);
    }

    private Log() {

    }

    /**
     * Init also recomputes PATH_LOG_INFO from the current ROOT, and the running loop uses it from
     * its next write. A second call submits another drain loop, but that loop never runs because
     * the first endless loop holds the executor's single thread.
     */
    public static void init() {
        // 初始化日志目录
        initLogDirectory();
        // 初始化日志记录线程
        initLogSaveThreadExecutor();
        // 初始化清理日志器
        initLogCleanerThreadExecutor();
    }

    /**
     * 初始化日志目录
     */
    private static void initLogDirectory() {

        // With ROOT left empty the directory is the relative "log/". ROOT needs a trailing slash
        // because the two are joined without a separator, e.g. "/data/app/" gives
        // "/data/app/log/".
        PATH_LOG_INFO = ROOT + "log/";
        android.util.Log.i(TAG, "PATH_LOG_INFO=" + PATH_LOG_INFO);
    }

    /**
     * 初始化日志记录线程
     */
    private static void initLogSaveThreadExecutor() {

        singleThreadExecutor.submit(new Runnable() {

            @Override
            public void run() {

                // The loop never exits. It takes at most one line per pass and then sleeps 50 ms,
                // so the file receives at most about 20 lines per second and a burst stays queued
                // until it is drained.
                while (true) {
                    String logStr;
                    // 获取日志并记录
                    if ((logStr = queue.poll()) != null) {

                        // 获取日志文件路径
                        String logFilePath = getLogFilePath();

                        // The file path is resolved at write time, not when the line was logged,
                        // so a line queued just before midnight can land in the next day's file.
                        File file = new File(logFilePath);

                        // createDirPath makes the parent folders and the empty file when they are
                        // absent. logFilePath always contains a slash because PATH_LOG_INFO ends
                        // in "log/".
                        if (!file.exists()) {

                            createDirPath(logFilePath);
                        }

                        BufferedWriter writer = null;

                        try {
                            // Opening in append mode and closing after each line keeps the day's
                            // earlier lines and flushes every line before the next poll.
                            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));

                            writer.write(logStr);

                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (writer != null) {
                                try {
                                    writer.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // 线程休眠片刻
                    try {
                        // An interrupt is ignored, so the loop keeps running.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }

            }
        });
    }

    /**
     * 初始化清理日志器
     */
    private static void initLogCleanerThreadExecutor() {

        Executors.newSingleThreadExecutor();

    }

    private static String generateTag(StackTraceElement caller, String customTagPrefix) {
        String tag = "%s.%s(Line:%d)";

        String callerClazzName = caller.getClassName();

        // lastIndexOf returns -1 when the class has no package, and adding 1 then keeps the whole
        // name.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);

        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());

        if (!TextUtils.isEmpty(customTagPrefix) && !tag.startsWith(customTagPrefix)) {

            tag = customTagPrefix + ":" + tag;
        }

        return tag;
    }

    public static void d(String tag, String content) {
        if (allowD) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.d(fullTag, content);
            } else {

                android.util.Log.d(fullTag, content);
            }

            print(PATH_LOG_INFO, "D", fullTag, content);
        }
    }

    public static void d(String tag, String content, Throwable tr) {
        if (allowD) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.d(fullTag, content, tr);
            } else {

                android.util.Log.d(fullTag, content, tr);
            }

            // The Throwable's message is appended straight after content with no separator, and
            // only the message reaches the file, not the stack trace.
            print(PATH_LOG_INFO, "D", fullTag, content + tr.getMessage());
        }
    }

    /**
     * Unlike e, this takes the frame from its caller and adds no tag prefix, so it can log on
     * behalf of a frame other than its direct caller.
     */
    public static void ee(StackTraceElement caller, String content) {
        if (allowE) {

            String fullTag = generateTag(caller, null);

            if (customLogger != null) {
                customLogger.e(fullTag, content);
            } else {

                android.util.Log.e(fullTag, content);
            }
            print(PATH_LOG_INFO, "E", fullTag, content);
        }
    }

    public static void e(String tag, String content) {
        if (allowE) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.e(fullTag, content);
            } else {

                android.util.Log.e(fullTag, content);
            }
            print(PATH_LOG_INFO, "E", fullTag, content);
        }
    }

    public static void e(String tag, String content, Throwable tr) {
        if (allowE) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.e(fullTag, content, tr);
            } else {

                android.util.Log.e(fullTag, content, tr);
            }
            print(PATH_LOG_INFO, "E", fullTag, content + tr.getMessage());
        }
    }

    /**
     * Info-level counterpart of ee, taking the frame from its caller.
     */
    public static void ii(StackTraceElement caller, String content) {
        if (allowI) {

            String fullTag = generateTag(caller, null);

            if (customLogger != null) {
                customLogger.i(fullTag, content);
            } else {

                android.util.Log.i(fullTag, content);
            }
            print(PATH_LOG_INFO, "I", fullTag, content);
        }
    }
    
    public static void i(String tag, String content) {
        if (allowI) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.i(fullTag, content);
            } else {

                android.util.Log.i(fullTag, content);
            }
            print(PATH_LOG_INFO, "I", fullTag, content);
        }
    }

    public static void i(String tag, String content, Throwable tr) {
        if (allowI) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.i(fullTag, content, tr);
            } else {

                android.util.Log.i(fullTag, content, tr);
            }
            print(PATH_LOG_INFO, "I", fullTag, content + tr.getMessage());
        }
    }

    /**
     * Verbose messages go only to the console or customLogger, and no line is queued for the file.
     */
    public static void v(String tag, String content) {
        if (allowV) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.v(fullTag, content);
            } else {

                android.util.Log.v(fullTag, content);
            }
        }
    }

    public static void v(String tag, String content, Throwable tr) {
        if (allowV) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.v(fullTag, content, tr);
            } else {

                android.util.Log.v(fullTag, content, tr);
            }
        }
    }

    public static void w(String tag, String content) {
        if (allowW) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.w(fullTag, content);
            } else {

                android.util.Log.w(fullTag, content);
            }
            print(PATH_LOG_INFO, "W", fullTag, content);
        }
    }

    public static void w(String tag, String content, Throwable tr) {
        if (allowW) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.w(fullTag, content, tr);
            } else {

                android.util.Log.w(fullTag, content, tr);
            }
            print(PATH_LOG_INFO, "W", fullTag, content + tr.getMessage());
        }
    }

    public static void w(String tag, Throwable tr) {
        if (allowW) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.w(fullTag, tr);
            } else {

                android.util.Log.w(fullTag, tr);
            }
            print(PATH_LOG_INFO, "W", fullTag, tr.getMessage());

        }
    }

    /**
     * The wtf methods likewise skip the file.
     */
    public static void wtf(String tag, String content) {
        if (allowWtf) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.wtf(fullTag, content);
            } else {

                android.util.Log.wtf(fullTag, content);
            }
        }
    }

    public static void wtf(String tag, String content, Throwable tr) {
        if (allowWtf) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.wtf(fullTag, content, tr);
            } else {

                android.util.Log.wtf(fullTag, content, tr);
            }
        }
    }

    public static void wtf(String tag, Throwable tr) {
        if (allowWtf) {
            StackTraceElement caller = getCaller();

            String fullTag = generateTag(caller, tag);

            if (customLogger != null) {
                customLogger.wtf(fullTag, tr);
            } else {

                android.util.Log.wtf(fullTag, tr);
            }
        }
    }

    /**
     * Index 4 is the frame this code treats as the user's call site. The count holds only when
     * getCaller is called directly from one of the public level methods, so adding a method
     * between them moves the tag to a different frame.
     */
    public static StackTraceElement getCaller() {
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * Builds a path of the form "YYYY/MM/DD.log" with two-digit month and day, so each day gets
     * its own file inside a folder per month. The shared dateFormat is reused by changing its
     * pattern between calls, and within this class it is only reached from the drain loop's single
     * thread.
     */
    private static String getLogRelativePath() {

        String logs_path = "";
        Date date = new Date();
        // 获取年
        dateFormat.applyPattern("yyyy");
        logs_path += dateFormat.format(date) + "/";
        // 获取月
        dateFormat.applyPattern("MM");
        logs_path += dateFormat.format(date) + "/";
        // 获取日
        dateFormat.applyPattern("dd");
        logs_path += dateFormat.format(date) + ".log";
        return logs_path;
    }

    /**
     * 获取日志文件路径
     */
    private static String getLogFilePath() {

        return PATH_LOG_INFO + getLogRelativePath();

    }

    /**
     * Any exception from building or queuing the line is swallowed, so writing to the file never
     * makes a logging call throw. _print does not use the path argument; the file path comes from
     * PATH_LOG_INFO when the line is written.
     */
    public static void print(String path, String level, String fullTag, String msg) {
        if (isSaveLog) {
            try {
                _print(path, level, fullTag, msg);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 记录日志
     * @param level 日志级别
     * @param fullTag 类标签
     * @param msg
     * @throws IOException
     */
    public static void _print(String path, String level, String fullTag, String msg) throws IOException {

        // Lines are queued only while external storage reports mounted or its directory exists;
        // otherwise they are dropped, not kept for later.
        if (isSDAva()) {

            // 获取时间
            Date date = new Date();

            String time;
            // dateTimeFormat is shared by all calling threads, and SimpleDateFormat is not
            // thread-safe, so formatting runs under its lock.
            synchronized (dateTimeFormat) {
                time = dateTimeFormat.format(date);
            }

            // Each entry looks like "<time> D:<tag> <msg>" ending in CRLF, e.g. level "E", tag
            // "X.y(Line:3)" and msg "fail" give "<time> E:X.y(Line:3) fail\r\n".
            String logStr = time + " " + level + ":" + fullTag + " " + msg + "\r\n";
            queue.offer(logStr);

        }
    }

    /**
     * 创建文件及上层目录
     * @param file
     */
    public static void createDirPath(String file) {
        // The file name must contain a slash, and the part before the last one is the folder
        // created with mkdirs. A failed create is only logged, and the drain loop then still tries
        // to open the file.
        String parentFile = file.substring(0, file.lastIndexOf("/"));
        File file1 = new File(file);
        File parent = new File(parentFile);
        if (!file1.exists()) {
            parent.mkdirs();
            try {
                file1.createNewFile();
            } catch (IOException e) {
                android.util.Log.e(TAG, "log file nofound: " + file);
            }
        }
    }

    public static String format(String msg, Object... args) {
        final ReusableFormatter formatter = thread_local_formatter.get();
        return formatter.format(msg, args);
    }

    private static class ReusableFormatter {

        private Formatter formatter;
        private StringBuilder builder;

        public ReusableFormatter() {
            builder = new StringBuilder();
            formatter = new Formatter(builder);
        }

        /**
         * Formats into the shared builder, copies the text out, then sets the builder's length to
         * 0 so the next call on this thread starts empty.
         */
        public String format(String msg, Object... args) {
            formatter.format(msg, args);
            String s = builder.toString();
            builder.setLength(0);
            return s;
        }
    }

    public static boolean isSDAva() {

        boolean available = false;
        try {
            // Either test is enough, and any exception from the storage checks leaves the result
            // false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    || Environment.getExternalStorageDirectory().exists()) {
                available = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

}
