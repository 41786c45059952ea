package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the random pairing server, on Java-WebSocket over TLS, speaking what WsClient and
 * PairApi speak. The token comes in the ?token= query and names a member signed in at the ApiServer;
 * "updatefd" binds the connection to that member, "enter" queues it and pairs two waiting members,
 * "next" leaves the pair and queues again (not with the same partner), "leave" and a closed
 * connection leave, "0" is the heartbeat.
 */
public class PairServer extends WebSocketServer {

    private static class Peer {
        final String token;
        String uuid;
        WebSocket partner;
        String lastPartner;

        Peer(String token) {
            this.token = token;
        }
    }

    private final ApiServer api;
    private final List<WebSocket> waiting = new ArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public PairServer(ApiServer api) throws Exception {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.api = api;
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls()));
        start();
        started.await();
    }

    /** TLS with the key that the build makes for 127.0.0.1, kept in the store the tests trust. */
    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getQuery();
        String token = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("token=")) token = pair.substring(6);
        }
        conn.setAttachment(new Peer(token));
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        Peer peer = conn.getAttachment();
        String cmd;
        try {
            cmd = JsonParser.parseString(message).getAsJsonObject().get("cmd").getAsString();
        } catch (RuntimeException e) {
            cmd = "";
        }
        if (cmd.equals("0")) {
            return;
        }
        if (cmd.equals("updatefd")) {
            peer.uuid = api.memberOfToken(peer.token);
        }
        if (peer.uuid == null) {
            error(conn, 401);
        } else if (cmd.equals("enter")) {
            if (peer.partner == null && !waiting.contains(conn)) queue(conn);
        } else if (cmd.equals("next")) {
            leave(conn);
            queue(conn);
        } else if (cmd.equals("leave")) {
            leave(conn);
        } else if (!cmd.equals("updatefd")) {
            error(conn, 400);
        }
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        leave(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    private static void error(WebSocket conn, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("cmd", "error");
        error.addProperty("error_code", code);
        conn.send(error.toString());
    }

    private void queue(WebSocket conn) {
        Peer peer = conn.getAttachment();
        for (WebSocket other : waiting) {
            Peer otherPeer = other.getAttachment();
            if (!otherPeer.uuid.equals(peer.uuid) && !otherPeer.uuid.equals(peer.lastPartner)
                    && !peer.uuid.equals(otherPeer.lastPartner)) {
                waiting.remove(other);
                peer.partner = other;
                otherPeer.partner = conn;
                match(other, 1, peer.uuid);
                match(conn, 0, otherPeer.uuid);
                return;
            }
        }
        waiting.add(conn);
        conn.send("{\"cmd\":\"n_u\"}");
    }

    private void match(WebSocket conn, int isSender, String partnerUuid) {
        JsonObject match = new JsonObject();
        match.addProperty("cmd", "match");
        match.addProperty("is_sender", isSender);
        match.add("user_info", api.profile(partnerUuid));
        conn.send(match.toString());
    }

    private void leave(WebSocket conn) {
        waiting.remove(conn);
        Peer peer = conn.getAttachment();
        if (peer != null && peer.partner != null) {
            Peer partner = peer.partner.getAttachment();
            if (peer.partner.isOpen()) peer.partner.send("{\"cmd\":\"disconnect\"}");
            partner.partner = null;
            partner.lastPartner = peer.uuid;
            peer.lastPartner = partner.uuid;
            peer.partner = null;
        }
    }
}
