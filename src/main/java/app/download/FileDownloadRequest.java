package app.download;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Delivers the body as raw bytes; content type and filename are captured from headers during
 * parsing and stay null until a response is parsed.
 */
public class FileDownloadRequest extends Request<byte[]> {
    private String mContentType;
    private String mFileName;
    private Response.Listener<byte[]> mListener;

    /**
     * Creates a GET request for the specified URL
     */
    public FileDownloadRequest(String url, Response.Listener<byte[]> listener,
                               Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    /**
     * Creates a request for the specified URL with the given method.
     */
    public FileDownloadRequest(int method, String url,
                               Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Returns the Content-Type header of the response.
     */
    public String getContentType() {
        return mContentType;
    }

    /**
     * Returns the filename taken from the Content-Disposition header of the response.
     */
    public String getFileName() {
        return mFileName;
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        byte[] binaryData = response.data;
        Map<String, String> headers = response.headers;
        mContentType = headers.get("Content-Type");

        String disposition = headers.get("Content-Disposition");
        // The 23-character minimum leaves at least one character after the 22-character prefix, so
        // dropping the last one never goes negative. A 23-character header yields an empty name; a
        // 30-character one yields 7 characters.
        if (disposition == null || disposition.length() < 23) {
            mFileName = null;
        } else {
            // Skip the fixed 22-character prefix and drop the trailing character (closing quote)
            disposition = headers.get("Content-Disposition").substring(22);
            mFileName = disposition.substring(0, disposition.length() - 1);
        }

        return Response.success(binaryData,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(byte[] response) {
        // The listener is never null-checked, so a null listener fails here.
        mListener.onResponse(response);
    }

}
