/*
 * Renders a label model onto an Android Canvas for printing. drawLabel first strokes the paper
 * outline, then walks the paper's items in list order and draws auto-sized text, CODE_128
 * barcodes, QR codes and outlined shapes. Each position and size goes through
 * DisplayUtils.getPixelsFromBwmm, and the shared leftOffset/topOffset is added on top. Each drawn
 * item is wrapped in canvas.save/restore, so its translate and rotate never leak into the next
 * item. The setters only change fields that are read at draw time, so they must be called before
 * drawLabel to take effect.
 */
package com.zalmenia.sdk.print.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.zalmenia.sdk.print.model.LabelBarcode;
import com.zalmenia.sdk.print.model.LabelGraph;
import com.zalmenia.sdk.print.model.LabelItem;
import com.zalmenia.sdk.print.model.LabelPaper;
import com.zalmenia.sdk.print.model.LabelQrcode;
import com.zalmenia.sdk.print.model.LabelText;
import com.zalmenia.sdk.print.model.RotateType;
import com.zalmenia.sdk.print.utils.BitmapUtils;
import com.zalmenia.sdk.print.utils.CodeImgUtils;
import com.zalmenia.sdk.print.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************
 * 画布工具，根据标签上的元素绘画画布用来打印
 ********************************************************************/
public class CanvasTools {

  /**
   * Passed to CodeImgUtils when the barcode and QR bitmaps are built.
   */
  public final Context context;
  /**
   * When true, a border is stroked around each text, barcode and QR box; the paper outline in
   * drawLabel is drawn whether or not this is set.
   */
  public boolean debug = true;//测试打印使用，debug则显示边框，默认true
  /**
   * Every draw path copies this paint, so its color and stroke carry into borders, shapes, bitmaps
   * and text; replacing it affects only later draws.
   */
  public Paint defaultPaint = new Paint();//画布默认画笔Paint
  /**
   * Pixel shift added to the paper border origin and to every item's translate.
   */
  public float leftOffset = 0f;//画布左偏移，单位像素
  public float topOffset = 0f;//画布上偏移，单位像素

  public CanvasTools(Context context) {
    this.context = context;
    defaultPaint.setAntiAlias(true);
    defaultPaint.setColor(Color.BLACK);
    defaultPaint.setStrokeWidth(1f);
    defaultPaint.setTextSize(20f);
    defaultPaint.setStyle(Paint.Style.FILL);
  }

  public void setDefaultPaint(Paint paint) {
    this.defaultPaint = paint;
  }

  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public void setLeftOffset(float leftOffset) {
    this.leftOffset = leftOffset;
  }

  public void setTopOffset(float topOffset) {
    this.topOffset = topOffset;
  }

