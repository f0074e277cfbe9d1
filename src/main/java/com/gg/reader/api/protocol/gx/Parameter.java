package com.gg.reader.api.protocol.gx;

/**
 * A parameter block carried inside a message's payload.
 */
public abstract class Parameter {
    public abstract byte[] toBytes();
}
