/*
 * Receives the black list, whose entries reuse GiftEntity for id and name.
 */
package com.selranix.lpsp.presenters.viewinface;

import com.selranix.lpsp.ui.widget.gift.GiftEntity;

import java.util.ArrayList;

public interface BlackListView {

    void showBlackList(ArrayList<GiftEntity> blackList);
}
