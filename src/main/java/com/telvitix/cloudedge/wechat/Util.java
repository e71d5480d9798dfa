/*
 * Downloads a URL's body with a blocking HttpURLConnection GET, returning the bytes or null.
 */
package com.telvitix.cloudedge.wechat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * 网络工具，须在子线程调用
 */
public class Util {

    /**
     * GET 请求，返回响应体；失败或非 200 时返回 null。URL 中的中文按 UTF-8 百分号编码后发送
     */
    public static byte[] httpGet(String url) {
        HttpURLConnection conn = null;
        try {
            // A string that java.net.URI cannot parse throws here, and the method returns null.
            conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
            // Connect and read each wait at most 10 seconds. A timeout throws, and the method
            // returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                // The connection is released on every path, including the early non-200 return and
                // any exception.
                conn.disconnect();
            }
        }
    }
}
