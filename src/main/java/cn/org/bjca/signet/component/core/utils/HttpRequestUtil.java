/*
 * Sends JSON requests and multipart uploads to the server whose base URL is stored under
 * "SERV_URL", and checks whether a URL answers. postForObject and postForString serialize the body
 * with JsonUtils2, send a String as-is, call sendRequest, and map failures to SignetException
 * messages. Socket timeouts are retried by the methods calling themselves, bounded by a per-thread
 * counter. sendRequest opens the connection through openConnection2 and applies applyTrust's TLS
 * setup to HTTPS connections. It then writes the body and returns the response text only for
 * status 200. The host list given to setTrustedHosts is shared by every later HTTPS connection.
 */
package cn.org.bjca.signet.component.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.org.bjca.signet.component.core.exception.SignetException;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

/**
 * @desc HTTP QGC 工具类
 *
 */
public final class HttpRequestUtil {
    /**
     * Static and shared by all threads, and read each time applyTrust builds a trust manager, so
     * setTrustedHosts affects connections opened afterwards.
     */
    private static String[] trustedHosts = null;
    /**
     * Counts the attempts of the current postForObject or postForString call chain on this thread.
     * Every exit path calls remove, so the next top-level request starts again from zero.
     */
    private static ThreadLocal<Integer> retryCount = new ThreadLocal<Integer>();

    /**
     * QGC HTTP POST 请求 2.0
     *
     * @param context      上下文
     * @param relativePath uri
     * @param sourceObj    请求参数
     * @param targetType   请求返回的class类型
     * @param <T>          请求返回的class
     * @return 返回请求结果T的实例
     * @throws SignetException 业务错误捕获
     */
    public static <T> T postForObject(Context context, String relativePath, Object sourceObj, Class<T> targetType) throws SignetException {
        String servUrl = ConfigStore.getConfig(context, "SERV_URL");
        /**赋值为0*/
        if (HttpRequestUtil.retryCount.get() == null)
            HttpRequestUtil.retryCount.set(0);
        /**请求重试次数*/
        if (HttpRequestUtil.retryCount.get() > 2) {
            // Reached when the counter is already 3. The first call moves it from 0 to 1, two
            // timeout retries take it to 2 and 3, and a third retry sees 3 > 2 and gives up. At
            // most three requests are therefore sent.
            HttpRequestUtil.retryCount.remove();
            throw new SignetException("网络不可用");
        }
        /**重试次数自增*/
        HttpRequestUtil.retryCount.set(HttpRequestUtil.retryCount.get() + 1);
        String strReq;
        // A String body is sent unchanged, so callers can pass JSON they built themselves.
        // Anything else is serialized, and a serialization failure is reported as "计算错误".
        if (sourceObj instanceof String) {
            strReq = (String) sourceObj;
        } else {
            try {
                strReq = JsonUtils2.toJson2(sourceObj);
            } catch (Exception e) {
                HttpRequestUtil.retryCount.remove();
                throw new SignetException("计算错误");
            }
        }
        String jsonResp;
        try {
            // The full URL is plain concatenation with no separator added between the stored base
            // URL and relativePath.
            jsonResp = HttpRequestUtil.sendRequest(servUrl + relativePath, strReq, "POST");
            Log.i("POSTOUT", relativePath);
        } catch (Exception ex) {
            // A timeout retries by recursion with the same arguments, and the counter already
            // raised for this attempt carries over. The removal after the inner call returns has
            // no effect, because the inner call has already cleared the counter.
            if (ex instanceof SocketTimeoutException) {
                T retryResp = HttpRequestUtil.postForObject(context, relativePath, sourceObj, targetType);
                HttpRequestUtil.retryCount.remove();
                return retryResp;
            }
            // SocketTimeoutException is an IOException, so this check must stay after the timeout
            // branch or timeouts would no longer be retried.
            if (ex instanceof IOException) {
                HttpRequestUtil.retryCount.remove();
                throw new SignetException("网络不可用");
            }
            // Security errors thrown by applyTrust while setting up TLS arrive here.
            if (ex instanceof GeneralSecurityException) {
                HttpRequestUtil.retryCount.remove();
                throw new SignetException("本地文件被破坏,请重新安装应用");
            }
            // Anything else, including the "HTTP ERROR" exception sendRequest throws for a non-200
            // status, is reported as a server error.
            HttpRequestUtil.retryCount.remove();
            throw new SignetException("服务端返回错误");
        }
        // A null parse result is treated the same as a server error.
        T resp = JsonUtils2.fromJson2(jsonResp, targetType);
        if (resp == null) {
            HttpRequestUtil.retryCount.remove();
            throw new SignetException("服务端返回错误");
        }
        HttpRequestUtil.retryCount.remove();
        return resp;
    }

