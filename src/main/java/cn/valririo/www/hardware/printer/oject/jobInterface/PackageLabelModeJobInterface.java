/*
 * Contract for a print job that reports whether it is counting and supplies a PackageLabelMode
 * that must never be null.
 */
package cn.valririo.www.hardware.printer.oject.jobInterface;

import androidx.annotation.NonNull;

import cn.valririo.www.vo.PackageLabelMode;

public interface PackageLabelModeJobInterface {
    boolean isCounting();

    @NonNull
    PackageLabelMode getPackageLabelMode();
}
