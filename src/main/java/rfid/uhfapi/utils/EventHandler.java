package rfid.uhfapi.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of Events raised together: notifyX passes the same arguments to each in the order added.
 */
public class EventHandler {
    private final CopyOnWriteArrayList<Event> events = new CopyOnWriteArrayList<>();

    public void addEvent(Event e) {
        events.add(e);
    }

    public void removeEvent(Event e) {
        events.remove(e);
    }

    public void notifyX(Object... args) throws Exception {
        for (Event e : events) {
            e.invoke(args);
        }
    }
}
