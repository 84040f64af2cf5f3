/*
 * Downloads one URI into a local file. Construct with the URI, set the response file, then call
 * get, which opens an HttpURLConnection, rejects statuses outside 2xx and streams the body to
 * disk, replacing any file already at that path.
 */
package uk.co.calvifen.framework.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomHttpClient {

    static Logger logger = LogManager.getLogger(CustomHttpClient.class);

    private final String uri;
    private String responseFile;

    public CustomHttpClient(String uri) {
        this.uri = uri;
    }

    public void setResponseFile(String responseFile) {
        this.responseFile = responseFile;
    }

    // GETs the URI and writes the body to the response file; a status other than 2xx throws.
    public void get() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        int status = connection.getResponseCode();
        // Integer division keeps the status class: 204 / 100 is 2 and passes, while 404 / 100 is 4
        // and throws before any file is written.
        if (status / 100 != 2) throw new IOException("HTTP " + status + " for " + uri);
        try (InputStream body = connection.getInputStream()) {
            Files.copy(body, Paths.get(responseFile), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
