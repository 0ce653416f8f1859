package events;

/**
 * Posted when the tab pager selects a page.
 */
public class PageChangeEvent {
    private final int position;

    private PageChangeEvent(int position) {
        this.position = position;
    }

    /**
     * The pager index as given, not checked against the number of tabs.
     */
    public static PageChangeEvent of(int position) {
        return new PageChangeEvent(position);
    }

    public int getPosition() {
        return position;
    }
}