    /**
     * QGC HTTP POST 请求 1.0
     *
     * @param context      上下文
     * @param relativePath uri
     * @param sourceObj    请求参数
     * @return 返回请求结果 string类型
     * @throws SignetException 业务错误捕获
     */
    public static String postForString(Context context, String relativePath, Object sourceObj) throws SignetException {
        // Uses the same counter, retry rule and error mapping as postForObject, but returns the
        // raw response text without parsing it.
        String servUrl = ConfigStore.getConfig(context, "SERV_URL");
        if (HttpRequestUtil.retryCount.get() == null)
            HttpRequestUtil.retryCount.set(0);
        if (HttpRequestUtil.retryCount.get() > 2) {
            HttpRequestUtil.retryCount.remove();
            throw new SignetException("网络不可用");
        }
        HttpRequestUtil.retryCount.set(HttpRequestUtil.retryCount.get() + 1);
        String strReq;
        if (sourceObj instanceof String) {
            strReq = (String) sourceObj;
        } else {
            try {
                strReq = JsonUtils2.toJson2(sourceObj);
            } catch (Exception e) {
                HttpRequestUtil.retryCount.remove();
                throw new SignetException("计算错误");
            }
        }
        try {
            String resp = HttpRequestUtil.sendRequest(servUrl + relativePath, strReq, "POST");
            Log.i("POSTOUT", relativePath);
            HttpRequestUtil.retryCount.remove();
            return resp;
        } catch (Exception ex) {
            if (ex instanceof SocketTimeoutException) {
                String retryResp = HttpRequestUtil.postForString(context, relativePath, sourceObj);
                HttpRequestUtil.retryCount.remove();
                return retryResp;
            }
            if (ex instanceof IOException) {
                HttpRequestUtil.retryCount.remove();
                throw new SignetException("网络不可用");
            }
            if (ex instanceof GeneralSecurityException) {
                HttpRequestUtil.retryCount.remove();
                throw new SignetException("本地文件被破坏,请重新安装应用");
            }
            HttpRequestUtil.retryCount.remove();
            throw new SignetException("服务端返回错误");
        }
    }

