/*
 * Gives Gson the generic type of a Yly test-print reply, so sendTestPrint can read error and
 * error_description.
 */
package cn.valririo.www.android_printer_setting.printer

import cn.valririo.www.vo.cloudPrint.YlyPrintResponse
import cn.valririo.www.vo.cloudPrint.YlyResponse
import com.google.gson.reflect.TypeToken

class TestPrinterYlyTypeToken : TypeToken<YlyResponse<YlyPrintResponse>>()
