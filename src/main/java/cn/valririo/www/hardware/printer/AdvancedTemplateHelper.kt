/*
 * Turns one line of a receipt template at a time into printable strings for an ESC/POS-style
 * printer. Inline tags of the form -name<value> carry font, alignment, prefix, suffix and other
 * options, while [$...$] and [?...?] mark data fields whose text is printed; the companion
 * functions parse these tags and rebuild them. handle is the entry point: it stores the stripped
 * line in string, which the inner TableHelper then reads, so lines must go through handle in
 * template order. A line matching #table{w1,w2,...} switches on table mode, later lines are laid
 * out as padded columns split on #col{n} markers, and #table:end switches it off. When the printer
 * prints as image, styles are written back as tags instead of being turned into printer commands.
 */
package cn.valririo.www.hardware.printer

import cn.valririo.www.app.PrinterConfig
import cn.valririo.www.hardware.printer.util.StringUtil
import cn.valririo.www.service.`fun`.PrinterManager

import java.util.regex.Pattern

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Keeps state between calls (string and tableHelper.tableStart), so one instance should see the
 * lines of one template in order.
 */
class AdvancedTemplateHelper(val printer: AbstractEscPrinter) {

    /**
     * Read once at construction; tableStart splits this width among the table columns.
     */
    val imageWidth = PrinterManager.getImageWidth(printer)

