/*
 * Queries or sets the reader clock as an offset from midnight, 1 January 1970. A set payload is
 * the byte 0 followed by eight big-endian bytes: 32-bit whole seconds, then 32-bit microseconds. A
 * query payload is the single byte 1, and ReceivedInfo decodes the same eight bytes from offset 1
 * back into a GregorianCalendar. The base date is built with the default time zone in both
 * directions.
 */
package rfid.uhfapi.protocol.vrp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import rfid.uhfapi.core.ReceivedMessageBase;

/**
 * UTC时间同步消息
 */
public class MsgUtcConfig extends RequestMessage {

    /**
     * 获取UTC时间
     */
    public MsgUtcConfig() {
        payload = new byte[1] ;
        payload[0] = 1;
    }

    //#region 收到消息对象
    @Override
    public ReceivedInfo getReceivedMessage() {
        if (recvInfo != null)
            return (ReceivedInfo) recvInfo;
        if (payload == null)
            return null;
        recvInfo = new ReceivedInfo(payload);
        return (ReceivedInfo) recvInfo;
    }

    /**
     * UTC收到消息对象
     */
    public class ReceivedInfo extends ReceivedMessageBase {
        public ReceivedInfo(byte[] buff) {
            super(buff);
        }
        public GregorianCalendar getUTC() {
            GregorianCalendar UTC = new GregorianCalendar(1970,Calendar.JANUARY,1);
            // With fewer than nine bytes the base date itself is returned.
            if (buff.length >= 9) {
                byte[] list = new byte[8];
                System.arraycopy(buff, 1, list, 0, 8);

                // Seconds are assembled big-endian; for example 00 00 0E 10 gives 3600, one hour
                // after the base date.
                int value = list[0] & 0xFF;
                value <<= 8;
                value += list[1] & 0xFF;
                value <<= 8;
                value += list[2] & 0xFF;
                value <<= 8;
                value += list[3] & 0xFF;
                UTC = new GregorianCalendar(1970,Calendar.JANUARY,1);
                UTC.add(Calendar.SECOND,value);
                Date newtime=Calendar.getInstance().getTime();
                datechange(newtime,"yyyy-MM-dd HH:mm:ss");
                value = list[4] & 0xFF;
                value <<= 8;
                value += list[5] & 0xFF;
                value <<= 8;
                value += list[6] & 0xFF;
                value <<= 8;
                value += list[7] & 0xFF;
                // Microseconds become milliseconds, for example 250000 gives 250; any result of
                // 1000 or more is not added.
                value /= 1000;
                if (value < 1000)
                    UTC.add(Calendar.MILLISECOND,value);
            }
            return UTC;
        }
        public   String datechange(Date nowtime, String sdformat){
            SimpleDateFormat sdf=new SimpleDateFormat(sdformat);
            return sdf.format(nowtime);
        }
    }
    //#endregion

    /**
     * 设置UTC时间
     *
     * @param UTC 要指定的UTC时间
     */
    public MsgUtcConfig(GregorianCalendar UTC) {

        payload = new byte[9];
        payload[0] = 0;
        GregorianCalendar baseUTC = new GregorianCalendar(1970,Calendar.JANUARY,1);
        // The cast keeps the low 32 bits of the seconds. The leftover milliseconds go into the last
        // four bytes as microseconds, which the reply's sub-second field holds.
        long millisecond = UTC.getTimeInMillis()- baseUTC.getTimeInMillis();
        long totalsecond = millisecond / 1000;

        // For example 1500 ms past the base gives second 1 and a remainder of 500, which becomes
        // 500000 microseconds, the bytes 00 07 A1 20.
        int second = (int)totalsecond;
        millisecond = millisecond % 1000;
        byte[] list = new byte[8];
        list[0] = (byte)(second >> 24);
        list[1] = (byte)(second >> 16);
        list[2] = (byte)(second >> 8);
        list[3] = (byte)(second >> 0);

        millisecond *= 1000;
        list[4] = (byte)(millisecond >> 24);
        list[5] = (byte)(millisecond >> 16);
        list[6] = (byte)((millisecond >> 8));
        list[7] = (byte)((millisecond >> 0));
        System.arraycopy(list, 0, payload, 1, 8);
    }
}
