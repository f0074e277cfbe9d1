/*
 * Cuts a bitmap into full-width horizontal strips of chunkHeight, with the last strip shorter. For
 * example, height 250 with chunk 100 gives strips of 100, 100 and 50. chunkHeight must be
 * positive.
 */
package cn.valririo.wholesale.android.util

import android.graphics.Bitmap

fun splitBitmap(bitmap: Bitmap, chunkHeight: Int): List<Bitmap> {
    val chunks = mutableListOf<Bitmap>()
    val width = bitmap.width
    val height = bitmap.height
    var y = 0
    while (y < height) {
        val chunk = Bitmap.createBitmap(bitmap, 0, y, width, minOf(chunkHeight, height - y))
        chunks.add(chunk)
        y += chunkHeight
    }
    return chunks
}
