/*
 * Runs an HTTP server on a loopback port picked by the OS that serves files under stubs/storage by
 * request path. Inside JSON files it replaces the fixed base URL they contain with this server's
 * own base, so links in them lead back to this server.
 */
package com.norrevio.usa;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Serves the storage stand-in in stubs/storage on a free local port, its JSON pointed at that port. */
final class StorageServer {
    final HttpServer http;
    final String base;

    StorageServer() throws IOException {
        // Port 0 makes the OS choose a free port, and a backlog of 0 uses the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", exchange -> {
            // The path is resolved against the working directory.
            Path file = Paths.get("stubs/storage", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body != null && file.toString().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("http://127.0.0.1:8765/", base)
                        .getBytes(StandardCharsets.UTF_8);
            }
            // A missing file or a directory gets 404 with length -1, which means no body. A found
            // file has its exact byte count declared before the body is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
    }
}
