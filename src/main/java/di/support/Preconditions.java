/*
 * Null checks that fail with exceptions: IllegalStateException naming the class for builder
 * fields, NullPointerException with a fixed message for provides methods, and a bare
 * NullPointerException from checkNotNull.
 */
package di.support;

import java.util.Objects;

public final class Preconditions {

    public static <T> void checkBuilderRequirement(final T object, final Class<T> clazz) {
        if (object == null) throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
    }

    public static <T> T checkNotNull(final T reference) {
        return Objects.requireNonNull(reference);
    }

    public static <T> T checkProvidesNotNull(final T reference) {
        return Objects.requireNonNull(
                reference, "Cannot return null from a non-@Nullable @Provides method");
    }
}
