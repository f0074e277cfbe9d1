/*
 * Wraps the select buffer from TagParameter.getSelectBuff in a payload one byte longer than that
 * buffer, leaving the final byte zero.
 */
package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.entities.TagParameter;

/**
 * 标签过滤消息
 */
public class MsgTagSelect extends RequestMessage {

    public MsgTagSelect() {
    }

    /**
     *
     * @param param 过滤参数
     */
    public MsgTagSelect(TagParameter param){
        byte[] temp = TagParameter.getSelectBuff(param);
        payload = new byte[1 + temp.length];
        System.arraycopy(temp,0,payload,0, temp.length);
    }

}
