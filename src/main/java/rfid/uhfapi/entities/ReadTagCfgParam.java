/*
 * Holds two session, flag and time sets plus a loop count. setParam fills them from seven bytes
 * and turns each session and flag byte into the enum constant at that ordinal.
 */
package rfid.uhfapi.entities;

public class ReadTagCfgParam {
    public Session Session_1;
    public Flag Flag_1;
    public byte Time_1;
    public Session Session_2;
    public Flag Flag_2;
    public byte Time_2;
    public byte LoopCount;

    /** Reads the 7 bytes MsgReadTagCfgParamConfig sends: session, flag, time twice, loop count. */
    public void setParam(byte[] p) {
        Session_1 = Session.values()[p[0]];
        Flag_1 = Flag.values()[p[1]];
        Time_1 = p[2];
        Session_2 = Session.values()[p[3]];
        Flag_2 = Flag.values()[p[4]];
        Time_2 = p[5];
        LoopCount = p[6];
    }
}
