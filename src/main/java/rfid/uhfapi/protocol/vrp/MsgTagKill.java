/*
 * Builds a kill-tag request from two parts. The first is the select buffer that
 * TagParameter.getSelectBuff makes from SelectTagParam, and the second is the 4-byte kill
 * password.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.entities.KillTagParameter;
import rfid.uhfapi.entities.TagParameter;

public class MsgTagKill extends RequestMessage {

    public MsgTagKill()
    {
        super();
    }

    public MsgTagKill(KillTagParameter parameter)
    {
        super();

        byte[] selectBuff = TagParameter.getSelectBuff(parameter.SelectTagParam);

        this.payload = new byte[selectBuff.length + 4];
        System.arraycopy(selectBuff, 0, this.payload, 0, selectBuff.length);

        int len = 0 + selectBuff.length;
        // Only the first 4 bytes of KillPassword are copied, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(parameter.KillPassword, 0, this.payload, len, 4);
    }
}
