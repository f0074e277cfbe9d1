/*
 * Supplies the price label print items for a job; implementations must return a list, never null,
 * though it may be empty.
 */
package cn.valririo.www.hardware.printer.oject.jobInterface;

import androidx.annotation.NonNull;

import cn.valririo.www.vo.PriceLabelPrintItem;

import java.util.List;

public interface PriceLabelPrintItemsInterface {
    @NonNull
    List<PriceLabelPrintItem> getLabelPrintTemplate();
}
