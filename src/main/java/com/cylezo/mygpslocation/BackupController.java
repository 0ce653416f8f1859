package com.cylezo.mygpslocation;

import java.io.IOException;

import app.injection.InputStreamSource;
import app.injection.OutputStreamSource;
import events.BackupFinished;
import events.PlacesRestored;
import events.RestoreFinished;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs backup and restore through PlaceRepository and reports results on the event bus.
 */
public class BackupController {

  private final PlaceRepository serializer;
  private final EventBus eventBus;

  public BackupController(PlaceRepository serializer, EventBus eventBus) {
    this.serializer = serializer;
    this.eventBus = eventBus;
  }

  /**
   * Writes places to the output sink using PlaceRepository.
   */
  public void backup(OutputStreamSource sink) {
    try {
      PlaceRepository.WriteResult result = serializer.exportPlaces(sink);
      // Reports the number of places written so the UI can show it.
      eventBus.postSticky(BackupFinished.create(result.getCount()));
    } catch (IOException e) {
      eventBus.postSticky(BackupFinished.error());
    }
  }

  /**
   * Same export as backup but posts no event on either outcome.
   */
  public void backupSilently(OutputStreamSource sink) {
    try {
      serializer.exportPlaces(sink);
    } catch (IOException e) {
      // silent backups report no failure
    }
  }

  /**
   * Populates the backstore with places read from the input source using PlaceRepository and emits
   * a {@link PlacesRestored} event when at least one place was added.
   */
  public void restorePlaces(InputStreamSource source) {
    try {
      PlaceRepository.ReadResult result = serializer.importPlaces(source);
      // Nothing is posted when all places were skipped, nor when the import failed.
      if (result.getAdded() > 0) {
        eventBus.postSticky(PlacesRestored.create(result.getAdded()));
      }
    } catch (IOException e) {
      // a failed restore posts no event
    }
  }

  /**
   * Populates the backstore with places read from the input source using PlaceRepository and emits
   * a {@link RestoreFinished} event with the added and skipped counts, or an error event.
   */
  public void restoreWithResult(InputStreamSource source) {
    try {
      PlaceRepository.ReadResult result = serializer.importPlaces(source);
      // Always posts exactly one event: either both counts or an error.
      eventBus.postSticky(RestoreFinished.create(result.getAdded(), result.getSkipped()));
    } catch (IOException e) {
      eventBus.postSticky(RestoreFinished.error());
    }
  }
}
