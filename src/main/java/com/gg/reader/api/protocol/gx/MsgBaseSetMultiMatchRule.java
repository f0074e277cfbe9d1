/*
 * Builds a base-type request that sends one numbered packet of a multi-level tag filter rule, and
 * reads the device's acknowledgement. pack writes the packet number as 32 bits. It then writes the
 * filter, if one is set, with a 16-bit byte-count prefix. ackUnpack reads the packet number echoed
 * by the device back into the field, then a status byte. It maps that status through
 * MultiMatchRuleResults into the return code and message.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;

/**
 * 设置多层筛选规则
 */
public class MsgBaseSetMultiMatchRule extends Message {
    /**
     * 数据包序号
     */
    public Long packetNumber;
    /**
     * 标签筛选相关配置
     */
    public ParamEpcFilter filter;

    /**
     * 构造函数
     */
    public MsgBaseSetMultiMatchRule() {
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_BASE;
            this.msgType.msgId = EnumG.BaseMid_SetMultiMatchRule;
            this.dataLen = 0;
        } catch (Exception ex) {

        }
    }

    /**
     * 获取标签筛选相关配置
     *
     * @return 标签筛选相关配置
     */
    public ParamEpcFilter getFilter() {
        return filter;
    }

    /**
     * 获取数据包序号
     *
     * @return 数据包序号
     */
    public Long getPacketNumber() {
        return packetNumber;
    }

    /**
     * 转换
     */
    @Override
    public void pack() {
        // Any exception during packing is swallowed, which leaves cData and dataLen as they were
        // before the call.
        try {
            BitBuffer bitBuffer = BitBuffer.allocateDynamic();
            bitBuffer.put(this.packetNumber, 32);
            // A null filter sends only the 4-byte packet number.
            if (this.filter != null) {
                byte[] bts = this.filter.toBytes();
                bitBuffer.putInt(bts.length, 16);
                bitBuffer.put(bts);
            }
            this.cData = bitBuffer.asByteArray();
            this.dataLen = cData.length;
        } catch (Exception ex) {

        }
    }

    /**
     * 实现转换
     */
    @Override
    public void ackUnpack() {
        MultiMatchRuleResults results = new MultiMatchRuleResults();
        if (this.cData != null && this.cData.length > 0) {
            BitBuffer bitBuffer = BitBuffer.wrap(this.cData);
            bitBuffer.position(0);
            // The reply's packet number overwrites the value set before sending, so after
            // unpacking the field holds what the device echoed.
            this.packetNumber = bitBuffer.getLong(32);
            byte code = bitBuffer.getByteUnsigned(8);
            this.setRtCode(code);
            // A code other than 0 or 1 still sets the return code but leaves the message unset.
            if (results.containsKey(code)) {
                this.setRtMsg(results.get(code));
            }
        }
    }

    /**
     * 设置标签筛选相关配置
     *
     * @param filter 标签筛选相关配置
     */
    public void setFilter(ParamEpcFilter filter) {
        this.filter = filter;
    }

    /**
     * 设置数据包序号
     *
     * @param packetNumber 数据包序号
     */
    public void setPacketNumber(Long packetNumber) {
        this.packetNumber = packetNumber;
    }
}
