package de.tavendo.autobahn;

/**
 * Stand-in for Autobahn|Android's WebSocketException: the URI could not be used.
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
