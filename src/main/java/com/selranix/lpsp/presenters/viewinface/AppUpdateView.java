/*
 * Receives the raw update-check reply, which MainActivity parses as JSON.
 */
package com.selranix.lpsp.presenters.viewinface;

public interface AppUpdateView {

    void updateInfo(String info);
}
