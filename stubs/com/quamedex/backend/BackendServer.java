// Starts the stand-in for the app's backend (see Backend), a server that cannot be had here.
package com.quamedex.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Runs a Backend on a free port of this machine and points this JVM's HTTPS at it, so that the
 * app's fixed URLs (https://HOST for each of Backend.HOSTS) reach it unchanged: the server is the
 * run's https proxy (https.proxyHost/https.proxyPort, which OkHttp's default ProxySelector follows)
 * and answers the CONNECT for those hosts itself, then speaks TLS with a certificate made for them
 * at start, which the run trusts (javax.net.ssl.trustStore). Call start before the app's first
 * request (its OkHttp clients read both settings when they are built and when they connect).
 */
public final class BackendServer {

    private static final String PASSWORD = "backend";
    private static MockWebServer sServer;

    private BackendServer() {
    }

    public static MockWebServer start() throws Exception {
        return start(new Backend());
    }

    /**
     * Starts backend (a Backend, or a subclass that answers otherwise); when one runs already, the
     * running server (same port, same certificate) hands its requests to backend from now on.
     */
    public static synchronized MockWebServer start(Dispatcher backend) throws Exception {
        if (sServer != null) {
            sServer.setDispatcher(backend);
            return sServer;
        }
        File store = new File(Files.createTempDirectory("backend").toFile(), "backend.p12");
        StringBuilder names = new StringBuilder();
        for (String host : Backend.HOSTS) {
            names.append(names.length() == 0 ? "SAN=dns:" : ",dns:").append(host);
        }
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=" + Backend.HOSTS.get(0), "-ext", names.toString(), "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(System.err);
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // The JDK's TLS sets up its tables at its first socket: now, while no provider that cannot
        // serve them (Robolectric's Conscrypt) comes first.
        tls.getSocketFactory().createSocket().close();

        MockWebServer server = new MockWebServer();
        server.useHttps(tls.getSocketFactory(), true);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(backend);
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        sServer = server;
        return server;
    }
}
