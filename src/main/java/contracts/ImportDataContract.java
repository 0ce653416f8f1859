package contracts;

import android.content.Intent;

/**
 * Asks another copy of the app for its places; it answers with the backup bytes in extra "data".
 */
public class ImportDataContract extends Intent {
    /**
     * Must equal the action MainActivity checks before answering with its places.
     */
    public static final String ACTION = "com.cylezo.mygpslocation.action.EXPORT_PLACES";

    public ImportDataContract() {
        super(ACTION);
    }
}
