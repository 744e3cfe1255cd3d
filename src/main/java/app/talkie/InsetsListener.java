package app.talkie;

import android.view.View;
import android.view.WindowInsets;

import com.game.wifitalkie.MainActivity;

import java.util.Timer;

/**
 * Re-hides the system bars 3 seconds after they become visible.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    public final MainActivity activity;
    public final Timer timer = new Timer();

    public InsetsListener(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // WindowInsets.Type and isVisible need API 30. Each callback schedules its own hide on the
        // listener's one Timer, so pending hides can pile up.
        boolean visibleStatus = insets.isVisible(WindowInsets.Type.statusBars()) || insets.isVisible(WindowInsets.Type.navigationBars());
        if (visibleStatus) {
            timer.schedule(new HideUiTask(activity), 3000L);
        }
        // Insets are returned unchanged, not consumed.
        return insets;
    }
}
