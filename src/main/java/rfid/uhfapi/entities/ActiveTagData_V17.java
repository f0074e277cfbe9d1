/*
 * Holds one active tag's decoded fields: type, ID, alarm flags, user data and password.
 */
package rfid.uhfapi.entities;

public class ActiveTagData_V17 {
    public byte TagType=4;
    public TagID_V17 TagID;
    public AlarmInfo_V17 AlarmInfo;
    public byte userDataLength;
    public byte[] UserData;
    public byte[] UserPwd;
}
