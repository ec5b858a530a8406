/*
 * Stand-in for the app's servers, which can't be reached from here. One HTTP server on 127.0.0.1
 * answers every service the app calls, each from its own data, and an HTTP/HTTPS proxy in front of
 * it takes every host the app names (host names and fixed addresses alike). start() points the
 * JVM's proxy settings at that proxy, so no request leaves this machine. HTTPS is ended in the proxy
 * with a certificate signed by a local CA that start() makes with the JDK's keytool and trusts.
 */
package com.dalsanex.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public final class LocalServer {
    private static final String PASSWORD = "localserver";
    private static LocalServer instance;

    private final HttpServer http;
    private final ServerSocket proxy;
    private final File tlsDir;
    private final Map<String, SSLContext> hostContexts = new LinkedHashMap<>();

    /** Starts the server once for this process and points the app's hosts at it. */
    public static synchronized LocalServer start() {
        if (instance == null) {
            try {
                instance = new LocalServer();
                PayGateway.start();
            } catch (Exception e) {
                throw new IllegalStateException("local server did not start", e);
            }
        }
        return instance;
    }

    private LocalServer() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "local-server")));
        services();
        http.start();
        tlsDir = java.nio.file.Files.createTempDirectory("localserver-tls").toFile();
        File ca = keytool("ca", "-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-validity", "3650",
                "-dname", "CN=Local Server CA", "-ext", "bc:c");
        proxy = new ServerSocket(0, 50, loopback);
        Thread accept = daemon(this::acceptLoop, "local-proxy");
        accept.start();
        String port = String.valueOf(proxy.getLocalPort());
        System.setProperty("http.proxyHost", loopback.getHostAddress());
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", loopback.getHostAddress());
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        System.setProperty("javax.net.ssl.trustStore", ca.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(load(ca));
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    /** The services, one line each. */
    private void services() {
        // home
        new HomeService(this);

        // account
        new AccountService(this);

        // web screens, bridges and share
        new WebPagesService(this);

        // bank cards, pay codes, trade records and notifications
        new BankCardService(this);
        new YmfService(this);
        new TradeRecordService(this);
        new PushService(this);

        // TSM and the secure element
        register("/appserver/user/pass_through", TsmService.INSTANCE);
        register("/tsm/app/", TsmService.INSTANCE);
        register("/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames", new AdCenterService());

        // phone as bus card
        CloudCardService.register(this);

        // real-time buses and the seller map
        register("/zunYiOnTimeBus/position/", new RealTimeBusService());
        register("/xsjShop/", new SellerMapService());

        // bus-card recharge and refund
        BusCardService.register(this);

        // payment screens
        new PayPlatformService(this);

        // in-app ad SDK
        new FFAdService(this);

        // media library
        new PandaMediaService(this);
        new CkAdService(this);
    }

    /** Registers a handler for every request whose path starts with the given one. */
    public void register(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** The base address of the server itself, for callers that take a URL setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- helpers for the services ----

    /** The request's parameters: query string, form body, or the fields of a JSON body. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(body);
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.optString(key));
                }
            } catch (org.json.JSONException e) {
                params.put("", body);
            }
        } else if (body.contains("=")) {
            addForm(params, body);
        } else if (!body.isEmpty()) {
            params.put("", body);
        }
        return params;
    }

    private static void addForm(Map<String, String> params, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Sends a 200 answer with the given text (JSON unless it starts with '<'). */
    public static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body.startsWith("<") ? "text/xml; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the proxy ----

    private void acceptLoop() {
        while (true) {
            try {
                Socket client = proxy.accept();
                daemon(() -> serve(client), "local-proxy-conn").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Plain requests go to the server as they are; CONNECT is answered, TLS ended, then passed on. */
    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!endsWithBlankLine(head.toByteArray())) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
            }
            String requestLine = head.toString("ISO-8859-1").split("\r\n", 2)[0];
            if (requestLine.startsWith("CONNECT ")) {
                String host = requestLine.split(" ")[1].replaceAll(":\\d+$", "");
                client.getOutputStream().write(
                        "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket tls = (SSLSocket) contextFor(host).getSocketFactory()
                        .createSocket(client, host, client.getPort(), true);
                tls.setUseClientMode(false);
                // connected once the host's certificate is made, so the server doesn't close it as idle meanwhile
                Socket upstream = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
                pipe(tls.getInputStream(), upstream.getOutputStream());
                pipe(upstream.getInputStream(), tls.getOutputStream());
            } else {
                Socket upstream = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
                upstream.getOutputStream().write(head.toByteArray());
                pipe(in, upstream.getOutputStream());
                pipe(upstream.getInputStream(), client.getOutputStream());
            }
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static boolean endsWithBlankLine(byte[] b) {
        int n = b.length;
        return n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n';
    }

    private static void pipe(InputStream in, OutputStream out) {
        daemon(() -> {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }, "local-proxy-pipe").start();
    }

    /** A TLS context whose certificate names the host, signed by the local CA. */
    private synchronized SSLContext contextFor(String host) throws Exception {
        SSLContext context = hostContexts.get(host);
        if (context == null) {
            String name = host.replaceAll("[^A-Za-z0-9.-]", "_");
            String san = host.matches("[0-9.]+") ? "ip:" + host : "dns:" + host;
            File store = keytool(name, "-genkeypair", "-alias", "host", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=" + host);
            File request = new File(tlsDir, name + ".csr");
            File cert = new File(tlsDir, name + ".crt");
            File ca = new File(tlsDir, "ca.p12");
            run("-certreq", "-alias", "host", "-keystore", store.getPath(), "-file", request.getPath());
            run("-gencert", "-alias", "ca", "-keystore", ca.getPath(), "-infile", request.getPath(),
                    "-outfile", cert.getPath(), "-ext", "SAN=" + san, "-validity", "3650", "-rfc");
            run("-exportcert", "-alias", "ca", "-keystore", ca.getPath(), "-file", new File(tlsDir, "ca.crt").getPath());
            run("-importcert", "-noprompt", "-alias", "ca", "-keystore", store.getPath(),
                    "-file", new File(tlsDir, "ca.crt").getPath());
            run("-importcert", "-noprompt", "-alias", "host", "-keystore", store.getPath(), "-file", cert.getPath());
            KeyStore keys = load(store);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            hostContexts.put(host, context);
        }
        return context;
    }

    private static KeyStore load(File store) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        return keys;
    }

    /** Makes (or reuses) a key store in the TLS folder with a new key pair. */
    private File keytool(String name, String... genkey) throws Exception {
        File store = new File(tlsDir, name + ".p12");
        if (!store.exists()) {
            tlsDir.mkdirs();
            String[] args = Arrays.copyOf(genkey, genkey.length + 2);
            args[genkey.length] = "-keystore";
            args[genkey.length + 1] = store.getPath();
            run(args);
        }
        return store;
    }

    private void run(String... args) throws Exception {
        String[] command = new String[args.length + 7];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        String[] common = {"-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD};
        System.arraycopy(common, 0, command, args.length + 1, common.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = readAll(process.getInputStream());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