    /**
     * 以 HTTP multipart 方式上传文件
     *
     * @param context   上下文
     * @param url       URL
     * @param filePath  全路径
     * @return 服务端返回的第一行内容
     * @throws SignetException SignetException
     */
    public static String uploadFile(Context context, String url, String filePath) throws SignetException {
        // Posts one file as a multipart/form-data part named "file" and returns only the first
        // line of the response. There is no retry, and every failure becomes a SignetException
        // carrying the original message.
        String requestUrl = ConfigStore.getConfig(context, "SERV_URL") + url;
        // A random UUID is used as the part boundary, which makes it unlikely to appear inside the
        // file bytes.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";
        String CHARSET = "UTF-8";

        HttpURLConnection conn = null;
        DataOutputStream ds = null;
        FileInputStream fis = null;
        try {
            URL url2 = new URL(requestUrl);
            conn = (HttpURLConnection) url2.openConnection();
            /* 允许Input、Output，不使用Cache */
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            /* 设置传送的method=POST */
            conn.setRequestMethod("POST");
            /* setRequestProperty */
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";" + "boundary=" + BOUNDARY);
            /* 设置DataOutputStream */
            ds = new DataOutputStream(conn.getOutputStream());
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            ds.writeBytes(sb.toString());
            // Only the text after the last "/" is sent as the file name. A path with no "/" is
            // used whole, because lastIndexOf returns -1.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            sb = new StringBuilder();
            sb.append("Content-Disposition: form-data; ");
            sb.append("name=\"file\"; ");
            sb.append("filename=\"");
            sb.append(fileName);
            sb.append("\"");
            sb.append(LINE_END);
            ds.writeBytes(sb.toString());

            // This blank line ends the part headers, and the file bytes follow directly.
            ds.writeBytes(LINE_END);

            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int count;
            /* save file */
            while ((count = fis.read(buffer)) != -1) {
                ds.write(buffer, 0, count);
            }

            fis.close();
            ds.writeBytes(LINE_END);

            // The closing delimiter "--" + boundary + "--" marks the end of the multipart body.
            sb = new StringBuilder();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(PREFIX);
            sb.append(LINE_END);
            ds.writeBytes(sb.toString());
            ds.flush();

            InputStream responseStream = conn.getInputStream();
            InputStreamReader responseStreamReader = new InputStreamReader(responseStream, "utf-8");
            BufferedReader responseBufferReader = new BufferedReader(responseStreamReader);
            // Only the first line is read, and anything after it is discarded.
            String res = responseBufferReader.readLine();
            responseBufferReader.close();
            responseStreamReader.close();
            ds.close();
            responseStream.close();

            return res;

        } catch (Exception e) {
            e.printStackTrace();
            throw new SignetException(e.getMessage());
        } finally {
            // Closing again here covers the error paths. closeQuietly ignores IOException, so a
            // failed close cannot replace the exception already being thrown.
            closeQuietly(fis);
            closeQuietly(ds);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * HTTP POST 以JSON格式发送请求
     *
     * @param url      URL
     * @param jsonData 请求参数
     * @return jsonData
     * @throws Exception Exception
     */
    private static String postJson(String url, String jsonData) throws Exception{
        return sendRequest(url, jsonData, "POST");
    }

    /**
     *
     * Open a connection by accessing a URL and sending parameters Must add follow statement in Manifest.xml
     * <uses-permission android:name="android.permission.INTERNET"></uses-permission>
     *
     */
    private static String sendRequest(String url, String data, String mehtod)
            throws Exception {

        //Send the request to initialize the new HTTP connection and open
        URL mUrl = new URL(url);
        // openConnection2 sets the timeouts and flags, then applyTrust installs the TLS socket
        // factory and hostname verifier; both must happen before connect below.
        HttpURLConnection mHttpURLConnection  = HttpRequestUtil.openConnection2(mUrl);
        mHttpURLConnection = HttpRequestUtil.applyTrust(mHttpURLConnection);
        mHttpURLConnection.setRequestMethod(mehtod); // Can be GET or POST: 指定请求方式,可选GET或者POST

        // 设置User-Agent
        mHttpURLConnection.addRequestProperty("User-Agent",
                "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

        mHttpURLConnection.setRequestProperty("Content-Type","application/json");

        mHttpURLConnection.connect();

        // Send the request body
        if (mehtod.equals("POST")) {
            // Only POST writes a body, and data is encoded as UTF-8 bytes.
            DataOutputStream mDataOutputStream;
            try {
                // Parameter data to the server, we use write() to implement
            	OutputStream mOutputStream = mHttpURLConnection .getOutputStream();
                mDataOutputStream = new DataOutputStream(mOutputStream);


            } catch (Exception e) {
                // On failure the connection is dropped and the cause is rethrown wrapped in a
                // plain Exception. The post methods therefore report it as a server error, not as
                // a network error.
                mHttpURLConnection.disconnect();
                throw new Exception(e);
            }

            try {
                mDataOutputStream.write(data.getBytes("UTF-8"));

                mDataOutputStream.flush();
                mDataOutputStream.close();
            } catch (Exception e) {
                closeQuietly(mDataOutputStream);
                mHttpURLConnection.disconnect();
                throw e;
            }
        }

        // Check to see if the request was successful --- 200 denotes the success
        InputStream mInputStream = null;
        try {
            // Only status 200 counts as success. Any other code becomes an Exception whose message
            // carries it, for example "HTTP ERROR :500".
            if (mHttpURLConnection.getResponseCode() == 200) {
                mInputStream = mHttpURLConnection.getInputStream();
                BufferedReader mBufferedReader = new BufferedReader(
                        new InputStreamReader(mInputStream));
                StringBuffer mBuffer = new StringBuffer("");
                String line = "";
                // Lines are joined without separators, so line breaks in the response body are
                // dropped.
                while ((line = mBufferedReader.readLine()) != null) {
                    line = new String(line.getBytes(), "utf-8");
                    mBuffer.append(line);
                }
                mBufferedReader.close();
                mInputStream.close();
                mHttpURLConnection.disconnect();
                return mBuffer.toString();
            } else {
                mHttpURLConnection.disconnect();
                throw new Exception("HTTP ERROR :" + mHttpURLConnection.getResponseCode());
            }
        } catch (Exception e) {
            closeQuietly(mInputStream);
            mHttpURLConnection.disconnect();
            throw e;
        }
    }

    /**
     *
     * apply the trust manager
     *
     * @param conn
     * @return
     * @throws GeneralSecurityException
     */
    @SuppressLint("TrulyRandom")
    private static HttpURLConnection applyTrust(HttpURLConnection conn)
            throws GeneralSecurityException, IOException {
        // Plain HTTP connections are returned untouched. Only HTTPS connections get a
        // TrustManagerImpl built from trustedHosts and a StrictHostnameVerifier.
        if (conn instanceof HttpsURLConnection) {
            X509TrustManager[] trustmanagers = new X509TrustManager[] { new TrustManagerImpl(
                    HttpRequestUtil.trustedHosts) };

            SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance("TLS");
                // Passing null key managers means no client certificate is offered.
                sslContext.init(null, trustmanagers, new SecureRandom());
            } catch (GeneralSecurityException e) {
                throw new GeneralSecurityException(e.getMessage());
            }

            if (sslContext != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext
                        .getSocketFactory());
            }

            ((HttpsURLConnection) conn)
                    .setHostnameVerifier(new StrictHostnameVerifier());
        }

        return conn;
    }

