/*
 * A callback that takes the colour chosen in the picker as an int.
 */
package app.talkie;

/** Receives the colour picked in a ColorPickerDialog. */
public interface ColorListener {
    void onColorSelected(int color);
}
