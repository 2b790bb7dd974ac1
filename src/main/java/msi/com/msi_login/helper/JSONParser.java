package msi.com.msi_login.helper;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.util.List;

/**
 * Sends a GET or POST and returns the response body as text; callers parse it as JSON.
 */
public class JSONParser {

    /**
     * GET puts params into the query string; POST sends them as a UTF-8 form body. The URL keeps
     * any query it already has; spaces in it (country and city names) are sent encoded. Returns
     * null when the request fails.
     */
    public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
        url = url.replace(" ", "%20");
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
        HttpConnectionParams.setSoTimeout(httpParameters, 10000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        try {
            HttpResponse response;
            if (method.equals("POST")) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                response = httpClient.execute(post);
            } else {
                if (!params.isEmpty()) {
                    url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
                }
                response = httpClient.execute(new HttpGet(url));
            }
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            Log.e("JSONParser", "request failed: " + url, e);
            return null;
        }
    }
}
