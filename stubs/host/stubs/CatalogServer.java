// Stand-in for the app catalog web host (host side): serves the files of a folder over HTTPS GET, with the
// self-signed certificate for catalog.example in stubs/catalog.p12, which the tests and the run command trust.
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CatalogServer {
    public static final File DATA = new File("stubs/data/catalog");
    static final File KEYSTORE = new File("stubs/catalog.p12");
    static final char[] PASSWORD = "changeit".toCharArray();

    public static HttpsServer start(File root, int port) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", ex -> {
            File f = new File(root, ex.getRequestURI().getPath());
            byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            String name = f.getName();
            // Only .json and .png get a specific type here; every other name falls back to
            // application/octet-stream.
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream");
            // A missing path gives 404, and since -1 means no body, an empty existing file also
            // gives a bodiless 200.
            ex.sendResponseHeaders(f.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
