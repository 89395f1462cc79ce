/*
 * Each try of performRequest builds a fresh OkHttp request with buildRequest, runs it on a client
 * derived from the shared one with the request's current timeout, and reads the whole answer
 * before mapping its status. buildRequest either takes the multipart branch or maps the Volley
 * method number to an OkHttp method and body. The shared client and the multipart switch are fixed
 * at construction, and no other state is kept between calls.
 */
package com.mirotix.android.application;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mirotix.android.request.http.MultiPartRequest;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Volley 的网络层, over OkHttp: sends a Volley request as it describes itself (method, URL,
 * headers, body) and hands back status, headers and body. With multiPart set, a request that
 * implements MultiPartRequest is sent as multipart/form-data instead: one part per string field
 * and one per file, each under the name its map gives.
 * Errors as Volley's own network layer gives them: a status outside 2xx is a ServerError (401 and
 * 403: AuthFailureError) carrying the response, no answer a NoConnectionError, and a timeout is
 * retried as the request's RetryPolicy allows, then a TimeoutError.
 */
public class HttpNetwork implements Network {

    /**
     * Used for a file whose name yields no known content type.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final OkHttpClient client;
    private final boolean multiPart;

    public HttpNetwork(OkHttpClient client, boolean multiPart) {
        this.client = client;
        this.multiPart = multiPart;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Only a timeout that the retry policy accepts starts another pass; every other path
        // returns or throws.
        while (true) {
            long start = SystemClock.elapsedRealtime();
            okhttp3.Request okRequest = buildRequest(request);
            // The request's timeout is read again on every pass, so a retry policy that lengthens
            // its timeout after a failed try applies the longer value to the next try.
            OkHttpClient callClient = client.newBuilder()
                    .connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS)
                    .readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS)
                    .writeTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS)
                    .build();
            Response response = null;
            try {
                response = callClient.newCall(okRequest).execute();
                int statusCode = response.code();
                // The whole body is held in memory; a missing body becomes zero bytes, so the
                // NetworkResponse never carries null data.
                byte[] data = response.body() == null ? new byte[0] : response.body().bytes();
                NetworkResponse networkResponse = new NetworkResponse(statusCode, data,
                        toHeaderMap(response.headers()), statusCode == 304,
                        SystemClock.elapsedRealtime() - start);
                if (statusCode >= 200 && statusCode <= 299) {
                    return networkResponse;
                }
                if (statusCode == 401 || statusCode == 403) {
                    throw new AuthFailureError(networkResponse);
                }
                throw new ServerError(networkResponse);
            } catch (SocketTimeoutException e) {
                request.addMarker("socket-timeout-retry");
                // Throws TimeoutError once the policy allows no more tries.
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (IOException e) {
                // No retry here: a failure while reading the body after the status arrived also
                // ends up as NoConnectionError.
                throw new NoConnectionError(e);
            } finally {
                // This also runs when a ServerError or AuthFailureError is thrown, so the
                // connection is released on every path.
                if (response != null) {
                    response.close();
                }
            }
        }
    }

    /**
     * An unparsable URL throws an unchecked exception that performRequest does not turn into a
     * VolleyError.
     */
    private okhttp3.Request buildRequest(Request<?> request) throws AuthFailureError {
        String url = request.getUrl();
        // HttpUrl.parse gives null for a malformed URL or a scheme other than http or https.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new RuntimeException("Bad URL " + url);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl);
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // A header without value (no user logged in, no channel...) is left out.
                if (header.getKey() != null && header.getValue() != null) {
                    // header replaces any earlier value of the same name.
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        // When the flag is set but the request has no usable fields or files, the body is null and
        // the request falls through to the ordinary method mapping.
        if (multiPart && request instanceof MultiPartRequest) {
            RequestBody body = buildMultiPartBody((MultiPartRequest) request);
            if (body != null) {
                return builder.post(body).build();
            }
        }
        switch (request.getMethod()) {
            // The legacy mode picks POST when getPostBody returns bytes and GET when it returns
            // null.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(contentType(request.getPostBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PUT:
                builder.put(bodyOf(request));
                break;
            case Request.Method.PATCH:
                builder.patch(bodyOf(request));
                break;
            case Request.Method.POST:
            // Any method number not listed above is sent as POST.
            default:
                builder.post(bodyOf(request));
                break;
        }
        return builder.build();
    }

    /**
     * The request's body; an empty one when it has none, as POST, PUT and PATCH need one.
     */
    private RequestBody bodyOf(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        return RequestBody.create(contentType(request.getBodyContentType()), body == null ? new byte[0] : body);
    }

    private MediaType contentType(String contentType) {
        // A malformed content type also parses to null, so the body then goes out with no
        // Content-Type.
        return contentType == null ? null : MediaType.parse(contentType);
    }

    /**
     * null when the request has neither fields nor files.
     */
    private RequestBody buildMultiPartBody(MultiPartRequest request) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        Map<String, Object> strings = request.getStringUploads();
        if (strings != null) {
            for (Map.Entry<String, Object> entry : strings.entrySet()) {
                // Null values are skipped and not counted; any other value is sent as its
                // String.valueOf text, so an Integer 5 is sent as "5".
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                    parts++;
                }
            }
        }
        Map<String, File> files = request.getFileUploads();
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                if (file != null) {
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(fileType(file), file));
                    parts++;
                }
            }
        }
        // A map that holds only null values counts zero parts, for example, and so gives null.
        return parts == 0 ? null : builder.build();
    }

    private MediaType fileType(File file) {
        // The type is guessed from the file name's extension, so "card.jpg" gives image/jpeg,
        // while a name with an unknown extension gives null and falls back to octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? OCTET_STREAM : mediaType;
    }

    /**
     * One value per name (the last one); names match whatever their case.
     */
    private Map<String, String> toHeaderMap(Headers headers) {
        // Volley looks headers up by name, so a lookup of "content-type" finds a "Content-Type"
        // header; when a name such as Set-Cookie repeats, each later value overwrites the earlier
        // one.
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }
}
