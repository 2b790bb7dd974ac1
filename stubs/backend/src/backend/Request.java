// Part of the backend stand-in for the app's servers (all of them): a test double, not the real
// service. One HTTP request, with its query, form fields and uploaded files already parsed.
package backend;

import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses one HTTP request up front: the constructor fills query from the raw query string, then
 * fills form or files from the body according to Content-Type, and q, f and route only read those
 * results.
 */
final class Request {
    /** A file part of a multipart/form-data body. */
    static final class Part {
        final String filename, contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method, host, path, rawQuery;
    final Headers headers;
    final byte[] body;
    /** Query parameters, first value wins. A doubled "==" (store locator) counts as one "=". */
    final Map<String, String> query;
    /** Form fields of a url-encoded or multipart body; text parts only. */
    final Map<String, String> form = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();

    Request(String method, String host, String path, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.rawQuery = rawQuery == null ? "" : rawQuery;
        this.headers = headers;
        this.body = body;
        this.query = Collections.unmodifiableMap(parsePairs(this.rawQuery, true));
        String type = header("Content-Type").toLowerCase();
        if (body.length > 0) {
            if (type.startsWith("multipart/form-data")) parseMultipart();
            else if (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded"))
                form.putAll(parsePairs(new String(body, StandardCharsets.ISO_8859_1), false));
        }
    }

    String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }

    /** A query parameter, "" when absent. */
    String q(String name) { return query.getOrDefault(name, ""); }

    /** A form field, "" when absent. */
    String f(String name) { return form.getOrDefault(name, ""); }

    boolean emptyBody() { return body.length == 0; }

    /** The path without a trailing slash, so "/api/x/" and "/api/x" are the same endpoint. */
    String route() {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static Map<String, String> parsePairs(String raw, boolean query) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (query && v.startsWith("=")) v = v.substring(1);
            m.putIfAbsent(decode(k), decode(v));
        }
        return m;
    }

    /** Percent- and plus-decoding to UTF-8; raw non-ASCII bytes (read as ISO-8859-1) pass through. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c < 0x100) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) { return Character.digit(c, 16) >= 0; }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private void parseMultipart() {
        Matcher bm = BOUNDARY.matcher(header("Content-Type"));
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return; // closing delimiter
            start = skipCrlf(start);
            int next = indexOf(body, delim, start);
            if (next < 0) return;
            int end = next;
            // The line break before each delimiter belongs to the delimiter, so it is cut from the
            // end of the part; both CRLF and a bare LF are accepted.
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            addPart(Arrays.copyOfRange(body, start, end));
            pos = next;
        }
    }

    private int skipCrlf(int i) {
        if (i < body.length && body[i] == '\r') i++;
        if (i < body.length && body[i] == '\n') i++;
        return i;
    }

    private void addPart(byte[] part) {
        int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int skip = 4;
        if (split < 0) { split = indexOf(part, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0); skip = 2; }
        if (split < 0) return;
        String head = new String(part, 0, split, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(part, split + skip, part.length);
        String disposition = "", type = "";
        for (String line : head.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String k = line.substring(0, colon).trim().toLowerCase();
            if (k.equals("content-disposition")) disposition = line.substring(colon + 1);
            if (k.equals("content-type")) type = line.substring(colon + 1).trim();
        }
        Matcher nm = NAME.matcher(disposition);
        if (!nm.find()) return;
        Matcher fm = FILENAME.matcher(disposition);
        // A part whose Content-Disposition has a filename goes to files under its name, where a
        // repeated name keeps the last part; any other part is a text field, where a repeated name
        // keeps the first value.
        if (fm.find()) files.put(nm.group(1), new Part(fm.group(1), type, content));
        else form.putIfAbsent(nm.group(1), new String(content, StandardCharsets.UTF_8));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
