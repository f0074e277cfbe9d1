package com.zalmenia.sdk.print.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zalmenia.sdk.print.model.LabelBarcode;
import com.zalmenia.sdk.print.model.LabelGraph;
import com.zalmenia.sdk.print.model.LabelItemType;
import com.zalmenia.sdk.print.model.LabelPaper;
import com.zalmenia.sdk.print.model.LabelQrcode;
import com.zalmenia.sdk.print.model.LabelText;
import com.zalmenia.sdk.print.model.LabelTextType;
import com.zalmenia.sdk.print.model.ReturnType;
import com.zalmenia.sdk.print.model.RotateType;
import com.zalmenia.sdk.print.utils.BitmapUtils;
import com.zalmenia.sdk.print.utils.DisplayUtils;

/**
 * Builds a label in memory. setPaper creates the page, the add methods append items measured in
 * millimetres, and getPreviewBitmap renders them. Every add method returns NO_SET_PAPER until
 * setPaper has been called.
 */
public class BitmapTools
{

    public final CanvasTools canvasTools;//绘制工具
    public LabelPaper paper = null;//纸张对象

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BitmapTools(Context context)
    {
        // DisplayUtils needs the context before any millimetre/pixel conversion, including the
        // default line widths used by the shape overloads.
        DisplayUtils.setContext(context);
        canvasTools = new CanvasTools(context);
    }

    /**
     * 添加普通文本
     *
     * @param content 文本内容
     * @param left    x坐标，单位毫米
     * @param top     y坐标，单位毫米
     * @param width   文本宽度，单位毫米
     * @param height  文本高度，单位毫米
     * @return 结果类型
     */
    public ReturnType addAdText(String content, float left
            , float top, float width
            , float height)
    {
        // Text added here always uses the FIXED_SIZE_ADFSIZE text type.
        return addAdText(content, left, top, width, height, RotateType.ROTATE0);
    }

    /**
     * 添加普通文本
     *
     * @param content 文本内容
     * @param left    x坐标，单位毫米
     * @param top     y坐标，单位毫米
     * @param width   文本宽度，单位毫米
     * @param height  文本高度，单位毫米
     * @param rotate  旋转角度
     * @return 结果类型
     */
    public ReturnType addAdText(String content, float left
            , float top, float width
            , float height, RotateType rotate)
    {
        // Items are added to the current paper. Nothing is stored when no paper is set.
        if (paper == null)
        {
            return ReturnType.NO_SET_PAPER;
        }
        LabelText text = new LabelText();
        text.setContent(content);
        text.setLeft(left);
        text.setTop(top);
        text.setWidth(width);
        text.setHeight(height);
        text.setRotate(rotate);
        text.setTextType(LabelTextType.FIXED_SIZE_ADFSIZE);
        paper.addItem(text);
        return ReturnType.NO_ERROR;
    }

    /**
     * 添加条形码
     *
     * @param content 条形码内容
     * @param left    x坐标，单位毫米
     * @param top     y坐标，单位毫米
     * @param width   条码宽度，单位毫米
     * @param height  条码高度，单位毫米
     * @return 结果类型
     */
    public ReturnType addBarcode(String content, float left
            , float top, float width
            , float height)
    {
        return addBarcode(content, left, top, width, height, RotateType.ROTATE0);
    }

    /**
     * 添加条形码
     *
     * @param content 条形码内容
     * @param left    x坐标，单位毫米
     * @param top     y坐标，单位毫米
     * @param width   条码宽度，单位毫米
     * @param height  条码高度，单位毫米
     * @param rotate  旋转角度
     * @return 结果类型
     */
    public ReturnType addBarcode(String content, float left
            , float top, float width
            , float height, RotateType rotate)
    {
        // The defaults are no human-readable text and a text size of 0.
        return addBarcode(content, left, top, width, height, rotate, false, 0);
    }

    /**
     * 添加条形码
     *
     * @param content  条形码内容
     * @param left     x坐标，单位毫米
     * @param top      y坐标，单位毫米
     * @param width    条码宽度，单位毫米
     * @param height   条码高度，单位毫米
     * @param showText 是否显示文本
     * @param textSize 文本大小，单位pt
     * @return 结果类型
     */
    public ReturnType addBarcode(String content, float left
            , float top, float width
            , float height, RotateType rotate
            , boolean showText, float textSize)
    {
        if (paper == null)
        {
            return ReturnType.NO_SET_PAPER;
        }
        LabelBarcode barcode = new LabelBarcode();
        barcode.setContent(content);
        barcode.setLeft(left);
        barcode.setTop(top);
        barcode.setWidth(width);
        barcode.setHeight(height);
        barcode.setRotate(rotate);
        barcode.setShowText(showText);
        barcode.setTextSize(textSize);
        paper.addItem(barcode);
        return ReturnType.NO_ERROR;
    }

