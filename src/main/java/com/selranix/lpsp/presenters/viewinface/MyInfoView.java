/*
 * Receives the raw own-profile reply, which is shown as nickname and member id.
 */
package com.selranix.lpsp.presenters.viewinface;

public interface MyInfoView {

    void showSelfInfoResult(String result);
}
