/*
 * Serializable record of one print task: an id, a target device description, the payload, a
 * summary, a timestamp, a retry count, a state, an action and a result message. It holds no logic;
 * every field is set and read through plain accessors, and until set the numeric fields are zero
 * and the strings null.
 */
package cn.valririo.www.hardware.printer.oject;

import java.io.Serializable;

/**
 * 打印任务.
 */
public class PrintTask implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized tasks readable after compatible edits;
     * changing it makes Java serialization reject tasks stored before.
     */
    private static final long serialVersionUID = -2676103817060845214L;
    /**
     * 任务唯一id.
     */
    private long uid;

    /**
     * 打印机设备信息.
     */
    private String printDeviceInfo;

    /**
     * 重试次数
     */
    private int retryTime;

    /**
     * 打印数据.
     */
    private String printData;
    /**
     * 打印摘要.
     */
    private String printAbstract;

    /**
     * 添加打印任务的日期
     */
    private String addTime;

    /**
     * 打印状态
     */
    private int printState;

    /**
     * 打印动作.
     */
    private int printAction;

    /**
     * 打印结果信息
     */
    private String printResultMsg;

    /**
     * addTime is a free-form String; no date format is enforced or parsed here.
     */
    public String getAddTime() {
        return addTime;
    }

    /**
     * 打印摘要.
     *
     * @return
     */
    public String getPrintAbstract() {
        return printAbstract;
    }

    /**
     * 打印动作.
     *
     * @return
     */
    public int getPrintAction() {
        return printAction;
    }

    /**
     * 打印数据.
     *
     * @return
     */
    public String getPrintData() {
        return printData;
    }

    /**
     * 打印机设备信息.
     *
     * @return
     */
    public String getPrintDeviceInfo() {
        return printDeviceInfo;
    }

    /**
     * 打印结果消息.
     *
     * @return
     */
    public String getPrintResultMsg() {
        return printResultMsg;
    }

    /**
     * 打印状态.
     *
     * @return
     */
    public int getPrintState() {
        // State is a bare int with no named codes in this class; a task whose state was never set
        // reports 0.
        return printState;
    }

    /**
     * 打印重试次数.
     *
     * @return
     */
    public int getRetryTime() {
        // The retry count starts at 0 and changes only through setRetryTime; nothing here
        // increments it.
        return retryTime;
    }

    /**
     * 任务唯一id.
     *
     * @return
     */
    public long getUid() {
        // uid is a primitive long, so an unassigned task reports 0 rather than null.
        return uid;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setPrintAbstract(String printAbstract) {
        this.printAbstract = printAbstract;
    }

    public void setPrintAction(int printAction) {
        this.printAction = printAction;
    }

    public void setPrintData(String printData) {
        this.printData = printData;
    }

    public void setPrintDeviceInfo(String printDeviceInfo) {
        this.printDeviceInfo = printDeviceInfo;
    }

    public void setPrintResultMsg(String printResultMsg) {
        this.printResultMsg = printResultMsg;
    }

    public void setPrintState(int printState) {
        this.printState = printState;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
