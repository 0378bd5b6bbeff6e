/*
 * Performs two kinds of network work. httpGet and httpGetWithHeaders send a GET through Apache
 * DefaultHttpClient and return the response body as a string. downloadFile streams a URL through
 * HttpURLConnection into the path FilePaths.getCompanyIconPath gives. Neither lets exceptions out:
 * failures become a null result or a deleted partial file.
 */
package com.dorritix.hygj.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import app.deliver.FilePaths;

public class HttpUtils {
    public static String httpGet(String uri) {
        // A null header map means no extra headers are added.
        return httpGetWithHeaders(null, uri);
    }

    public static String httpGetWithHeaders(Map<String, String> map, String uri) {
        String result = null;
        // A new client is made for each call and its connection manager is shut down in finally,
        // so no connections outlive the call.
        HttpClient client = new DefaultHttpClient();
        try {
            HttpGet httpGet = new HttpGet(uri);

            //添加请求头
            if (map != null){
                Set<Map.Entry<String, String>> entries = map.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    // addHeader keeps any earlier header with the same name rather than replacing
                    // it.
                    httpGet.addHeader(entry.getKey(), entry.getValue());
                }
            }

            //执行
            HttpResponse httpResponse = client.execute(httpGet);

            //状态码
            StatusLine statusLine = httpResponse.getStatusLine();
            int statusCode = statusLine.getStatusCode();

            // Only exactly 200 yields a body; any other status, including other 2xx codes, returns
            // null.
            if(statusCode == 200)
            {
                HttpEntity httpEntity = httpResponse.getEntity();
                if(httpEntity != null)
                {
                    // UTF-8 is the fallback used only when the response's Content-Type names no
                    // charset.
                    result = EntityUtils.toString(httpEntity,"UTF-8");
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is printed to stderr and the method returns null, the same value as a
            // non-200 response.
            System.err.println(e);
        }
        finally
        {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Downloads the file to the company icon path unless that file already exists, in which case
     * it is never downloaded again.
     */
    public static void downloadFile(String fileUrl, String companyName){
        InputStream objInputStream = null;
        FileOutputStream objFileOutputStream = null;
        File objFile = null;
        byte[] arrBytes = new byte[4096];
        int tmpBytes = -1;
        boolean completed = false;
        try {
            URL objUrl = new URL(fileUrl);
            String fileFullName = FilePaths.getCompanyIconPath(companyName);
            File iconFile = new File(fileFullName);
            if (iconFile.exists()) {
                return;
            }
            HttpURLConnection objHttpURLCon = (HttpURLConnection) objUrl.openConnection();
            // For HTTP error statuses getInputStream throws IOException, so error pages are never
            // written to disk.
            objInputStream = objHttpURLCon.getInputStream();
            // objFile is set only once the stream is open, so a failed connection leaves nothing
            // to delete in finally.
            objFile = new File(fileFullName);
            if (!objFile.getParentFile().exists()) {
                objFile.getParentFile().mkdirs();//如果目录不存在，创建目录
            }
            objFile.createNewFile();//创建文件
            objFileOutputStream = new FileOutputStream(objFile);
            while ((tmpBytes = objInputStream.read(arrBytes)) != -1) {
                objFileOutputStream.write(arrBytes, 0, tmpBytes);
            }
            objFileOutputStream.flush();
            // Set only after the whole body is written and flushed; otherwise finally deletes the
            // partial file.
            completed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objInputStream != null) {
                try {
                    objInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objFileOutputStream != null) {
                try {
                    objFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!completed && objFile != null) {
                objFile.delete();
            }
        }
    }
}
