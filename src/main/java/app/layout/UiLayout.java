/*
 * Holds fixed screen positions and sizes as shared int arrays, plus localized labels in static
 * fields, and implements LayoutSpec. The coordinate arrays are set when the class loads. The text
 * fields stay null until an instance is built with the Resources constructor, which overwrites
 * them for every reader of the class. Both shared instances use the no-argument constructor, so
 * creating them loads no text.
 */
package app.layout;

import android.content.res.Resources;

import common.LayoutSpec;

public final class UiLayout implements LayoutSpec {
    /**
     * Null until the Resources constructor runs, and each later such construction replaces the
     * value for all users of the class.
     */
    public static String[] micPermissionTexts;
    public static String quitLabel;
    public static String joinLabel;

    /**
     * Two-element arrays are points and four-element arrays are rectangles. Final fixes only the
     * reference, so code that writes into an element changes it for every reader.
     */
    public static final int[] slotCPoint = {520, 620};
    public static final int[] slotCBounds = {0, 0, 200, 200};
    public static final int[] slotAPoint = {40, 850};
    public static final int[] slotABounds = {0, 0, 200, 200};
    public static final int[] slotDPoint = {280, 850};
    public static final int[] slotDBounds = {0, 0, 200, 200};
    public static final int[] slotBPoint = {520, 850};
    public static final int[] slotBBounds = {0, 0, 200, 200};
    public static final int[] slotEPoint = {27, 1070};
    public static final int[] panelBounds = {0, 0, 700, 200};

    /**
     * Each row is one two-element point, read by row index.
     */
    public static final int[][] gridPoints = {{376, 600}, {376, 700}};
    public static final int[] centerPoint = {376, 640};
    public static final int[] offsetPoint = {0, -60};
    public static final int[] tickSteps = {0, 80, 40};
    public static final int[] iconPoint = {49, 45};

    public static final int[] titlePoint = {130, 490};
    public static final int[] titleBounds = {0, 0, 490, 150};
    public static final int[] subtitlePoint = {27, 750};
    public static final int[] subtitleBounds = {0, 0, 698, 200};
    public static final int[] marginRect = {5, 70, 130, 10};
    public static final int[] wideMarginRect = {5, 70, 688, 120};

    public static final int[] footerPoint = {490, 1020};
    public static final int[] logoBounds = {0, 0, 150, 172};
    public static final int[] buttonPoint = {75, 1000};
    public static final int[] buttonBounds = {0, 0, 300, 86};
    public static final int[] secondButtonPoint = {75, 1120};
    public static final int[] secondButtonBounds = {0, 0, 300, 86};
    public static final int[] closePoint = {742, 1220};

    /**
     * Eight entries running from 19 down to 12. Entries are read by position, so reordering them
     * changes which value each index yields.
     */
    public static final int[] digitOrder = {19, 18, 17, 16, 15, 14, 13, 12};
    public static final int[] keyCodeOrder = {31, 32, 28, 29, 25, 33, 34, 35, 27, 26, 30, 36, 37};
    public static final int[] counterPoint = {90, 65};
    public static final int[] hintOffsetPoint = {90, 230};
    public static final int[] hintPoint = {360, 245};
    public static final int[] rightBoxBounds = {0, 0, 230, 100};
    public static final int[] leftBoxBounds = {0, 0, 230, 100};
    public static final int[] statusPoint = {126, 400};
    public static final int[] bannerBounds = {0, 0, 500, 100};
    public static final int[] micPoint = {380, 65};
    public static final int[] micBounds = {0, 0, 100, 100};
    public static final int[] speakerPoint = {550, 65};
    public static final int[] speakerBounds = {0, 0, 100, 100};
    public static final int[] listPoint = {90, 1015};
    public static final int[] listItemBounds = {0, 0, 150, 150};
    public static final int[] sendPoint = {510, 1015};
    public static final int[] sendBounds = {0, 0, 150, 150};
    /**
     * Same numbers as sendPoint but a separate array, so editing one does not move the other.
     */
    public static final int[] backPoint = {510, 1015};
    public static final int[] roomPoint = {126, 578};
    /**
     * Unlike most other bounds arrays, these two carry a nonzero origin in their first two
     * entries.
     */
    public static final int[] chatBounds = {50, 660, 650, 550};
    public static final int[] popupBounds = {27, 27, 700, 800};

    public static String[] roomTexts;

    public static final int[][] gridPointsAlt = {{376, 750}, {376, 850}};

    /**
     * Built with the no-argument constructor, so they leave the text fields as they are.
     */
    public static final UiLayout instance = new UiLayout();
    public static final UiLayout secondInstance = new UiLayout();

    public UiLayout() {
    }

    // Loads the localized texts into the shared static fields.
    public UiLayout(Resources resources) {
        // The four resources are read in turn. A missing id throws Resources.NotFoundException
        // partway through, which leaves the fields assigned before it updated and the later ones
        // unchanged.
        UiLayout.joinLabel = resources.getString(com.game.wifitalkie.R.string.join);
        UiLayout.quitLabel = resources.getString(com.game.wifitalkie.R.string.quit);
        UiLayout.micPermissionTexts = resources.getStringArray(com.game.wifitalkie.R.array.mic_permission);
        UiLayout.roomTexts = resources.getStringArray(com.game.wifitalkie.R.array.room_text);
    }
}
