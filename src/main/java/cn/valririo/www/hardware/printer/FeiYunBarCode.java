package cn.valririo.www.hardware.printer;

/**
 * Feie cloud barcode markup for text with lowercase letters: CODE128 in code set B ("{B").
 */
public class FeiYunBarCode {
    public static String getDigitBarCode(String content) {
        return "<BC128_A>{B" + content + "</BC128_A>";
    }
}
