/*
 * Receives one parsed member profile, or null when none was found.
 */
package com.selranix.lpsp.presenters.viewinface;

import com.selranix.lpsp.model.MemberInfo;

public interface UserInfoView {

    void showUserInfoResult(MemberInfo memberInfo);
}
