package common;

/** Marks a holder of the screen layout. */
public interface LayoutSpec {
}
