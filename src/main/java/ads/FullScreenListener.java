package ads;

/**
 * Listens to a full screen ad being shown and dismissed.
 */
public abstract class FullScreenListener {
}
