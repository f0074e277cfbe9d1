/*
 * Renders a 40 x 30 mm label holding a barcode through getPreviewBitmap with a quarter turn and
 * checks the bitmap's pixel size.
 */
package com.zalmenia.sdk.print.label;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.zalmenia.sdk.print.model.ReturnType;
import com.zalmenia.sdk.print.model.RotateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapToolsTest {
    /** A 40 x 30 mm label with a barcode, turned a quarter: 11.8 px per mm, sides swapped. */
    @Test
    public void labelWithBarcodeRendersRotated() {
        BitmapTools tools = new BitmapTools(RuntimeEnvironment.getApplication());
        tools.setPaper(40, 30);
        assertEquals(ReturnType.NO_ERROR, tools.addBarcode("12345678", 2, 2, 30, 10));
        Bitmap label = tools.getPreviewBitmap(RotateType.ROTATE90);
        // At 11.8 px per mm, 30 mm gives 354 px and 40 mm gives 472 px. The turn makes the 30 mm
        // side the width.
        assertEquals(354, label.getWidth());
        assertEquals(472, label.getHeight());
    }
}
