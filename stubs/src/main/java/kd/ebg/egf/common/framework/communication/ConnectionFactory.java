/* Stand-in for the host framework's ConnectionFactory: posts a packed string over HTTP and returns the reply text. */
package kd.ebg.egf.common.framework.communication;

import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionFactory {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public ConnectionFactory(String url) {
        this.url = url;
    }

    public void setHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    public String post(String body, String charset) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            headers.forEach(connection::setRequestProperty);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(charset));
            }
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), charset)) {
                return CharStreams.toString(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
