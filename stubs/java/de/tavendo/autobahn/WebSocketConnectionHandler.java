package de.tavendo.autobahn;

/**
 * Stand-in for Autobahn|Android's WebSocketConnectionHandler: the callbacks this app overrides,
 * each called on the main thread.
 */
public class WebSocketConnectionHandler {

    public void onOpen() {
    }

    /**
     * No raw-text or binary callbacks exist here, unlike Autobahn.
     */
    public void onTextMessage(String payload) {
    }

    /**
     * @param code CLOSE_NORMAL after disconnect(), CLOSE_CANNOT_CONNECT when the connection could not be
     *             made, CLOSE_CONNECTION_LOST when an open connection was lost
     */
    public void onClose(int code, String reason) {
    }
}
