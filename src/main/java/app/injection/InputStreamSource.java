/*
 * Abstraction over where an InputStream comes from, opened on demand.
 */
package app.injection;

import java.io.InputStream;

public interface InputStreamSource {

    InputStream openInputStream();
}
