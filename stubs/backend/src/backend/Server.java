// Part of the backend stand-in for the app's servers (all of them): a test double, not the real
// service. Entry point: binds HTTPS on ${STUB_ADDR:-127.0.0.1}:443 and HTTP on :80, and hands
// every request to the first module that claims it.
//
// Usage: java backend.Server <data dir> <server.p12>   (key store password "changeit")
// Environment: STUB_ADDR (bind address), STUB_COUNTRY (the country ip-api answers, see IpApi).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    private final List<Module> modules;

    private Server(Store store) {
        // One line per module; the first module whose handles() is true answers.
        modules = List.of(
                new HomeContent(),
                new Sink(),
                new MemberApi(store),
                new SocialToken(store),
                new ContentApi(),
                new FaqService(),
                new StoreLocator(),
                new IpApi(),
                new YouTube(),
                new Images(store));
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: backend.Server <data dir> <server.p12>");
            System.exit(2);
        }
        Data.init(Path.of(args[0]));
        Server server = new Server(Store.load());
        String addr = System.getenv().getOrDefault("STUB_ADDR", "127.0.0.1");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[1]))) {
            ks.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        ExecutorService pool = Executors.newCachedThreadPool();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(addr, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(addr, 80), 0);
        for (HttpServer s : List.of(https, http)) {
            s.createContext("/", server::exchange);
            s.setExecutor(pool);
            s.start();
        }
        System.out.println("backend stand-in listening on " + addr + ":443 (https) and :80 (http)");
    }

    private void exchange(HttpExchange ex) {
        int status = 500;
        Request r = null;
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            URI uri = ex.getRequestURI();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            r = new Request(ex.getRequestMethod(), host, uri.getPath(), uri.getRawQuery(),
                    ex.getRequestHeaders(), body);
            Response res = dispatch(r);
            status = res.status;
            ex.getResponseHeaders().set("Content-Type", res.contentType);
            res.headers.forEach(ex.getResponseHeaders()::set);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) ex.getResponseBody().write(res.body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            log(ex, r, status);
        }
    }

    private Response dispatch(Request r) {
        for (Module m : modules) {
            if (!m.handles(r)) continue;
            try {
                return m.handle(r);
            } catch (Exception e) {
                e.printStackTrace();
                return Response.json(500, Json.obj("status", "error", "message", String.valueOf(e)));
            }
        }
        return Response.json(404, Json.obj("status", "error", "message", "no endpoint for " + r.host + r.path));
    }

    private static void log(HttpExchange ex, Request r, int status) {
        if (r == null) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> failed");
            return;
        }
        String action = r.f("action");
        System.out.println(r.method + " " + r.host + " " + r.path
                + (r.rawQuery.isEmpty() ? "" : " ?" + r.rawQuery)
                + (action.isEmpty() ? "" : " action=" + action)
                + (r.emptyBody() && r.method.equals("POST") ? " (empty body)" : "")
                + " -> " + status);
    }
}
