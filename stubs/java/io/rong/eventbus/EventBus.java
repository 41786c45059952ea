package io.rong.eventbus;

/**
 * Stand-in for RongCloud's bundled EventBus, which no registry here serves: hands on to
 * greenrobot's EventBus 2.4.
 */
public class EventBus {

    private static final EventBus defaultInstance = new EventBus();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }
}
