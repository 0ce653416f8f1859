/*
 * Carries a restore's outcome to MainActivity, which formats it with RestoreResultFormatter; the
 * private constructor leaves create and error as the only ways in, and error zeroes both counts.
 */
package events;

/**
 * Outcome of a restore: the places added and those already stored, or a failure.
 */
public class RestoreFinished {
    private final boolean success;
    private final int restored;
    private final int existing;

    private RestoreFinished(boolean success, int restored, int existing) {
        this.success = success;
        this.restored = restored;
        this.existing = existing;
    }

    /**
     * create(1, 1) reads as one restored line and one already-existed line.
     */
    public static RestoreFinished create(int restored, int existing) {
        return new RestoreFinished(true, restored, existing);
    }

    public static RestoreFinished error() {
        return new RestoreFinished(false, 0, 0);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRestored() {
        return restored;
    }

    public int getExisting() {
        return existing;
    }
}