    companion object {
        const val ALIGN_TYPE_LEFT = 0
        const val ALIGN_TYPE_CENTER = 1
        const val ALIGN_TYPE_RIGHT = 2
        const val ALIGN_TYPE_LEFT_CMD = "-align<left>"
        const val ALIGN_TYPE_RIGHT_CMD = "-align<right>"
        const val ALIGN_TYPE_CENTER_CMD = "-align<center>"
        const val ARGS_SHOW_PRICE = "ShowPrice"
        const val FONT_NORMAL = 0
        const val FONT_DH = 1
        const val FONT_DHDW = 2
        const val FONT_SUPER = 3
        private val fontRegex = Regex("-font<\\w+?>")
        private val alignRegex = Regex("-align<\\w+?>")
        // Prefix and suffix values need at least one character and end at the first '>', so a
        // value cannot itself contain '>'.
        private val prefixRegex = Regex("-prefix<[\\s\\S]+?>")
        private val suffixRegex = Regex("-suffix<[\\s\\S]+?>")
        // Matches any -name<value> tag, including an empty value; getContent deletes every match
        // to leave the visible text.
        private val genericTagRegex = Regex("-\\w+<[\\s\\S]*?>")
        private val checkRegex = Regex("-check<[\\s\\S]*?>")
        // The whole line must be the table header, e.g. #table{8,16,8}.
        private val tableStartRegex = Regex("^#table\\{\\S+\\}$")
        private val tableEndRegex = Regex("^#table:end$")
        // Only the position of a #col{n} marker is used; the number inside is ignored and columns
        // are indexed by order of appearance.
        private val columnRegex = Regex("#col\\{\\d+\\}")
        // Same expression as selectRegex, kept as a java Pattern because getContentsWithFix
        // resumes the search from a position with Matcher.find(int).
        private val pattern = Pattern.compile("\\[[?\$][\\s\\S]*?[?\$]]")
        private val selectRegex = Regex("\\[[?\$][\\s\\S]*?[?\$]]")
        // Unlike the other tag patterns this does not require '<'; the match ends at the first
        // '>'.
        private val scalePercentRegex = Regex("-scalePercent[\\s\\S]*?>")
        private val argsRegex = Regex("-args<[\\s\\S]+?>")

        @JvmStatic
        fun getArgs(string: String): String? {
            // Only the first -args tag is read, e.g. "Total-args<ShowPrice>" gives "ShowPrice";
            // null when the line has none.
            argsRegex.find(string)?.let { matchResult ->
                return matchResult.value.replace("-args<", "").replace(">", "")
            }
            return null
        }

        @JvmStatic
        fun getAttachHost(string: String): String? {
            // The -check value may be empty, in which case "" is returned rather than null.
            checkRegex.find(string)?.let { matchResult ->
                return matchResult.value.replace("-check<", "").replace(">", "")
            }
            return null
        }

        fun getAlignType(string: String): Int {
            // Only the first align tag counts; a missing or unknown value leaves the default left
            // alignment.
            var alignType = ALIGN_TYPE_LEFT
            alignRegex.find(string)?.let { matchResult ->
                when (matchResult.value.replace("-align<", "").replace(">", "")) {
                    "left" -> alignType = ALIGN_TYPE_LEFT
                    "right" -> alignType = ALIGN_TYPE_RIGHT
                    "center" -> alignType = ALIGN_TYPE_CENTER
                }
            }
            return alignType
        }

        fun getFontType(string: String): FontType {
            // Only the first font tag counts: "super" sets superLarge alone, "large" sets both
            // double flags, "middle" only doubleHeight, and other values keep the default
            // FontType.
            val fontType = FontType()
            fontRegex.find(string)?.let { matchResult ->
                when (matchResult.value.replace("-font<", "").replace(">", "")) {
                    "super" -> fontType.superLarge = true
                    "large" -> {
                        fontType.doubleWidth = true
                        fontType.doubleHeight = true
                    }
                    "middle" -> fontType.doubleHeight = true
                }
            }
            // Bold is detected by the literal tag "-blod<true>" anywhere in the line,
            // independently of the font tag.
            fontType.isBold = string.contains("-blod<true>")
            return fontType
        }

        @JvmStatic
        fun recoverAlign(clearStr: String, alignType: Int): String {
            // Always appends exactly one align tag; any value other than center or right is
            // written as left.
            return StringBuilder(clearStr.length + 16).apply {
                append(clearStr)
                when (alignType) {
                    ALIGN_TYPE_CENTER -> append(ALIGN_TYPE_CENTER_CMD)
                    ALIGN_TYPE_RIGHT -> append(ALIGN_TYPE_RIGHT_CMD)
                    else -> append(ALIGN_TYPE_LEFT_CMD)
                }
            }.toString()
        }

        @JvmStatic
        fun recoverFont(clearStr: String, fontType: FontType): String {
            if (!fontType.needHandle) {
                return clearStr
            }
            return StringBuilder(clearStr.length + 32).apply {
                append(clearStr)
                if (fontType.needHandle) {
                    // superLarge takes precedence; doubleWidth without doubleHeight writes no font
                    // tag, so "large" round-trips to both flags and "middle" to doubleHeight only.
                    when {
                        fontType.superLarge -> append("-font<super>")
                        fontType.doubleHeight -> {
                            when {
                                fontType.doubleWidth -> append("-font<large>")
                                else -> append("-font<middle>")
                            }
                        }
                    }
                    if (fontType.isBold) {
                        append("-blod<true>")
                    }
                }
            }.toString()
        }

        @JvmOverloads
        fun getContent(string: String, includeFix: Boolean = false): String {
            // E.g. "[$Name$]-align<center>" gives "Name", or "[$Name$]" when includeFix is true,
            // because the bracket markers are then kept.
            val replace = string.replace(genericTagRegex, "")
            return if (!includeFix) clearBrackets(replace) else replace
        }

        private fun clearBrackets(content: String): String {
            return content.replace("[\$", "").replace("\$]", "").replace("[?", "").replace("?]", "")
        }
    }

    /**
     * Its tableStart flag survives between handle calls and decides which branch handle takes.
     */
    var tableHelper = TableHelper()
    /**
     * Set by handle; TableHelper reads it and handleColumns may rewrite it, so reading it before
     * the first handle call throws UninitializedPropertyAccessException.
     */
    lateinit var string: String

    /**
     * Image mode only: puts the style back as tags after the text; recoverFont("") yields nothing
     * for a plain font, while an align tag is always written.
     */
    private fun appendStyleAndLf(content: String, fontType: FontType, alignType: Int): StringBuilder {
        return StringBuilder(content.length + 48).apply {
            append(content)
            append(recoverFont("", fontType))
            append(recoverAlign("", alignType))
            append(printer.LF)
        }
    }

