/*
 * Carries one GPI start log entry: a port, its level and a timestamp. ackPack writes them in this
 * order: port in 8 bits, level in 8 bits, whole seconds in 32 bits, then the sub-second part as
 * microseconds in 32 bits. ackUnpack reads the same layout back and turns the two time fields into
 * a Date in the default time zone. The constructor fixes the message type to the app category with
 * id 0.
 */
package com.gg.reader.api.protocol.gx;

import com.gg.reader.api.utils.BitBuffer;
import com.gg.reader.api.utils.DateTimeUtils;

import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

//日志 GPI开始状态
public class LogAppGpiStart extends Message {
    //gpi端口
    public int gpiPort;
    //gpi电平
    public int gpiPortLevel;
    //系统时间
    public Date systemTime = new Date();

    public int getGpiPort() {
        return gpiPort;
    }

    public void setGpiPort(int gpiPort) {
        this.gpiPort = gpiPort;
    }

    public int getGpiPortLevel() {
        return gpiPortLevel;
    }

    public void setGpiPortLevel(int gpiPortLevel) {
        this.gpiPortLevel = gpiPortLevel;
    }

    public Date getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(Date systemTime) {
        this.systemTime = systemTime;
    }

    public String readerSerialNumber;

    public String getReaderSerialNumber() {
        return readerSerialNumber;
    }

    public void setReaderSerialNumber(String readerSerialNumber) {
        this.readerSerialNumber = readerSerialNumber;
    }

    public LogAppGpiStart() {
        try {
            this.msgType = new MsgType();
            this.msgType.mt_8_11 = EnumG.MSG_TYPE_BIT_APP;
            this.msgType.msgId = 0;
            this.dataLen = 0;
        } catch (Exception e) {
        }

    }

    @Override
    public void ackPack() {
        BitBuffer bitBuffer = BitBuffer.allocateDynamic();
        bitBuffer.putLong(gpiPort, 8);
        bitBuffer.putLong(gpiPortLevel, 8);

        long s =  DateTimeUtils.UtcFromTimeZone(systemTime, TimeZone.getDefault());
        // Locale.ROOT keeps the decimal point a dot so the split below works. For example, s =
        // 1500 gives "1.500", which splits into 1 second and 500 milliseconds.
        String times = new Formatter(Locale.ROOT).format("%.3f", s / 1000.0).toString();
        String[] split = times.split("\\.");
        bitBuffer.putLong(Integer.parseInt(split[0]), 32);
        // Milliseconds are scaled to microseconds, so 500 is written as 500000.
        bitBuffer.putLong(Integer.parseInt(split[1]) * 1000, 32);
        this.cData = bitBuffer.asByteArray();
        this.dataLen = this.cData.length;
    }

    @Override
    public void ackUnpack() {
        // An empty or null payload leaves every field as it was.
        if (null == this.cData || this.cData.length <= 0) {
            return;
        }
        BitBuffer bitBuffer = BitBuffer.wrap(this.cData);
        bitBuffer.position(0);
        gpiPort = bitBuffer.getIntUnsigned(8);
        gpiPortLevel = bitBuffer.getIntUnsigned(8);
        long fov = bitBuffer.getLong(32);
        // Time is rebuilt as fov * 1000 + small / 1000 milliseconds, so precision below one
        // millisecond is dropped.
        long small = bitBuffer.getLong(32);
        //将UTC时间按系统时区转换成本地时间
        systemTime = DateTimeUtils.fromUtcToTimeZone(fov * 1000 + small / 1000, TimeZone.getDefault());

    }

    @Override
    public String toString() {
        return "LogAppGpiStart{" +
                "gpiPort=" + gpiPort +
                ", gpiPortLevel=" + gpiPortLevel +
                ", systemTime=" + systemTime +
                ", readerSerialNumber='" + readerSerialNumber + '\'' +
                '}';
    }

    @Override
    public void pack() {
        super.pack();
    }
}
