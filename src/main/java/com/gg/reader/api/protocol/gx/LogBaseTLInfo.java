/*
 * Decodes one tag log record from the message payload cData into public fields. The payload starts
 * with a fixed header: tag type, a length-prefixed EPC and an antenna byte. A run of optional
 * parameters follows, each an id byte and a value. ackUnpack reads cData, so it must run once the
 * payload is in place; the getters and toString then expose what it filled. When the tag type is
 * 0, the EPC bits are also read again as 6-bit characters to build tid. pack only defers to
 * Message.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;
import com.gg.reader.api.utils.DateTimeUtils;
import com.gg.reader.api.utils.HexUtils;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;

public class LogBaseTLInfo extends Message {

    /**
     * 标签类型
     */
    public int tagType;

    public String epc;

    /**
     * Raw EPC bytes, whose count comes from the 16-bit length read before them; a length of 0
     * leaves epc and tid as they were.
     */
    public byte[] bEpc;

    /**
     * Filled only when tagType is 0, from the EPC bits read as 6-bit characters; for other tag
     * types it keeps its earlier value.
     */
    public String tid;

    /**
     * 天线
     */
    public int antId;

    /**
     * 信号强度
     */
    public int rssi;

    /**
     * 子天线
     */
    public int childAntId;

    /**
     * 时间
     */
    public String strUtc;

    /**
     * 频点
     */
    public Long frequencyPoint;

    /**
     * 相位
     */
    public int phase;


    /**
     * 时间格式
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 信号强度
     */
    public int rssidBm;

    /**
     * Not set by ackUnpack; only setReaderSerialNumber fills it.
     */
    public String readerSerialNumber;


    @Override
    public void pack() {
        super.pack();
    }

    @Override
    public void ackUnpack() {

        // A null or empty payload leaves every field as it was. Fields are never reset, so a
        // second call keeps values for any parameters the new payload lacks.
        if (this.cData != null && this.cData.length > 0) {

            BitBuffer bitBuffer = BitBuffer.wrap(this.cData);
            bitBuffer.position(0);
            // The header is read in this order: 8-bit tag type, 16-bit EPC length in bytes, that
            // many EPC bytes, then an 8-bit antenna id. If this order does not match the payload,
            // every later read shifts.
            this.tagType = bitBuffer.getIntUnsigned(8);
            this.bEpc = new byte[bitBuffer.getIntUnsigned(16)];
            this.bEpc = bitBuffer.get(this.bEpc);
            if (this.bEpc.length > 0) {
                this.epc = HexUtils.bytes2HexString(this.bEpc);
                if (this.tagType == 0) {
                    // 处理bEpc的tid：6位一个字符，位置60和124处跳过4位
                    BitBuffer epcTidBitBuffer = BitBuffer.wrap(this.bEpc);
                    // Sized for the most 6-bit characters the EPC bits can hold; the 4-bit skips
                    // only lower the real count, which is kept in epcTidLen.
                    int epcTidValueBuf[] = new int[this.bEpc.length * 8 / 6];
                    int epcTidLen = 0;
                    // j tracks the bit position. For a 12-byte EPC (96 bits): ten characters are
                    // read at bits 0-59, 4 bits are skipped at 60, and five characters are read at
                    // 64-93. Then 94+6 exceeds 96, so the loop stops with 15 characters.
                    for (int j = 0; j + 6 <= this.bEpc.length * 8; ) {
                        if ((epcTidBitBuffer.position() != 60) && (epcTidBitBuffer.position() != 124)) {
                            // Adding 32 maps the 6-bit values 0-63 onto ASCII codes 32-95, space
                            // through underscore.
                            int c = (int) epcTidBitBuffer.getByte(6) + 32;
                            epcTidValueBuf[epcTidLen++] = c;
                            j += 6;
                        } else {
                            epcTidBitBuffer.getByte(4);
                            j += 4;
                        }
                    }
                    // Copies only the filled part of the buffer, so the string has exactly
                    // epcTidLen characters.
                    byte[] epcTidValueGJLByteBuf = new byte[epcTidLen];
                    for (int j = 0; j < epcTidLen; j++) {
                        epcTidValueGJLByteBuf[j] = (byte) epcTidValueBuf[j];
                    }
                    this.tid = new String(epcTidValueGJLByteBuf, StandardCharsets.US_ASCII);
                }
            }
            //天线
            this.antId = bitBuffer.getIntUnsigned(8);

            /*********************** 以下为获取参数 ******************************************************/
            while (((bitBuffer.position()) / 8) < this.cData.length) {
                int paramType = bitBuffer.getIntUnsigned(8);
                switch (paramType) {
                    // Decimal 20 (0x14): a signed 16-bit value, whereas rssi below is unsigned
                    // 8-bit.
                    case 20:
                        //信号强度
                        this.rssidBm = bitBuffer.getInt(16);
                        break;
                    case 01:
                        //0 -255
                        this.rssi = bitBuffer.getIntUnsigned(8);
                        break;
                    case 06:
                        //子天线
                        this.childAntId = bitBuffer.getIntUnsigned(8);
                        break;
                    case 07:
                        //UTC
                        long getUTC_S = bitBuffer.getLong(32) * 1000;
                        long getUTC_US = bitBuffer.getLong(32) / 1000;
                        long timeUTCMillis = getUTC_S + getUTC_US;
                        // Converted for the JVM default time zone and formatted with dateFormat,
                        // so setDateFormat changes the text of later decodes.
                        this.strUtc = this.dateFormat
                                .format(DateTimeUtils.fromUtcToTimeZone(timeUTCMillis, TimeZone.getDefault()));
                        break;
                    case 0x08:
                        //频点
                        this.frequencyPoint = bitBuffer.getLongUnsigned(32);
                        break;
                    case 0x09:
                        //相位
                        this.phase = bitBuffer.getIntUnsigned(8);
                        break;
                }
            }
        }

    }

    /**
     * 获取天线
     *
     * @return 天线
     */
    public int getAntId() {
        return antId;
    }

    /**
     * 获取子天线
     *
     * @return 子天线
     */
    public int getChildAntId() {
        return childAntId;
    }

    /**
     * 获取时间格式
     *
     * @return 时间的日期格式
     */
    public DateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * 获取epc
     *
     * @return epc值
     */
    public String getEpc() {
        return epc;
    }

    /**
     * 获取频点
     *
     * @return 频点
     */
    public Long getFrequencyPoint() {
        return frequencyPoint;
    }

    /**
     * 获取相位
     *
     * @return 相位
     */
    public int getPhase() {
        return phase;
    }

    /**
     * 读写器序列号
     */
    public String getReaderSerialNumber() {
        return readerSerialNumber;
    }

    /**
     * 获取信号强度
     *
     * @return 信号强度
     */
    public int getRssi() {
        return rssi;
    }

    /**
     * 获取信号强度
     */
    public int getRssidBm() {
        return rssidBm;
    }

    /**
     * String类型的时间
     *
     * @return the strUtc
     */
    public String getStrUtc() {
        return strUtc;
    }

    /**
     * 获取标签类型
     *
     * @return 标签类型
     */
    public int getTagType() {
        return tagType;
    }

    /**
     * 获取tid值
     *
     * @return tid
     */
    public String getTid() {
        return tid;
    }

    /**
     * @return the bEpc
     */
    public byte[] getbEpc() {
        return bEpc;
    }


    /**
     * 设置当前天线
     *
     * @param antId 当前天线
     */
    public void setAntId(int antId) {
        this.antId = antId;
    }

    /**
     * 设置当前子天线
     *
     * @param childAntId 当前子天线
     */
    public void setChildAntId(int childAntId) {
        this.childAntId = childAntId;
    }

    /**
     * 设置时间格式
     *
     * @param dateFormat 时间格式
     */
    public void setDateFormat(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * 设置Epc数据
     *
     * @param epc epc数据
     */
    public void setEpc(String epc) {
        this.epc = epc;
    }

    /**
     * 设置频点值
     *
     * @param frequencyPoint 频点值
     */
    public void setFrequencyPoint(Long frequencyPoint) {
        this.frequencyPoint = frequencyPoint;
    }

    /**
     * 设置相位值
     *
     * @param phase 相位值
     */
    public void setPhase(int phase) {
        this.phase = phase;
    }

    /**
     * 读写器序列号的set方法
     *
     * @param readerSerialNumber 读写器序列号
     */
    public void setReaderSerialNumber(String readerSerialNumber) {
        this.readerSerialNumber = readerSerialNumber;
    }

    /**
     * 信号强度
     *
     * @param rssi 信号强度
     */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * 设置信号强度
     *
     * @param rssidBm 信号强度
     */
    public void setRssidBm(int rssidBm) {
        this.rssidBm = rssidBm;
    }

    /**
     * 设置时间
     *
     * @param strUtc 时间
     */
    public void setStrUtc(String strUtc) {
        this.strUtc = strUtc;
    }

    /**
     * 设置标签类型
     *
     * @param tagType 标签类型
     */
    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * 设置Tid值
     *
     * @param tid tid值
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * @param bEpc the bEpc to set
     */
    public void setbEpc(byte[] bEpc) {
        this.bEpc = bEpc;
    }

    /**
     * Hex dump of the raw payload, not of the decoded fields.
     */
    public String toHexString() {
        return "HexString{" +
                HexUtils.bytes2HexString(this.cData) +
                '}';
    }

    /**
     * toString
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LogBaseTLInfo{");
        builder.append("tagType=").append(tagType);
        builder.append(", epc='").append(epc).append('\'');
        builder.append(", bEpc=").append(Arrays.toString(bEpc));
        builder.append(", tid='").append(tid).append('\'');
        builder.append(", antId=").append(antId);
        builder.append(", rssi=").append(rssi);
        builder.append(", childAntId=").append(childAntId);
        builder.append(", strUtc='").append(strUtc).append('\'');
        builder.append(", frequencyPoint=").append(frequencyPoint);
        builder.append(", phase=").append(phase);
        builder.append(", dateFormat=").append(dateFormat);
        builder.append(", rssidBm=").append(rssidBm);
        builder.append(", readerSerialNumber='").append(readerSerialNumber).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
