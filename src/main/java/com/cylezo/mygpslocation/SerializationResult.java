/*
 * Holds the number of places written by an export, which BackupController turns into a
 * BackupFinished event. Equality and hashing depend only on that count.
 */
package com.cylezo.mygpslocation;

final class SerializationResult extends PlaceRepository.WriteResult {
  private final int serializedPlaces;

  SerializationResult(int serializedPlaces) {
    this.serializedPlaces = serializedPlaces;
  }

  @Override
  int getCount() {
    return serializedPlaces;
  }

  @Override
  public boolean equals(Object that) {
    if (that == this) {
      return true;
    }
    // Any WriteResult with the same count counts as equal, not just another SerializationResult.
    if (that instanceof PlaceRepository.WriteResult) {
      PlaceRepository.WriteResult other = (PlaceRepository.WriteResult) that;
      return (this.serializedPlaces == other.getCount());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For a count of 5 this gives 1000003 ^ 5 = 1000006, so different counts give different hashes
    // here.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= serializedPlaces;
    return h$;
  }

  @Override
  public String toString() {
    return "SerializationResult{"
        + "serializedPlaces=" + serializedPlaces
        + "}";
  }
}
