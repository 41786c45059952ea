/*
 * Process-wide holder for the signed-in member: MainActivity stores the token and uuid after a
 * successful sign-in, then reads them to connect to pairing and to order diamonds.
 */
package com.selranix.lpsp.model;

/**
 * 当前登录用户
 */
public class MySelfInfo {

    private static MySelfInfo instance = null;

    private String postToken;

    private String uuid;

    public static MySelfInfo getInstance() {
        if (instance == null)
            instance = new MySelfInfo();
        return instance;
    }

    public String getPostToken() {
        return postToken;
    }

    public void setPostToken(String postToken) {
        this.postToken = postToken;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
