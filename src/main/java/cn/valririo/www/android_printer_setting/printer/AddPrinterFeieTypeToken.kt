/*
 * Gives Gson the full generic type of a Feie add-printer reply so it can be parsed.
 */
package cn.valririo.www.android_printer_setting.printer

import cn.valririo.www.vo.cloudPrint.FeieAddPrinterResponse
import cn.valririo.www.vo.cloudPrint.FeieResponse
import com.google.gson.reflect.TypeToken

class AddPrinterFeieTypeToken : TypeToken<FeieResponse<FeieAddPrinterResponse>>()
