/*
 * Callback taking one Event, whatever its payload type.
 */
package app.events;

public interface EventListener {
    void onEvent(Event<?> event);
}