    /**
     * 添加二维码
     *
     * @param content 二维码内容
     * @param left    x坐标，单位毫米
     * @param top     y坐标，单位毫米
     * @param width   二维码宽度，单位毫米
     * @param height  二维码高度，单位毫米
     * @return 结果类型
     */
    public ReturnType addQrcode(String content, float left
            , float top, float width
            , float height)
    {
        return addQrcode(content, left, top, width, height, RotateType.ROTATE0);
    }

    /**
     * 添加二维码
     *
     * @param content 二维码内容
     * @param left    x坐标，单位毫米
     * @param top     y坐标，单位毫米
     * @param width   二维码宽度，单位毫米
     * @param height  二维码高度，单位毫米
     * @param rotate  旋转角度
     * @return 结果类型
     */
    public ReturnType addQrcode(String content, float left
            , float top, float width
            , float height, RotateType rotate)
    {
        // The defaults are no text and a text size of 0, as for barcodes.
        return addQrcode(content, left, top, width, height, rotate, false, 0);
    }

    /**
     * 添加二维码
     *
     * @param content  二维码内容
     * @param left     x坐标，单位毫米
     * @param top      y坐标，单位毫米
     * @param width    二维码宽度，单位毫米
     * @param height   二维码高度，单位毫米
     * @param showText 是否显示文本
     * @param textSize 文本大小，单位pt
     * @return 结果类型
     */
    public ReturnType addQrcode(String content, float left
            , float top, float width
            , float height, RotateType rotate
            , boolean showText, float textSize)
    {
        if (paper == null)
        {
            return ReturnType.NO_SET_PAPER;
        }
        LabelQrcode qrcode = new LabelQrcode();
        qrcode.setContent(content);
        qrcode.setLeft(left);
        qrcode.setTop(top);
        qrcode.setWidth(width);
        qrcode.setHeight(height);
        qrcode.setRotate(rotate);
        qrcode.setShowText(showText);
        qrcode.setTextSize(textSize);
        paper.addItem(qrcode);
        return ReturnType.NO_ERROR;
    }

    public ReturnType addCircle(float center_x, float center_y
            , float radius)
    {
        // The default line width is one pixel converted to millimetres, so outlines come out one
        // pixel thick in the preview.
        return addCircle(center_x, center_y, radius, RotateType.ROTATE0
                , DisplayUtils.getBwmmFromPixels(1));
    }

    /**
     * 添加圆
     *
     * @param center_x  圆心x坐标，单位毫米
     * @param center_y  圆心y坐标，单位毫米
     * @param radius    半径，单位毫米
     * @param rotate    旋转角度
     * @param lineWidth 线宽，0为填充
     * @return 结果类型
     */
    public ReturnType addCircle(float center_x, float center_y
            , float radius, RotateType rotate, float lineWidth)
    {
        // The centre and radius are converted to a bounding box. For example, centre (10, 10) with
        // radius 5 gives left 5, top 5, size 10×10.
        return addGraph(LabelItemType.CIRCLE, center_x - radius, center_y - radius
                , radius * 2, radius * 2, rotate, lineWidth);
    }

    /**
     * 添加椭圆
     *
     * @param left      椭圆外接矩形左边x坐标，单位毫米
     * @param top       椭圆外接矩形上边y坐标，单位毫米
     * @param width     椭圆外接矩形宽度，单位毫米
     * @param height    椭圆外接矩形高度，单位毫米
     * @return 结果类型
     */
    public ReturnType addEllipse(float left, float top
            , float width, float height)
    {
        // The default is a one-pixel outline and no rotation.
        return addEllipse(left, top, width, height, RotateType.ROTATE0
                , DisplayUtils.getBwmmFromPixels(1));
    }

    /**
     * 添加椭圆
     *
     * @param left      椭圆外接矩形左边x坐标，单位毫米
     * @param top       椭圆外接矩形上边y坐标，单位毫米
     * @param width     椭圆外接矩形宽度，单位毫米
     * @param height    椭圆外接矩形高度，单位毫米
     * @param rotate    旋转角度
     * @param lineWidth 线宽，0为填充
     * @return 结果类型
     */
    public ReturnType addEllipse(float left, float top
            , float width, float height, RotateType rotate
            , float lineWidth)
    {
        return addGraph(LabelItemType.ELLIPSE, left, top, width, height, rotate, lineWidth);
    }

    public ReturnType addLine(float point1_x, float point1_y
            , float point2_x, float point2_y)
    {
        return addLine(point1_x, point1_y, point2_x, point2_y, RotateType.ROTATE0
                , DisplayUtils.getBwmmFromPixels(1));
    }

    /**
     * 添加线段
     *
     * @param point1_x  线段起点x坐标，单位毫米
     * @param point1_y  线段起点y坐标，单位毫米
     * @param point2_x  线段终点x坐标，单位毫米
     * @param point2_y  线段终点y坐标，单位毫米
     * @param rotate    旋转角度
     * @param lineWidth 线宽
     * @return 结果类型
     */
    public ReturnType addLine(float point1_x, float point1_y
            , float point2_x, float point2_y, RotateType rotate
            , float lineWidth)
    {
        // A line is stored as its start point plus signed deltas, so width and height can be
        // negative. For example, (5, 5) to (2, 8) gives width -3 and height 3.
        return addGraph(LabelItemType.LINE, point1_x, point1_y
                , point2_x - point1_x, point2_y - point1_y
                , rotate, lineWidth);
    }

