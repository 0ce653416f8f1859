package contracts;

import android.content.Intent;

/**
 * Asks the user where to create the backup document.
 */
public class ExportDocumentContract extends Intent {
    public ExportDocumentContract() {
        super(ACTION_CREATE_DOCUMENT);
        addCategory(CATEGORY_OPENABLE);
        // The gzip type and suggested name match the compressed backup written there.
        setType("application/gzip");
        putExtra(EXTRA_TITLE, "places.gz");
    }
}
