/*
 * Serves as an OutputStreamSource that hands back the one stream it was built with on every
 * openOutputStream call.
 */
package app.injection;

import java.io.OutputStream;

public class OutputStreamWrapper implements OutputStreamSource {
    private final OutputStream stream;

    public OutputStreamWrapper(final OutputStream stream) {
        this.stream = stream;
    }

    @Override
    public OutputStream openOutputStream() {
        return stream;
    }
}
