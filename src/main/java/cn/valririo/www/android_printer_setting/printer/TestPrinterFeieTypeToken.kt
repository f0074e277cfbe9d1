/*
 * Gives Gson the generic type of a Feie test-print reply, whose payload is a string.
 */
package cn.valririo.www.android_printer_setting.printer

import cn.valririo.www.vo.cloudPrint.FeieResponse
import com.google.gson.reflect.TypeToken

class TestPrinterFeieTypeToken : TypeToken<FeieResponse<String>>()
