/*
 * Keeps one static WebSocket pairing session and turns server messages into PairEvent callbacks.
 * connectServer stores the token on WsClient and calls reconnect, which builds a handler,
 * disconnects any connected client and starts a new WsClient. On open it sends updatefd, reports
 * onConnected and starts a fresh heartbeat thread. Each text message is dispatched by its cmd
 * field. setCallBack must run before connectServer, because every handler calls pairEvent without
 * a null check. The userNeedConnect flag, set by connectServer and cleared by disconnect, decides
 * whether the heartbeat keeps running and whether an abnormal close reconnects.
 */
package com.selranix.lpsp.api;

import com.alibaba.fastjson.JSON;
import com.selranix.lpsp.utils.log.Log;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;

import java.util.Map;

public class PairApi {
    static final String TAG = "PairApi.WebSocketC";
    static PairEvent pairEvent;
    static volatile boolean userNeedConnect = false;
    static HeartbeatRunnable heartbeatRunnable;
    /**
     * One instance runs per opened connection, sending {"cmd":"0"} about once a second. It reads
     * the static wsClient on every pass, so after a reconnect it talks to the new client until its
     * isStop is set.
     */
    static class HeartbeatRunnable implements Runnable{
        public volatile boolean isStop =false ;
        @Override
        public void run() {
            Log.i(TAG, "Start Heartbeat Thread");
            // The loop ends when this instance is superseded, the user disconnects, or the current
            // client is absent or not connected.
            while (!isStop && userNeedConnect && wsClient != null && wsClient.isConnected()){
                try {
                    wsClient.sendTextMessage("{\"cmd\":\"0\"}");
                    // The sleep is inside the try, so a failed send or an interrupt is logged and
                    // the loop simply tries again.
                    Thread.sleep(1000l);
                }catch (Exception e){
                    Log.i(TAG, "Send Heartbeat error");
                    e.printStackTrace();
                }
            }
            Log.i(TAG, "Stop Heartbeat Thread");
        }
    }

    public static void setCallBack(PairEvent event){
        pairEvent = event;
    }

    static WsClient wsClient ;
    public static void connectServer(String token){
        userNeedConnect = true;
        WsClient.mToken = token;
        reconnect();
    }
    private static void reconnect(){
        Log.i(TAG, "connect");
        WebSocketConnectionHandler handler = new WebSocketConnectionHandler(){
            @Override
            public void onOpen() {
                Log.i(TAG, "Connected to wss://" + wsClient.mHostname + ":" + wsClient.mPort);
                wsClient.updatefd();
                pairEvent.onConnected();
                // Stops the previous heartbeat so only one thread keeps sending; the old thread
                // exits once its current sleep ends and it rechecks isStop.
                if(heartbeatRunnable != null){
                    heartbeatRunnable.isStop=true;
                }
                heartbeatRunnable = new HeartbeatRunnable();
                new Thread(heartbeatRunnable).start();
            }

            @Override
            public void onTextMessage(String msgStr) {
                try {
                    if(msgStr != null && msgStr.startsWith("{")){
                        Map<String,Object> msg = JSON.parseObject(msgStr,Map.class);
                        Log.i(TAG, "onTextMessage["+msgStr+"]");
                        if(msg != null && msg.get("cmd") != null){
                            // The cmd value is turned into text by concatenation, so a numeric cmd
                            // 0 becomes "0" and matches none of the branches below.
                            String cmd = ""+msg.get("cmd");
                            if(cmd.equals("match")){
                                // is_sender must arrive as a JSON integer; any other type throws
                                // ClassCastException, which the catch below logs, and the message
                                // is dropped. A value of 1 is passed on as isStream true, anything
                                // else as false.
                                int isSenderInt = (Integer)msg.get("is_sender");
                                String userInfoJson = ""+msg.get("user_info");
                                pairEvent.onMatch(userInfoJson,isSenderInt==1);
                            } else if(cmd.equals("n_u")){
                                pairEvent.onNoMatch("");
                            }else if(cmd.equals("disconnect")){
                                pairEvent.onPairLeave();
                            }else if(cmd.equals("error")){
                                pairEvent.onError(""+msg.get("error_code"));
                            }
                        }else {
                            Log.i(TAG, "onTextMessage msg error");
                        }
                    }
                }catch (Exception e){
                    Log.e(TAG, "onTextMessage error: " + e);
                }
            }

            @Override
            public void onClose(int code, String reason) {
                Log.i(TAG, "Connect close code："+code+" reason："+reason);
                pairEvent.onDisconnect();
                // disconnect() clears userNeedConnect before closing, so a user-initiated close
                // never reconnects. Any other close code retries after a one-second pause.
                if(userNeedConnect && code != WebSocketConnection.CLOSE_NORMAL){
                    try {
                        Thread.sleep(1000l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    reconnect();
                }
            }
        };
        // Any connected client is closed before the new one replaces it, so only one connection
        // stays open.
        if(wsClient !=null && wsClient.isConnected()){
            wsClient.disconnect();
        }
        wsClient = new WsClient(handler);
        wsClient.start();
    }

    /**
     * Does nothing while there is no connected client; the same holds for nextPair.
     */
    public static void enterRoom() {
        Log.i(TAG, "enterRoom");
        if(wsClient !=null && wsClient.isConnected()){
            wsClient.enterRoom();
        }
    }



    public static void nextPair() {
        Log.i(TAG, "nextPair");
        if(wsClient !=null && wsClient.isConnected()){
            wsClient.next();
        }
    }

    public static void disconnect() {
        Log.i(TAG, "disconnect");
        // Cleared before leave and disconnect so the resulting onClose does not schedule a
        // reconnect and the heartbeat loop ends.
        userNeedConnect = false;
        if(wsClient !=null && wsClient.isConnected()){
            wsClient.leave();
            wsClient.disconnect();
        }
    }
}
