/*
 * Contract for objects that have a start and a matching stop.
 */
package app.talkie;

public interface Startable {
    void start();

    void stop();
}
