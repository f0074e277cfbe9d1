/*
 * Converts three dotted-quad strings to and from twelve raw bytes. getData parses the first four
 * parts of each string into bytes, and setData rebuilds the strings by reading the bytes as
 * unsigned.
 */
package rfid.uhfapi.entities;

/**
 * IP address, subnet mask and gateway; on the wire 12 bytes, four for each.
 */
public class IpParameter {
    public String IP;
    public String Subnet;
    public String Gateway;

    public byte[] getData() {
        byte[] data = new byte[12];
        String[] all = {IP, Subnet, Gateway};
        for (int i = 0; i < 3; i++) {
            String[] parts = all[i].split("\\.");
            for (int j = 0; j < 4; j++) {
                // The cast keeps the low 8 bits, so 192 is stored as -64, and setData's mask with
                // 255 reads it back as 192.
                data[i * 4 + j] = (byte) Integer.parseInt(parts[j]);
            }
        }
        return data;
    }

    public void setData(byte[] data) {
        String[] all = new String[3];
        for (int i = 0; i < 3; i++) {
            all[i] = (data[i * 4] & 255) + "." + (data[i * 4 + 1] & 255) + "." + (data[i * 4 + 2] & 255) + "." + (data[i * 4 + 3] & 255);
        }
        IP = all[0];
        Subnet = all[1];
        Gateway = all[2];
    }
}
