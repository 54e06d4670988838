/*
 * Serves in-memory byte arrays over a local HTTP server for download tests, and counts requests
 * and records the last Range header so tests can check resumed downloads. put registers content
 * under a name, url builds the address from the port picked at bind time, and handle answers each
 * request on a cached thread pool. close stops the server with no grace period.
 */
package com.ld.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves files on 127.0.0.1 for the download tests: GET /<name>, with an ETag and byte ranges;
 * /slow/<name> sends the same file in pieces over about two seconds; anything else is 404.
 */
public class FileServer implements AutoCloseable {
    private final HttpServer http;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final AtomicInteger requests = new AtomicInteger();
    public volatile String lastRange;

    public FileServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back through getAddress on
        // every call.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        // A cached pool gives each exchange its own thread, so a sleeping slow download does not
        // hold up other requests.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + path;
    }

    public void put(String name, byte[] content) {
        files.put(name, content);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean slow = path.startsWith("slow/");
        byte[] file = files.get(slow ? path.substring(5) : path);
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // The tag is only the quoted length, so replacing a file with one of the same length keeps
        // the same tag; a 10000-byte file gets "10000".
        String etag = "\"" + file.length + "\"";
        lastRange = exchange.getRequestHeaders().getFirst("Range");
        String ifRange = exchange.getRequestHeaders().getFirst("If-Range");
        int start = 0;
        // A Range is used only without If-Range or when If-Range matches the current tag;
        // otherwise the whole body is sent. For example, Range "bytes=4096-" with a matching tag
        // on a 10000-byte file gives start 4096, status 206 and 5904 bytes.
        if (lastRange != null && (ifRange == null || ifRange.equals(etag))) {
            start = Integer.parseInt(lastRange.replaceAll("bytes=(\\d+)-.*", "$1"));
        }
        exchange.getResponseHeaders().set("ETag", etag);
        exchange.sendResponseHeaders(start > 0 ? 206 : 200, file.length - start);
        try (OutputStream out = exchange.getResponseBody()) {
            // Slow responses go out in 4096-byte pieces, each followed by a sleep of
            // 2000*4096/length ms, so a 40960-byte file is sent as ten pieces about 200 ms apart.
            int piece = slow ? 4096 : file.length;
            for (int i = start; i < file.length; i += piece) {
                out.write(file, i, Math.min(piece, file.length - i));
                out.flush();
                if (slow) {
                    Thread.sleep(2000L * piece / file.length);
                }
            }
        } catch (InterruptedException | IOException e) {
            // the client went away
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
