/*
 * Decodes a received active-tag record into tag data plus signal strength and a UTC time. SetData
 * reads type byte, five-byte ID, three-byte alarm block, user length, a fixed twelve-byte user
 * area and a four-byte password in that order, each only when enough bytes remain, so a short
 * buffer leaves the later fields null. RSSI and the eight-byte time are read only after a password
 * was found.
 */
package rfid.uhfapi.entities;

import java.util.GregorianCalendar;

import rfid.uhfapi.protocol.vrp.FrameUtil;

public class RxdActiveTag {

    /// <summary>
    /// 标签数据
    /// </summary>
    public ActiveTagData_V17 TagData;
    public byte Port;
    /// <summary>
    /// 信号值
    /// </summary>
    public byte RSSI;
    /// <summary>
    /// uct 时间
    /// </summary>
    public GregorianCalendar UTC;

    /**
     * Each call builds a new TagData; a null buffer leaves it with the default type 4 and no other
     * fields set.
     */
    public void SetData(byte[] bufReg) {

        TagData = new ActiveTagData_V17();

        int offset = 0;
        if (bufReg != null) {



            if (bufReg.length > 0) {
                TagData.TagType = bufReg[0];
                offset += 1;
            }

            if (bufReg.length >= offset + 5) {
                byte[] bufTagID = new byte[5];
                System.arraycopy(bufReg,offset,bufTagID,0, bufTagID.length);
                offset += bufTagID.length;
                TagData.TagID = new TagID_V17(bufTagID);

                if (bufReg.length >= offset + 3) {
                    byte[] bufAlarm = new byte[3];
                    System.arraycopy(bufReg,offset,bufAlarm,0 ,bufAlarm.length);
                    offset += bufAlarm.length;
                    TagData.AlarmInfo = new AlarmInfo_V17(bufAlarm);

                    if (bufReg.length >= offset + 1) {
                        TagData.userDataLength = bufReg[offset];
                        offset += 1;

                        if (bufReg.length >= offset + 12) {
                            if (TagData.userDataLength > 0) {
                                // Copies userDataLength bytes from the start of the twelve-byte
                                // area; the length is a signed byte, so a stored value above 127
                                // is negative and no user data is copied.
                                TagData.UserData = new byte[TagData.userDataLength];
                                System.arraycopy(bufReg,offset,TagData.UserData,0,TagData.UserData.length);

                            }
                            //不论用户数据有多长，都固定只读取12个字节
                            offset = offset + 12;

                            if (bufReg.length >= offset + 4) {
                                TagData.UserPwd = new byte[4];
                                System.arraycopy(bufReg,offset,TagData.UserPwd,0, TagData.UserPwd.length);
                                offset += 4;
                            }
                        }
                    }
                }
            }
        }

        if (bufReg == null || TagData.UserPwd == null) return;

        // A full tag block is 1 + 5 + 3 + 1 + 12 + 4 = 26 bytes, so RSSI sits at index 26 and the
        // time at indexes 27 to 34.
        if (bufReg.length < offset + 1) return;
        this.RSSI = bufReg[offset];
        offset += 1;


        if (bufReg.length < offset + 8) return;
        byte[] bufUTC = new byte[8];
        System.arraycopy(bufReg,offset,bufUTC,0, bufUTC.length);
        this.UTC = FrameUtil.toCalendar(bufUTC);
    }

}
