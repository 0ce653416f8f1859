package ads;

/**
 * Why an ad did not load: an error code and a message.
 */
public class AdLoadError {
    private final int code;
    private final String message;

    /**
     * The code and message are stored as given; neither is checked.
     */
    public AdLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
