/*
 * Opens the Uri for writing through the context's ContentResolver and wraps it so that bytes
 * written are gzip-compressed.
 */
package app.injection;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipOutputSink implements OutputStreamSource {
    private final Context context;
    private final Uri uri;

    public GzipOutputSink(final Uri uri, final Context context) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public OutputStream openOutputStream() {
        OutputStream stream;
        try {
            // GZIPOutputStream writes the gzip header in its constructor, so failures to open and
            // to write the header are both caught below.
            stream = new GZIPOutputStream(context.getContentResolver().openOutputStream(uri));
        } catch (final IOException e) {
            // Defer the failure until the stream is written to.
            stream = new OutputStream() {
                @Override
                public void write(final int b) throws IOException {
                    throw new IOException();
                }
            };
        }
        // The caller must close or finish the returned stream for the gzip trailer to be written.
        return stream;
    }
}
