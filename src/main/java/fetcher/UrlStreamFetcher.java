/*
 * Glide DataFetcher that follows redirects itself. loadData starts loadDataWithRedirects at depth
 * 0 with no previous URL and no extra headers. That method connects with automatic redirects off,
 * recurses on each 3xx answer with the depth plus one, and returns the body of the first 2xx
 * answer. The current connection and stream are held in fields so cleanup can release them, both
 * between hops and when Glide is done. cancel only sets a flag, which is checked after each hop
 * connects.
 */
package fetcher;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens an image URL over HTTP(S), following up to five redirects, with the given connect and read
 * timeout. Subclasses may post-process the body by overriding loadDataWithRedirects.
 */
public class UrlStreamFetcher implements DataFetcher<InputStream> {
    private static final int MAX_REDIRECTS = 5;
    private final String url;
    private final int timeoutMs;
    private HttpURLConnection connection;
    private InputStream stream;
    /**
     * volatile, so a cancel made on another thread is seen by the thread running the load.
     */
    private volatile boolean cancelled;

    public UrlStreamFetcher(String url, int timeoutMs) {
        this.url = url;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            // A cancelled load passes null to onDataReady.
            callback.onDataReady(loadDataWithRedirects(new URL(url), 0, null, new HashMap<String, String>()));
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    /**
     * Gives the body stream of a 2xx answer, or null when the load was cancelled; any other answer
     * throws.
     */
    public InputStream loadDataWithRedirects(URL url, int redirects, URL lastUrl, Map<String, String> headers) throws IOException {
        // The depth counts hops already followed, so with MAX_REDIRECTS at 5 the first request and
        // four redirects are allowed, and a fifth redirect throws.
        if (redirects >= MAX_REDIRECTS) {
            throw new IOException("Too many redirects: " + url);
        }
        // Only a redirect straight back to the URL just requested is caught here; longer cycles
        // end at the hop limit.
        if (url.equals(lastUrl)) {
            throw new IOException("Redirect loop: " + url);
        }
        connection = (HttpURLConnection) url.openConnection();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // Redirects are handled here, not by the connection, so every hop passes the limit and
        // loop checks above.
        connection.setInstanceFollowRedirects(false);
        connection.connect();
        // Checked after connect, so a cancel made during the connect still stops before the
        // response is read; the open connection is left for cleanup.
        if (cancelled) {
            return null;
        }
        int code = connection.getResponseCode();
        // Integer division sorts codes by class: 204 / 100 is 2 and 302 / 100 is 3.
        if (code / 100 == 2) {
            stream = connection.getInputStream();
            return stream;
        }
        if (code / 100 == 3) {
            String location = connection.getHeaderField("Location");
            if (TextUtils.isEmpty(location)) {
                throw new IOException("Redirect without Location: " + url);
            }
            // Resolved against the current URL, so a relative Location such as /img.png keeps this
            // host.
            URL next = new URL(url, location);
            // This hop's connection is released before the recursive call overwrites the field.
            cleanup();
            return loadDataWithRedirects(next, redirects + 1, url, headers);
        }
        // Any other status, such as 404 or 500, fails the load.
        throw new IOException("HTTP " + code + ": " + url);
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            // The fields are nulled so a second cleanup call does nothing.
            stream = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE marks the bytes as downloaded, and Glide takes that into account when deciding
        // what to cache.
        return DataSource.REMOTE;
    }
}
