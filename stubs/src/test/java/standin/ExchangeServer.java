// Stand-in for the exchange's servers: an HTTPS/WSS server on port 443 of this machine (stubs/hosts points every host name
// the app uses here) that answers each path with what its caller hands it and records every request.
package standin;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import javax.net.ssl.SSLContext;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ExchangeServer implements Closeable {

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Headers headers;
        public final String body;
        public final Map<String, String> form = new LinkedHashMap<>();
        /** The URL as requested, for its query parameters (url.queryParameter("pageNo")). */
        public final HttpUrl url;

        Request(RecordedRequest recorded) {
            method = recorded.getMethod();
            host = recorded.getHeader("Host");
            path = recorded.getPath().split("\\?")[0];
            headers = recorded.getHeaders();
            body = recorded.getBody().readUtf8();
            url = recorded.getRequestUrl();
            String type = recorded.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv[0].length() > 0) {
                        form.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                    }
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> byteAnswers = new ConcurrentHashMap<>();
    private final Map<String, String[]> byteHeaders = new ConcurrentHashMap<>();
    private final Map<String, WebSocketListener> sockets = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    /**
     * Starts on port 443 of the address that stubs/hosts gives the host names (127.0.0.1), with the certificate that
     * {@link ExchangeTrust} made this JVM trust.
     */
    public static ExchangeServer start() throws Exception {
        ExchangeTrust.install();
        String address = null;
        for (String line : Files.readAllLines(Path.of("stubs/hosts"))) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                address = line.trim().split("\\s+")[0];
            }
        }
        ExchangeServer exchange = new ExchangeServer();
        exchange.server.useHttps(SSLContext.getDefault().getSocketFactory(), false);
        exchange.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        exchange.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                return exchange.dispatch(recorded);
            }
        });
        exchange.server.start(InetAddress.getByName(address), 443);
        return exchange;
    }

    private MockResponse dispatch(RecordedRequest recorded) {
        Request request = new Request(recorded);
        requests.add(request);
        WebSocketListener socket = sockets.get(request.path);
        if (socket != null) {
            return new MockResponse().withWebSocketUpgrade(socket);
        }
        byte[] bytes = byteAnswers.get(request.path);
        if (bytes != null) {
            MockResponse response = new MockResponse().setBody(new Buffer().write(bytes));
            for (String header : byteHeaders.get(request.path)) {
                response.addHeader(header);
            }
            return response;
        }
        String body = answers.get(request.path);
        if (body == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    /** Answers every request to this path (any host, query ignored) with this JSON body. */
    public ExchangeServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** Answers every request to this path with these bytes and header lines ("Set-Cookie: JSESSIONID=C1; Path=/"). */
    public ExchangeServer answer(String path, byte[] body, String... headers) {
        byteHeaders.put(path, headers);
        byteAnswers.put(path, body);
        return this;
    }

    /** Answers from a folder of JSON files: dir/a/b/c.json answers the path /a/b/c. */
    public ExchangeServer answerFrom(File dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String relative = dir.toPath().relativize(file).toString().replace(File.separatorChar, '/');
                answer("/" + relative.substring(0, relative.length() - ".json".length()),
                        new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
        return this;
    }

    /** Upgrades requests to this path to a WebSocket driven by the given listener. */
    public ExchangeServer webSocket(String path, WebSocketListener listener) {
        sockets.put(path, listener);
        return this;
    }

    /** Every request received so far, in order. */
    public List<Request> requests() {
        return requests;
    }

    /** The latest request to this path, or null when none has come. */
    public Request last(String path) {
        Request found = null;
        for (Request request : requests) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
