/*
 * Abstraction over where an OutputStream comes from, opened on demand.
 */
package app.injection;

import java.io.OutputStream;

public interface OutputStreamSource {
    OutputStream openOutputStream();
}
