/*
 * Holds inventory settings and converts them to and from a comma-separated string whose first item
 * is an antenna list that may itself contain commas. The string constructor starts from the
 * defaults, rejoins that list, then reads fixed positions: show antennas, show RSSI, scan time,
 * scan count, the three bank flags, then user pointer and length. getConfigString writes the same
 * order, adding the bank flags only when they differ from the EPC-only default and the user range
 * only when user memory is scanned.
 */
package rfid.uhfapi.entities;

public class InventoryConfig {
    //region 属性
    /**
     * 多个天线，使用逗号分隔，如：1,2,3,4
     */
    public String Ants;

    public boolean IsScanEpc;
    public boolean IsScanTid;
    public boolean IsScanUser;
    public int UserPtr;
    public byte UserLen;
    public boolean IsShowAnts;
    public boolean IsShowRssi;
    public int ScanCount;
    public int ScanTime;


    public InventoryConfig(){
        this.Ants = "1";
        IsScanEpc = true;

        UserPtr = 00;
        UserLen = 04;
    }
    public InventoryConfig(String str){
        this();
        String[] parts = str.split(",");
        int n = 1;
        // Stops at the first true or false token; every token before it belongs to the antenna
        // list, so "1,2,3,true,false" stops at n = 3.
        while (n < parts.length && !parts[n].equalsIgnoreCase("true") && !parts[n].equalsIgnoreCase("false")){
            n++;
        }
        String[] strArr = new String[parts.length - n + 1];
        strArr[0] = parts[0];
        for (int i = 1; i < n; i++){
            strArr[0] += "," + parts[i];
        }
        // Tokens from n onward shift down to index 1, so "1,2,3,true,false" becomes {"1,2,3",
        // "true", "false"}.
        System.arraycopy(parts, n, strArr, 1, parts.length - n);
        Ants = strArr[0];
        if (strArr.length > 1){
            IsShowAnts = strArr[1].toLowerCase().equals("true");
            IsShowRssi = strArr[2].toLowerCase().equals("true");
        }
        if (strArr.length > 3){
            ScanTime = Integer.parseInt(strArr[3]);
            ScanCount = Integer.parseInt(strArr[4]);
        }
        if (strArr.length > 5){
            IsScanEpc = strArr[5].toLowerCase().equals("true");
            IsScanTid = strArr[6].toLowerCase().equals("true");
            IsScanUser = strArr[7].toLowerCase().equals("true");
        }
        if (strArr.length > 8){
            UserPtr = Integer.parseInt(strArr[8]);
            UserLen = (byte)Integer.parseInt(strArr[9]);
        }
    }

    //endregion


    public String getConfigString(){
        String str = "";
        str = Ants + "," + IsShowAnts + "," + IsShowRssi + "," + ScanTime + "," + ScanCount;
        if (IsScanEpc == false || IsScanTid || IsScanUser){
            str += "," + IsScanEpc + "," + IsScanTid + "," + IsScanUser;
        }
        if (IsScanUser){
            str += "," + UserPtr + "," + UserLen;
        }
        return str;
    }
}
