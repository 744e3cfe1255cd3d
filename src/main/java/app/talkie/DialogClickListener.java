/*
 * Runs a fixed dialog action chosen at construction by buttonIndex and ignores the button the
 * dialog reports. Index 0 saves the edited nickname and sends network command 11, index 1 sends 11
 * without saving, index 2 sends 12, and any other index does nothing.
 */
package app.talkie;

import android.content.DialogInterface;

import com.game.wifitalkie.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int buttonIndex;

    public DialogClickListener(MainActivity mainActivity, int index) {
        super();
        buttonIndex = index;
        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (buttonIndex) {
            case 0:
                activity.gameBean.nickname = activity.nicknameEdit.getText().toString();
                activity.gameBean.network().sendCommand(11);
                break;
            case 1:
                activity.gameBean.network().sendCommand(11);
                break;
            case 2:
                activity.gameBean.network().sendCommand(12);
                break;
        }
    }
}
