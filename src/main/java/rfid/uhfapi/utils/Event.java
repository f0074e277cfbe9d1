package rfid.uhfapi.utils;

import java.lang.reflect.Method;

/**
 * A callback bound by name: invoke calls the public method of target named methodName whose
 * parameters accept the given arguments. A name the target does not have is looked up only when
 * invoked, and then does nothing.
 */
public class Event {
    private final Object target;
    private final String methodName;

    public Event(Object target, String methodName) {
        this.target = target;
        this.methodName = methodName;
    }

    public void invoke(Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(methodName) || m.getParameterTypes().length != args.length) {
                continue;
            }
            boolean accepts = true;
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < types.length; i++) {
                if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                    accepts = false;
                }
            }
            if (accepts) {
                m.invoke(target, args);
                return;
            }
        }
        SLog.Debug(target.getClass().getSimpleName() + " has no " + methodName);
    }

    /** The one primitive an event carries is the inventory state's boolean. */
    private static Class<?> box(Class<?> c) {
        return c == boolean.class ? Boolean.class : c;
    }
}
