/*
 * Receives the parsed gift list, and the raw reply to a gift send.
 */
package com.selranix.lpsp.presenters.viewinface;

import com.selranix.lpsp.ui.widget.gift.GiftEntity;

import java.util.ArrayList;

public interface GiftView {

    void showGiftInfo(ArrayList<GiftEntity> giftList);

    void sendGift(String result);
}
