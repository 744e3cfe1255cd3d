/*
 * Runs on the Timer thread and only posts message 16, so the work itself runs on the activity
 * handler's thread.
 */
package app.talkie;

import com.game.wifitalkie.MainActivity;

import java.util.TimerTask;

public final class HideUiTask extends TimerTask {

    public final MainActivity activity;

    public HideUiTask(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(16);
    }
}