    /**
     * The font wrap goes inside the alignment markers; left alignment adds no markers.
     */
    private fun formatAlignedLine(text: String, fontType: FontType, alignType: Int): String {
        var result = text
        val needHandle = fontType.needHandle
        if (needHandle) {
            result = printer.getFontTypeWrap(fontType, result)
        }
        when (alignType) {
            ALIGN_TYPE_CENTER -> result = printer.ALIGN_CENTER_STR + result + printer.ALIGN_CENTER_END_STR
            ALIGN_TYPE_RIGHT -> result = printer.ALIGN_RIGHT_STR + result + printer.ALIGN_RIGHT_END_STR
        }
        // LF is added only when missing, because an ESC/POS align end already contains one.
        return if (!result.contains(printer.LF)) "$result${printer.LF}" else result
    }

    /**
     * Returns null for the table start and end lines and for table lines that produce no columns;
     * a non-table line without visible text gives an empty list.
     */
    fun handle(originalString: String): List<String>? {
        // A lone line feed passes straight through as a blank printed line.
        if (originalString == printer.LF) {
            return arrayListOf(printer.LF)
        }
        // Every line feed is removed so the tag patterns see one line; each printed line gets its
        // own line feed back further down.
        string = originalString.replace(printer.LF, "")
        val mutableList = mutableListOf<String>()
        if (tableHelper.tableStart) {
            // handleColumns skips the end line, then tableEnd clears the mode, so the check below
            // returns null for #table:end.
            tableHelper.handleColumns()
            tableHelper.tableEnd()
            if (tableHelper.tableStart) {
                val columnLines = tableHelper.getColumnLines() ?: return null
                if (columnLines.isEmpty()) {
                    return null
                }
                var isFirstLine = true
                for (line in columnLines) {
                    // Column lines were already cleaned by appendColumn, so isContentClear keeps a
                    // line without bracket fields as it is; only the first line may receive a
                    // prefix.
                    val contents = getContentsWithFix(line, true, isFirstLine)
                    if (contents.isNotEmpty()) {
                        val fontType = getFontType(line)
                        val alignType = getAlignType(line)
                        if (printer.printAsImage) {
                            mutableList.add(appendStyleAndLf(contents, fontType, alignType).toString())
                        } else {
                            mutableList.add(formatAlignedLine(contents, fontType, alignType))
                        }
                    }
                    isFirstLine = false
                }
            } else {
                return null
            }
        } else {
            // Lines with no visible text after tag removal add nothing.
            if (getContent(string).isNotBlank()) {
                val content = getContentWithFix(string)
                val fontType = getFontType(string)
                val alignType = getAlignType(string)
                if (printer.printAsImage) {
                    mutableList.add(appendStyleAndLf(content, fontType, alignType).toString())
                } else {
                    // In text mode the line is cut into pieces that fit lineWidth, taking double
                    // width and super size into account; each piece gets its own style and line
                    // feed.
                    StringUtil.cutStringByLength(content, printer.lineWidth, printer, fontType.doubleWidth, fontType.superLarge).forEach { segment ->
                        mutableList.add(formatAlignedLine(segment, fontType, alignType))
                    }
                }
            }
        }
        // Checked after the line was handled, so the #table{...} line itself returns null and
        // whatever the branch above collected from it is dropped.
        if (!tableHelper.tableStart) {
            tableHelper.tableStart()
            if (tableHelper.tableStart) {
                return null
            }
        }
        return mutableList
    }

    /**
     * Joins the first prefix, the visible text and the first suffix found anywhere in the line,
     * e.g. "[$Name$]-prefix<*>-suffix<:>" gives "*Name:".
     */
    private fun getContentWithFix(string: String): String {
        return StringBuilder().apply {
            append(extractPrefix(string) ?: "")
            append(getContent(string))
            append(extractSuffix(string) ?: "")
        }.toString()
    }

