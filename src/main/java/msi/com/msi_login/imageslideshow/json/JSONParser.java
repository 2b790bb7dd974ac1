/*
 * Fetches a URL with GET and parses the whole body as one JSON object, through either
 * HttpURLConnection or the Apache DefaultHttpClient. Both throw IOException on network errors and
 * JSONException when the body is not a JSON object.
 */
package msi.com.msi_login.imageslideshow.json;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a JSON object from a URL, through HttpURLConnection or through the Apache client.
 */
public class JSONParser {

    public JSONObject getJSONHttpURLConnection(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream, collecting every chunk before
            // decoding.
            for (int n; (n = input.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            input.close();
            // Decoding the complete bytes at once keeps a UTF-8 character split across two
            // 4096-byte reads intact.
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs even when reading or parsing throws.
            connection.disconnect();
        }
    }

    /**
     * The Apache path uses the client's default settings and decodes the body as UTF-8.
     */
    public JSONObject getJSONHttpClient(String url) throws IOException, JSONException {
        HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
        return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
    }
}