  /**
   * 绘制标签内容
   * @param canvas
   * @param paper
   */
  public void drawLabel(Canvas canvas, LabelPaper paper) {
    //先画个边框
    drawBorder(canvas, paper.getWidth(), paper.getHeight());

    for (LabelItem item : paper.getItems()) {
      switch (item.getItemType()) {
        case TEXT:
          LabelText text = (LabelText) item;
          switch (text.getTextType()) {
            case FIXED_SIZE_ADFSIZE:
              //自适应宽高，动态调整字号
              if (text.getWidth() <= 0 || text.getHeight() <= 0) {
                Log.e("BW_CanvasUtils", "Text width<=0 or height<=0 is invalid.");
                // Skips the item before canvas.save, so no restore is needed and the save/restore
                // pairs stay balanced.
                break;
              }
              canvas.save();
              // Translating before rotating puts the rotation pivot in item-local coordinates, at
              // the middle of the box.
              canvas.translate(leftOffset + DisplayUtils.getPixelsFromBwmm(text.getLeft()),
                  topOffset + DisplayUtils.getPixelsFromBwmm(text.getTop()));
              //旋转角度
              int rotateNum = RotateType.getValue(text.getRotate());
              // The value is passed to Canvas.rotate as degrees about the box centre; zero or
              // negative values skip rotation.
              if (rotateNum > 0) {
                canvas.rotate(rotateNum,
                    DisplayUtils.getPixelsFromBwmm(text.getWidth() / 2),
                    DisplayUtils.getPixelsFromBwmm(text.getHeight() / 2));
              }
              Paint textPaint = new Paint();
              //能容纳文本框宽度对应px
              float pxWidth = DisplayUtils.getPixelsFromBwmm(text.getWidth());
              //能容纳文本框高度对应px
              float pxHeight = DisplayUtils.getPixelsFromBwmm(text.getHeight());
              // The search starts at 5px and grows by 0.5px per pass.
              float fontSizePx = 5f; //从一个字号开始测算
              List<String> showTextList = new ArrayList<>();
              String allText = text.getContent();
              //动态调整字号，直到容纳不下文本，再使用上一个字号
              while (true) {
                float nextFontSizePx = fontSizePx + 0.5f;
                textPaint.setTextSize(nextFontSizePx);
                showTextList.clear();
                String rowText = "";
                for (int i = 0; i < allText.length(); i++) {
                  // Wrapping goes one char at a time, so a row can break mid-word.
                  String oneText = allText.substring(i, i + 1);  //截取字符串
                  //探测宽度
                  if (textPaint.measureText(rowText + oneText) > pxWidth) {   //计算字符串宽度
                    //换一行
                    showTextList.add(rowText);
                    rowText = oneText;
                  } else {
                    rowText += oneText;
                  }
                }
                // Flushes the last partial row, which the loop never adds itself.
                if (rowText.length() > 0) {
                  showTextList.add(rowText);
                }
                //探测高度，计算一个字号高度
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float fontSizePxHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
                //计算容纳的高度
                float currentHeight = fontSizePxHeight * (showTextList.size() + 1);
                if (currentHeight > pxHeight) {
                  //确定了字号，开始使用此字号绘制文本
                  //先绘制一个debug边框
                  if (debug) {
                    drawBorder(canvas, 0, 0, text.getWidth(), text.getHeight());
                  }
                  // The rows were wrapped at the slightly larger nextFontSizePx, so they still fit
                  // when drawn at fontSizePx.
                  Paint textPaint2 = new Paint(defaultPaint);
                  textPaint2.setTextSize(fontSizePx);
                  textPaint2.setStyle(Paint.Style.FILL);
                  Paint.FontMetrics fontMetrics2 = textPaint2.getFontMetrics();
                  //计算一个字号高度
                  float fontSizePxHeight2 = fontMetrics2.bottom - fontMetrics2.top + fontMetrics2.leading;
                  //绘制初始点
                  float basePoint = 0f;
                  int size = showTextList.size();
                  for (int i = 0; i < size; i++) {
                    // Row i's baseline sits (i+1) line heights down, so the first row's ascent
                    // stays inside the box.
                    canvas.drawText(showTextList.get(i), basePoint, fontSizePxHeight2 * (i + 1), textPaint2);
                  }
                  // This restore pairs with the save above, since this break is the only way out
                  // of the loop.
                  canvas.restore();
                  break;
                }
                fontSizePx = nextFontSizePx;
              }
              break;
            default:
              break;
          }
          break;
        case BARCODE:
          LabelBarcode barcode = (LabelBarcode) item;
          // The pixel sizes are truncated to int when scaling, so the bitmap can be up to 1px
          // smaller than the debug border.
          float widthPx = DisplayUtils.getPixelsFromBwmm(barcode.getWidth());
          float heightPx = DisplayUtils.getPixelsFromBwmm(barcode.getHeight());
          // The generated bitmap is resized to the box, so the item's width and height decide the
          // printed size, not the generator's output size.
          Bitmap barcodeContentBitmap = CodeImgUtils.createBarCodeBitmap(context, barcode.getContent(),
              DisplayUtils.getPixelsFromBwmm(barcode.getTextSize()), BarcodeFormat.CODE_128, barcode.isShowText());
          Bitmap barcodeScaleBitmap = BitmapUtils.scale(barcodeContentBitmap, (int) widthPx, (int) heightPx);
          drawBitmapItem(canvas, barcode.getLeft(), barcode.getTop(),
              barcode.getWidth(), barcode.getHeight(),
              RotateType.getValue(barcode.getRotate()), barcodeScaleBitmap);
          break;
        case QRCODE:
          LabelQrcode qrcode = (LabelQrcode) item;
          float widthPx2 = DisplayUtils.getPixelsFromBwmm(qrcode.getWidth());
          float heightPx2 = DisplayUtils.getPixelsFromBwmm(qrcode.getHeight());
          // Same path as the barcode, with QR_CODE as the format.
          Bitmap qrcodeContentBitmap = CodeImgUtils.createBarCodeBitmap(context, qrcode.getContent(),
              DisplayUtils.getPixelsFromBwmm(qrcode.getTextSize()), BarcodeFormat.QR_CODE, qrcode.isShowText());
          Bitmap qrcodeScaleBitmap = BitmapUtils.scale(qrcodeContentBitmap, (int) widthPx2, (int) heightPx2);
          drawBitmapItem(canvas, qrcode.getLeft(), qrcode.getTop(),
              qrcode.getWidth(), qrcode.getHeight(),
              RotateType.getValue(qrcode.getRotate()), qrcodeScaleBitmap);
          break;
        case LINE:
        case RECT:
        case ELLIPSE:
        case CIRCLE:
          // All four shapes share one stroked paint and the same translate/rotate setup.
          LabelGraph graph = (LabelGraph) item;
          canvas.save();
          Paint paint = new Paint(defaultPaint);
          paint.setStyle(Paint.Style.STROKE);
          //设置边框的大小
          if (graph.getLineWidth() > 0) {
            paint.setStrokeWidth(DisplayUtils.getPixelsFromBwmm(graph.getLineWidth()));
          }
          canvas.translate(leftOffset + DisplayUtils.getPixelsFromBwmm(graph.getLeft()),
              topOffset + DisplayUtils.getPixelsFromBwmm(graph.getTop()));
          //旋转角度
          int rotateNum = RotateType.getValue(graph.getRotate());
          if (rotateNum > 0) {
            canvas.rotate(rotateNum,
                DisplayUtils.getPixelsFromBwmm(graph.getWidth() / 2),
                DisplayUtils.getPixelsFromBwmm(graph.getHeight() / 2));
          }
          switch (graph.getItemType()) {
            case LINE:
              //直线
              canvas.drawLine(0, 0, DisplayUtils.getPixelsFromBwmm(graph.getWidth()), DisplayUtils.getPixelsFromBwmm(graph.getHeight()), paint);
              break;
            case RECT:
              //矩形
              canvas.drawRect(0, 0, DisplayUtils.getPixelsFromBwmm(graph.getWidth()), DisplayUtils.getPixelsFromBwmm(graph.getHeight()), paint);
              break;
            case ELLIPSE:
              //椭圆
              canvas.drawOval(0, 0, DisplayUtils.getPixelsFromBwmm(graph.getWidth()), DisplayUtils.getPixelsFromBwmm(graph.getHeight()), paint);
              break;
            case CIRCLE:
              //圆
              float r = DisplayUtils.getPixelsFromBwmm(graph.getWidth() / 2);
              canvas.drawCircle(r, r, r, paint);
              break;
            default:
              break;
          }
          canvas.restore();
          break;
        default:
          // Unknown item types are logged and skipped, and drawing goes on with the next item.
          Log.e("BW_CanvasUtils", "Unkown ItemType=" + item.getItemType());
      }

    }
  }

