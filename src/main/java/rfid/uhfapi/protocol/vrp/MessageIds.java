package rfid.uhfapi.protocol.vrp;

import java.util.HashMap;
import java.util.Map;

/**
 * Message class name by type: the inverse of MessageTypeTable, used to build received messages.
 */
public class MessageIds {
    public static final Map<Integer, String> classNames = new HashMap<>();

    static {
        for (Map.Entry<String, Integer> e : MessageTypeTable.messageTypes.entrySet()) {
            classNames.put(e.getValue(), e.getKey());
        }
    }
}
