package events;

/**
 * Asks the map to show the place with the given id.
 */
public class ShowPlaceEvent {
    private final long placeId;

    private ShowPlaceEvent(long placeId) {
        this.placeId = placeId;
    }

    /**
     * The id is not checked here against the stored places.
     */
    public static ShowPlaceEvent of(long placeId) {
        return new ShowPlaceEvent(placeId);
    }

    public long getPlaceId() {
        return placeId;
    }
}
