/*
 * Receives the raw sign-in reply; MainActivity keeps the token and uuid from it.
 */
package com.selranix.lpsp.presenters.viewinface;

public interface LoginView {

    void weixinLoginResult(String result);
}
