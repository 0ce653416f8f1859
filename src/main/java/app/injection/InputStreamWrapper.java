/*
 * Adapts an already open stream to InputStreamSource; every call returns that same stream object,
 * so it can be read through only once.
 */
package app.injection;

import java.io.InputStream;

public class InputStreamWrapper implements InputStreamSource {
    private final InputStream stream;

    public InputStreamWrapper(final InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream openInputStream() {
        return stream;
    }
}
