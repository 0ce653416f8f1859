package ads;

import android.os.Bundle;

/**
 * What an ad load asks for; its request data is handed to the ad loader.
 */
public class AdLoadRequest {
    /**
     * One Bundle per request, created empty; callers fill the returned instance directly.
     */
    private final Bundle requestData = new Bundle();

    public Bundle getRequestData() {
        return requestData;
    }
}
