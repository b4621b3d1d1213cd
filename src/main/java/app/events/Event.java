/*
 * Holds a payload with the Class it is filed under in final fields; both constructor arguments
 * pass through I_2.b before being stored, and toString prints the two together.
 */
package app.events;

import com.google.firebase.components.I_2;

public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = I_2.b(type);
        this.payload = I_2.b(payload);
    }

    public T getPayload() {
        return payload;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}
