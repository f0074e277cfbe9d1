/*
 * Record for a printer image: ids, a name, a file path and a timestamp kept as a plain string. The
 * short constructor sets only uid and leaves the others at 0 or null. The full one fills every
 * field. No equals is defined, so instances compare by identity.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkPrinterImage implements Serializable {
    private static final long serialVersionUID = -386966146778912181L;
    public int id;
    public int userId;
    public long uid;
    public String imageName;
    public String imagePath;
    /**
     * Unlike the Date fields on other records, the timestamp here is an unparsed String.
     */
    public String datetime;

    /**
     * id and userId stay 0, and imageName, imagePath and datetime stay null.
     */
    public SdkPrinterImage(long uid) {
        this.uid = uid;
    }

    public SdkPrinterImage(int id, int userId, long uid, String imageName, String imagePath, String datetime) {
        this.id = id;
        this.userId = userId;
        this.uid = uid;
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.datetime = datetime;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
