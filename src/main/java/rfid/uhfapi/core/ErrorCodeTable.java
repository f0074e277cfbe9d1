/*
 * Maps API error codes to message text; the shared static map is built once when the class loads
 * and holds six codes, FF00 to FF05.
 */
package rfid.uhfapi.core;

import java.util.HashMap;
import java.util.Map;

/// <summary>
/// API错误代码表
/// </summary>
public class ErrorCodeTable
{
    public static Map<String,String> errorMessages = new ErrorCodeTable().createErrorMap();

    public Map<String,String> createErrorMap()
    {

        Map<String,String> errMsg = new HashMap<String,String>();
        errMsg.put("FF00", "指令在指定时间内无返回");
        errMsg.put("FF01", "API其他错误");
        errMsg.put("FF02", "读写器异常断开");
        errMsg.put("FF03", "配置文件错误");
        errMsg.put("FF04", "读写器未连接或连接已断开");
        errMsg.put("FF05", "发送消息不能为空");

        return errMsg;
    }
}
