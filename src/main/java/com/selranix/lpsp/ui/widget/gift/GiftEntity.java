/*
 * Read-only data holder with no setters. MainActivity prints id, name and price for gifts, and
 * only id and name for black-list entries.
 */
package com.selranix.lpsp.ui.widget.gift;

/**
 * 礼物（黑名单也以这个结构返回：id、name、icon）
 */
public class GiftEntity {

    private String id;

    private String name;

    private String icon;

    private long price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public long getPrice() {
        return price;
    }
}
