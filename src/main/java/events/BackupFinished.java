package events;

/**
 * Outcome of a backup: the number of places written, or a failure.
 */
public class BackupFinished {
    private final boolean success;
    private final int count;

    private BackupFinished(boolean success, int count) {
        this.success = success;
        this.count = count;
    }

    /**
     * The count is stored unchecked.
     */
    public static BackupFinished create(int count) {
        return new BackupFinished(true, count);
    }

    /**
     * A failure always carries count 0; read the count only after isSuccess.
     */
    public static BackupFinished error() {
        return new BackupFinished(false, 0);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCount() {
        return count;
    }
}
