package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request to the server stand-in: its parameters from the query, an urlencoded form or a multipart body. */
public class Req {
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files of a multipart body: parameter name to file name. */
    public final Map<String, String> files = new LinkedHashMap<>();
    /** Their contents: parameter name to bytes. */
    final Map<String, byte[]> contents = new LinkedHashMap<>();
    /** The answer's message. */
    String msg = "";

    Req(String query, String contentType, byte[] body) {
        form(query);
        // A password is read from the body only: in the URL, logs and proxies would keep it.
        params.keySet().removeAll(Arrays.asList("password", "ypwd"));
        if (contentType == null) return;
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        } else if (contentType.startsWith("multipart/")) {
            multipart(contentType.substring(contentType.indexOf("boundary=") + 9), new String(body, StandardCharsets.ISO_8859_1));
        }
    }

    public String p(String name) {
        return params.get(name);
    }

    public int i(String name, int def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /** The parameter, or an error answer with this message when it is missing or empty. */
    public String need(String name, String msg) throws StubServer.Fail {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw new StubServer.Fail(msg);
        return v;
    }

    public void msg(String msg) {
        this.msg = msg;
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(String boundary, String body) {
        for (String part : body.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = attr(headers, "name");
            if (name == null) continue;
            String value = part.substring(head + 4, part.length() - 2);
            String file = attr(headers, "filename");
            if (file != null) {
                files.put(name, file);
                contents.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }
}
