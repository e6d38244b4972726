// Stand-in for the app's backend: the POST endpoints of di/ApiService on the JDK's HttpServer,
// bound to 127.0.0.1, plus GET /files/<name> for the images and SVG icons the content points at.
// Content and state live in a Backend (see Backend.java), loaded from the data file on start.
// The app reaches it through -Dapi.base.url (ApiClient.BASE_URL); tests start it in-process.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {

    /**
     * System property key prefix under which the running HttpServer of a port is kept, so start is
     * idempotent per JVM even when this class is loaded by several class loaders (test sandboxes).
     */
    private static final String REGISTRY = "backend.stub.server.";

    private static BackendStub instance;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;

    private BackendStub(HttpServer server, ExecutorService executor, Backend backend) {
        this.server = server;
        this.executor = executor;
        this.backend = backend;
    }

    /**
     * Starts the stub on 127.0.0.1:port (0 picks a free port), or returns the one already running
     * on that port. The data file is the system property backend.data, else stubs/backend/data.json.
     */
    public static BackendStub start(int port) throws IOException {
        synchronized (System.getProperties()) {
            if (instance != null && System.getProperties().get(REGISTRY + instance.getPort()) != instance.server) {
                instance = null; // stopped through a handle from another class loader
            }
            if (instance != null && (port == 0 || instance.getPort() == port)) {
                return instance;
            }
            Object running = System.getProperties().get(REGISTRY + port);
            if (running instanceof HttpServer) {
                // started by another class loader: a handle that can only report and stop it
                return new BackendStub((HttpServer) running, null, null);
            }
            Path data = dataFile();
            Backend backend = new Backend(data, filesDir(data));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            BackendStub stub = new BackendStub(server, executor, backend);
            server.createContext("/", stub::handle);
            server.setExecutor(executor);
            server.start();
            System.getProperties().put(REGISTRY + stub.getPort(), server);
            instance = stub;
            return stub;
        }
    }

    public void stop() {
        synchronized (System.getProperties()) {
            System.getProperties().remove(REGISTRY + getPort());
            server.stop(0);
            if (executor != null) {
                executor.shutdownNow();
            }
            if (instance == this) {
                instance = null;
            }
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * Usage: BackendStub [port] (default 18080). Runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stub at " + stub.getBaseUrl() + " (data " + dataFile() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int files = path.indexOf("/files/");
            if (files >= 0) {
                serveFile(exchange, path.substring(files + "/files/".length()));
                return;
            }
            int state = path.indexOf("/state/firebase/");
            if (state >= 0) { // what the stub keeps of a device's push registration (read by tests)
                sendJson(exchange, 200, backend.firebaseToken(path.substring(state + "/state/firebase/".length())));
                return;
            }
            String endpoint = backend.resolve(path);
            if (endpoint == null) {
                sendJson(exchange, 404, Backend.error("Unknown endpoint " + path));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendJson(exchange, 405, Backend.error("Use POST for " + endpoint));
                return;
            }
            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonElement parsed = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
                if (!parsed.isJsonObject()) {
                    sendJson(exchange, 400, Backend.error("The body must be a JSON object"));
                    return;
                }
                body = parsed.getAsJsonObject();
            } catch (RuntimeException e) {
                sendJson(exchange, 400, Backend.error("The body is not valid JSON"));
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            Backend.Reply reply = backend.call(endpoint, body, base);
            sendJson(exchange, reply.code, reply.body);
        } catch (RuntimeException e) {
            sendJson(exchange, 500, Backend.error("Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = name.matches("[A-Za-z0-9._-]+") && !name.startsWith(".") ? backend.filesDir().resolve(name) : null;
        if (file == null || !Files.isRegularFile(file)) {
            sendJson(exchange, 404, Backend.error("No file " + name));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".svg") ? "image/svg+xml"
                : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Path dataFile() {
        String named = System.getProperty("backend.data");
        return named != null ? Paths.get(named) : defaultDir().resolve("data.json");
    }

    /**
     * The files directory beside the data file, else the one beside the default data file.
     */
    private static Path filesDir(Path data) {
        Path parent = data.toAbsolutePath().getParent();
        Path beside = parent == null ? null : parent.resolve("files");
        return beside != null && Files.isDirectory(beside) ? beside : defaultDir().resolve("files");
    }

    /**
     * stubs/backend under the working directory, else under a parent of the compiled classes.
     */
    private static Path defaultDir() {
        Path local = Paths.get("stubs", "backend");
        if (Files.isRegularFile(local.resolve("data.json"))) {
            return local;
        }
        try {
            Path dir = Paths.get(BackendStub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                if (Files.isRegularFile(dir.resolve("stubs/backend/data.json"))) {
                    return dir.resolve("stubs/backend");
                }
            }
        } catch (Exception ignored) {
            // no code source: fall back to the working directory
        }
        return local;
    }
}
