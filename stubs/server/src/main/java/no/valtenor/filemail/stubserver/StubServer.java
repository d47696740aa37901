// Stand-in for the app's web API, for tests and local runs. Not the real service.
package no.valtenor.filemail.stubserver;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local HTTP server that answers the app's API calls under {@code http://127.0.0.1:PORT/api/}.
 * Users come from {@code seed-users.json}; all other state is in memory, uploaded data under the
 * data folder.
 */
public final class StubServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private final Api api;

    private StubServer(HttpServer http, ExecutorService executor, Api api) {
        this.http = http;
        this.executor = executor;
        this.api = api;
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port, Path dataDir) throws IOException {
        Files.createDirectories(dataDir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        Api api;
        try (Reader seed = new InputStreamReader(StubServer.class.getResourceAsStream("/seed-users.json"), StandardCharsets.UTF_8)) {
            api = new Api(dataDir, "http://127.0.0.1:" + http.getAddress().getPort() + "/api/",
                    JsonParser.parseReader(seed).getAsJsonObject().getAsJsonArray("users"));
        }
        http.createContext("/api/", api);
        http.setExecutor(executor);
        http.start();
        return new StubServer(http, executor, api);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:PORT/api/}, the base URL the app's Retrofit and interceptor need. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The stored transfer, or null if the id is unknown. */
    public StoredTransfer transfer(String transferId) {
        return api.transfers.get(transferId);
    }

    /** The assembled bytes of a file of a completed transfer, or null if there is none. */
    public byte[] fileBytes(String transferId, String fileName) throws IOException {
        StoredTransfer t = transfer(transferId);
        StoredTransfer.StoredFile f = t == null ? null : t.files.get(fileName);
        return f == null || f.path == null || !Files.exists(f.path) ? null : Files.readAllBytes(f.path);
    }

    public boolean passwordResetRequested(String email) {
        return api.passwordResets.contains(email.toLowerCase());
    }

    public boolean cancelled(String transferId) {
        StoredTransfer t = transfer(transferId);
        return t != null && t.state == StoredTransfer.State.CANCELLED;
    }

    /** Recipients added to a transfer by transfer/forward, in call order (empty if none). */
    public List<String> forwardedTo(String transferId) {
        StoredTransfer t = transfer(transferId);
        if (t == null) return List.of();
        synchronized (t) { return new ArrayList<>(t.forwardedTo); }
    }

    /** Usage: StubServer [port (default 8080)] [data folder (default target/stub-data)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "target/stub-data");
        StubServer server = start(port, dataDir);
        System.out.println("stub server listening on " + server.baseUrl());
    }
}
