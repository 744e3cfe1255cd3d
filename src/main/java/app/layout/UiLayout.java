package app.layout;

import android.content.res.Resources;

import common.LayoutSpec;

/**
 * Screen positions and sizes for the UI, held as static fields so any code can read them without
 * an instance.
 */
public final class UiLayout implements LayoutSpec {
    public static String[] micPermissionText;
    public static String quitText;
    public static String joinText;

    /**
     * Final fixes only the array reference; any caller can still change an element, and that
     * change is seen everywhere.
     */
    public static final int[] startPoint = {520, 620};
    public static final int[] startSize = {0, 0, 200, 200};
    public static final int[] stopPoint = {40, 850};
    public static final int[] stopSize = {0, 0, 200, 200};
    public static final int[] upPoint = {280, 850};
    public static final int[] upSize = {0, 0, 200, 200};
    public static final int[] downPoint = {520, 850};
    public static final int[] downSize = {0, 0, 200, 200};
    public static final int[] backBtnPoint = {27, 1070};
    public static final int[] panelSize = {0, 0, 700, 200};

    public static final int[][] slideMenuPoint = {{376, 600}, {376, 700}};
    public static final int[] menuCenter = {376, 640};
    public static final int[] menuOffset = {0, -60};
    public static final int[] touchScrollTick = {0, 80, 40};
    public static final int[] iconPoint = {49, 45};

    public static final int[] infoPoint = {130, 490};
    public static final int[] infoSize = {0, 0, 490, 150};
    public static final int[] introPoint = {27, 750};
    public static final int[] introSize = {0, 0, 698, 200};
    public static final int[] irbuttonPoint = {5, 70, 130, 10};
    public static final int[] irbuttonSize = {5, 70, 688, 120};

    public static final int[] mmbtnPoint = {490, 1020};
    public static final int[] bookSize = {0, 0, 150, 172};
    public static final int[] callBtnPoint = {75, 1000};
    public static final int[] mapSize = {0, 0, 300, 86};
    public static final int[] netBtnPoint = {75, 1120};
    public static final int[] mhSize = {0, 0, 300, 86};
    public static final int[] shSize = {742, 1220};

    public static final int[] keys1 = {19, 18, 17, 16, 15, 14, 13, 12};
    public static final int[] keys2 = {31, 32, 28, 29, 25, 33, 34, 35, 27, 26, 30, 36, 37};
    public static final int[] powerPoint = {90, 65};
    public static final int[] historyPoint = {90, 230};
    public static final int[] callPoint = {360, 245};
    public static final int[] bunBg = {0, 0, 230, 100};
    public static final int[] mhBg = {0, 0, 230, 100};
    public static final int[] batt = {126, 400};
    public static final int[] levelSize = {0, 0, 500, 100};
    public static final int[] summary11 = {380, 65};
    public static final int[] historyPrompt = {0, 0, 100, 100};
    public static final int[] cansel = {550, 65};
    public static final int[] wifiPrompt = {0, 0, 100, 100};
    public static final int[] rosterPoint = {90, 1015};
    public static final int[] rosterSize = {0, 0, 150, 150};
    public static final int[] connPoint = {510, 1015};
    public static final int[] connSize = {0, 0, 150, 150};
    /**
     * Same numbers as connPoint but a separate array, so editing one does not move the other.
     */
    public static final int[] reConPoint = {510, 1015};
    public static final int[] joinPoint = {126, 578};
    public static final int[] homeSize = {50, 660, 650, 550};
    public static final int[] rifeSize = {27, 27, 700, 800};

    public static String[] araayroom;

    public static final int[][] offPoint = {{376, 750}, {376, 850}};

    /**
     * Both shared instances use the no-argument constructor, so creating them never loads the text
     * fields.
     */
    public static final UiLayout instance = new UiLayout();
    public static final UiLayout secondInstance = new UiLayout();

    public UiLayout() {
    }

    // Loads the localized texts into the shared static fields.
    public UiLayout(Resources resources) {
        // These writes replace static text for every reader, and the last Resources constructor to
        // run wins. Until one runs, all four text fields stay null.
        UiLayout.joinText = resources.getString(com.game.wifitalkie.R.string.join);
        UiLayout.quitText = resources.getString(com.game.wifitalkie.R.string.quit);
        UiLayout.micPermissionText = resources.getStringArray(com.game.wifitalkie.R.array.mic_permission);
        UiLayout.araayroom = resources.getStringArray(com.game.wifitalkie.R.array.room_text);
    }
}