    /**
     * 添加矩形
     *
     * @param left      矩形左边x坐标，单位毫米
     * @param top       矩形上边y坐标，单位毫米
     * @param width     矩形宽度，单位毫米
     * @param height    矩形高度，单位毫米
     * @return 结果类型
     */
    public ReturnType addRectangle(float left, float top
            , float width, float height)
    {
        // The default is a one-pixel outline and no rotation.
        return addRectangle(left, top, width, height, RotateType.ROTATE0
                , DisplayUtils.getBwmmFromPixels(1));
    }

    /**
     * 添加矩形
     *
     * @param left      矩形左边x坐标，单位毫米
     * @param top       矩形上边y坐标，单位毫米
     * @param width     矩形宽度，单位毫米
     * @param height    矩形高度，单位毫米
     * @param rotate    旋转角度
     * @param lineWidth 线宽，0为填充
     * @return 结果类型
     */
    public ReturnType addRectangle(float left, float top
            , float width, float height, RotateType rotate
            , float lineWidth)
    {
        return addGraph(LabelItemType.RECT, left, top, width, height, rotate, lineWidth);
    }

    /**
     * 添加图形对象
     *
     * @param type      图形类型
     * @param left      图形外接矩形左边x坐标，单位毫米
     * @param top       图形外接矩形上边y坐标，单位毫米
     * @param width     图形外接矩形宽度，单位毫米
     * @param height    图形外接矩形高度，单位毫米
     * @param rotate    旋转角度
     * @param lineWidth 线宽，0为填充
     * @return 结果类型
     */
    public final ReturnType addGraph(LabelItemType type, float left, float top
            , float width, float height, RotateType rotate
            , float lineWidth)
    {
        // Every shape passes through here. A lineWidth of 0 means filled.
        if (paper == null)
        {
            return ReturnType.NO_SET_PAPER;
        }
        LabelGraph graph = new LabelGraph(type);
        graph.setLeft(left);
        graph.setTop(top);
        graph.setWidth(width);
        graph.setHeight(height);
        graph.setRotate(rotate);
        graph.setLineWidth(lineWidth);
        paper.addItem(graph);
        return ReturnType.NO_ERROR;
    }

    /**
     * 设置调试模式
     *
     * @param isDebug true or false
     */
    public void setDebug(boolean isDebug)
    {
        canvasTools.setDebug(isDebug);
    }

    /**
     * 设置默认画笔
     *
     * @param defaultPaint Paint对象
     */
    public void setDefaultPaint(Paint defaultPaint)
    {
        canvasTools.setDefaultPaint(defaultPaint);
    }

    /**
     * 设置json字符串，目前不做任何处理
     *
     * @param jsonString json字符串
     */
    public void setJsonString(String jsonString)
    {
    }

    /**
     * 设置坐标偏移值
     *
     * @param left_offset x偏移，单位毫米
     * @param top_offset  y偏移，单位毫米
     */
    public void setOffset(float left_offset, float top_offset)
    {
        // Offsets are held by CanvasTools, so they survive setPaper.
        canvasTools.setLeftOffset(left_offset);
        canvasTools.setTopOffset(top_offset);
    }

    /**
     * 设置纸张尺寸
     *
     * @param width  宽度，单位毫米
     * @param height 高度，单位毫米
     */
    public void setPaper(float width, float height)
    {
        // This replaces the previous paper, dropping every item added so far. Offsets, debug mode
        // and paint stay in canvasTools.
        paper = new LabelPaper();
        paper.setWidth(width);
        paper.setHeight(height);
    }

    /**
     * 获取预览图片
     *
     * @return 预览图片
     */
    public Bitmap getPreviewBitmap()
    {
        return getPreviewBitmap(RotateType.ROTATE0);
    }

    /**
     * 获取预览图片
     *
     * @param rotate 旋转角度
     * @return 预览图片
     */
    public Bitmap getPreviewBitmap(RotateType rotate)
    {
        if (paper == null)
        {
            return null;
        }
        // The page size is rounded up to whole pixels. For example, a width of 40.1 pixels gives a
        // 41-pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(DisplayUtils.getPixelsFromBwmm(paper.getWidth()))
                , (int) Math.ceil(DisplayUtils.getPixelsFromBwmm(paper.getHeight()))
                , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvasTools.drawLabel(canvas, paper);
        // Rotation is applied to the finished image, after all items are drawn unrotated.
        if (rotate != RotateType.ROTATE0)
        {
            return BitmapUtils.rotate(bitmap, RotateType.getValue(rotate));
        }
        return bitmap;
    }
}
