/*
 * Record for a client printer: numeric ids, a name, a restaurant area, two rule strings and two
 * timestamps, exposed through plain getters and setters. clientPrintTypeRule holds the JSON array
 * that LocalClientPrinter.getShowPrinterTypeContent parses into receipt types. No equals or
 * hashCode is defined, so two records with the same uid are still different objects.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.Date;

public class SdkClientPrinter implements Serializable {
    private static final long serialVersionUID = 2411905986773938284L;
    /**
     * id is an int and uid a long; they are separate values and neither is derived from the other
     * here.
     */
    public int id;
    public int userId;
    public long uid;
    public String name;
    public String restaurantArea;
    /**
     * Expected to be a JSON array of objects with string fields clientPrintType and enable, for
     * example '[{"clientPrintType":"1","enable":"1"}]'.
     */
    public String clientPrintTypeRule;
    /**
     * Date is mutable, and the getters and setters pass the same instance in and out, so changing
     * a returned Date changes this record.
     */
    public Date sysUpdateDatetime;
    public String portTypeRule;
    public Date createDatetime;

    public String getClientPrintTypeRule() {
        return clientPrintTypeRule;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortTypeRule() {
        return portTypeRule;
    }

    public String getRestaurantArea() {
        return restaurantArea;
    }

    public Date getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public long getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setClientPrintTypeRule(String clientPrintTypeRule) {
        this.clientPrintTypeRule = clientPrintTypeRule;
    }

    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortTypeRule(String portTypeRule) {
        this.portTypeRule = portTypeRule;
    }

    public void setRestaurantArea(String restaurantArea) {
        this.restaurantArea = restaurantArea;
    }

    public void setSysUpdateDatetime(Date sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
