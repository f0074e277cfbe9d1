/*
 * Static helpers for hex and byte conversion, XML entity escaping and big-endian int packing.
 * logAndTriggerApiErr reports errors by looking up ErrorCodeTable, raising API exception events
 * and logging at the chosen level.
 */
package rfid.uhfapi.core;

import rfid.uhfapi.utils.ErrorLevel;
import rfid.uhfapi.utils.SLog;

public class Util {

    /**
     * Bytes数组转换为HEX字符串
     *
     * @param data
     * @return
     */
    public static String ConvertByteArrayToHexString(byte[] data) {
        // Each byte is masked to 0..255 and written as two lowercase hex digits with no separator,
        // so {0x0A, (byte)0xFF} gives "0aff"; null or empty input gives "".
        StringBuilder stringBuilder = new StringBuilder("");
        if (data == null || data.length <= 0) {
            return "";
        }
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            String hexString = Integer.toHexString(v);
            if (hexString.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    public static String ConvertByteArrayToHexWordString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (data == null || data.length <= 0) {
            return "";
        }
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            String hexString = Integer.toHexString(v);
            if (hexString.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hexString);

            // A space follows every second byte, so {1, 2, 3} gives "0102 03".
            if (i % 2 == 1) stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    /**
     * 将Hex字符串转换为Bytes数组
     *
     * @param hex
     * @return
     */
    public static byte[] ConvertHexStringToByteArray(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }

        // Spaces are removed and an odd length is padded on the left, so "A BC" becomes "0ABC" and
        // yields {0x0A, (byte)0xBC}; null or empty input returns null.
        hex = hex.replace(" ", "");

        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }

        hex = hex.toUpperCase();

        int l = (hex.length() / 2);
        char[] hexChars = hex.toCharArray();
        byte[] d = new byte[l];
        for (int i = 0; i < l; i++) {
            d[i] = (byte) (("0123456789ABCDEF".indexOf(hexChars[i * 2]) << 4) | "0123456789ABCDEF"
                    .indexOf(hexChars[i * 2 + 1]));
        }

        return d;
    }

    public static byte[] ConvertToByteArray(short v) {
        // Big-endian: 0x1234 gives {0x12, 0x34}.
        return new byte[]{(byte) (v >> 8), (byte) (v & 0xff)};
    }

    public static String IntegerToHex(int pData) {
        // Only the low byte is kept, padded to two digits, so 5 gives "05" and 300 gives "2c".
        String r = Integer.toHexString(pData & 0xff);
        if (r.length() % 2 == 1) {
            r = "0" + r;
        }
        return r;
    }

    public static boolean IsHexString(String s) {
        // Spaces are ignored, and a string of only spaces fails because the pattern needs at least
        // one hex digit.
        s = s.replace(" ", "");
        String pattern = "^[0-9a-fA-F]+$";        //定义正则表达式

        boolean isMatch = s.matches(pattern);    //判断是否匹配
        if (isMatch) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * xml转义
     *
     * @param strValue
     * @return
     */
    public static String XmlString(String strValue) {
        strValue = strValue.replace("&lt;", "<");
        strValue = strValue.replace("&gt;", ">");
        strValue = strValue.replace("&apos;", "'");
        strValue = strValue.replace("&quot;", "\"");
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
        strValue = strValue.replace("&amp;", "&");

        return strValue;
    }

    /**
     * xml中的特殊字符替换
     *
     * @param strValue
     * @return
     */
    public static String XmlStringReplace(String strValue) {
        // & is escaped first so the entities added by the later steps are not escaped again: "a<b"
        // becomes "a&lt;b", not "a&amp;lt;b".
        strValue = strValue.replace("&", "&amp;");
        strValue = strValue.replace("<", "&lt;");
        strValue = strValue.replace(">", "&gt;");
        strValue = strValue.replace("\'", "&apos;");
        strValue = strValue.replace("\"", "&quot;");

        return strValue;
    }

    public static int byteArrayToInt(byte[] b) {
        // Reads the first four bytes big-endian, so {0, 0, 1, 2} gives 258; masking each byte
        // stops sign extension.
        return b[3] & 0xFF |
                (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 |
                (b[0] & 0xFF) << 24;
    }

    /**
     * Inverse of byteArrayToInt: 258 gives {0, 0, 1, 2}.
     */
    public static byte[] intToByteArray(int a) {
        return new byte[]{
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }


    /// <summary>
    /// 触发API异常事件,记录日志
    /// </summary>
    /// <param name="errCode">错误码</param>
    /// <param name="errLevel">指定错误的严重级，Error、Info、Debug、Warn、Fatal等</param>
    public static void logAndTriggerApiErr(String pFileName, String errCode, String str, ErrorLevel errLevel) {
        String screenMsg = pFileName + ":";

        ErrInfo ei = null;
        // Only codes in ErrorCodeTable get an ErrInfo; an unknown code gives the text "file:
        // ErrCode:code " and raises no event.
        if (ErrorCodeTable.errorMessages.containsKey(errCode)) {
            ei = new ErrInfo(errCode, ErrorCodeTable.errorMessages.get(errCode));
        }

        if (ei != null) {
            screenMsg += ei.getErrMsg();
        } else {
            screenMsg += " ErrCode:" + errCode + " ";
        }

        if (str != null && !str.equals("")) {
            screenMsg += str;
        }
        if (ei != null) {
            // The generic and the vrp reader classes both receive the same ErrInfo.
            AbstractReader.TrigerApiException(pFileName, ei);
            rfid.uhfapi.protocol.vrp.Reader.TrigerApiException(pFileName, ei);
        }

        // Each level is tested separately, and a level outside these five is not logged.
        if (errLevel == ErrorLevel.Fatal)          //触发严重错误 ErrLevel.Fatal
        {
            SLog.Fatal(screenMsg);
        }
        if (errLevel == ErrorLevel.Warn)          //触发轻微错误 ErrLevel.Warn
        {
            SLog.Warn(screenMsg);
        }
        if (errLevel == ErrorLevel.Error)         //触发一般错误 ErrLevel.Error
        {
            SLog.Error(screenMsg);
        }
        if (errLevel == ErrorLevel.Info)
        {
            SLog.Info(screenMsg);
        }
        if (errLevel == ErrorLevel.Debug)
        {
            SLog.Debug(screenMsg);
        }
    }
}
