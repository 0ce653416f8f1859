/*
 * Wraps a Provider so its first result is computed once and returned on every later get(), using
 * double-checked locking on volatile fields.
 */
package di.support;

import javax.inject.Provider;

public final class DoubleCheck<T> implements Provider<T> {

    /**
     * Private sentinel that no provider can return, so even a null result counts as initialized
     * and is cached.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(final Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> provider(final P delegate) {
        Preconditions.checkNotNull(delegate);
        // Wrapping an existing DoubleCheck again would add nothing, so it is returned as is.
        return delegate instanceof DoubleCheck ? delegate : new DoubleCheck<>(delegate);
    }

    private static Object checkRecursiveResult(final Object currentInstance, final Object result) {
        final boolean initialized = currentInstance != UNINITIALIZED;
        // If delegate.get() re-entered this provider on the same thread, the inner call has
        // already stored an instance; a different outer result means the dependency graph is
        // circular.
        if (initialized && currentInstance != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + currentInstance + " & " + result + ". This is likely "
                    + "due to a circular dependency.");
        } else {
            return result;
        }
    }

    @Override
    public T get() {
        var result = instance;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = checkRecursiveResult(instance, result);
                    /* Null out the reference to the provider. We are never going to need it again, so
                     * we can make it eligible for GC. */
                    delegate = null;
                }
            }
        }

        return (T) result;
    }
}
