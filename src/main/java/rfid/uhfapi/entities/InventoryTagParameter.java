package rfid.uhfapi.entities;

/**
 * ReadCount 1 reads once and waits for the reply; any other count runs on. Times of 0xFFFF leave
 * the reader's setting unchanged.
 */
public class InventoryTagParameter {
    public int ReadCount;
    public int TotalReadTime;
    public TagParameter SelectTagParam;
    public int TagFilteringTime = 0xFFFF;
    public int ReadTime = 0xFFFF;
    public int StopTime = 0xFFFF;
}
