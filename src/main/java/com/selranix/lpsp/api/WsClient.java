/*
 * Wraps a single autobahn WebSocketConnection for the pairing server. start builds a wss URI from
 * the host, the port and the static token, then connects with the caller's handler, which receives
 * all connection events. Commands are sent as a JSON map of token and cmd. Failures while
 * connecting, sending, checking state or disconnecting are caught and only logged or printed.
 * mToken and wsuri are static, so every instance shares them, and mToken must be set before start;
 * PairApi sets it in connectServer.
 */
package com.selranix.lpsp.api;

import com.alibaba.fastjson.JSON;
import com.selranix.lpsp.utils.log.Log;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import java.util.HashMap;
import java.util.Map;

public class WsClient {

    public static String TAG = "WebSocketC";

    public static String wsuri = "";

    public static String mToken;

    /**
     * Host and port come from system properties, with defaults when they are absent; the
     * three-argument constructor overrides both.
     */
    public String mHostname = System.getProperty("lpsp.pair.host", "pair-server.example");
    public int mPort = Integer.getInteger("lpsp.pair.port", 9502);

    private final WebSocket mConnection = new WebSocketConnection();

    WebSocketConnectionHandler handler;

    public WsClient(WebSocketConnectionHandler handler) {
        this.handler = handler;
    }
    public WsClient(WebSocketConnectionHandler handler,String hostname,int port) {
        this.handler = handler;
        this.mHostname = hostname;
        this.mPort = port;
    }

    public void start() {
        wsuri = "wss://" + mHostname + ":" + mPort+"?token="+mToken;

        try {
            Log.i(TAG, "wsuri=wss://" + mHostname + ":" + mPort);
            mConnection.connect(wsuri, handler);
        } catch (WebSocketException e) {

            // A failed connect is only logged; start does not report it to its caller.
            Log.d(TAG, e.toString());
        }
    }

    public void sendTextMessage(String msg) {
        sentTextMessage(msg);
    }

    public void enterRoom() {
        cmd("enter");
    }

    public void next() {
        cmd("next");
    }



    public void updatefd() { cmd("updatefd");}

    public void leave() {
        cmd("leave");
    }

    private void cmd(String cmd) {
        // Every command carries the shared token, e.g. {"token":"t","cmd":"next"}; field order
        // follows HashMap and is not fixed.
        Map<String, String> send = new HashMap<String, String>();
        send.put("token", mToken);
        send.put("cmd", cmd);
        String json = JSON.toJSONString(send);
        Log.i(TAG, cmd);
        sentTextMessage(json);
    }

    /**
     * Send errors are swallowed, so callers are not told when a message fails.
     */
    private void sentTextMessage(String json) {
        try {
            mConnection.sendTextMessage(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected(){
        // Reports false when the state query throws.
        boolean isConnected = false;
        try {
            isConnected = mConnection.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    public void disconnect(){
        Log.i(TAG, "disconnect");
        try {
            mConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
