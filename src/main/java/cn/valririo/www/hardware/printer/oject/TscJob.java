/*
 * Base for TSC label jobs, supplying label geometry, an optional extra string and a copy count
 * that subclasses can override. Height, width, gap and reverse-print come from PrinterConfig
 * static fields at call time; the rest are fixed defaults.
 */
package cn.valririo.www.hardware.printer.oject;

import androidx.annotation.Nullable;

import cn.valririo.www.app.PrinterConfig;

/**
 * tsc print job.
 */
public abstract class TscJob extends PrintJob {
    public TscJob() {
    }

    /**
     * 标签高度
     *
     * @return
     */
    public int getLabelHeight() {
        return PrinterConfig.labelHeight;
    }

    /**
     * 标签宽度
     *
     * @return
     */
    public int getLabelWidth() {
        return PrinterConfig.labelWidth;
    }

    /**
     * 标签间隔
     *
     * @return
     */
    public int getLabelGap() {
        return PrinterConfig.labelGap;
    }

    /**
     * 是否黑线定位
     *
     * @return
     */
    public boolean getLabelBline() {
        return false;
    }

    /**
     * 附加字符串, 默认为null.
     *
     * @return
     */
    @Nullable
    public String getAddString() {
        // Null means no extra string; the method is marked Nullable, so callers must check before
        // use.
        return null;
    }

    /**
     * 标签四边外空数.
     *
     * @return
     */
    public int getLabelMargin() {
        return 1;
    }

    /**
     * 边线margin.
     *
     * @return
     */
    public int getLabelBlineMargin() {
        return 4;
    }

    /**
     * 黑线高度.
     *
     * @return
     */
    public int getLabelBlineHeight() {
        return 4;
    }

    /**
     * 反向打印
     *
     * @return
     */
    public boolean getReversePrint() {
        return PrinterConfig.labelReversePrint;
    }

    /**
     * 打印份数
     *
     * @return
     */
    public int getPrintCnt() {
        // One copy by default; a subclass returns a larger number to print more copies.
        return 1;
    }
}
