/*
 * Turns the text block read from an identity card into fields on an HSIDCardInfo. It also wraps
 * IDCReaderSDK's unpack in a status code and provides a toast helper. PersonInfoUtoG reads the
 * type byte at offset 248 and sends the array to the foreigner parser, the PersonInfoUtoGHK
 * parser, or its own mainland layout. Each parser decodes the whole array as UTF-16LE and slices
 * fields at fixed character positions, so character n covers bytes 2n and 2n+1. The parsers write
 * results only through CidInfo's setters, so a failure midway leaves the earlier fields set.
 */
package com.milatro.otg.sdk;

import android.app.Activity;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds only static members, so callers never need an instance; the only static data the parsers
 * use is the nation table at the end.
 */
public class Utility {

    private static final String TAG = "Utility";

    /**
     * Passes PersonInfoPic's code through unchanged: 0 when unpack reports 1, -2 for any other
     * unpack result, -3 when unpack throws. -1 is returned only if PersonInfoPic itself throws.
     */
    public static int GetUnpack(byte[] prIDZ, char[] CertName) {
        try {
            return Utility.PersonInfoPic(prIDZ, CertName);
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Calls unpack on the IDCReaderSDK singleton with the card data and the CertName buffer, then
     * maps its result to this class's own codes. Only an unpack result of exactly 1 counts as
     * success and maps to 0, so an unpack result of 0 is reported as -2.
     */
    public static int PersonInfoPic(byte[] prIDZ, char[] CertName) throws Exception {
        int ireturn;
        try {
            ireturn = IDCReaderSDK.getInstance().unpack(prIDZ, CertName);
            if (ireturn != 1) {
                return -2;
            }
        } catch (Exception e) {
            // Any exception from getInstance or unpack is caught here and reported as -3, so
            // callers see only the code and never the cause.
            return -3;
        }
        return 0;
    }

    /**
     * Reads the type byte, records it in certType, and either delegates to a specialised layout or
     * parses the mainland layout itself. prIDZ must hold at least 249 bytes, because offset 248 is
     * read before any branch. A shorter array throws ArrayIndexOutOfBoundsException, and a null
     * array throws NullPointerException at prIDZ.length.
     */
    public static void PersonInfoUtoG(byte[] prIDZ, HSIDCardInfo CidInfo) throws Exception {
        try {
            String sIinfo;
            byte[] prIDZ1 = new byte[prIDZ.length + 2];
            byte[] flagcode = {-1, -2,};
            prIDZ1[0] = flagcode[0];
            prIDZ1[1] = flagcode[1];
            for (int i = 0; i < prIDZ.length; i++) {
                prIDZ1[i + 2] = prIDZ[i];
            }
            //先直接转文本
            sIinfo = new String(prIDZ, "UTF-16LE");
            //证件类别I或J
            int ic = prIDZ[248];
            // Byte 248 is the low byte of character 124 in the UTF-16LE text, and 73 and 74 are
            // the ASCII codes of 'I' and 'J'. Any other value, including 0, stores a single space
            // as certType and falls through to the mainland layout below.
            if (ic == 73) {
                CidInfo.setcertType("I");
            } else if (ic == 74) {
                CidInfo.setcertType("J");
            } else {
                CidInfo.setcertType(" ");
            }
            // Each delegate decodes prIDZ itself and fills CidInfo, so this method returns right
            // after calling it. Neither delegate sets certType, so the value chosen just above
            // remains.
            if (ic == 73) {
                PersonInfoUtoGForeigners(prIDZ, CidInfo);
                return;
            } else if (ic == 74) {
                PersonInfoUtoGHK(prIDZ, CidInfo);
                return;
            }
            sIinfo = new String(prIDZ, "UTF-16LE");

            //姓名解析(0-14索引 文本)
            String sRegStartName;
            // Characters 0 to 14 are bytes 0 to 29. Removing every NUL strips the zero padding
            // wherever it sits, and trim then drops edge spaces. A 3-character name padded with 12
            // NULs therefore comes out as just those 3 characters.
            sRegStartName = sIinfo.substring(0, 15);
            CidInfo.setPeopleName(sRegStartName.replace("\0", "").trim());//姓名
            //性别解析(15-15索引 文本)
            String strSex;
            String sRegStartSex;
            // Character 15 holds the sex code. Only the exact text "1" maps to 男; anything else,
            // including an empty or NUL-padded field, maps to 女.
            sRegStartSex = sIinfo.substring(15, 16);
            strSex = sRegStartSex.replace("\0", "").trim();
            if (strSex.equals("1")) {
                CidInfo.setSex("男");
            } else {
                CidInfo.setSex("女");
            }
            //名族解析(16-17索引 文本)
            String sRegStartPeople;
            String sPeople;
            // Characters 16 and 17 hold the two-digit nation code. The HK layout has no such field
            // and reads the birth date at 18 directly.
            sRegStartPeople = sIinfo.substring(16, 18);
            sPeople = sRegStartPeople.replace("\0", "").trim();
            // The field is a 1-based two-digit code, so "01" -> 1 -> nation[0] "汉"; 97 and 98 are the
            // array's last two entries. Another unknown code throws ArrayIndexOutOfBoundsException, and
            // a non-numeric one throws NumberFormatException. Either one propagates and leaves CidInfo
            // partly filled.
            int iPeople = Integer.parseInt(sPeople);
            // Codes 1 to 57 map to indices 0 to 56, and codes 58 and 59 reach indices 57 and 58 as
            // well. Code 0 gives index -1, and codes 60 to 96 give indices 59 to 95, both outside
            // the 59-entry array.
            CidInfo.setPeople(nation[iPeople > 96 ? iPeople - 40 : iPeople - 1]);//名族
            //日期解析(18-25 索引 文本 生日)
            int iBirYear;
            String sBirYear;
            String sRegStartBir;
            int iBirMonth;
            String sBirMonth;
            int iBirDay;
            String sBirDay;
            // The birth date is eight digits: yyyy at 18-21, mm at 22-23 and dd at 24-25. Each
            // part must parse as an integer after NUL removal, or NumberFormatException propagates
            // with only the fields set so far stored in CidInfo.
            sRegStartBir = sIinfo.substring(18, 22);//年
            sBirYear = sRegStartBir.replace("\0", "").trim();

            iBirYear = Integer.parseInt(sBirYear);

            sRegStartBir = sIinfo.substring(22, 24);//月
            sBirMonth = sRegStartBir.replace("\0", "").trim();

            iBirMonth = Integer.parseInt(sBirMonth);

            sRegStartBir = sIinfo.substring(24, 26);//日
            sBirDay = sRegStartBir.replace("\0", "").trim();
            iBirDay = Integer.parseInt(sBirDay);

            //将读到的数据拼装成Date类型数据
            Calendar cal = Calendar.getInstance();
            // clear() zeroes every calendar field, including the time of day. The resulting Date
            // is therefore midnight of that day in the default time zone, not the current time on
            // that date.
            cal.clear();
            // Calendar months are zero-based, hence the -1: the text "19900315" gives set(1990, 2,
            // 15), which is 15 March 1990. The calendar is lenient by default, so an impossible
            // date rolls over instead of failing; month 02 day 30 of 1990 becomes 2 March 1990.
            cal.set(iBirYear, iBirMonth - 1, iBirDay);
            Date regBirthDay = cal.getTime();

            CidInfo.setBirthDay(regBirthDay);//生日
            //地址解析(26-60索引 文本)
            String sRegAddr;
            String sRegStartAddr;
            // The address occupies 35 characters, 26 to 60 (70 bytes). Only NUL padding and edge
            // spaces are removed, so spaces inside the address stay.
            sRegStartAddr = sIinfo.substring(26, 61);
            sRegAddr = sRegStartAddr.replace("\0", "").trim();
            CidInfo.setAddr(sRegAddr);//地址
            //身份证号解析(61-78索引 文本)
            String sRegStartIdCard;
            String sRegIDCard;
            // The number is 18 characters, 61 to 78. It is kept as text, so leading zeros or a
            // non-digit character are kept exactly as read.
            sRegStartIdCard = sIinfo.substring(61, 79);
            sRegIDCard = sRegStartIdCard.replace("\0", "").trim();
            CidInfo.setIDCard(sRegIDCard);//身份证号
            //签发机关解析(79-93索引 文本)
            String sStartOrg;
            String sRegStartOrg;
            // The issuing authority is 15 characters, 79 to 93.
            sRegStartOrg = sIinfo.substring(79, 94);
            sStartOrg = sRegStartOrg.replace("\0", "").trim();
            CidInfo.setDepartment(sStartOrg);//签发机关
            //开始日期解析(94-101索引 文本)
            String sStartDate;
            String sRegStartDateY;
            String sRegStartDateM;
            String sRegStartDateD;
            sRegStartDateY = sIinfo.substring(94, 98);
            sRegStartDateM = sIinfo.substring(98, 100);
            sRegStartDateD = sIinfo.substring(100, 102);
            // The validity start is kept as text rather than a Date. Each part is stripped and the
            // parts are joined with dots, so "20150101" becomes "2015.01.01". Nothing checks that
            // the parts are digits, and an all-NUL field becomes "..".
            sStartDate = sRegStartDateY.replace("\0", "").trim()
                    + "."
                    + sRegStartDateM.replace("\0", "").trim()
                    + "."
                    + sRegStartDateD.replace("\0", "").trim();
            CidInfo.setStartDate(sStartDate);//开始日期
            //结束日期解析(102-109索引 文本)
            String sRegEndDateY;
            String sRegEndDateM;
            String sRegEndDateD;
            String sEndDate;
            sRegEndDateY = sIinfo.substring(102, 106);
            sRegEndDateM = sIinfo.substring(106, 108);
            sRegEndDateD = sIinfo.substring(108, 110);
            // The validity end is joined the same way from characters 102 to 109. This is the last
            // field of the mainland layout, which ends at byte 219, well inside the 249 bytes
            // already required.
            sEndDate = sRegEndDateY.replace("\0", "").trim()
                    + "."
                    + sRegEndDateM.replace("\0", "").trim()
                    + "."
                    + sRegEndDateD.replace("\0", "").trim();
            CidInfo.setEndDate(sEndDate);// 结束日期

        } catch (Exception ex) {
            // Rethrows the exception as its original type, and CidInfo keeps every field set
            // before the failure.
            throw ex;
        }
    }

    //港澳解析
    public static void PersonInfoUtoGHK(byte[] prIDZ, HSIDCardInfo CidInfo) throws Exception {
        // Parses the type J layout. It uses the mainland positions for name, sex, birth date,
        // address, number, authority and validity, skips the nation field at 16-17, and adds a
        // pass number and an issue count after the end date. It reads through character 120, so
        // prIDZ needs at least 242 bytes; when called from PersonInfoUtoG the array already has
        // 249.
        try {
            String sIinfo;
            //先直接转文本
            sIinfo = new String(prIDZ, "UTF-16LE");

            //姓名解析(0-14索引 文本)
            String sRegStartName;
            sRegStartName = sIinfo.substring(0, 15);
            CidInfo.setPeopleName(sRegStartName.replace("\0", "").trim());//姓名
            //性别解析(15-15索引 文本)
            String strSex;
            String sRegStartSex;
            sRegStartSex = sIinfo.substring(15, 16);
            strSex = sRegStartSex.replace("\0", "").trim();
            if (strSex.equals("1")) {
                CidInfo.setSex("男");
            } else {
                CidInfo.setSex("女");
            }
            //日期解析(18-25 索引 文本 生日)
            int iBirYear;
            String sBirYear;
            String sRegStartBir;
            int iBirMonth;
            String sBirMonth;
            int iBirDay;
            String sBirDay;
            // The birth date is parsed as in PersonInfoUtoG: month minus one, midnight from
            // clear(), lenient rollover, and NumberFormatException on non-digits, which stops
            // parsing after the sex field.
            sRegStartBir = sIinfo.substring(18, 22);//年
            sBirYear = sRegStartBir.replace("\0", "").trim();
            iBirYear = Integer.parseInt(sBirYear);

            sRegStartBir = sIinfo.substring(22, 24);//月
            sBirMonth = sRegStartBir.replace("\0", "").trim();
            iBirMonth = Integer.parseInt(sBirMonth);

            sRegStartBir = sIinfo.substring(24, 26);//日
            sBirDay = sRegStartBir.replace("\0", "").trim();
            iBirDay = Integer.parseInt(sBirDay);

            //将读到的数据拼装成Date类型数据
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(iBirYear, iBirMonth - 1, iBirDay);
            Date regBirthDay = cal.getTime();

            CidInfo.setBirthDay(regBirthDay);//生日
            //地址解析(26-60索引 文本)
            String sRegAddr;
            String sRegStartAddr;
            sRegStartAddr = sIinfo.substring(26, 61);
            sRegAddr = sRegStartAddr.replace("\0", "").trim();
            CidInfo.setAddr(sRegAddr);//地址
            //身份证号解析(61-78索引 文本)
            String sRegStartIdCard;
            String sRegIDCard;
            sRegStartIdCard = sIinfo.substring(61, 79);
            sRegIDCard = sRegStartIdCard.replace("\0", "").trim();
            CidInfo.setIDCard(sRegIDCard);//身份证号
            //签发机关解析(79-93索引 文本)
            String sStartOrg;
            String sRegStartOrg;
            sRegStartOrg = sIinfo.substring(79, 94);
            sStartOrg = sRegStartOrg.replace("\0", "").trim();
            CidInfo.setDepartment(sStartOrg);//签发机关
            //开始日期解析(94-101索引 文本)
            String sStartDate;
            String sRegStartDateY;
            String sRegStartDateM;
            String sRegStartDateD;
            sRegStartDateY = sIinfo.substring(94, 98);
            sRegStartDateM = sIinfo.substring(98, 100);
            sRegStartDateD = sIinfo.substring(100, 102);
            sStartDate = sRegStartDateY.replace("\0", "").trim()
                    + "."
                    + sRegStartDateM.replace("\0", "").trim()
                    + "."
                    + sRegStartDateD.replace("\0", "").trim();
            CidInfo.setStartDate(sStartDate);//开始日期
            //结束日期解析(102-109索引 文本)
            String sRegEndDateY;
            String sRegEndDateM;
            String sRegEndDateD;
            String sEndDate;
            sRegEndDateY = sIinfo.substring(102, 106);
            sRegEndDateM = sIinfo.substring(106, 108);
            sRegEndDateD = sIinfo.substring(108, 110);
            sEndDate = sRegEndDateY.replace("\0", "").trim()
                    + "."
                    + sRegEndDateM.replace("\0", "").trim()
                    + "."
                    + sRegEndDateD.replace("\0", "").trim();
            CidInfo.setEndDate(sEndDate);// 结束日期
            //通行证号码解析(110-118)
            String sRegStartPassCheckID;
            String sRegPassCheckID;
            // The pass number is 9 characters, 110 to 118, with NULs removed and edges trimmed.
            sRegStartPassCheckID = sIinfo.substring(110, 119);
            sRegPassCheckID = sRegStartPassCheckID.replace("\0", "").trim();
            CidInfo.setPassCheckID(sRegPassCheckID);//通行证号码
            //签发次数(119-120)
            String sRegStartissuesNum;
            String sRegissuesNum;
            // The issue count is stored as the stripped 2-character text at 119 to 120 and is not
            // parsed, so "01" stays "01".
            sRegStartissuesNum = sIinfo.substring(119, 121);
            sRegissuesNum = sRegStartissuesNum.replace("\0", "").trim();
            CidInfo.setissuesNum(sRegissuesNum);//签发次数
        } catch (Exception ex) {
            // Rethrows the exception as its original type, and CidInfo keeps the fields set before
            // the failure.
            throw ex;
        }
    }

    /**
     * 解析外国人数据明文信息
     *
     * @param prIDZ
     * @param CidInfo
     * @throws Exception
     */
    public static void PersonInfoUtoGForeigners(byte[] prIDZ, HSIDCardInfo CidInfo) throws Exception {
        try {
            String sIinfo;
            //先直接转文本
            sIinfo = new String(prIDZ, "UTF-16LE");

            //姓名解析(0-59索引 文本)
            String sCardName;
            // Only trim is applied here. trim removes every leading and trailing character up to
            // U+0020, NUL included, so trailing zero padding is dropped while a NUL between words
            // would stay.
            sCardName = sIinfo.substring(0, 60);
            CidInfo.setPeopleName(sCardName.trim());//姓名
            //性别解析(60-60索引 文本)
            String strSex;
            String sRegStartSex;
            sRegStartSex = sIinfo.substring(60, 61);
            strSex = sRegStartSex.replace("", "").trim();
            // The sex code must be a digit: a NUL or space at character 60 trims to an empty
            // string, and parseInt then throws NumberFormatException after only the name is set.
            // Codes 0, 1, 2 and 9 have their own labels, and any other digit becomes 不详.
            int isex = Integer.parseInt(strSex);
            switch (isex) {
                case 0:
                    strSex = "未知";
                    break;
                case 1:
                    strSex = "男";
                    break;
                case 2:
                    strSex = "女";
                    break;
                case 9:
                    strSex = "未说明";
                    break;
                default:
                    strSex = "不详";
                    break;
            }
            CidInfo.setSex(strSex);
            //证件号码解析(61-75索引 文本)
            String sCardId;
            // The document number is 15 characters, 61 to 75, and only trim removes its padding.
            sCardId = sIinfo.substring(61, 76);
            sCardId = sCardId.replace("", "").trim();
            CidInfo.setIDCard(sCardId);//证件号码
            //国籍(76-78索引 文本)
            String sCardNationCode;
            String sRegStartCode;
            sRegStartCode = sIinfo.substring(76, 79);
            sCardNationCode = sRegStartCode.replace("", "").trim();
            // The nationality is three characters, 76 to 78. getNationCodes returns an empty
            // string for a code it does not list, so CidInfo then receives "" rather than the code
            // itself.
            CidInfo.setstrNationCode(getNationCodes(sCardNationCode));//国籍
            //中文姓名解析(79-93索引 文本)
            String sCardChineseName = sIinfo.substring(79, 94);
            sCardChineseName = sCardChineseName.replace("", "").trim();
            CidInfo.setstrChineseName(sCardChineseName);//中文姓名
            //开始日期(94-101索引 文本)
            String sstrStartDate;
            String sRegstrStartDate;
            // Unlike the other layouts, this one stores the validity dates as the raw 8-character
            // text without dots, so "20200101" stays "20200101".
            sRegstrStartDate = sIinfo.substring(94, 102);
            sstrStartDate = sRegstrStartDate.replace("", "").trim();
            CidInfo.setStartDate(sstrStartDate);//开始日期
            //结束日期(102-109索引 文本)
            String sRegEndDateY;
            String sEndDate;
            // The end date is kept raw in the same way, from characters 102 to 109.
            sRegEndDateY = sIinfo.substring(102, 110);
            sEndDate = sRegEndDateY.replace("", "").trim();
            CidInfo.setEndDate(sEndDate);// 结束日期
            //生日解析(110-117 索引 文本 生日)
            int iBirYear;
            String sBirYear;
            String sRegStartBir;
            int iBirMonth;
            String sBirMonth;
            int iBirDay;
            String sBirDay;
            // The birth date here sits at 110 to 117, after the validity dates, not at 18 to 25 as
            // in the other layouts. Parsing, the zero-based month and lenient rollover work as in
            // PersonInfoUtoG.
            sRegStartBir = sIinfo.substring(110, 114);//年
            sBirYear = sRegStartBir.replace("\0", "").trim();
            iBirYear = Integer.parseInt(sBirYear);

            sRegStartBir = sIinfo.substring(114, 116);//月
            sBirMonth = sRegStartBir.replace("\0", "").trim();
            iBirMonth = Integer.parseInt(sBirMonth);

            sRegStartBir = sIinfo.substring(116, 118);//日
            sBirDay = sRegStartBir.replace("\0", "").trim();
            iBirDay = Integer.parseInt(sBirDay);

            //将读到的数据拼装成Date类型数据
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(iBirYear, iBirMonth - 1, iBirDay);
            Date regBirthDay = cal.getTime();
            CidInfo.setBirthDay(regBirthDay);//生日 Date格式

            //版本号(118-119索引 文本)
            String sCardCerVer;
            String sstrCerVer;
            // The version is 2 characters, 118 to 119, kept as text.
            sstrCerVer = sIinfo.substring(118, 120);
            sCardCerVer = sstrCerVer.replace("", "").trim();
            CidInfo.setstrCertVer(sCardCerVer);//版本号
            //签发机关解析(120-123索引 文本)
            String sStartOrg;
            String sRegStartOrg;
            // The authority is only 4 characters, 120 to 123, and is the last field this layout
            // reads.
            sRegStartOrg = sIinfo.substring(120, 124);
            sStartOrg = sRegStartOrg.replace("", "").trim();
            CidInfo.setDepartment(sStartOrg);//签发机关
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Maps a three-letter country code to its Chinese name by testing each listed code in turn
     * with equals. The match is exact and case-sensitive, so "chn" or " CHN" finds nothing. An
     * unlisted code returns the empty string set first, and a null code throws
     * NullPointerException at the first equals. ROM and ROU both yield 罗马尼亚.
     */
    private static String getNationCodes(String code) {
        String nationCode = "";
        if (code.equals("AFG"))
            nationCode = "阿富汗";
        else if (code.equals("ALB"))
            nationCode = "阿尔巴尼亚";
        else if (code.equals("DZA"))
            nationCode = "阿尔及利亚";
        else if (code.equals("ASM"))
            nationCode = "美属萨摩亚";
        else if (code.equals("AND"))
            nationCode = "安道尔";
        else if (code.equals("AGO"))
            nationCode = "安哥拉";
        else if (code.equals("AIA"))
            nationCode = "安圭拉";
        else if (code.equals("ATA"))
            nationCode = "南极洲";
        else if (code.equals("ATG"))
            nationCode = "安提瓜和巴布达";
        else if (code.equals("ARG"))
            nationCode = "阿根廷";
        else if (code.equals("ARM"))
            nationCode = "亚美尼亚";
        else if (code.equals("ABW"))
            nationCode = "阿鲁巴";
        else if (code.equals("AUS"))
            nationCode = "澳大利亚";
        else if (code.equals("AUT"))
            nationCode = "奥地利";
        else if (code.equals("AZE"))
            nationCode = "阿塞拜疆";
        else if (code.equals("BHS"))
            nationCode = "巴哈马";
        else if (code.equals("BHR"))
            nationCode = "巴林";
        else if (code.equals("BGD"))
            nationCode = "孟加拉国";
        else if (code.equals("BRB"))
            nationCode = "巴巴多斯";
        else if (code.equals("BLR"))
            nationCode = "白俄罗斯";
        else if (code.equals("BEL"))
            nationCode = "比利时";
        else if (code.equals("BLZ"))
            nationCode = "伯利兹";
        else if (code.equals("BEN"))
            nationCode = "贝宁";
        else if (code.equals("BMU"))
            nationCode = "百慕大";
        else if (code.equals("BTN"))
            nationCode = "不丹";
        else if (code.equals("BOL"))
            nationCode = "玻利维亚";
        else if (code.equals("BIH"))
            nationCode = "波黑";
        else if (code.equals("BWA"))
            nationCode = "博茨瓦纳";
        else if (code.equals("BVT"))
            nationCode = "布维岛";
        else if (code.equals("BRA"))
            nationCode = "巴西";
        else if (code.equals("IOT"))
            nationCode = "英属印度洋领土";
        else if (code.equals("BRN"))
            nationCode = "文莱";
        else if (code.equals("BGR"))
            nationCode = "保加利亚";
        else if (code.equals("BFA"))
            nationCode = "布基纳法索";
        else if (code.equals("BDI"))
            nationCode = "布隆迪";
        else if (code.equals("KHM"))
            nationCode = "柬埔寨";
        else if (code.equals("CMR"))
            nationCode = "喀麦隆";
        else if (code.equals("CAN"))
            nationCode = "加拿大";
        else if (code.equals("CPV"))
            nationCode = "佛得角";
        else if (code.equals("CYM"))
            nationCode = "开曼群岛";
        else if (code.equals("CAF"))
            nationCode = "中非";
        else if (code.equals("TCD"))
            nationCode = "乍得";
        else if (code.equals("CHL"))
            nationCode = "智利";
        else if (code.equals("CHN"))
            nationCode = "中国";
        else if (code.equals("HKG"))
            nationCode = "香港";
        else if (code.equals("MAC"))
            nationCode = "澳门";
        else if (code.equals("TWN"))
            nationCode = "台湾";
        else if (code.equals("CXR"))
            nationCode = "圣诞岛";
        else if (code.equals("CCK"))
            nationCode = "科科斯(基林)群岛";
        else if (code.equals("COL"))
            nationCode = "哥伦比亚";
        else if (code.equals("COM"))
            nationCode = "科摩罗";
        else if (code.equals("COG"))
            nationCode = "刚果（布）";
        else if (code.equals("COD"))
            nationCode = "刚果（金）";
        else if (code.equals("COK"))
            nationCode = "库克群岛";
        else if (code.equals("CRI"))
            nationCode = "哥斯达黎加";
        else if (code.equals("CIV"))
            nationCode = "科特迪瓦";
        else if (code.equals("HRV"))
            nationCode = "克罗地亚";
        else if (code.equals("CUB"))
            nationCode = "古巴";
        else if (code.equals("CYP"))
            nationCode = "塞浦路斯";
        else if (code.equals("CZE"))
            nationCode = "捷克";
        else if (code.equals("DNK"))
            nationCode = "丹麦";
        else if (code.equals("DJI"))
            nationCode = "吉布提";
        else if (code.equals("DMA"))
            nationCode = "多米尼克";
        else if (code.equals("DOM"))
            nationCode = "多米尼加共和国";
        else if (code.equals("TMP"))
            nationCode = "东帝汶";
        else if (code.equals("ECU"))
            nationCode = "厄瓜多尔";
        else if (code.equals("EGY"))
            nationCode = "埃及";
        else if (code.equals("SLV"))
            nationCode = "萨尔瓦多";
        else if (code.equals("GNQ"))
            nationCode = "赤道几内亚";
        else if (code.equals("ERI"))
            nationCode = "厄立特里亚";
        else if (code.equals("EST"))
            nationCode = "爱沙尼亚";
        else if (code.equals("ETH"))
            nationCode = "埃塞俄比亚";
        else if (code.equals("FLK"))
            nationCode = "福克兰群岛(马尔维纳斯)";
        else if (code.equals("FRO"))
            nationCode = "法罗群岛";
        else if (code.equals("FJI"))
            nationCode = "斐济";
        else if (code.equals("FIN"))
            nationCode = "芬兰";
        else if (code.equals("FRA"))
            nationCode = "法国";
        else if (code.equals("GUF"))
            nationCode = "法属圭亚那";
        else if (code.equals("PYF"))
            nationCode = "法属波利尼西亚";
        else if (code.equals("ATF"))
            nationCode = "法属南部领土";
        else if (code.equals("GAB"))
            nationCode = "加蓬";
        else if (code.equals("GMB"))
            nationCode = "冈比亚";
        else if (code.equals("GEO"))
            nationCode = "格鲁吉亚";
        else if (code.equals("DEU"))
            nationCode = "德国";
        else if (code.equals("GHA"))
            nationCode = "加纳";
        else if (code.equals("GIB"))
            nationCode = "直布罗陀";
        else if (code.equals("GRC"))
            nationCode = "希腊";
        else if (code.equals("GRL"))
            nationCode = "格陵兰";
        else if (code.equals("GRD"))
            nationCode = "格林纳达";
        else if (code.equals("GLP"))
            nationCode = "瓜德罗普";
        else if (code.equals("GUM"))
            nationCode = "关岛";
        else if (code.equals("GTM"))
            nationCode = "危地马拉";
        else if (code.equals("GIN"))
            nationCode = "几内亚";
        else if (code.equals("GNB"))
            nationCode = "几内亚比绍";
        else if (code.equals("GUY"))
            nationCode = "圭亚那";
        else if (code.equals("HTI"))
            nationCode = "海地";
        else if (code.equals("HMD"))
            nationCode = "赫德岛和麦克唐纳岛";
        else if (code.equals("VAT"))
            nationCode = "梵蒂冈";
        else if (code.equals("HND"))
            nationCode = "洪都拉斯";
        else if (code.equals("HUN"))
            nationCode = "匈牙利";
        else if (code.equals("ISL"))
            nationCode = "冰岛";
        else if (code.equals("IND"))
            nationCode = "印度";
        else if (code.equals("IDN"))
            nationCode = "印度尼西亚";
        else if (code.equals("IRN"))
            nationCode = "伊朗";
        else if (code.equals("IRQ"))
            nationCode = "伊拉克";
        else if (code.equals("IRL"))
            nationCode = "爱尔兰";
        else if (code.equals("ISR"))
            nationCode = "以色列";
        else if (code.equals("ITA"))
            nationCode = "意大利";
        else if (code.equals("JAM"))
            nationCode = "牙买加";
        else if (code.equals("JPN"))
            nationCode = "日本";
        else if (code.equals("JOR"))
            nationCode = "约旦";
        else if (code.equals("KAZ"))
            nationCode = "哈萨克斯坦";
        else if (code.equals("KEN"))
            nationCode = "肯尼亚";
        else if (code.equals("KIR"))
            nationCode = "基里巴斯";
        else if (code.equals("PRK"))
            nationCode = "朝鲜";
        else if (code.equals("KOR"))
            nationCode = "韩国";
        else if (code.equals("KWT"))
            nationCode = "科威特";
        else if (code.equals("KGZ"))
            nationCode = "吉尔吉斯斯坦";
        else if (code.equals("LAO"))
            nationCode = "老挝";
        else if (code.equals("LVA"))
            nationCode = "拉脱维亚";
        else if (code.equals("LBN"))
            nationCode = "黎巴嫩";
        else if (code.equals("LSO"))
            nationCode = "莱索托";
        else if (code.equals("LBR"))
            nationCode = "利比里亚";
        else if (code.equals("LBY"))
            nationCode = "利比亚";
        else if (code.equals("LIE"))
            nationCode = "列支敦士登";
        else if (code.equals("LTU"))
            nationCode = "立陶宛";
        else if (code.equals("LUX"))
            nationCode = "卢森堡";
        else if (code.equals("MKD"))
            nationCode = "马其顿";
        else if (code.equals("MDG"))
            nationCode = "马达加斯加";
        else if (code.equals("MWI"))
            nationCode = "马拉维";
        else if (code.equals("MYS"))
            nationCode = "马来西亚";
        else if (code.equals("MDV"))
            nationCode = "马尔代夫";
        else if (code.equals("MLI"))
            nationCode = "马里";
        else if (code.equals("MLT"))
            nationCode = "马耳他";
        else if (code.equals("MHL"))
            nationCode = "马绍尔群岛";
        else if (code.equals("MTQ"))
            nationCode = "马提尼克";
        else if (code.equals("MRT"))
            nationCode = "毛里塔尼亚";
        else if (code.equals("MUS"))
            nationCode = "毛里求斯";
        else if (code.equals("MYT"))
            nationCode = "马约特";
        else if (code.equals("MEX"))
            nationCode = "墨西哥";
        else if (code.equals("FSM"))
            nationCode = "密克罗尼西亚";
        else if (code.equals("MDA"))
            nationCode = "摩尔多瓦";
        else if (code.equals("MCO"))
            nationCode = "摩纳哥";
        else if (code.equals("MNG"))
            nationCode = "蒙古";
        else if (code.equals("MNE"))
            nationCode = "黑山";
        else if (code.equals("MSR"))
            nationCode = "蒙特塞拉特";
        else if (code.equals("MAR"))
            nationCode = "摩洛哥";
        else if (code.equals("MOZ"))
            nationCode = "莫桑比克";
        else if (code.equals("MMR"))
            nationCode = "缅甸";
        else if (code.equals("NAM"))
            nationCode = "纳米比亚";
        else if (code.equals("NRU"))
            nationCode = "瑙鲁";
        else if (code.equals("NPL"))
            nationCode = "尼泊尔";
        else if (code.equals("NLD"))
            nationCode = "荷兰";
        else if (code.equals("ANT"))
            nationCode = "荷属安的列斯";
        else if (code.equals("NCL"))
            nationCode = "新喀里多尼亚";
        else if (code.equals("NZL"))
            nationCode = "新西兰";
        else if (code.equals("NIC"))
            nationCode = "尼加拉瓜";
        else if (code.equals("NER"))
            nationCode = "尼日尔";
        else if (code.equals("NGA"))
            nationCode = "尼日利亚";
        else if (code.equals("NIU"))
            nationCode = "纽埃";
        else if (code.equals("NFK"))
            nationCode = "诺福克岛";
        else if (code.equals("MNP"))
            nationCode = "北马里亚纳群岛";
        else if (code.equals("NOR"))
            nationCode = "挪威";
        else if (code.equals("OMN"))
            nationCode = "阿曼";
        else if (code.equals("PAK"))
            nationCode = "巴基斯坦";
        else if (code.equals("PLW"))
            nationCode = "帕劳";
        else if (code.equals("PSE"))
            nationCode = "巴勒斯坦";
        else if (code.equals("PAN"))
            nationCode = "巴拿马";
        else if (code.equals("PNG"))
            nationCode = "巴布亚新几内亚";
        else if (code.equals("PRY"))
            nationCode = "巴拉圭";
        else if (code.equals("PER"))
            nationCode = "秘鲁";
        else if (code.equals("PHL"))
            nationCode = "菲律宾";
        else if (code.equals("PCN"))
            nationCode = "皮特凯恩群岛";
        else if (code.equals("POL"))
            nationCode = "波兰";
        else if (code.equals("PRT"))
            nationCode = "葡萄牙";
        else if (code.equals("PRI"))
            nationCode = "波多黎各";
        else if (code.equals("QAT"))
            nationCode = "卡塔尔";
        else if (code.equals("REU"))
            nationCode = "留尼汪";
        else if (code.equals("ROM"))
            nationCode = "罗马尼亚";
        else if (code.equals("ROU"))
            nationCode = "罗马尼亚";
        else if (code.equals("RUS"))
            nationCode = "俄罗斯";
        else if (code.equals("RWA"))
            nationCode = "卢旺达";
        else if (code.equals("SHN"))
            nationCode = "圣赫勒拿";
        else if (code.equals("KNA"))
            nationCode = "圣基茨和尼维斯";
        else if (code.equals("LCA"))
            nationCode = "圣卢西亚";
        else if (code.equals("SPM"))
            nationCode = "圣皮埃尔和密克隆";
        else if (code.equals("VCT"))
            nationCode = "圣文森特和格林纳丁斯";
        else if (code.equals("WSM"))
            nationCode = "萨摩亚";
        else if (code.equals("SMR"))
            nationCode = "圣马力诺";
        else if (code.equals("STP"))
            nationCode = "圣多美和普林西比";
        else if (code.equals("SAU"))
            nationCode = "沙特阿拉伯";
        else if (code.equals("SEN"))
            nationCode = "塞内加尔";
        else if (code.equals("SRB"))
            nationCode = "塞尔维亚";
        else if (code.equals("SYC"))
            nationCode = "塞舌尔";
        else if (code.equals("SLE"))
            nationCode = "塞拉利昂";
        else if (code.equals("SGP"))
            nationCode = "新加坡";
        else if (code.equals("SVK"))
            nationCode = "斯洛伐克";
        else if (code.equals("SVN"))
            nationCode = "斯洛文尼亚";
        else if (code.equals("SLB"))
            nationCode = "所罗门群岛";
        else if (code.equals("SOM"))
            nationCode = "索马里";
        else if (code.equals("ZAF"))
            nationCode = "南非";
        else if (code.equals("SGS"))
            nationCode = "南乔治亚岛和南桑威奇群岛";
        else if (code.equals("SSD"))
            nationCode = "南苏丹";
        else if (code.equals("ESP"))
            nationCode = "西班牙";
        else if (code.equals("LKA"))
            nationCode = "斯里兰卡";
        else if (code.equals("SDN"))
            nationCode = "苏丹";
        else if (code.equals("SUR"))
            nationCode = "苏里南";
        else if (code.equals("SJM"))
            nationCode = "斯瓦尔巴岛和扬马延岛";
        else if (code.equals("SWZ"))
            nationCode = "斯威士兰";
        else if (code.equals("SWE"))
            nationCode = "瑞典";
        else if (code.equals("CHE"))
            nationCode = "瑞士";
        else if (code.equals("SYR"))
            nationCode = "叙利亚";
        else if (code.equals("TJK"))
            nationCode = "塔吉克斯坦";
        else if (code.equals("TZA"))
            nationCode = "坦桑尼亚";
        else if (code.equals("THA"))
            nationCode = "泰国";
        else if (code.equals("TGO"))
            nationCode = "多哥";
        else if (code.equals("TKL"))
            nationCode = "托克劳";
        else if (code.equals("TON"))
            nationCode = "汤加";
        else if (code.equals("TTO"))
            nationCode = "特立尼达和多巴哥";
        else if (code.equals("TUN"))
            nationCode = "突尼斯";
        else if (code.equals("TUR"))
            nationCode = "土耳其";
        else if (code.equals("TKM"))
            nationCode = "土库曼斯坦";
        else if (code.equals("TCA"))
            nationCode = "特克斯和凯科斯群岛";
        else if (code.equals("TUV"))
            nationCode = "图瓦卢";
        else if (code.equals("UGA"))
            nationCode = "乌干达";
        else if (code.equals("UKR"))
            nationCode = "乌克兰";
        else if (code.equals("ARE"))
            nationCode = "阿联酋";
        else if (code.equals("GBR"))
            nationCode = "英国";
        else if (code.equals("USA"))
            nationCode = "美国";
        else if (code.equals("UMI"))
            nationCode = "美国本土外小岛屿";
        else if (code.equals("URY"))
            nationCode = "乌拉圭";
        else if (code.equals("UZB"))
            nationCode = "乌兹别克斯坦";
        else if (code.equals("VUT"))
            nationCode = "瓦努阿图";
        else if (code.equals("VEN"))
            nationCode = "委内瑞拉";
        else if (code.equals("VNM"))
            nationCode = "越南";
        else if (code.equals("VGB"))
            nationCode = "英属维尔京群岛";
        else if (code.equals("VIR"))
            nationCode = "美属维尔京群岛";
        else if (code.equals("WLF"))
            nationCode = "瓦利斯和富图纳";
        else if (code.equals("ESH"))
            nationCode = "西撒哈拉";
        else if (code.equals("YEM"))
            nationCode = "也门";
        else if (code.equals("YUG"))
            nationCode = "南斯拉夫";
        else if (code.equals("ZMB"))
            nationCode = "赞比亚";
        else if (code.equals("ZWE"))
            nationCode = "津巴布韦";
        // Only the first matching branch runs. A code that matches no branch leaves nationCode as
        // its initial empty string.
        return nationCode;
    }

    //全局Toast提示
    public static void showToast(final Activity activity, final String msg) {
        // A Toast must be shown from the UI thread. The current thread's name is compared with
        // "main", the name Android gives that thread. On a match the toast is shown at once;
        // otherwise the same call is posted through runOnUiThread.
        if (Thread.currentThread().getName().equals("main")) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else {
            // runOnUiThread queues the Runnable on the activity's UI thread, so from another
            // thread the toast appears after this method has returned. activity and msg are final
            // so the anonymous Runnable can capture them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Nation names, indexed by code minus one for codes 1 to 57. The last two entries, indices 57
     * and 58, are also reached by codes 97 and 98 through the minus-40 branch in PersonInfoUtoG.
     * The array's 59 entries bound which codes parse without an exception.
     */
    final static String[] nation = {"汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮", "布依", "朝鲜", "满", "侗", "瑶", "白", "土家",
            "哈尼", "哈萨克", "傣", "黎", "傈僳", "佤", "畲", "高山", "拉祜", "水", "东乡", "纳西", "景颇", "克尔克孜", "土",
            "达斡尔", "仫佬", "羌", "布朗", "撒拉", "毛南", "仡佬", "锡伯", "阿昌", "普米", "塔吉克", "怒", "乌孜别克", "俄罗斯",
            "鄂温克", "德昂", "保安", "裕固", "京", "塔塔尔", "独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺", "穿青衣", "其他", "外国血统中国籍人士"};
}