  /**
   * Outlines the whole paper at the canvas offsets, using the paper's own size.
   */
  public final void drawBorder(Canvas canvas, float widthBwMM, float heightBwMM) {
    drawBorder(canvas, leftOffset, topOffset, widthBwMM, heightBwMM);
  }

  /**
   * Strokes a rectangle from (left, top) px; an item's canvas is already translated, so it passes 0.
   */
  private void drawBorder(Canvas canvas, float left, float top, float widthBwMM, float heightBwMM) {
    // Copies defaultPaint but forces STROKE, so borders stay outlines even when the default paint
    // fills.
    Paint borderPaint = new Paint(defaultPaint);
    borderPaint.setStyle(Paint.Style.STROKE);
    //画个框
    canvas.drawRect(left + DisplayUtils.getPixelsFromBwmm(0), top + DisplayUtils.getPixelsFromBwmm(0),
        left + DisplayUtils.getPixelsFromBwmm(widthBwMM), top + DisplayUtils.getPixelsFromBwmm(heightBwMM), borderPaint);
  }

  /**
   * 常用逻辑「移动画布到初始坐标点，定位后移动画布旋转，根据Bitmap是 rect绘制图片」
   * 旋转后初始点坐标点会变化，所以需在真实需要的绘制点再平移画布，这样原画布的坐标系永远是原始画布上坐标系
   */
  public final void drawBitmapItem(Canvas canvas,
                              float leftBwmm, float topBwmm,
                              float widthBwmm, float heightBwmm,
                              int rotateNum, Bitmap bitmap) {
    canvas.save();
    Paint bitmapPaint = new Paint(defaultPaint);
    canvas.translate(leftOffset + DisplayUtils.getPixelsFromBwmm(leftBwmm),
        topOffset + DisplayUtils.getPixelsFromBwmm(topBwmm));
    //旋转角度，依据中心位置旋转
    if (rotateNum > 0) {
      canvas.rotate(rotateNum, DisplayUtils.getPixelsFromBwmm(widthBwmm / 2),
          DisplayUtils.getPixelsFromBwmm(heightBwmm / 2));
    }
    //平移画布后进行绘制
    canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
    if (debug) {
      // The border is drawn after the bitmap so the outline sits on top of it, under the same
      // rotation.
      drawBorder(canvas, 0, 0, widthBwmm, heightBwmm);
    }
    canvas.restore();
  }
}
