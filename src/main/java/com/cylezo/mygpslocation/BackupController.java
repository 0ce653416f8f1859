package com.cylezo.mygpslocation;

import java.io.IOException;

import common.BackupSink;
import common.BackupSource;
import events.BackupFinished;
import events.PlacesRestored;
import events.RestoreFinished;

/**
 * Runs backup and restore through PlaceRepository and reports results on the event bus.
 */
public class BackupController {

  private final PlaceRepository serializer;
  private final x6.c_2 eventBus;

  public BackupController(PlaceRepository serializer, x6.c_2 eventBus) {
    this.serializer = serializer;
    this.eventBus = eventBus;
  }

  /**
   * Writes places to the output sink using PlaceRepository.
   */
  public void backup(BackupSink sink) {
    try {
      PlaceRepository.WriteResult result = serializer.exportPlaces(sink);
      // Reports the number of places written so the UI can show it.
      eventBus.o(BackupFinished.create(result.getCount()));
    } catch (IOException e) {
      eventBus.o(BackupFinished.error());
    }
  }

  /**
   * Same export as backup but posts no event on either outcome.
   */
  public void backupSilently(BackupSink sink) {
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
  public void restorePlaces(BackupSource source) {
    try {
      PlaceRepository.ReadResult result = serializer.importPlaces(source);
      // Nothing is posted when all places were skipped, nor when the import failed.
      if (result.getAdded() > 0) {
        eventBus.o(PlacesRestored.create(result.getAdded()));
      }
    } catch (IOException e) {
      // a failed restore posts no event
    }
  }

  /**
   * Populates the backstore with places read from the input source using PlaceRepository and emits
   * a {@link RestoreFinished} event with the added and skipped counts, or an error event.
   */
  public void restoreWithResult(BackupSource source) {
    try {
      PlaceRepository.ReadResult result = serializer.importPlaces(source);
      // Always posts exactly one event: either both counts or an error.
      eventBus.o(RestoreFinished.create(result.getAdded(), result.getSkipped()));
    } catch (IOException e) {
      eventBus.o(RestoreFinished.error());
    }
  }
}
