/*
 * Sets which banks a tag read returns, the user-area pointer and length, and the count and times.
 * Three of the times default to 0xFFFF, the value setTimes skips.
 */
package rfid.uhfapi.entities;

public class ReadTagParameter {
    public boolean IsLoop;
    public boolean IsReturnEPC;
    public boolean IsReturnTID;
    public boolean IsReturnReserved;
    public byte[] AccessPassword = new byte[4];
    public int UserPtr;
    public byte UserLen;
    public int ReadCount;
    public int ReadTime = 0xFFFF;
    public int TotalReadTime;
    public int TagFilteringTime = 0xFFFF;
    public int StopTime = 0xFFFF;
    public TagParameter SelectTagParam;
}
