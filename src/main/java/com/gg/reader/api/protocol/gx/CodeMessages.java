/*
 * Maps the one-byte reply codes to their text. The keys are Byte, so a looked-up byte autoboxes to
 * an equal key.
 */
package com.gg.reader.api.protocol.gx;

import java.util.HashMap;

public final class CodeMessages extends HashMap<Byte, String> {
    public CodeMessages() {
        put((byte) 0x00, "Success.");
        put((byte) 0x01, "Failure.");
    }
}
