/*
 * Blocking HTTP client shared by the whole process: one OkHttp client with fixed timeouts, plus a
 * map of default headers that every post carries. addHeader and post may run on different threads,
 * so the header map is guarded by the instance lock, while the network call itself runs outside
 * that lock.
 */
package com.selranix.lpsp.server.network.http;

import android.content.Context;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 同步 HTTP 客户端：阻塞地发送请求并返回应答内容，须在后台线程调用
 */
public class SyncHttpClient {

    private static SyncHttpClient instance = null;

    private final OkHttpClient client = new OkHttpClient();

    // 同名的头只保留最后设置的值
    private final Map<String, String> headers = new HashMap<String, String>();

    private SyncHttpClient() {
        // Connecting may take up to 30 s and each read up to 15 s before execute throws an
        // IOException.
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
    }

    public static synchronized SyncHttpClient getInstance(Context context) {
        if (instance == null)
            instance = new SyncHttpClient();
        return instance;
    }

    public synchronized void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String post(Context context, String url, StringEntity entity, String contentType) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse(contentType), EntityUtils.toByteArray(entity));
        Request.Builder builder = new Request.Builder().url(url).post(body);
        // Headers are copied into the builder under the lock so that a concurrent addHeader can't
        // change the map mid-iteration, and the slow call below doesn't hold the lock.
        synchronized (this) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return client.newCall(builder.build()).execute().body().string();
    }
}
