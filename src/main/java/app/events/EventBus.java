/*
 * Subscriptions are made per event class; the ? super T bound lets a subscriber written for a
 * supertype of T be registered for T, and one overload also takes an Executor.
 */
package app.events;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> eventType, EventSubscriber<? super T> subscriber);

    <T> void unsubscribe(Class<T> eventType, EventSubscriber<? super T> subscriber);

    <T> void subscribe(Class<T> eventType, Executor executor, EventSubscriber<? super T> subscriber);
}
