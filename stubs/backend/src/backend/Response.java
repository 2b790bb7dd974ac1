// Part of the backend stand-in for the app's servers (all of them): a test double, not the real
// service. What a module answers: status, content type and body bytes.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Response {
    final int status;
    final String contentType;
    final byte[] body;
    /** Extra response headers, e.g. Set-Cookie. */
    final Map<String, String> headers = new LinkedHashMap<>();

    Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A JSON answer: value is a Map, List, String, Number, Boolean or null (see Json). */
    static Response json(int status, Object value) {
        return new Response(status, "application/json; charset=utf-8",
                Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static Response json(Object value) { return json(200, value); }

    /** A body with no bytes at all, which several callers read as "nothing found". */
    static Response empty(int status) { return new Response(status, "text/plain", new byte[0]); }
}
