/*
 * Part of the Facebook SDK stand-in, not an SDK class: serves the pictures of the Graph data
 * in-process, as the JVM's java.net.ResponseCache, so that no picture request leaves the machine.
 * GraphStore installs it when it loads its data; the picture files sit in the folder "pictures"
 * beside the Graph data file (for the sample, stubs/pictures/).
 */
package com.facebook;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GraphPictures extends ResponseCache {

    private final File folder;

    GraphPictures(File folder) {
        this.folder = folder;
    }

    /**
     * A GET of http(s)://graph.facebook.com/{id}/picture (any query) answers with the file
     * "{id}.jpg"; any other URL with the file named by its last path segment. With no such file
     * it answers nothing, and the request goes on to the network as before.
     */
    @Override
    public CacheResponse get(URI uri, String method, Map<String, List<String>> requestHeaders) throws IOException {
        String[] path = uri.getPath() == null ? new String[0] : uri.getPath().split("/");
        if (!method.equals("GET") || path.length == 0) {
            return null;
        }
        String name = path[path.length - 1];
        if ("graph.facebook.com".equals(uri.getHost()) && name.equals("picture") && path.length > 2) {
            name = path[path.length - 2] + ".jpg";
        }
        File file = new File(folder, name);
        if (name.isEmpty() || !file.isFile()) {
            return null;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        Map<String, List<String>> headers = new HashMap<>();
        headers.put(null, List.of("HTTP/1.1 200 OK"));
        headers.put("Content-Type", List.of("image/jpeg"));
        headers.put("Content-Length", List.of(String.valueOf(body.length)));
        return new SecureCacheResponse() {
            public Map<String, List<String>> getHeaders() { return headers; }
            public InputStream getBody() { return new ByteArrayInputStream(body); }
            public String getCipherSuite() { return null; }
            public List<Certificate> getLocalCertificateChain() { return null; }
            public List<Certificate> getServerCertificateChain() { return null; }
            public Principal getPeerPrincipal() { return null; }
            public Principal getLocalPrincipal() { return null; }
        };
    }

    /** Keeps nothing: the files are the only pictures served. */
    @Override
    public CacheRequest put(URI uri, URLConnection connection) {
        return null;
    }
}
