package com.gg.reader.api.dal;

import com.gg.reader.api.dal.communication.CommunicationInterface;
import com.gg.reader.api.protocol.gx.Message;

/**
 * Talks to one reader over an opened link.
 */
public class GClient {
    public CommunicationInterface communication;
    private static final int TIMEOUT = 3000;

    /**
     * Sends msg and waits up to TIMEOUT ms for its reply, which is unpacked into msg.
     * @return true if the reply came
     */
    public boolean sendSynMsg(Message msg) {
        if (communication == null) return false;
        synchronized (msg) {
            communication.synMsg = msg;
            communication.send(msg);
            try {
                if (communication.synMsg == msg) msg.wait(TIMEOUT);
            } catch (InterruptedException ignored) {
            }
            boolean answered = communication.synMsg != msg;
            communication.synMsg = null;
            return answered;
        }
    }
}
