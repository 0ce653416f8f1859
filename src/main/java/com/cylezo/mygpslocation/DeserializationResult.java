/*
 * Reports the outcome of reading places during a restore: the count of places added and the count
 * skipped because they already existed. BackupController reads getAdded for its PlacesRestored
 * event and both counts for RestoreFinished; equals, hashCode and toString are built from the same
 * two fields.
 */
package com.cylezo.mygpslocation;

final class DeserializationResult extends PlaceRepository.ReadResult {
  private final int deserializedPlaces;
  private final int existingPlaces;

  DeserializationResult(int deserializedPlaces, int existingPlaces) {
    this.deserializedPlaces = deserializedPlaces;
    this.existingPlaces = existingPlaces;
  }

  @Override
  int getAdded() {
    return deserializedPlaces;
  }

  @Override
  int getSkipped() {
    return existingPlaces;
  }

  @Override
  public boolean equals(Object that) {
    if (that == this) {
      return true;
    }
    // Equality accepts any ReadResult, not only this class, and compares only the two counts, so
    // two results with equal added and skipped counts are equal.
    if (that instanceof PlaceRepository.ReadResult) {
      PlaceRepository.ReadResult other = (PlaceRepository.ReadResult) that;
      return (this.deserializedPlaces == other.getAdded())
          && (this.existingPlaces == other.getSkipped());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two counts by multiplying by 1000003 and XOR-ing each field; for example, with 2
    // added the first step gives 1000003 ^ 2 = 1000001, and the next int multiplication then wraps
    // on overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= deserializedPlaces;
    h$ *= 1000003;
    h$ ^= existingPlaces;
    return h$;
  }

  @Override
  public String toString() {
    return "DeserializationResult{"
        + "deserializedPlaces=" + deserializedPlaces + ", "
        + "existingPlaces=" + existingPlaces
        + "}";
  }
}
