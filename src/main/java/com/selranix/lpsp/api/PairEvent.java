package com.selranix.lpsp.api;

/**
 * 配对事件监听
 */

public interface PairEvent {

    /**
     * 连接服务器后调用
     */
    void onConnected();

    /**
     * 与服务器断开连接后调用
     */
    void onDisconnect();

    /**
     * 配对到用户后调用
     * @param userInfo
     * @param isStream 是否为推流端
     */
    void onMatch(String userInfo,boolean isStream);

    /**
     * 配对异常或没有其他用户跟你配对
     * @param noUserMsg
     */
    void onNoMatch(String noUserMsg);

    /**
     * 配对到的用户离开
     */
    void onPairLeave();

    /**
     * 内部错误
     * @param errorCode
     */
    void onError(String errorCode);


}
