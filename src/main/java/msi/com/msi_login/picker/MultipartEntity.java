/*
 * Builds a multipart/form-data request body entirely in memory. Each addPart call appends one
 * boundary-delimited part to the parts buffer, and body() copies that buffer and adds the closing
 * delimiter. getContentLength, getContent and writeTo all build their bytes through body(), so
 * they agree as long as no part is added between those calls. Add every part before the entity is
 * sent.
 */
package msi.com.msi_login.picker;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A multipart/form-data request body: text fields and file parts, in the order added.
 */
public class MultipartEntity extends AbstractHttpEntity {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The boundary is fixed for each instance and includes the creation time in milliseconds. The
     * constructor names it in the content type, so every part line and the closing line must use
     * this same field.
     */
    private final String boundary = "----MultipartBoundary" + System.currentTimeMillis();
    /**
     * Holds all parts so far, without the closing "--boundary--" line, which only body() adds.
     */
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();

    public MultipartEntity() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void addPart(String name, String value) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
        write(value);
        write("\r\n");
    }

    /**
     * Reads the whole stream into the buffer and then closes it. A read failure becomes an
     * unchecked IllegalStateException naming the file, so callers need not handle IOException.
     */
    public void addPart(String name, String fileName, InputStream content) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        try {
            byte[] buffer = new byte[4096];
            // Copies in chunks of up to 4096 bytes and stops when read returns 0 or -1.
            for (int n; (n = content.read(buffer)) > 0; ) {
                parts.write(buffer, 0, n);
            }
            content.close();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + fileName, e);
        }
        write("\r\n");
    }

    private void write(String text) {
        // Text, names and file names are encoded as UTF-8, which matches the charset declared for
        // text parts.
        byte[] bytes = text.getBytes(UTF8);
        parts.write(bytes, 0, bytes.length);
    }

    /**
     * Builds a new array on each call, so the body is rebuilt for the length, for getContent and
     * again for writeTo.
     */
    private byte[] body() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF8);
        all.write(parts.toByteArray(), 0, parts.size());
        all.write(end, 0, end.length);
        return all.toByteArray();
    }

    /**
     * Repeatable because every call to getContent wraps a new copy of the in-memory body.
     */
    public boolean isRepeatable() {
        return true;
    }

    public long getContentLength() {
        return body().length;
    }

    public InputStream getContent() {
        return new ByteArrayInputStream(body());
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(body());
        out.flush();
    }

    public boolean isStreaming() {
        return false;
    }
}
