/*
 * Builds a lock-tag request laid out in order as: the select buffer from
 * TagParameter.getSelectBuff, a 4-byte access password, then one byte each for the LockType and
 * LockBank ordinals.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.entities.LockTagParameter;
import rfid.uhfapi.entities.TagParameter;

public class MsgTagLock extends RequestMessage {
    public MsgTagLock()
    {
        super();
    }

    public MsgTagLock(LockTagParameter parameter)
    {
        super();

        byte[] selectBuff = TagParameter.getSelectBuff(parameter.SelectTagParam);

        this.payload = new byte[selectBuff.length + 6];
        System.arraycopy(selectBuff, 0, this.payload, 0, selectBuff.length);

        int len = 0 + selectBuff.length;
        System.arraycopy(parameter.AccessPassword, 0, this.payload, len, 4);

        len += 4;
        // The ordinals are the wire codes, so the declaration order of the LockType and LockBank
        // constants fixes what is sent.
        this.payload[len ++] = (byte) (parameter.LockType.ordinal());
        this.payload[len] = (byte) (parameter.LockBank.ordinal());
    }
}
