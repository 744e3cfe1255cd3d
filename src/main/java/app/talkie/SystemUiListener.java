/*
 * Whenever a visibility change shows the navigation bar, schedules a HideUiTask three seconds
 * later on this listener's single Timer. Each such change adds another task, and none are ever
 * cancelled.
 */
package app.talkie;

import android.view.View;

import com.game.wifitalkie.MainActivity;

import java.util.Timer;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    public final MainActivity activity;
    public final Timer timer = new Timer();

    public SystemUiListener(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            timer.schedule(new HideUiTask(activity), 3000L);
        }
    }
}
