package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's back end (every host in stubs/hosts): one HTTP server on
 * stub.ip:80 and one HTTPS server on stub.ip:443 (keystore from stub.keystore), both
 * serving the endpoints the areas in {@link Areas} register, then the files in {@link Store}.
 * Tests call {@link #reset()} (starts once, then empties the store).
 */
public final class StubServer {
    /** JVM-wide slots: Robolectric may load this class in more than one class loader. */
    private static final String HANDLER = "stubs.server.handler", RUNNING = "stubs.server.running";
    private static HttpServer http, https;
    private static Router router;

    public static synchronized void ensureStarted() throws Exception {
        if (router == null) {
            router = new Router();
            for (Area area : Areas.ALL) area.register(router);
        }
        // The latest loader to ask gets the requests, so a test reads the store it writes.
        System.getProperties().put(HANDLER, (HttpHandler) StubServer::handle);
        if (System.getProperties().containsKey(RUNNING)) return;
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        HttpHandler relay = ex -> ((HttpHandler) System.getProperties().get(HANDLER)).handle(ex);
        http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
        http.createContext("/", relay);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        String keystore = System.getProperty("stub.keystore");
        if (keystore != null) {
            SSLContext ssl = serverTls(keystore);
            https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
            ((HttpsServer) https).setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", relay);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
        System.getProperties().put(RUNNING, ip);
    }

    /**
     * The JDK's own TLS server. Robolectric puts Conscrypt first among the providers, and the JDK's
     * TLS classes fail to initialise with it there, so they initialise here without it.
     */
    private static SSLContext serverTls(String keystore) throws Exception {
        Provider[] providers = Security.getProviders();
        Provider first = providers[0].getName().equals("Conscrypt") ? providers[0] : null;
        if (first != null) Security.removeProvider(first.getName());
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keystore)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            ssl.createSSLEngine();
            return ssl;
        } finally {
            if (first != null) Security.insertProviderAt(first, 1);
        }
    }

    /** Starts the server if needed and forgets everything stored: call it before each test. */
    public static void reset() throws Exception {
        ensureStarted();
        Store.reset();
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (http != null) System.getProperties().remove(RUNNING);
        http = https = null;
    }

    private static void handle(HttpExchange ex) {
        Reply reply;
        try {
            Request req = new Request(ex);
            Object out;
            synchronized (Store.class) {
                out = router.dispatch(req);
            }
            if (out == null) {
                System.err.println("stub server: no endpoint for " + req.method + " " + req.host + req.path);
                reply = Reply.json(404, Reply.fail("404", "no endpoint " + req.path));
            } else {
                reply = out instanceof Reply ? (Reply) out : Reply.json(200, out);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            reply = Reply.json(500, Reply.fail("500", String.valueOf(e)));
        }
        try (OutputStream body = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status, head ? -1 : reply.bytes.length == 0 ? -1 : reply.bytes.length);
            if (!head) body.write(reply.bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }
}
