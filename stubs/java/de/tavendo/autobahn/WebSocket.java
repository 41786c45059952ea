package de.tavendo.autobahn;

/**
 * Stand-in for Autobahn|Android's WebSocket interface, which no registry here serves.
 * Only the members this app calls; WebSocketConnection implements it on Java-WebSocket.
 */
public interface WebSocket {

    void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException;

    void sendTextMessage(String payload);

    boolean isConnected();

    void disconnect();
}
