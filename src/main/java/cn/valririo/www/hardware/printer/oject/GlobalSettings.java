/*
 * Package-private settings holder with one flag, isNotPrintTableNo, read and written through its
 * getter and setter; it defaults to false.
 */
package cn.valririo.www.hardware.printer.oject;

/**
 * 全局配置.
 */
class GlobalSettings {
    /**
     * 是否不打印桌号.
     */
    private boolean isNotPrintTableNo;

    public boolean getIsNotPrintTableNo() {
        return isNotPrintTableNo;
    }

    public void setIsNotPrintTableNo(boolean isNotPrintTableNo) {
        this.isNotPrintTableNo = isNotPrintTableNo;
    }

    public GlobalSettings() {
    }
}
