/*
 * Gives Gson the generic type of a Yly add-printer reply, whose payload stays untyped.
 */
package cn.valririo.www.android_printer_setting.printer

import cn.valririo.www.vo.cloudPrint.YlyResponse
import com.google.gson.reflect.TypeToken

class AddPrinterYlyTypeToken : TypeToken<YlyResponse<Any>>()
