/*
 * Receives the pay result code, which MainActivity reads as 0 paid, -2 cancelled, and anything
 * else failed.
 */
package com.selranix.lpsp.presenters.viewinface;

public interface WeChatPayView {

    void onPayResult(int code);
}