    /**
     * Open HTTP Connection
     *
     * @param mUrl
     * @return
     * @throws IOException
     */
    private static HttpURLConnection openConnection2(URL mUrl) throws IOException {
        // The read and connect timeouts are each 60 seconds (1000 * 60 ms). Either timeout
        // surfaces as the SocketTimeoutException that the post methods retry.
        HttpURLConnection mHttpURLConnection = (HttpURLConnection)mUrl.openConnection();
        mHttpURLConnection.setReadTimeout(1000 * 60);
        mHttpURLConnection.setConnectTimeout(1000 * 60);
        mHttpURLConnection.setDoOutput(true); // It shall be posted
        mHttpURLConnection.setDoInput(true);
        mHttpURLConnection.setUseCaches(false);

        mHttpURLConnection.setInstanceFollowRedirects(true);

        // To set the character set in POST
        mHttpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
        mHttpURLConnection.setRequestProperty("contentType", "utf-8");

        return mHttpURLConnection;
    }

    /**
     * Stores the array reference as given, and applyTrust reads it the next time it runs.
     */
    public static void setTrustedHosts(String[] domains) {
        trustedHosts = domains;
    }

    /**
     * Used on cleanup paths where a failed close must not replace the exception already being
     * thrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns true when the URL answers with 200, 400, 401 or 404, so an answer that rejects the
     * request still counts as reachable. A null or malformed URL, an I/O error or any other status
     * gives false. A TLS setup failure is only logged, and the connection goes ahead with its
     * default TLS settings, because conn keeps its earlier value.
     */
    public static boolean isServerReachable(String strUrl) {

        Log.d("testConnect===", strUrl+"");
        boolean status = false;
        if (strUrl == null)
            return status;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            conn = HttpRequestUtil.openConnection2(url);
            try {
                conn = HttpRequestUtil.applyTrust(conn);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            conn.connect();
            Log.v("restig", conn.getResponseCode()+"");

            if(conn.getResponseCode() == 200
                    || conn.getResponseCode() == 401
                    || conn.getResponseCode() == 404
                    || conn.getResponseCode() == 400){
                status = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        return status;
    }

}