    private fun extractPrefix(string: String): String? {
        prefixRegex.find(string)?.let {
            return it.value.replace("-prefix<", "").replace(">", "")
        }
        return null
    }

    private fun extractSuffix(string: String): String? {
        suffixRegex.find(string)?.let {
            return it.value.replace("-suffix<", "").replace(">", "")
        }
        return null
    }

    private fun clearFixFlag(string: String): String {
        return string.replace(prefixRegex, "").replace(suffixRegex, "")
    }

    // Merges several bracketed fields into one, keeping any trailing tags after the last field
    private fun combineMultiFields(clearFix: String): String {
        val result = selectRegex.findAll(clearFix).toList()
        if (result.count() > 1) {
            // Trailing tags start at the '-' after the last "]-"; e.g. "[$A$] [$B$]-align<right>"
            // gives otherSuffix "-align<right>", cleared content "A B" and the result "[$A
            // B$]-align<right>".
            val endIndex = clearFix.lastIndexOf("]-")
            val otherSuffix = if (endIndex > -1) clearFix.substring(endIndex + 1) else ""
            // replace removes every occurrence of otherSuffix, not only the trailing one.
            val clearedContent = if (otherSuffix.isNotEmpty()) getContent(clearFix.replace(otherSuffix, "")) else getContent(clearFix)
            return "[\$$clearedContent\$]$otherSuffix"
        }
        return clearFix
    }

    /**
     * Concatenates the text of every bracket field in order, adding prefix and suffix tags found
     * after each field when withFix is set; a line without fields falls back to the raw or
     * tag-stripped line.
     */
    fun getContentsWithFix(string: String, isContentClear: Boolean, isFirstLine: Boolean, withFix: Boolean = true): String {
        val stringBuilder = StringBuilder(printer.lineWidth)
        var count = 0
        var isPrefixAdded = false
        var startPosition = 0
        val matcher = pattern.matcher(string)
        while (matcher.find(startPosition)) {
            val fieldStart = matcher.start()
            startPosition = matcher.end()
            val substring = string.substring(fieldStart, startPosition)
            val selectContent = clearBrackets(substring)
            // A [?...?] field is optional: when empty it adds nothing, unlike an empty [$...$]
            // field, which is still handled.
            val isIgnoreContent = substring.startsWith("[?") && substring.endsWith("?]")
            // an empty [?...?] field is skipped
            if (!isIgnoreContent || selectContent.isNotEmpty()) {
                // The prefix comes from the text after the field, and only for the first printed
                // field of the first line.
                if (withFix && isFirstLine && !isPrefixAdded) {
                    val afterField = string.substring(startPosition)
                    stringBuilder.append(extractPrefix(afterField) ?: "")
                }
                stringBuilder.append(selectContent)
                if (withFix) {
                    val afterField = string.substring(startPosition)
                    // Each printed field gets the first suffix after it, e.g.
                    // "[$A$]-suffix<;>[$B$]-suffix<.>" gives "A;B.".
                    stringBuilder.append(extractSuffix(afterField) ?: "")
                }
                isPrefixAdded = true
            }
            // Skipped fields are counted too, so a line whose only field is an empty [?...?] gives
            // "" rather than the raw line.
            count++
        }
        if (count == 0) {
            if (isContentClear) {
                stringBuilder.append(string)
            } else {
                stringBuilder.append(getContent(string))
            }
        }
        return stringBuilder.toString()
    }

    fun getScalePercent(string: String): Int {
        scalePercentRegex.find(string)?.let {
            // Defaults to 50 when the tag is missing; a value that is not an integer makes toInt
            // throw NumberFormatException.
            return it.value.replace("-scalePercent<", "").replace(">", "").toInt()
        }
        return 50
    }

