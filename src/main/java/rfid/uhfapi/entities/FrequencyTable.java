/*
 * A frequency table's bytes plus a flag for automatic setting.
 */
package rfid.uhfapi.entities;

public class FrequencyTable {
    public boolean IsAutoSet;
    public byte[] FreqTable;
}
