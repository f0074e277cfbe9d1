/*
 * Packs the old manager password and then the new one, each given as a hex string, as consecutive
 * bytes. Neither part has a length prefix.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;
import com.gg.reader.api.utils.HexUtils;

public class ParamGJbSimEditPwd extends Parameter{
    public String oldManagerPwd;
    public String newManagerPwd;

    public String getNewManagerPwd() {
        return newManagerPwd;
    }

    public String getOldManagerPwd() {
        return oldManagerPwd;
    }

    public void setNewManagerPwd(String newManagerPwd) {
        this.newManagerPwd = newManagerPwd;
    }

    public void setOldManagerPwd(String oldManagerPwd) {
        this.oldManagerPwd = oldManagerPwd;
    }

    /**
     * The order is fixed, old password bytes before new. Swapping them would send the new value in
     * the old value's place.
     */
    @Override
    public byte[] toBytes() {
        BitBuffer buffer = BitBuffer.allocateDynamic();
        buffer.put(HexUtils.hexString2Bytes(oldManagerPwd));
        buffer.put(HexUtils.hexString2Bytes(newManagerPwd));
        return buffer.asByteArray();
    }
}