    inner class TableHelper {
        var tableStart = false
        /**
         * Character widths of the columns, in the same units as printer.lineWidth; null outside a
         * table.
         */
        private var tableColumnWidths: ArrayList<Int>? = null
        /**
         * Start and end of each column within imageWidth, used only in image mode.
         */
        private var columnRanges: ArrayList<Pair<Int, Int>>? = null
        /**
         * Lines produced by the last handleColumns call; getColumnLines hands out this same list.
         */
        private val columnStrs = ArrayList<String>()

        private fun appendColumn(index: Int, line: String, appendTo: StringBuilder, columnWidths: MutableList<Int>) {
            // withFix is false because handleColumns already merged the prefix and suffix into the
            // field text.
            var lineContent = getContentsWithFix(line, isContentClear = false, isFirstLine = true, withFix = false)
            // Index -1 stands for a line laid out across the full width; blank ones are skipped.
            if (index == -1 && lineContent.isBlank()) return

            val width = when {
                index > -1 -> columnWidths[index]
                else -> printer.lineWidth
            }
            val alignType = getAlignType(line)
            val fontType = getFontType(line)
            if (printer.printAsImage) {
                lineContent = PrinterConfig.printerManager.makeLTR(lineContent)
                appendTo.append(lineContent)
                appendTo.append(recoverFont("", fontType))
                appendTo.append(recoverAlign("", alignType))
                // image column marker: -#(start,end)#
                if (columnWidths.size == 1) {
                    appendTo.append("-#(0,${imageWidth})#")
                } else {
                    val range = columnRanges!![index]
                    appendTo.append("-#(${range.first},${range.second})#")
                }
            } else {
                val stringCnt = StringUtil.calculatePrintCnt(lineContent, printer)
                // Free space is the column width minus the printed width scaled for the font,
                // counted before the font wrap adds its commands.
                val paddingCnt = width - printer.getFontTypeCnt(fontType, stringCnt)
                if (fontType.needHandle) {
                    lineContent = printer.getFontTypeWrap(fontType, lineContent)
                }
                if (paddingCnt == 0) {
                    appendTo.append(lineContent)
                    return
                }
                when (alignType) {
                    ALIGN_TYPE_LEFT -> {
                        appendTo.append(lineContent)
                        appendTo.append(" ".repeat(paddingCnt))
                    }
                    ALIGN_TYPE_CENTER -> {
                        // Odd padding puts the extra space on the right: width 10 and text width 5
                        // give 2 spaces before and 3 after.
                        val leftPaddingCnt = paddingCnt / 2
                        appendTo.append(" ".repeat(leftPaddingCnt))
                        appendTo.append(lineContent)
                        appendTo.append(" ".repeat(paddingCnt - leftPaddingCnt))
                    }
                    ALIGN_TYPE_RIGHT -> {
                        appendTo.append(" ".repeat(paddingCnt))
                        appendTo.append(lineContent)
                    }
                }
            }
        }

        fun getColumnLines(): ArrayList<String>? = if (columnStrs.isEmpty()) null else columnStrs

        fun handleColumns() {
            // The end line is not laid out; columnStrs keeps the previous line's output, but
            // handle returns null after tableEnd.
            if (tableEndRegex.find(string) != null) {
                return
            }
            // Copied because a line without column markers replaces the widths with one full-width
            // column for that line only; tableStart must already have set the widths.
            val columnWidths = ArrayList(tableColumnWidths!!)
            val columnResult = columnRegex.findAll(string).map { it.range }.toMutableList()
            if (columnResult.isEmpty()) {
                // IntRange(0, 6) is the span of the seven-character "#col{0}" just prepended, so
                // the whole line becomes one column.
                string = "#col{0}$string"
                columnResult.add(IntRange(0, 6))
                columnWidths.clear()
                columnWidths.add(printer.lineWidth)
            }

            columnStrs.clear()

            if (columnResult.isNotEmpty()) {
                val contents = arrayListOf<StringBuilder>()
                val splitStrings = arrayListOf<String?>()
                columnResult.forEachIndexed { index, range ->
                    PrinterManager.printerLogExt.out("$index -> $range")
                    // A column's text runs from the end of its marker to the start of the next
                    // marker, or to the end of the line.
                    val substring = if (index < columnResult.size - 1) {
                        val start = range.last + 1
                        val end = columnResult[index + 1].first
                        string.substring(start, end)
                    } else {
                        string.substring(range.last + 1)
                    }
                    PrinterManager.printerLogExt.out("$index -> $substring")
                    val content = getContent(substring)
                    if (content.isNotBlank()) {
                        val fixed = getContentWithFix(substring)
                        // The visible text is swapped for its prefixed and suffixed form, the
                        // prefix and suffix tags are then dropped, and several fields are merged
                        // into one: "[$Name$]-prefix<*>" becomes "[$*Name$]".
                        splitStrings.add(combineMultiFields(clearFixFlag(substring.replaceFirst(content, fixed))))
                    } else {
                        splitStrings.add(null)
                    }
                }

                // each pass builds one printed line; columns too long for their width carry over
                while (!splitStrings.all { it == null }) {
                    val stringBuilder = StringBuilder(printer.lineWidth)
                    splitStrings.forEachIndexed { index, s ->
                        if (s != null && getContent(s).isNotBlank()) {
                            if (printer.printAsImage) {
                                appendColumn(index, s, stringBuilder, columnWidths)
                                splitStrings[index] = null
                                return@forEachIndexed
                            }
                            val content = getContent(s)
                            val fontType = getFontType(s)
                            // More than one piece means the column is wider than its width and
                            // continues on the next pass.
                            val split = StringUtil.cutStringByLength(content, columnWidths[index], printer, fontType.doubleWidth, fontType.superLarge)
                            if (split.size == 1) {
                                appendColumn(index, s, stringBuilder, columnWidths)
                                splitStrings[index] = null
                            } else {
                                val first = split[0]
                                appendColumn(index, s.replaceFirst(content, first), stringBuilder, columnWidths)
                                // Removes the first occurrence of the printed piece, so the
                                // brackets and tags stay on the remainder for the next line.
                                splitStrings[index] = s.replaceFirst(first, "")
                            }
                        } else {
                            if (printer.printAsImage) {
                                splitStrings[index] = null
                            } else {
                                // In text mode an empty or finished column is filled with spaces
                                // so later columns keep their position.
                                val paddingCnt = columnWidths[index]
                                stringBuilder.append(" ".repeat(paddingCnt))
                                splitStrings[index] = null
                            }
                        }
                    }
                    contents.add(stringBuilder)
                }
                PrinterManager.printerLogExt.out("splitSbs: ")
                for (sb in contents) {
                    PrinterManager.printerLogExt.out(sb)
                    // Lines that are only padding are dropped.
                    if (sb.isNotBlank()) {
                        columnStrs.add(sb.toString())
                    }
                }
                PrinterManager.printerLogExt.out("columnStrs.size = ${columnStrs.size}")
            } else {
                val stringBuilder = StringBuilder(printer.lineWidth)
                appendColumn(-1, string, stringBuilder, columnWidths)
                columnStrs.add(stringBuilder.toString())
            }
        }

        fun tableStart() {
            if (tableStartRegex.find(string) != null) {
                this.tableStart = true
                PrinterManager.printerLogExt.out("tableStart: ")
                this.tableColumnWidths = ArrayList(
                    string.replace("#table{", "").replace("}", "").split(",").map(String::toInt)
                )
                var start = 0
                columnRanges = ArrayList(tableColumnWidths!!.size)
                val total = tableColumnWidths!!.sum()
                // split the image width proportionally to the column widths
                tableColumnWidths!!.forEach {
                    // Integer math: with imageWidth 384 and widths 1,2,1 (total 4) the ranges are
                    // (0,96), (96,288) and (288,384); rounding down can leave the last end a
                    // little short of imageWidth.
                    start = Pair(start, imageWidth * it / total + start).apply {
                        columnRanges!!.add(this)
                    }.second
                }
            }
        }

        fun tableEnd() {
            // columnRanges and columnStrs are left as they are; the next tableStart rebuilds the
            // ranges.
            if (tableEndRegex.find(string) != null) {
                this.tableStart = false
                this.tableColumnWidths = null
                PrinterManager.printerLogExt.out("tableEnd")
            }
        }
    }
}
