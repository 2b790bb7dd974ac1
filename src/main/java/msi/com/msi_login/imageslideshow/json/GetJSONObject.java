/*
 * Fetches a JSON object for a URL through JSONParser, choosing its HttpURLConnection or HttpClient
 * method by Android API level.
 */
package msi.com.msi_login.imageslideshow.json;

import android.os.Build;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class GetJSONObject {

    public static JSONObject getJSONObject(String url) throws IOException, JSONException {
        JSONParser jsonParser = new JSONParser();
        JSONObject json ;
        // API level 9 and above takes getJSONHttpURLConnection; level 8 and below falls back to
        // getJSONHttpClient.
        if (Build.VERSION.SDK_INT > 8) {
            json = jsonParser.getJSONHttpURLConnection(url);
        } else {
            json = jsonParser.getJSONHttpClient(url);
        }
        return json;
    }
}
