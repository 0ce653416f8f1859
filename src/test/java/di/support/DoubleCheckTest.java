/*
 * Tests for the di.support scoping provider and its null checks. DoubleCheck.provider is expected
 * to call its delegate once, to reuse an already wrapped provider, and to throw when a reentrant
 * call gives a different object. Preconditions are checked for their exact messages.
 */
package di.support;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.Test;

public class DoubleCheckTest {
    @Test
    public void delegateRunsOnceAndRewrapKeepsTheSameProvider() {
        AtomicInteger calls = new AtomicInteger();
        // Each delegate call gives a new string, so assertSame passing proves the second get
        // reused the first result.
        Provider<Object> scoped = DoubleCheck.provider(() -> calls.incrementAndGet() + "");
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls.get());
        // Wrapping a provider that is already scoped is expected to return that same provider, not
        // a second layer.
        assertSame(scoped, DoubleCheck.provider(scoped));
    }

    @Test
    public void reentrantDelegateReturningAnotherObjectThrows() {
        AtomicInteger calls = new AtomicInteger();
        // The one-slot array lets the lambda reach the provider that is created from it.
        Object[] self = new Object[1];
        Provider<Object> scoped = DoubleCheck.provider(() -> {
            // Only the first call re-enters: the inner get stores one object, then the outer call
            // returns another, which is the conflict the test expects to throw.
            if (calls.getAndIncrement() == 0) ((Provider<?>) self[0]).get();
            return new Object();
        });
        self[0] = scoped;
        assertThrows(IllegalStateException.class, scoped::get);
    }

    @Test
    public void nullChecksNameTheProblem() {
        assertEquals("Cannot return null from a non-@Nullable @Provides method", assertThrows(
                NullPointerException.class, () -> Preconditions.checkProvidesNotNull(null)).getMessage());
        assertEquals("java.lang.String must be set", assertThrows(IllegalStateException.class,
                () -> Preconditions.checkBuilderRequirement(null, String.class)).getMessage());
    }
}
