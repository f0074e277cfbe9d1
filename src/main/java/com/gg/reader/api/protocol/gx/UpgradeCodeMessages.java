/*
 * Maps the upgrade reply's one-byte result code to its text. The Byte keys match a byte that is
 * autoboxed during lookup.
 */
package com.gg.reader.api.protocol.gx;

import java.util.Hashtable;

public final class UpgradeCodeMessages extends Hashtable<Byte, String> {

    public UpgradeCodeMessages() {

        put((byte) 0x00, "Success.");
        put((byte) 0x01, "Fail.");
    }
}
