/*
 * Builds HTTP POST requests with a multipart/form-data body and either returns the response text
 * or streams the response into a file, plus an MD5 hex helper and a cookie store. Callers first
 * queue form fields, files, headers and cookies into lists. send or downloadFile then opens the
 * connection, applies the default and queued headers, writes every field part, then every file
 * part, then the closing boundary, and only after that reads the status line and the body. Read
 * progress goes to the optional MNetHandle as a percentage of Content-Length. CookieHelper carries
 * cookies between instances: getCookie parses responseCookie after one send, and setCookie feeds
 * the stored pairs into another instance before its send.
 */
package msi.com.msi_login.md5;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MNet {
    public static final boolean DEBUG = true;
    public String   responseContent;
    /**
     * send fills this with the raw response body; it is replaced on each successful send.
     */
    public ByteArrayOutputStream byteArrayOutputStream;
    public InputStream inputStream;
    public String  newURL;
    public boolean FLAG_NEW_URL = false;
    public HttpURLConnection con;

    /**
     * These lists keep their entries across sends; clear empties only postValue and cookieData, so
     * files and headers accumulate.
     */
    private List<fileInfo> files    = new ArrayList<fileInfo>();
    private List<PostData> postValue= new ArrayList<PostData>();
    private List<PostData> cookieData = new ArrayList<PostData>();
    private List<PostData> headerData = new ArrayList<PostData>();

    private DataOutputStream outputStream; //write post data
    private String cookie;
    private String end = "\r\n";
    private String twoHyphens = "--";
    /**
     * Every part starts with a "--*****" line, and the body ends with "--*****--" followed by
     * CRLF.
     */
    private String boundary = "*****";

    public String sendURL;
    public MNetHandle mHandle = null;

    public String  responseCookie;

    private URL  url;

    /**
     * downloading receives a percentage after each chunk is read; connectFailed is called only
     * when opening, writing or the status check throws an IOException.
     */
    public static interface MNetHandle{
        void downloading(int per);
        void connectFailed();
    }

    public MNet(String url) {
        sendURL = url;
    }

    public MNet() {
        sendURL = "https://localhost/";
    }

    private void _downloadHandle(int per){
        if(mHandle!=null){
            mHandle.downloading(per);
        }
    }

    /**
     * Each field becomes one part: a boundary line, then Content-Disposition with the name, a
     * blank line, the value and CRLF. For example, name a with value 1 gives "--*****",
     * "Content-Disposition: form-data;name=\"a\"", an empty line and "1". This must run after
     * outputStream is opened and before _closeOutputStream.
     */
    private void _handlePostValue() throws IOException {
        for(int i=0;i<postValue.size();++i) {
            PostData pd = postValue.get(i);
            outputStream.writeBytes(twoHyphens + boundary + end);
            outputStream.writeBytes("Content-Disposition: form-data;");
            outputStream.writeBytes("name=\""+pd.getName()+"\""+end+end+pd.getValue()+end);
        }
    }

    /**
     * The file is read only now, at send time; a missing path throws FileNotFoundException, which
     * send handles as a connection failure. The trailing CRLF ends the part before the next
     * boundary.
     */
    private void _handleFileUpload() throws IOException { //upload
        for(int i=0;i<files.size();i++) {
            fileInfo fi = files.get(i);
            outputStream.writeBytes(twoHyphens + boundary + end);
            outputStream.writeBytes("Content-Disposition: form-data;");
            outputStream.writeBytes("name=\"" + fi.inputName + "\";filename=\"" + fi.fileName + "\"" + end + end);
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int bytesRead;
            FileInputStream fStream = new FileInputStream(fi.reallyFilePath);
            while ((bytesRead = fStream.read(buffer)) != -1) {
                //Write the part to the output stream
                outputStream.write(buffer, 0, bytesRead);
            }
            fStream.close();
            outputStream.writeBytes(end);
        }
    }

    /**
     * These entries are appended after any headers the caller added. _handleHeaderValue applies
     * the list in order and setRequestProperty replaces by name, so the defaults win over a
     * caller's header with the same name, such as Content-Type. Each send appends them again.
     */
    private void _addBrowserHeader() {
        addHeader("User-Agent", "Mozilla/5.0 Firefox/3.6.9");
        addHeader("Referer", sendURL);
        addHeader("Connection", "Keep-Alive");
        addHeader("Charset", "UTF-8");
        addHeader("Content-Type", "multipart/form-data;boundary=" + boundary);
    }

    /**
     * Both send and downloadFile write a body before reading, so output must be enabled and the
     * method must be POST.
     */
    private void _initURLConnection() throws IOException {
        url = new URL(sendURL);
        con = (HttpURLConnection) url.openConnection();
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setUseCaches(false);
        con.setRequestMethod("POST");
    }

    private void _handleHeaderValue(){
        for(int i=0;i<headerData.size();++i) {
            PostData hd = headerData.get(i);
            con.setRequestProperty(hd.getName(),hd.getValue());
        }
    }

    public boolean downloadfile(String url, String toPath){
        sendURL = url;
        return downloadFile(toPath);
    }

    /**
     * Returns true only after the whole body has been written to savePath. It returns false on a
     * failed status check, an exception or a null stream. No fields, files or cookies are sent:
     * the body holds only the closing boundary.
     */
    public boolean downloadFile(String savePath){
        try{
            _initURLConnection();
            _addBrowserHeader();
            _handleHeaderValue();

            outputStream = new DataOutputStream(con.getOutputStream());
            // Closing the body completes the request. getHeaderField(0) then reads the status
            // line. For "HTTP/1.1 301 Moved Permanently", "301" is found at index 9, so the
            // download is refused.
            _closeOutputStream();
            if(con!=null){
                try{
                    if(con.getHeaderField(0)==null||con.getHeaderField(0).indexOf("301")>0){
                        errorLog("URL 301");
                        return false;
                    }
                }catch (Exception e){
                    Log.e("msg",e.toString());
                    return false;
                }
                int fileLength = con.getContentLength();
                InputStream is = con.getInputStream();
                if (is != null) {
                    File file = new File(savePath);
                    // FileOutputStream truncates an existing file, so old content at savePath is
                    // replaced.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fos= new FileOutputStream(file);
                    byte[] b = new byte[1024];
                    int per = 0;
                    int ch;
                    int total = 0;
                    while ((ch=is.read(b))!=-1){
                        total+=ch;
                        // For example, 512 bytes read out of a Content-Length of 2048 gives 25.
                        per = (int)(total/(float)fileLength*100f);
                        fos.write(b,0,ch);
                        _downloadHandle(per);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    con.disconnect();
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(mHandle!=null) mHandle.connectFailed();
        }
        return false;
    }

    /**
     * Must be the last write: closing the stream finishes the request body.
     */
    private void _closeOutputStream() throws IOException {
        outputStream.writeBytes(twoHyphens + boundary + twoHyphens + end);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Returns the trimmed UTF-8 body, or the literal "error" on any failure, and mirrors the
     * result in responseContent. All headers and the Cookie header are set before getOutputStream,
     * because HttpURLConnection rejects request properties once connected.
     */
    public String send(){
        try{
            _initURLConnection();
            _addBrowserHeader();
            _handleHeaderValue();
            _convertCookie();
            outputStream = new DataOutputStream(con.getOutputStream());
            _handlePostValue();
            _handleFileUpload();
            _closeOutputStream();
            if(con==null||con.getHeaderField(0)==null||con.getHeaderField(0).indexOf("301")>0){
                errorLog("URL 301");
                return "error";
            }
        } catch (IOException e) {
            Log.e("msg", "MNet Error:"+e.getMessage()+" _ "+e.toString());
            e.printStackTrace();
            if(mHandle!=null) mHandle.connectFailed();
            responseContent = "error";
            return "error";
        }

        // Failures in this reading phase are only logged; connectFailed is not called.
        try {
            // Every Set-Cookie header, one a line, as CookieHelper.getCookie reads them.
            responseCookie = null;
            for (Map.Entry<String, List<String>> header : con.getHeaderFields().entrySet())
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) responseCookie = TextUtils.join("\n", header.getValue());
            int fileLength = con.getContentLength();
            InputStream is = con.getInputStream();
            if (is != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] b = new byte[256];
                int per = 0;
                int ch;
                int total = 0;
                while ((ch=is.read(b))!=-1){
                    total+=ch;
                    per = (int)(total/(float)fileLength*100f);
                    byteArrayOutputStream.write(b, 0, ch);
                    _downloadHandle(per);
                }
                is.close();
                byteArrayOutputStream.close();
                con.disconnect();
                // Decoding happens only after the whole body is buffered, so multi-byte characters
                // split across 256-byte chunks stay intact.
                responseContent = new String(byteArrayOutputStream.toByteArray(),"UTF-8").trim();
                FLAG_NEW_URL = false;
                return responseContent;
            }
            return "error";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            errorLog(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            errorLog("Read error:" + e.toString());
        }
        responseContent = "error";
        return "error";
    }

    /**
     * Prints the URL, each queued field and the given result between marker lines.
     */
    private void logDump(String ret){
        Log.i("msg",  "********");
        Log.i("msg",  sendURL);
        for(int i=0;i<postValue.size();i++) {
            PostData pd = postValue.get(i);
            Log.i("msg",  pd.getName() + "=" + pd.getValue());
        }
        Log.i("msg",  "ret:");
        Log.i("msg",  ret);
        Log.i("msg",  "********");
    }

    private void errorLog(String text){
        Log.e("msg", text);
    }

    /**
     * Joins the queued pairs as "a=1;b=2" with no spaces; an empty list sends no Cookie header.
     * Needs con, so it must follow _initURLConnection.
     */
    private void _convertCookie(){
        cookie = "";
        for(PostData pd : cookieData){
            if(cookie.length()>0)
                cookie += ";"+pd.getName() + "=" + pd.getValue();
            else
                cookie = pd.getName() + "=" + pd.getValue();
        }
        if(cookie.length()>0)
            con.setRequestProperty("Cookie", cookie);

    }
    public void addHeader(String name,String value){
        headerData.add(new PostData(name, value));
    }
    /**
     * The name and value are URL-encoded with the platform default charset, so "a b" becomes
     * "a+b".
     */
    public void addCookie(String name,String value){
        name = URLEncoder.encode(name);
        value = URLEncoder.encode(value);
        cookieData.add(new PostData(name, value));
    }
    public void addCookie(String name,int value){
        name = URLEncoder.encode(name);
        String v = URLEncoder.encode(Integer.toString(value));
        cookieData.add(new PostData(name, v));
    }
    /**
     * Leaves queued files and headers in place.
     */
    public void clear(){
        postValue.clear();
        cookieData.clear();
    }
    /**
     * Unlike the int overload, the name and value are stored without encoding.
     */
    public void addPost(String name,String value){
        postValue.add(new PostData(name, value));
    }
    public void addPost(String name,int value){
        name = URLEncoder.encode(name);
        String v = URLEncoder.encode(Integer.toString(value));
        postValue.add(new PostData(name, v));
    }

    /**
     * Only the path is stored; the file content is read during send.
     */
    public void appendFile(String inputname, String outname, String reallyfile){
        fileInfo fi = new fileInfo();
        fi.inputName = inputname;
        fi.fileName = outname;
        fi.reallyFilePath = reallyfile;
        files.add(fi);
    }

    private class fileInfo {
        public String inputName; //fielname1
        public String fileName; //xxx.txt
        public String reallyFilePath; //path....xxx.txt
    }

    /**
     * DEBUG is a true constant, so this always prints to standard output.
     */
    public static void message(String s){
        if(DEBUG){
            System.out.println(s);
        }
    }

    /**
     * Returns 32 lowercase hex characters, or null if MD5 is unavailable. text.getBytes uses the
     * platform default charset. For example, byte -1 gives t = 127 + 128 = 255, which is written
     * as "ff".
     */
    public static String MD5(String text){
        String md5str=null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(text.getBytes());
            byte[] md5code=md.digest();  //獲取md5加密後的byte陣列
            StringBuffer sb=new StringBuffer();  //用於存放md5碼

            for (byte b : md5code) {
                int t=b&0x7F;
                if (b<0) {t+=128;}  //如果b<0，byte占8位其更高位符號位1，所以加上128個位置
                sb.append(t<16?"0":""); //如果t<16，只有一個16進位數，就在前面加個0
                sb.append(Integer.toHexString(t)); //把t轉換為16進位的字串
            }
            md5str=sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5str;
    }

    /**
     * The two lists are parallel: the value at index i belongs to the name at index i.
     */
    public static class CookieHelper {
        ArrayList<String> cookieName;
        ArrayList<String> cookieValue;

        public CookieHelper(){
            cookieName = new ArrayList<String>();
            cookieValue = new ArrayList<String>();
        }

        /**
         * Each call appends again, so calling it twice on the same MNet sends every cookie twice.
         */
        public void setCookie(MNet mNet){
            for(int i=0;i<cookieName.size();++i) {
                MNet.message("Send Cookie:"+cookieName.get(i)+" = "+cookieValue.get(i));
                // Sent back as the server set it: addCookie would encode it a second time.
                mNet.cookieData.add(new PostData(cookieName.get(i), cookieValue.get(i)));
            }
        }

        /**
         * For each Set-Cookie line, only the text before the first ';' is kept, and it is split at
         * the first '='. For example, "sid=ab=c; Path=/" stores name sid with value ab=c. Lines
         * without '=' are skipped, and a known name has its value replaced in place.
         */
        public void getCookie(MNet mNet){
            if(mNet.responseCookie==null) return;
            String[] tmp = mNet.responseCookie.split("\n");
            for(String t : tmp){
                String[] tmp2 = t.split(";");
                String[] tmp3 = tmp2[0].split("=", 2);
                if(tmp3.length<2||tmp3[0]==null||tmp3[1]==null) {
                    MNet.message("Get Cookie Failed");
                    continue;
                }
                boolean isNewCookie = true;
                for(int i=0;i<cookieName.size();++i) {
                    if(cookieName.get(i).equals(tmp3[0])) {
                        cookieValue.set(i,tmp3[1]);
                        isNewCookie = false;
                        MNet.message("Set New Cookie:"+tmp3[0]+" = "+tmp3[1]);
                    }
                }
                if(isNewCookie) {
                    cookieName.add(tmp3[0]);
                    cookieValue.add(tmp3[1]);
                    MNet.message("Add New Cookie:"+tmp3[0]+" = "+tmp3[1]);
                }
            }
        }
    }
}
