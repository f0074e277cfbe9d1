/*
 * Pairs a PrintJob subclass with a numeric index. Two pairs are equal only when both the class
 * identity and the index match.
 */
package cn.valririo.www.hardware.printer;

import cn.valririo.www.hardware.printer.oject.PrintJob;

public class SupportPrintType {
    public Class<? extends PrintJob> clazz;
    // 序号
    public long index;

    public SupportPrintType() {
    }

    public SupportPrintType(Class<? extends PrintJob> clazz, long index) {
        this.clazz = clazz;
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Class oClass = o.getClass();
        // Requires the exact class, so a subclass instance never equals a SupportPrintType even
        // with the same fields.
        if (oClass == SupportPrintType.class) {
            SupportPrintType other = (SupportPrintType) o;
            return clazz == other.clazz && index == other.index;
        }
        return false;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "SupportPrintType:" + clazz + "-" + index;
    }
}
