package events;

/**
 * Posted when places imported from another copy of the app were added.
 */
public class PlacesRestored {
    private final int count;

    private PlacesRestored(int count) {
        this.count = count;
    }

    /**
     * The count is stored as given; zero is allowed.
     */
    public static PlacesRestored create(int count) {
        return new PlacesRestored(count);
    }

    public int getCount() {
        return count;
    }
}
