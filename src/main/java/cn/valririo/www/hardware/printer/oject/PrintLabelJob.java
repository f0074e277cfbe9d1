/*
 * Base for label jobs that supplies label geometry to subclasses and callers. Height, width, gap
 * and reverse-print are read from PrinterConfig static fields on every call, so they follow any
 * change to that config. Margin 1, black-line margin 4, black-line height 4 and black-line
 * positioning false are fixed defaults that subclasses may override.
 */
package cn.valririo.www.hardware.printer.oject;

import cn.valririo.www.app.PrinterConfig;

/**
 * 标签打印job.
 */
public abstract class PrintLabelJob extends PrintJob {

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
}
