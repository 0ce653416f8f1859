/*
 * Turns a RestoreFinished event into the message shown to the user, or into no message at all. A
 * failed restore always yields the failure string; a successful one yields one line per nonzero
 * count, joined by newlines.
 */
package com.cylezo.mygpslocation;

import android.content.res.Resources;

import events.RestoreFinished;
import java8.util.Optional;
import java8.util.StringJoiner;

public class RestoreResultFormatter {

  private final Resources resources;

  public RestoreResultFormatter(Resources resources) {
    this.resources = resources;
  }

  /**
   * Examples: 3 restored and 0 existing gives only the restored-places line; 2 restored and 5
   * existing gives both lines separated by a newline; 0 and 0 gives an empty Optional, so nothing
   * is shown.
   */
  Optional<String> formatRestoreResult(RestoreFinished event) {
    if (event.isSuccess()) {
      StringJoiner sj = new StringJoiner("\n");

      if (event.getRestored() > 0) {
        // The count is passed twice: once to choose the plural form, once as the format argument
        // filling the number into the text.
        String r = resources.getQuantityString(R.plurals.backup_restoration_finished_restored_places,
            event.getRestored(), event.getRestored());
        sj.add(r);
      }

      if (event.getExisting() > 0) {
        String r = resources.getQuantityString(R.plurals.backup_restoration_finished_existing_places,
            event.getExisting(), event.getExisting());
        sj.add(r);
      }

      // With no prefix or suffix, the joiner's length is 0 exactly when neither count was added.
      if (sj.length() != 0) {
        return Optional.of(sj.toString());
      } else {
        return Optional.empty();
      }
    } else {
      return Optional.of(resources.getString(R.string.backup_restoration_failed));
    }
  }
}
