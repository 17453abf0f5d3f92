/*
 * Sends HTTP requests through HttpURLConnection. It can compress request bodies with gzip, decode
 * gzip or deflate responses, follow redirects, stop when a cancellation trigger fires, and
 * optionally run TLS checks through a certificate-wrapping trust manager. Every public entry point
 * funnels into execute(). The async variants run execute() on an AsyncTask and pass the result to
 * the single registered listener. The instance fields responseCode, contentType, contentLength,
 * responseHeaders and responseBody are overwritten by each execute() call. Concurrent requests on
 * one instance therefore share and overwrite this last-response state.
 */
package com.seldezo.network;

import android.net.TrafficStats;

import com.seldezo.core.CoreServices;
import com.seldezo.util.AsyncTask;
import com.seldezo.util.DeferredTrigger;
import com.seldezo.util.EmulatorDetector;
import com.seldezo.util.TextUtils2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class HttpClientImpl implements HttpClient {

    /**
     * Delegates every trust check to the wrapped X509TrustManager, but passes each chain element
     * as a CertificateWrapper instead of the raw certificate.
     */
    public static class TrustManagerWrapper implements X509TrustManager {

        private final X509TrustManager trustManager;

        public TrustManagerWrapper(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }

        /**
         * A null or empty chain is returned as is. Otherwise a new array of the same length is
         * built, so the caller's array is left unchanged.
         */
        private X509Certificate[] wrapCertificates(final X509Certificate[] certificates) {
            if ((certificates == null) || (certificates.length <= 0)) {
                return certificates;
            }
            X509Certificate[] wrapped = new X509Certificate[certificates.length];
            for (int i = 0; i < certificates.length; i++) {
                wrapped[i] = new CertificateWrapper(certificates[i]);
            }
            return wrapped;
        }

        @Override
        public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
            trustManager.checkClientTrusted(wrapCertificates(chain), authType);
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
            trustManager.checkServerTrusted(wrapCertificates(chain), authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return trustManager.getAcceptedIssuers();
        }
    }

    private static final String LOG_TAG = "(HTTPCLIENTIMPL)";
    private static final int BUFFER_SIZE = 1024;
    private static final int DEFAULT_TIMEOUT_MS = 10000;

    /**
     * Used as both the connect timeout and the read timeout of every request. setTimeout changes
     * it for later calls only.
     */
    private int timeoutMs = DEFAULT_TIMEOUT_MS;
    /**
     * Holds -1 after reset() until a response code is read. Failure responses built before that
     * point carry -1.
     */
    private int responseCode;
    private long contentLength;
    private String contentType;
    private HttpClientListener listener;
    /**
     * The last body read, as chunks of up to BUFFER_SIZE bytes each. It is null when nothing was
     * read.
     */
    private byte[][] responseBody;
    /**
     * Headers added through setHeader. execute() applies them after the per-call headers, so they
     * win on duplicate names.
     */
    private final Hashtable<String, String> requestHeaders = new Hashtable<>();
    /**
     * When true, a status other than 200 still reads the error body and returns it as the failure
     * reason. When false, such a status ends the request with the message "http <code>".
     */
    private boolean failOnError = false;
    private Map<String, List<String>> responseHeaders;

    /**
     * Maps each constant to the verb string passed to setRequestMethod.
     */
    public enum HttpMethod {
        POST("POST"), //$NON-NLS-1$
        PUT("PUT"), //$NON-NLS-1$
        PATCH("PATCH"), //$NON-NLS-1$
        DELETE("DELETE"), //$NON-NLS-1$
        GET("GET"); //$NON-NLS-1$
        private final String verb;
        HttpMethod(String verb) {
            this.verb = verb;
        }
    }

    public HttpClientImpl() {
        reset();
    }

    /**
     * Clears the last-response fields before a new async request. responseHeaders is not cleared
     * here, so getHeader keeps returning the previous response's headers until the next response
     * arrives.
     */
    private synchronized void reset() {
        responseBody = null;
        contentLength = 0;
        contentType = "";
        responseCode = -1;
    }

    @Override
    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public boolean isFailOnError() {
        return failOnError;
    }

    @Override
    public long getTotalBytes() {
        return contentLength;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    /**
     * Runs get() on a background AsyncTask and hands its result to notifyListener. reset() is not
     * called first.
     */
    private void startGet(final String url, final String userAgent, final boolean readBody, final boolean wrapCertificates,
            final DeferredTrigger trigger) {
        new AsyncTask("http get") {
            @Override
            public void run() {
                HttpClientImpl.this.notifyListener(HttpClientImpl.this.get(url, userAgent, readBody, wrapCertificates, trigger));
            }
        }.start();
    }

    /**
     * Sends an HTTP DELETE request
     */
    @Override
    public HttpResponse postForm(String url, Map<String, String> data, String contentType, String userAgent,
        boolean readBody, boolean wrapCertificates, DeferredTrigger trigger) {
        // Runs synchronously on the caller's thread, with no body and up to 10 redirect levels.
        // The map is sent as request headers.
        return execute(HttpMethod.DELETE, url, null, data, contentType, userAgent, readBody, 10, wrapCertificates, trigger, false);
    }

    @Override
    public HttpResponse postDataAsync(String url, List<byte[]> postData, Map<String, String> data, String contentType,
        String userAgent, boolean readBody, int maxRedirects, boolean wrapCertificates, DeferredTrigger trigger) {
        // Sends postData with the PUT verb. The map is applied as request headers.
        return execute(HttpMethod.PUT, url, postData, data, contentType, userAgent, readBody, maxRedirects, wrapCertificates, trigger, false);
    }

    /**
     * Sends an HTTP GET request
     */
    @Override
    public HttpResponse get(String url, String userAgent, boolean readBody, boolean wrapCertificates,
        DeferredTrigger trigger) {
        // The instance header table is passed as the per-call header map, so those headers are set
        // twice with the same values.
        Map data = this.requestHeaders;
        return this.execute(HttpMethod.GET, url, (List)null, (Map)data, "application/json", userAgent, readBody, 10, wrapCertificates, trigger, false);
    }

    /**
     * Sends an HTTP POST request asynchronously
     */
    private void postAsync(final String url, final List<byte[]> postData, final String contentType, final String userAgent,
        final boolean readBody, final boolean wrapCertificates, final DeferredTrigger trigger, final boolean zip) {
        new AsyncTask("http post") {
            @Override
            public void run() {
                // Uses the POST verb and 10 redirect levels. The instance header table is passed
                // as the per-call headers.
                HttpClientImpl.this.notifyListener(HttpClientImpl.this.execute(HttpMethod.POST, url, postData, HttpClientImpl.this.requestHeaders, contentType, userAgent, readBody, 10, wrapCertificates, trigger, zip));
            }
        }.start();
    }

    @Override
    public void postJson(String url, JSONObject data, String userAgent, boolean readBody, boolean wrapCertificates,
        DeferredTrigger trigger, boolean zip) {
        this.reset();
        // A null JSONObject becomes a null string before byte conversion. This yields a request
        // with no body if the conversion returns null.
        this.postAsync(url, this.wrapInList(TextUtils2.stringToBytes(data != null?data.toString():null)), "application/json", userAgent, readBody, wrapCertificates, trigger, zip);
    }

    @Override
    public void uploadBytesAsync(String url, byte[] bytes, String contentType, String userAgent, boolean readBody,
        boolean wrapCertificates, DeferredTrigger trigger, boolean zip) {
        reset();
        postAsync(url, wrapInList(bytes), contentType, userAgent, readBody, wrapCertificates, trigger, zip);
    }

    @Override
    public void uploadFiles(String url, List<byte[]> data, String contentType, String userAgent, boolean readBody,
        boolean wrapCertificates, DeferredTrigger trigger, boolean zip) {
        reset();
        postAsync(url, data, contentType, userAgent, readBody, wrapCertificates, trigger, zip);
    }

    @Override
    public void uploadBytes(String url, byte[] bytes, String contentType, String userAgent, boolean readBody,
        boolean wrapCertificates, DeferredTrigger trigger) {
        reset();
        // Sends the bytes with the PUT verb on a background thread, through putAsync and
        // postDataAsync.
        putAsync(url, wrapInList(bytes), contentType, userAgent, readBody, wrapCertificates, trigger);
    }


    @Override
    public void getAsync(final String url, final String userAgent, final boolean readBody, final boolean wrapCertificates,
            final DeferredTrigger trigger) {
            startGet(url, userAgent, readBody, wrapCertificates, trigger);
        }

    /**
     * Sends an HTTP DELETE request
     */
    private void deleteAsync(final String url, final Map<String, String> headers, final String contentType, final String userAgent,
        final boolean readBody, final boolean wrapCertificates, final DeferredTrigger trigger) {
        (new AsyncTask("http delete") {
            @Override
            public void run() {
                // postForm issues the DELETE verb, so the headers and content type go out with a
                // bodyless DELETE.
                HttpClientImpl.this.notifyListener(HttpClientImpl.this.postForm(url, headers, contentType, userAgent, readBody, wrapCertificates, trigger));
            }
        }).start();
    }

    @Override
    public void sendText(String url, String contentType, Map<String, String> postData, String userAgent, boolean readBody,
        boolean wrapCertificates, DeferredTrigger trigger) {
        reset();
        // Despite the parameter name, postData is sent as request headers of a DELETE request with
        // no body.
        deleteAsync(url, postData, contentType, userAgent, readBody, wrapCertificates, trigger);
    }

    @Override
    public void setFailOnError(boolean failOnError) {
        this.failOnError = failOnError;
    }


    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void setHeader(String name, String value) {
        // Entries persist across requests until overwritten. Hashtable rejects null names or
        // values with an exception.
        this.requestHeaders.put(name, value);
    }

    @Override
    public String getHeader(String headerName) {
        // Reads from the headers saved by the most recent execute() that got far enough to read
        // them. When a name has several values, only the first is returned.
        Map<String, List<String>> map = responseHeaders;
        if (map != null) {
            List<String> headers = map.get(headerName);
            if (((headers == null) || (headers.isEmpty()))) {
                return null;
            }
            return headers.get(0);
        }
        return null;
    }

    @Override
    public byte[][] getLastBody() {
        return responseBody;
    }

    @Override
    public void addListener(HttpClientListener listener) {
        // Only one listener is kept; a new call replaces the previous one.
        this.listener = listener;
    }

    @Override
    public HttpResponse postDataWithRetry(String urlString, List<byte[]> postData, Map<String, String> requestHeaders,
        String contentType, String userAgent, boolean readBody, int maxRedirects, boolean wrapCertificates,
        DeferredTrigger trigger, boolean zip) {

        // Runs synchronously with the POST verb. Despite the name, no retry happens beyond the
        // redirect handling in execute().
        return execute(HttpMethod.POST, urlString, postData, requestHeaders, contentType, userAgent, readBody, maxRedirects, wrapCertificates, trigger, zip);
    }

    @Override
    public HttpResponse postData(String urlString, List<byte[]> postData, Map<String, String> requestHeaders,
        String contentType, String userAgent, boolean readBody, int maxRedirects, boolean wrapCertificates,
        DeferredTrigger trigger) {

        // Runs synchronously with the PATCH verb and never compresses the body.
        return execute(HttpMethod.PATCH, urlString, postData, requestHeaders, contentType, userAgent, readBody, maxRedirects, wrapCertificates, trigger, false);
    }

    /**
     * Opens the connection and sets headers, then writes the body, reads the status and streams
     * the response into chunks. Every Throwable is turned into a failed HttpResponse, so callers
     * never see an exception. The finally block always closes the stream, disconnects, and
     * unregisters the cancel handler. Redirects recurse with maxRedirects reduced by one.
     */
    private HttpResponse execute(final HttpMethod method, final String urlString, final List<byte[]> postData,
        final Map<String, String> requestHeaders, final String contentType, final String userAgent,
        final boolean readBody, final int maxRedirects, final boolean wrapCertificates, final DeferredTrigger trigger, final boolean zip) {
        HttpURLConnection connection = null;
        Runnable closeHandler = null;
        InputStream inputStream = null;

        HttpResponse response = null;
        try {
            connection = (HttpURLConnection)(new URL(urlString)).openConnection();
            if (connection == null) {
                throw new Exception("Invalid connection");
            }

            // Registers a runnable on the trigger that disconnects this connection. That lets a
            // cancellation abort a blocked connect or read; the runnable is removed again in
            // finally.
            if (trigger != null) {
                final HttpURLConnection connectionToClose = connection;
                closeHandler = new Runnable() {
                    @Override
                    public void run() {
                        disconnectQuietly(connectionToClose);
                    }
                };
                trigger.add(closeHandler);
            }

            // Wrap SSL
            if (wrapCertificates) {
                try {
                    // Initialising with a null KeyStore loads the platform's default trust store.
                    // The first X509TrustManager found is then wrapped.
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore)null);
                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                    X509TrustManager defaultTrustManager = null;
                    for (TrustManager trustManager : trustManagers) {
                        if (trustManager instanceof X509TrustManager) {
                            defaultTrustManager = (X509TrustManager)trustManager;
                            break;
                        }
                    }

                    TrustManager trustManager = new HttpClientImpl.TrustManagerWrapper(defaultTrustManager);
                    // If the URL is plain http, the cast to HttpsURLConnection throws. The catch
                    // swallows that and any setup error, and the request continues with the
                    // default socket factory.
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                    ((HttpsURLConnection)connection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
                catch (Throwable ignored) {
                }
            }

            if (method != null) {
                connection.setRequestMethod(method.verb);
            }

            boolean statusSuccess;

            connection.setAllowUserInteraction(false);
            // The connection itself may follow redirects. The manual 301/302 branch below still
            // handles redirects that come back as a status.
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // Advertises only gzip and deflate, the two encodings the response reader below knows
            // how to decode.
            connection.setRequestProperty("Accept-Encoding", "gzip,deflate");

            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if (!TextUtils2.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }

            // Runs after the per-call headers and User-Agent. Instance headers therefore override
            // any header of the same name set above.
            Enumeration keys = this.requestHeaders.keys();
            while (keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                connection.setRequestProperty(key, this.requestHeaders.get(key));
            }

            List<byte[]> zippedData = postData;
            if (postData != null && !postData.isEmpty()) {
                if (zip) {
                    // All chunks are compressed into a single gzip stream, and the list is
                    // replaced by that one array. For example, chunks of 300 and 200 bytes are
                    // sent as one compressed array of whatever length gzip produces.
                    byte[] bytes = gzipCompress(postData);
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    zippedData = Collections.singletonList(bytes);
                }

                // Sums only non-null chunks. A zero total means no body is written and the output
                // mode is never enabled.
                int length = 0;
                for (byte[] bytes : zippedData) {
                    if (bytes != null) {
                        length += bytes.length;
                    }
                }
                if (length > 0) {
                    connection.setDoOutput(true);
                    // Fixed-length streaming makes the connection stream the body instead of
                    // buffering it all. The length must equal the bytes written below exactly.
                    connection.setFixedLengthStreamingMode(length);
                    if (!TextUtils2.isEmpty(contentType)) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }
                    connection.setRequestProperty("Content-Length", Integer.toString(length));
                    OutputStream os = connection.getOutputStream();

                    for (byte[] bytes : zippedData) {
                        os.write(bytes);
                    }
                    os.flush();
                }
            }

            // Tags this thread's socket traffic so Android's network statistics can attribute it.
            TrafficStats.setThreadStatsTag(10000);

            connection.connect();
            // If the trigger fired while connecting, the request is aborted here. The catch then
            // reports the message "cancelled".
            if (trigger != null && trigger.isTriggered()) {
                throw new Exception("cancelled");
            }

            responseCode = connection.getResponseCode();

            // With maxRedirects of 10, this branch can recurse at most 9 times, since it needs a
            // value above 1. A missing Location, or one equal to the current URL ignoring case,
            // falls through to the status check.
            if ((responseCode == 301 || responseCode == 302) && maxRedirects > 1) {
                String newUrl = connection.getHeaderField("Location");
                if (!TextUtils2.isEmpty(newUrl) && !newUrl.equalsIgnoreCase(urlString)) {
                    // Found new URL, continue execution
                    if (closeHandler != null) {
                        trigger.remove(closeHandler);
                    }
                    // The handler is unregistered first so the recursive call can register its
                    // own. This call's finally still closes this connection after the recursion
                    // returns.
                    return execute(method, newUrl, postData, requestHeaders, contentType, userAgent, readBody, maxRedirects - 1, wrapCertificates, trigger, zip);
                }
            }
            // Only exactly 200 counts as success. Any other code, including other 2xx codes, is
            // treated as failure.
            if (responseCode != 200) {
                statusSuccess = false;
                if (!this.failOnError) {
                    throw new Exception("http " + responseCode);
                }
            } else {
                statusSuccess = true;
            }

            String encoding = connection.getContentEncoding();

            this.contentType = connection.getContentType();
            // getContentLength returns -1 when the server sends no usable Content-Length.
            this.contentLength = (long)connection.getContentLength();
            this.responseHeaders = connection.getHeaderFields();

            // Without reading the body, success carries no body or reason. responseBody keeps
            // whatever it held before.
            if (!readBody) {
                return new HttpResponse(statusSuccess, null, responseCode, null);
            }
            // Chooses a decoder from Content-Encoding and reads the error stream instead of the
            // input stream when the status failed.
            if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
                if (statusSuccess) {
                    inputStream = new GZIPInputStream(connection.getInputStream());
                } else {
                    inputStream = new GZIPInputStream(connection.getErrorStream());
                }
            } else if (encoding != null && encoding.equalsIgnoreCase("deflate")) {
                if (statusSuccess) {
                    // The default inflater expects zlib-wrapped data, as HTTP defines deflate.
                    inputStream = new InflaterInputStream(connection.getInputStream());
                } else {
                    inputStream = new InflaterInputStream(connection.getErrorStream());
                }
            } else {
                if (statusSuccess) {
                    inputStream = new BufferedInputStream(connection.getInputStream());
                } else {
                    inputStream = new BufferedInputStream(connection.getErrorStream());
                }
            }


            // Fills a 1024-byte buffer, adding it to the list only once it is full. A final
            // partial buffer is trimmed to its length. For example, a 2500-byte body becomes
            // chunks of 1024, 1024 and 452 bytes.
            ArrayList<byte[]> arr = new ArrayList<byte[]>();
            int totalRead = 0;
            byte[] buffer = null;
            for (;;) {
                if (buffer == null) {
                    buffer = new byte[BUFFER_SIZE];
                }
                if (trigger != null && trigger.isTriggered()) {
                    throw new Exception("cancelled");
                }
                // Reads into the unused tail of the current buffer. Short reads therefore keep
                // filling the same buffer until it reaches BUFFER_SIZE.
                int r = inputStream.read(buffer, totalRead, buffer.length - totalRead);
                if (r == -1) {
                    // Trim
                    if (totalRead > 0) {
                        byte[] data = new byte[totalRead];
                        System.arraycopy(buffer, 0, data, 0, totalRead);
                        totalRead = 0;
                        buffer = data;
                        arr.add(data);
                    }
                    break;
                }
                if (r > 0) {
                    totalRead += r;
                    // When the buffer is full, it is handed to the list and set to null, so the
                    // next loop pass allocates a fresh one instead of overwriting it.
                    if (totalRead >= buffer.length) {
                        arr.add(buffer);
                        totalRead = 0;
                        buffer = null;
                    }
                }
            }
            byte[][] newResponseBody = null;
            // An empty body leaves responseBody null rather than a zero-length array.
            if (!arr.isEmpty()) {
                newResponseBody = ((byte[][])arr.toArray(new byte[][] {}));
            }
            responseBody = newResponseBody;

            String reason = null;
            // For failures kept by failOnError, the decoded error body becomes the response
            // message.
            if (!statusSuccess) {
                reason = TextUtils2.bytesToString(newResponseBody);
            }
            response = new HttpResponse(statusSuccess, newResponseBody, responseCode, reason);

        }
        catch (SocketTimeoutException ex) {
            // A timeout during connect or read reports "timeout", together with whatever
            // responseCode was last set.
            response = new HttpResponse(false, null, responseCode, "timeout");
        }
        catch (OutOfMemoryError e) {
            response = new HttpResponse(false, null, responseCode, "no memory");
        }
        catch (Throwable e) {
            // Covers cancellation, non-200 statuses without failOnError, bad URLs and I/O errors.
            // The exception message becomes the response message.
            response = new HttpResponse(false, null, responseCode, e.getMessage());
        }
        finally {
            // Closing the decoding stream also closes the connection stream beneath it. Any error
            // while closing is ignored so disconnect still runs.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Throwable ignored) {
                }
            }
            disconnectQuietly(connection);
            if (trigger != null && closeHandler != null) {
                trigger.remove(closeHandler);
            }
        }

        return response;
    }

    /**
     * Writes every chunk through one GZIPOutputStream into memory. The gzip trailer is only
     * written by close(), so toByteArray is read after closing.
     */
    private static byte[] gzipCompress(List<byte[]> data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            GZIPOutputStream gzipStream = new GZIPOutputStream(bos);
            Iterator iterator = data.iterator();

            while(iterator.hasNext()) {
                byte[] chunk = (byte[])iterator.next();
                gzipStream.write(chunk);
                gzipStream.flush();
            }

            gzipStream.close();
            bos.close();
            return bos.toByteArray();
        } catch (Throwable e) {
            CoreServices.resolveLogger().logError("(HTTPCLIENTIMPL) Compression error", e);
            // The failure is logged and rethrown unchecked. execute() catches it and returns a
            // failed response.
            throw new RuntimeException(e);
        }
    }

    /**
     * Accepts null, so finally can call it even when opening the connection failed.
     */
    private static void disconnectQuietly(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        try {
            connection.disconnect();
        }
        catch (Throwable ignored) {
        }
    }

    private void putAsync(final String url, final List<byte[]> postData, final String contentType, final String userAgent,
        final boolean readBody, final boolean wrapCertificates, final DeferredTrigger trigger) {
        (new AsyncTask("http put") {
            @Override
            public void run() {
                // Passes an empty header map, so only the instance headers reach the PUT request.
                HttpClientImpl.this.notifyListener(HttpClientImpl.this.postDataAsync(url, postData, new HashMap(), contentType, userAgent, readBody, 10, wrapCertificates, trigger));
            }
        }).start();
    }

    /**
     * Success goes to onData with just the body. Failure goes to onResponse with the status,
     * message and any error body. Without a listener, the result is dropped.
     */
    private void notifyListener(final HttpResponse response) {
        HttpClientListener listener = this.listener;
        if (listener != null) {
            if (response.success) {
                listener.onData(this, response.body);
                return;
            }
            listener.onResponse(this, response.statusCode, response.message, response.body);
        }
    }

    /**
     * Returns null for null input, so callers such as postJson send no body at all.
     */
    private List<byte[]> wrapInList(byte[] data) {
        if (data == null) {
            return null;
        }
        ArrayList retList = new ArrayList();
        retList.add(data);
        return retList;
    }
}
