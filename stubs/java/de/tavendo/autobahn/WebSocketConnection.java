package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stand-in for Autobahn|Android's WebSocketConnection, handing on to Java-WebSocket's client.
 * Callbacks are delivered on the main thread, with Autobahn's close codes.
 */
public class WebSocketConnection implements WebSocket {

    public static final int CLOSE_NORMAL = 1;
    public static final int CLOSE_CANNOT_CONNECT = 2;
    public static final int CLOSE_CONNECTION_LOST = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile WebSocketClient client;

    private volatile boolean closing;

    private volatile boolean opened;

    @Override
    public void connect(String wsUri, final WebSocketConnectionHandler handler) throws WebSocketException {
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException(e.getMessage());
        }
        closing = false;
        opened = false;
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                opened = true;
                post(new Runnable() {
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                post(new Runnable() {
                    public void run() {
                        handler.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onClose(int code, final String reason, boolean remote) {
                // Only these three codes occur here, unlike Autobahn, which also reports protocol,
                // internal and server errors with codes of their own.
                final int closeCode = closing ? CLOSE_NORMAL : opened ? CLOSE_CONNECTION_LOST : CLOSE_CANNOT_CONNECT;
                post(new Runnable() {
                    public void run() {
                        handler.onClose(closeCode, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        client.connect();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void sendTextMessage(String payload) {
        client.send(payload);
    }

    @Override
    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    @Override
    public void disconnect() {
        closing = true;
        if (client != null) {
            client.close();
        }
    }
}
