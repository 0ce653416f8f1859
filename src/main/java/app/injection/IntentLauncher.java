/*
 * Pairs a fixed Intent with an activity-result registration, so launch() starts it and the handler
 * receives the returned Intent only when the result is RESULT_OK.
 */
package app.injection;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;

public class IntentLauncher {
    private final ActivityResultLauncher<Intent> launcher;
    private final Intent intent;

    public IntentLauncher(final AppCompatActivity activity, final Intent intent, final Consumer<Intent> handler) {
        this.intent = intent;
        // AndroidX requires this registration before the activity reaches STARTED, so instances
        // must be built while the activity is being created.
        this.launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                r -> onActivityResult(handler, r));
    }

    private static void onActivityResult(final Consumer<Intent> handler, final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // getData() may be null even on RESULT_OK, so the handler can receive null.
            handler.accept(result.getData());
        }
    }

    public void launch() {
        launcher.launch(intent);
    }
}
