/*
 * Declares the HTTP client the app calls for GET, form, JSON, text, raw-byte and list-of-parts
 * uploads. Each call chooses its Accept-Language, whether to attach the session, whether to wait
 * while the client is busy, and a DeferredTrigger for the result. Methods that return HttpResponse
 * hand back the outcome directly. The void ones can only report through the trigger or through
 * HttpClientListener objects added with addListener. Headers, timeout and fail-on-error are set on
 * the client as a whole, not per request.
 */
package com.seldezo.network;

import com.seldezo.util.DeferredTrigger;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface HttpClient {
    int MAX_RETRIES = 10;

    /**
     * Standard media type strings, usable as Content-Type or Accept values.
     */
    String MIME_JSON =             "application/json";
    String MIME_OCTET_STREAM =     "application/octet-stream";
    String MIME_FORM_URLENCODED =  "application/x-www-form-urlencoded";
    String MIME_TEXT_PLAIN =       "text/plain";

    /**
     * The NON-NLS marker tells string-externalization tooling to leave this header name
     * untranslated.
     */
    String HEADER_ACCEPT_LANGUAGE = "Accept-Language"; //$NON-NLS-1$

    /**
     * Plain result holder with public mutable fields. body is an array of byte arrays, the same
     * shape getLastBody and the listener callbacks use, so a response can carry several parts.
     */
    class HttpResponse {
        public boolean success;
        public byte[][] body;
        public int statusCode;
        public String message;

        public HttpResponse(boolean success, byte[][] body, int statusCode, String message) {
            this.success = success;
            this.body = body;
            this.statusCode = statusCode;
            this.message = message;
        }
    }

    boolean isFailOnError();
    void getAsync(final String urlString, final String acceptLanguage, final boolean includeSession, final boolean waitWhileBusy, final DeferredTrigger resultHandler);
    HttpResponse get(final String urlString, final String acceptLanguage, final boolean includeSession, final boolean waitWhileBusy, final DeferredTrigger resultHandler);
    HttpResponse postData(final String urlString, final List<byte[]> data, final Map<String, String> propertyHeaders, final String acceptLanguage, final String topic, final boolean hasPriority, final int pid, final boolean includeSession, final DeferredTrigger resultHandler);
    HttpResponse postDataAsync(final String urlString, final List<byte[]> dataParts, final Map<String, String> propertyHeaders, final String timeoutOptions, final String acceptLanguage, final boolean includeSession, final int pid, final boolean waitWhileBusy, final DeferredTrigger resultHandler);
    HttpResponse postDataWithRetry(final String urlString, final List<byte[]> dataParts, final Map<String, String> propertyHeaders, final String timeoutOptions, final String acceptLanguage, final boolean includeSession, final int pid, final boolean waitWhileBusy, final DeferredTrigger resultHandler, boolean retry);
    HttpResponse postForm(final String urlString, final Map<String, String> parameters, final String acceptLanguage, final String topic, final boolean includeSession, final boolean retry, final DeferredTrigger resultHandler);
    void postJson(final String urlString, final JSONObject obj, final String acceptLanguage, final boolean includeSession, final boolean waitWhileBusy, final DeferredTrigger resultHandler, boolean retry);
    void sendText(final String url, final String text, final Map<String, String> headers, String acceptLanguage, final boolean includeSession, final boolean waitWhileBusy, final DeferredTrigger resultHandler);
    void uploadBytes(final String urlString, final byte[] fileBytes, final String acceptLanguage, final String topic, final boolean includeSession, final boolean waitForResponse, final DeferredTrigger resultHandler);
    void uploadBytesAsync(final String urlString, final byte[] fileBytes, final String acceptLanguage, final String topic, final boolean includeSession, final boolean waitForResponse, final DeferredTrigger resultHandler, boolean retry);
    void uploadFiles(final String urlString, final List<byte[]> filesBytes, final String acceptLanguage, final String topic, final boolean includeSession, final boolean waitForResponse, final DeferredTrigger resultHandler, boolean retry);

    /**
     * Returns the body of the latest response, in the same byte[][] layout as HttpResponse.body.
     */
    byte[][] getLastBody();
    long getTotalBytes();
    String getContentType();
    void setFailOnError(final boolean failOnError);
    void setHeader(final String header, final String value);
    String getHeader(final String header);
    void setTimeout(final int value);
    void addListener(final HttpClientListener listener);
    int getResponseCode();
}
