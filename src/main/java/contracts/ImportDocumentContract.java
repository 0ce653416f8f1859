package contracts;

import android.content.Intent;

/**
 * Asks the user to pick the backup document to restore.
 */
public class ImportDocumentContract extends Intent {
    public ImportDocumentContract() {
        super(ACTION_OPEN_DOCUMENT);
        addCategory(CATEGORY_OPENABLE);
        // Any type can be picked; an unreadable document ends in a failed restore.
        setType("*/*");
    }
}
