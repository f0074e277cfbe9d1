/*
 * Record for a label printer owned by a user: numeric ids, a display name and an internal address
 * string, with plain getters and setters. No equals or hashCode is defined, so two records with
 * the same uid are different objects in collections.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkUserLabelPrinter implements Serializable {
    private static final long serialVersionUID = -2470879369653613458L;
    public int id;
    public int userId;
    public long uid;
    /**
     * 打印机名称
     */
    public String name;
    /**
     * 打印机内置名
     */
    public String address;

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
