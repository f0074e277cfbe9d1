/*
 * Splits a five-byte tag ID into category, subcategory and a three-byte serial number, while Data
 * keeps the whole array as passed.
 */
package rfid.uhfapi.entities;

public class TagID_V17 {
    public byte Category;
    public byte SubCategory;
    public byte[] SerialNumber;
    public byte [] Data;

    public TagID_V17(){

    }
    public TagID_V17(byte[] t)
    {
        this.Data = t;
        // Null or shorter input still sets Data but leaves the split fields at their defaults.
        if (t!=null&&t.length >= 5){
            this.Category = t[0];
            this.SubCategory = t[1];
            this.SerialNumber = new byte[3];
            System.arraycopy(t,2,this.SerialNumber,0,this.SerialNumber.length);
        }
    }
}
