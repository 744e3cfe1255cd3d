// Stand-in for the checks type CastTarget: only used as a parameter type.
package checks;

public class CastTarget {
}
