/*
 * Opens the content at a Uri through a ContentResolver and returns an InputStream that
 * decompresses it as gzip.
 */
package app.injection;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GzipInputSource implements InputStreamSource {
    private final ContentResolver contentResolver;
    private final Uri uri;

    public GzipInputSource(final Uri uri, final ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public InputStream openInputStream() {
        InputStream stream;
        try {
            // GZIPInputStream reads the gzip header in its constructor, so a missing source or a
            // bad header both surface as IOException at this point.
            stream = new GZIPInputStream(contentResolver.openInputStream(uri));
        } catch (final IOException e) {
            // Defer the failure until the stream is read.
            stream = new InputStream() {
                @Override
                public int read() throws IOException {
                    // Each read throws an IOException without a message, so the cause caught above
                    // is not passed on.
                    throw new IOException();
                }
            };
        }
        return stream;
    }
}
