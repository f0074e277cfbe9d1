/*
 * Describes one element placed on a receipt label: its key, position and size, text or image
 * source, font and alignment settings, an optional code type, a param value and a border. The
 * SerializedName annotations bind each field to a capitalized JSON key such as "X" or "FontSize"
 * for Gson, so renaming a Java field keeps the JSON format while changing an annotation changes
 * which key is read or written. Numbers are boxed, so an absent key leaves its field null rather
 * than zero, and readers must check before unboxing. The string constants list the values meant
 * for widgetType, paramValue and texAlign.
 */
package cn.valririo.www.hardware.printer.oject.labelPrint;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReceiptLabelPrintItem implements Serializable {
    /**
     * Fixed so Java serialization keeps accepting stored instances after rebuilds, as long as
     * field changes stay compatible.
     */
    private static final long serialVersionUID = -2885206529705157960L;

    /**
     * Values for widgetType, one per kind of element: text, parameter, image or graphical shape.
     */
    public static final String WIDGET_TYPE_TEXT = "yb-tag-text";
    public static final String WIDGET_TYPE_PARAM = "yb-tag-param";
    public static final String WIDGET_TYPE_IMG = "yb-tag-img";
    public static final String WIDGET_TYPE_GRAPHICAL = "yb-tag-graphical";

    /**
     * Values for paramValue, each naming a shape: line, rectangle or round.
     */
    public static final String PARAM_VALUE_LINE = "line";
    public static final String PARAM_VALUE_RECTANGLE = "rectangle";
    public static final String PARAM_VALUE_ROUND = "round";

    /**
     * Values for texAlign; the field and its JSON key are spelled "TexAlign", and that spelling
     * must be kept for existing data to load.
     */
    public static final String TEX_ALIGN_JUSTIFY = "justify";
    public static final String TEX_ALIGN_LEFT = "left";
    public static final String TEX_ALIGN_RIGHT = "right";
    public static final String TEX_ALIGN_CENTER = "center";

    /**
     * Key identifies the element; every JSON name below is the field name with a capital first
     * letter.
     */
    @SerializedName("Key")
    private String key;
    /**
     * Position and size are nullable Floats; this class fixes no unit and does no range check.
     */
    @SerializedName("X")
    private Float x;
    @SerializedName("Y")
    private Float y;
    @SerializedName("Width")
    private Float width;
    @SerializedName("Height")
    private Float height;
    @SerializedName("ImgUrl")
    private String imgUrl;
    @SerializedName("Text")
    private String text;
    /**
     * showText and text are stored separately; nothing here derives one from the other.
     */
    @SerializedName("ShowText")
    private String showText;
    /**
     * Null when the JSON has no DefaultValues key, not an empty list.
     */
    @SerializedName("DefaultValues")
    private List<String> defaultValues;
    /**
     * CODE_TYPE_QR is the only named value declared for this field; null when no code type was
     * given.
     */
    @SerializedName("CodeType")
    private Integer codeType;
    @SerializedName("FontFamily")
    private String fontFamily;
    @SerializedName("FontSize")
    private Float fontSize;
    @SerializedName("FontStyle")
    private String fontStyle;
    @SerializedName("FontWeight")
    private String fontWeight;
    @SerializedName("TextDecoration")
    private String textDecoration;
    @SerializedName("TexAlign")
    private String texAlign;
    @SerializedName("Transform")
    private String transform;
    @SerializedName("WidgetType")
    private String widgetType;
    @SerializedName("ParamValue")
    private String paramValue;
    /**
     * Border color and width are kept as raw strings; nothing in this class parses or checks them.
     */
    @SerializedName("BorderColor")
    private String borderColor;
    @SerializedName("BorderWidth")
    private String borderWidth;

    public String getBorderColor() {
        return borderColor;
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public Integer getCodeType() {
        return codeType;
    }

    public void setCodeType(Integer codeType) {
        this.codeType = codeType;
    }

    public String getParamValue() {
        return paramValue;
    }

    public List<String> getDefaultValues() {
        return defaultValues;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public Float getFontSize() {
        return fontSize;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public Float getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getKey() {
        return key;
    }

    public String getShowText() {
        return showText;
    }

    public String getTexAlign() {
        return texAlign;
    }

    public String getText() {
        return text;
    }

    public String getTextDecoration() {
        return textDecoration;
    }

    public String getTransform() {
        return transform;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public Float getWidth() {
        return width;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(String borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setDefaultValues(List<String> defaultValues) {
        this.defaultValues = defaultValues;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setFontSize(Float fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setTexAlign(String texAlign) {
        this.texAlign = texAlign;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextDecoration(String textDecoration) {
        this.textDecoration = textDecoration;
    }

    public void setTransform(String transform) {
        this.transform = transform;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public void setX(Float x) {
        this.x = x;
    }

    public void setY(Float y) {
        this.y = y;
    }

    /**
     * The codeType value named for QR codes, declared after the accessors.
     */
    public static final int CODE_TYPE_QR = 2;
}
