/*
 * Holds the numeric and string codes shared across the reader protocol layer. These cover
 * connection types, four-digit message-type tags, and per-group message identifiers for test,
 * base, log, application and update commands. They also cover antenna bit masks and the parameter
 * codes for frequency range, 6B read mode, lock mode and area, write and filter area, inventory
 * mode and RFID protocol. Every member is a public static final constant, so the class keeps no
 * state and needs no instance or call order. The same number recurs across groups: 0 is
 * TestMid_CarrierWave, BaseMid_GetCapabilities and AppMid_GetReaderInfo at once, so a value means
 * nothing without its group.
 */
package com.gg.reader.api.protocol.gx;

/**
 * Only its static members are meant to be read. The int and String fields are compile-time
 * constants, so code that reads them gets the value copied in at build time, and changing a value
 * here takes effect there only after that code is rebuilt.
 */
public class EnumG {

    //连接类型 串口
    public static final int ConnectType_Rs232 = 0x00;
    //连接类型 485
    public static final int ConnectType_Rs485 = 0x01;
    //连接类型 tcp client
    public static final int ConnectType_TcpClient = 0x02;
    //连接类型 tcp server
    public static final int ConnectType_TcpServer = 0x03;
    //连接类型 Usb
    public static final int ConnectType_Usb = 0x04;
    //连接类型 未知
    public static final int ConnectType_Unknown = 0xFF;

    //错误消息号
    public static final String MSG_TYPE_BIT_ERROR = "0000";
    //应用层消息号
    public static final String MSG_TYPE_BIT_APP = "0001";
    //基础层消息号
    public static final String MSG_TYPE_BIT_BASE = "0010";
    //日志层消息号
    public static final String MSG_TYPE_BIT_LOG = "0011";
    //升级层消息号
    public static final String MSG_TYPE_BIT_UPDATE = "0100";
    //测试层消息号
    public static final String MSG_TYPE_BIT_TEST = "0101";

    /**
     * Test-group numbers are listed out of numeric order: 0–10, then 16–25 and 27, then 32–47, and
     * Chip at 49. Before adding a code, scan the whole block for the number rather than taking the
     * next one after the last line.
     */
    public static final int TestMid_CarrierWave = 0;
    public static final int TestMid_DCbias = 1;
    public static final int TestMid_DCbiasGet = 2;
	public static final int TestMid_WorkModeInitNotify = 2;
	public static final int TestMid_PowerCalibration = 3;
    public static final int TestMid_PowerCalibrationGet = 4;
    public static final int TestMid_VSWRcheck = 5;
    public static final int TestMid_DCAutobias = 6;
    public static final int TestMid_EnvRssiDetection = 7;
	public static final int TestMid_RssiCalibrationSet = 8;
    public static final int TestMid_RssiCalibrationGet = 9;
    public static final int TestMid_EnvRssiAutoDetection = 10;
    public static final int TestMid_SerialNoSet = 16;
    public static final int TestMid_ReaderWorkModeSet = 17;
    public static final int TestMid_ReaderWorkModeGet = 18;
    public static final int TestMid_EpcEncryptionSet = 19;
    public static final int TestMid_EpcEncryptionGet = 20;
    public static final int TestMid_R2000RegisterRW = 21;
    public static final int TestMid_R2000Gain = 22;
    public static final int TestMid_GetSjc = 23;
    public static final int TestMid_AntAutoPointSearch = 24;
    public static final int TestMid_AntConnectDetection = 25;
    //工作模式初始化
    public static final int TestMid_WorkModeInit = 27;
    public static final int TestMid_Chip = 49;

    /**
     * These sixteen codes run without gaps from 32 (NAK) to 47 (ACK), one per name in listing
     * order, so ACK = 32 + 15.
     */
    public static final int TestMid_NAK = 32;
    public static final int TestMid_REFRESHRN = 33;
    public static final int TestMid_GETRN = 34;
    public static final int TestMid_ACCESS = 35;
    public static final int TestMid_READ = 36;
    public static final int TestMid_WRITE = 37;
    public static final int TestMid_ERASE = 38;
    public static final int TestMid_LOCK = 39;
    public static final int TestMid_KILL = 40;
    public static final int TestMid_DIVIDE = 41;
    public static final int TestMid_DISPERSE = 42;
    public static final int TestMid_SHRINK = 43;
    public static final int TestMid_SORT = 44;
    public static final int TestMid_Query = 45;
    public static final int TestMid_QueryRep = 46;
    public static final int TestMid_ACK = 47;

	//GetCapabilities
	public static final int BaseMid_GetCapabilities = 0;
	/**
	 * In this 224–229 block each Set is even and its Get is the next odd number: 224/225 residence
	 * time, 226/227 Gb baseband, 228/229 GJb baseband. The 1–14 block below runs the other way,
	 * Set odd and Get even, as in SetPower 1 / GetPower 2.
	 */
	public static final int BaseMid_GetResidenceTime = 225;
    public static final int BaseMid_SetResidenceTime = 224;
    public static final int BaseMid_SetGbBaseband = 226;
    public static final int BaseMid_GetGbBaseband = 227;
    public static final int BaseMid_SetGJbBaseband = 228;
    public static final int BaseMid_GetGJbBaseband = 229;
    //设置功率
    public static final int BaseMid_SetPower = 1;
    //得到功率
    public static final int BaseMid_GetPower = 2;
    //设置频段
    public static final int BaseMid_SetFreqRange = 3;
    //得到频段
    public static final int BaseMid_GetFreqRange = 4;
    //设置信道
    public static final int BaseMid_SetFrequency = 5;
    //获取信道
    public static final int BaseMid_GetFrequency = 6;
    //设置天线HUB
    public static final int BaseMid_SetAntennaHub = 7;
    //获取天线hub配置
    public static final int BaseMid_GetAntennaHub = 8;
    //设置标签日志
    public static final int BaseMid_SetTagLog = 9;
    //获取标签日志
    public static final int BaseMid_GetTagLog = 10;
    //设置基带类型
    public static final int BaseMid_SetBaseband = 11;
    //获取基带类型
    public static final int BaseMid_GetBaseband = 12;
	//设置自动休眠
    public static final int BaseMid_SetAutoDormancy = 13;
    //获取自动休眠
    public static final int BaseMid_GetAutoDormancy = 14;



    //标签识别
    public static final int BaseMid_InventoryEpc = 0x10;
    /**
     * EPC tag operations follow InventoryEpc at 0x10 as consecutive codes 0x11–0x14. The
     * multi-match rule pair sits apart at 0x18/0x19, which are 24/25.
     */
    public static final int BaseMid_WriteEpc = 0x11;
    public static final int BaseMid_LockEpc = 0x12;
    public static final int BaseMid_DestroyEpc = 0x13;
    public static final int BaseMid_MonzaQT = 0x14;
    //设置多标签匹配规则
    public static final int BaseMid_SetMultiMatchRule = 0x18;
    //获取多标签匹配规则
    public static final int BaseMid_GetMultiMatchRule = 0x19;

	//标签识别
    public static final int BaseMid_Inventory6b = 0x40;
    /**
     * The high hex digit picks the tag family and the low digit the operation: 0x4_ for 6B, 0x5_
     * for GB, 0x6_ for GJb, with GbT inventory at 0x70. In the 6B block the lock read-back
     * Lock6bGet takes 0x43, next after Lock6b 0x42.
     */
    public static final int BaseMid_Write6b = 0x41;
    public static final int BaseMid_Lock6b = 0x42;
    public static final int BaseMid_Lock6bGet = 0x43;


	//标签识别
	public static final int BaseMid_InventoryGb = 0x50;
	/**
	 * Same low-digit pattern as the 6B and GJb blocks: 0 inventory, 1 write, 2 lock, 3 destroy.
	 * For example, 0x52 = 82 is LockGb.
	 */
	public static final int BaseMid_WriteGb = 0x51;
	public static final int BaseMid_LockGb = 0x52;
	public static final int BaseMid_DestroyGb = 0x53;

	/**
	 * 0xF0 is 240, which lies outside the family blocks 0x10–0x70. Stop at 0xFF (255) is the
	 * largest value that fits in one unsigned byte.
	 */
	public static final int BaseMid_SafeCertification = 0xF0;

    //标签识别
    public static final int BaseMid_InventoryGbT = 0x70;


    //标签识别
    public static final int BaseMid_InventoryGJb = 0x60;
    /**
     * GJb follows the same inventory/write/lock/destroy order as GB, 0x60–0x63. It adds SetGJbSIM
     * at 0x64.
     */
    public static final int BaseMid_WriteGJb = 0x61;
    public static final int BaseMid_LockGJb = 0x62;
    public static final int BaseMid_DestroyGJb = 0x63;
    public static final int BaseMid_SetGJbSIM = 0x64;

    //混合盘存
    public static final int BaseMid_InventoryHybrid = 0xA0;


    /**
     * Shares the 0xA_ range with InventoryHybrid at 0xA0, two above it.
     */
    public static final int BaseMid_EBookTransfer = 0xA2;

    //停止操作
    public static final int BaseMid_Stop = 0xFF;

    /**
     * Each tag family has a report code and an end code exactly one higher: Epc 0x00/0x01, 6b
     * 0x20/0x21, Gb 0x30/0x31, GJb 0x40/0x41, TL 0x50/0x51. The extra codes EpcAntId 0x02,
     * GbSafeParam 0x32 and GJbRn11 0x43 sit in their family's range.
     */
    public static final int BaseLogMid_Epc = 0x00;
    public static final int BaseLogMid_EpcOver = 0x01;
    public static final int BaseLogMid_EpcAntId = 0x02;
	/**
	 * The 6B pair uses 0x20/0x21 (32/33), leaving 0x03–0x1F free between the Epc codes and this
	 * pair.
	 */
	public static final int BaseLogMid_6b = 0x20;
    public static final int BaseLogMid_6bOver = 0x21;

    public static final int BaseLogMid_Gb = 0x30;
    public static final int BaseLogMid_GbOver = 0x31;
	public static final int BaseLogMid_GbSafeParam = 0x32;

    /**
     * TL log codes use 0x50/0x51 and are declared before GJb, although their values are higher
     * than GJb's 0x40 range.
     */
    public static final int BaseLogMid_TL = 0x50;
    public static final int BaseLogMid_TLOver = 0x51;

    public static final int BaseLogMid_GJb = 0x40;
    public static final int BaseLogMid_GJbOver = 0x41;
    public static final int BaseLogMid_GJbRn11 = 0x43;


	/** 获取读写器信息 */
	public static final int AppMid_GetReaderInfo = 0x00;
	/** 获取基础版本号 */
	public static final int AppMid_GetBaseVersion = 0x01;
	/** 配置串口参数 */
	public static final int AppMid_SetSerialParam = 0x02;
	/** 获取串口参数 */
	public static final int AppMid_GetSerialParam = 0x03;
	/** 配置IP参数 */
	public static final int AppMid_SetReaderIP = 0x04;
	/** 获取IP参数 */
	public static final int AppMid_GetReaderIP = 0x05;
	/** 获取mac地址 */
	public static final int AppMid_GetReaderMac = 0x06;

    //设置Tcp参数
    public static final int AppMid_SetTcpMode = 0x07;

    //获取Tcp参数
    public static final int AppMid_GetTcpMode = 0x08;

	/** 设置 GPO */
	public static final int AppMid_SetGpo = 0x09;
	/** 获取 GPI 状态 */
	public static final int AppMid_GetGpiState = 0x0A;
	/** 设置 GPI Trigger */
	public static final int AppMid_SetGpiTrigger = 0x0B;
	/** 获取 GPI Trigger */
	public static final int AppMid_GetGpiTrigger = 0x0C;
	/** 设置韦根参数 */
	public static final int AppMid_SetWiegand = 0x0D;
	/** 获取韦根参数 */
	public static final int AppMid_GetWiegand = 0x0E;

	/** 重启读写器 */
	public static final int AppMid_Reset = 0x0F;
	/** 设置读写器时间 */
	public static final int AppMid_SetReaderTime = 0x10;
	/** 获取读写器时间 */
	public static final int AppMid_GetReaderTime = 0x11;

	/** 发送心跳包 */
	public static final int AppMid_Heartbeat = 0x12;
	/** 设置读写器 MAC 地址 */
	public static final int AppMid_SetReaderMac = 0x13;
	/** 恢复出厂值 */
	public static final int AppMid_RestoreDefault = 0x14;
	/** 设置 RS485 参数 */
	public static final int AppMid_SetRs485 = 0x15;
	/** 获取 RS485 参数 */
	public static final int AppMid_GetRs485 = 0x16;
	/** 设置断点续传配置 */
	public static final int AppMid_SetBreakpointResume = 0x17;
	/** 获取断点续传配置 */
	public static final int AppMid_GetBreakpointResume = 0x18;

	/**
	 * Codes 0x1B–0x2B run without gaps, 27 to 43, from GetCacheTagData to UsbKbdSwitch. The WiFi
	 * codes then continue at 0x31–0x38, with WifiRoaming alone at 0x4A (74).
	 */
	public static final int AppMid_GetCacheTagData = 0x1B;
	public static final int AppMid_ClearCacheTagData = 0x1C;
	public static final int AppMid_TagDataReply = 0x1D;
	public static final int AppMid_SetBeepOnOff = 0x1E;
	public static final int AppMid_SetBeep = 0x1F;
	public static final int AppMid_GetWhiteList = 0x20;
	public static final int AppMid_ImportWhiteList = 0x21;
	public static final int AppMid_DelWhiteList = 0x22;
	public static final int AppMid_SetWhiteListActionParam = 0x23;
	public static final int AppMid_GetWhiteListActionParam = 0x24;
	public static final int AppMid_SetWhiteListSwitch = 0x25;
	public static final int AppMid_GetWhiteListSwitch = 0x26;
	public static final int AppMid_SetUdpParam = 0x27;
	public static final int AppMid_GetUdpParam = 0x28;
	public static final int AppMid_SetHttpParam = 0x29;
	public static final int AppMid_GetHttpParam = 0x2A;
	public static final int AppMid_UsbKbdSwitch = 0x2B;
	public static final int AppMid_SetWifiHotspotSearch = 0x31;
	public static final int AppMid_GetWifiHotspotSearch = 0x32;
	public static final int AppMid_SetWifiHotspot = 0x33;
	public static final int AppMid_GetWifiConnectStatus = 0x34;
	public static final int AppMid_SetWifiIp = 0x35;
	public static final int AppMid_GetWifiIp = 0x36;
	public static final int AppMid_SetWifiOnOff = 0x37;
	public static final int AppMid_GetWifiOnOff = 0x38;
	public static final int AppMid_WifiRoaming = 0x4A;

	/**
	 * These are declared long, unlike the int codes around them. When one is compared with an int
	 * value, the int widens to long, so an int 0x3F still equals AppMid_SetEasAlarm (63).
	 * Assigning one to an int variable needs an explicit cast.
	 */
	public static final long AppMid_SetAlarmPerform = 0x23;
	public static final long AppMid_GetAlarmPerform = 0x24;
	public static final long AppMid_SetEasAlarm = 0x3F;
	public static final long AppMid_GetEasAlarm = 0x40;
	public static final long AppMid_SetWatchGog = 0x4B;
	public static final long AppMid_GetLxAirportParam = 0x57;

	/**
	 * GPI log codes: 0 for a single input report, 1 when that input's reporting ends, and 2 when
	 * all inputs are done.
	 */
	public static final int AppLogMid_gpi = 0x00;
	public static final int AppLogMid_gpiOver = 0x01;
	public static final int AppLogMid_allGpiOver = 0x02;

	/**
	 * Also long, and placed at 0x80/0x81 (128/129), above every other application code in this
	 * class.
	 */
	public static final long AppMid_SetReadiotLock = 0x80;
	public static final long AppMid_GetReadiotLock = 0x81;

	/**
	 * AntennaNo_n is bit n−1 of a long mask, 1L << (n−1). Antennas combine with bitwise OR, for
	 * example AntennaNo_1 | AntennaNo_3 = 1 | 4 = 5. A mask includes antenna k when (mask &
	 * AntennaNo_k) != 0. The annotations only silence an inspection warning and do not change any
	 * value.
	 */
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_1 = (1L << 0);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_2 = (1L << 1);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_3 = (1L << 2);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_4 = (1L << 3);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_5 = (1L << 4);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_6 = (1L << 5);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_7 = (1L << 6);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_8 = (1L << 7);
	/**
	 * Antennas 9 and 10 are 256 and 512. They have no annotation, and the values follow the same
	 * shift rule as their neighbours.
	 */
	public static final long AntennaNo_9 = (1L << 8);
	public static final long AntennaNo_10 = (1L << 9);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_11 = (1L << 10);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_12 = (1L << 11);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_13 = (1L << 12);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_14 = (1L << 13);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_15 = (1L << 14);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_16 = (1L << 15);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_17 = (1L << 16);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_18 = (1L << 17);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_19 = (1L << 18);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_20 = (1L << 19);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_21 = (1L << 20);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_22 = (1L << 21);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_23 = (1L << 22);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_24 = (1L << 23);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_25 = (1L << 24);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_26 = (1L << 25);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_27 = (1L << 26);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_28 = (1L << 27);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_29 = (1L << 28);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_30 = (1L << 29);
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_31 = (1L << 30);
	/**
	 * 1L << 31 is 2147483648, one above Integer.MAX_VALUE. The long literal keeps it positive,
	 * whereas the int shift 1 << 31 would give −2147483648. All 32 antennas therefore fill the low
	 * 32 bits, and OR-ing every one gives 0xFFFFFFFFL.
	 */
	@SuppressWarnings("PointlessBitwiseExpression")
	public static final long AntennaNo_32 = (1L << 31);

	//频率范围 GB920~925MHz
	@SuppressWarnings("RedundantSuppression")
	public static final int FrequencyRange_Gb920_925 = 0;
	//频率范围 GB840~845MHz
	@SuppressWarnings("RedundantSuppression")
	public static final int FrequencyRange_Gb840_845 = 1;
	//频率范围 GB840~845MHz/920~925MHz
	@SuppressWarnings("RedundantSuppression")
	public static final int FrequencyRange_Gb840_845_920_925 = 2;
	//频率范围 FCC902~928MHz
	@SuppressWarnings("RedundantSuppression")
	public static final int FrequencyRange_FCC902_928 = 3;
	//频率范围 ETSI866~868MHz
	@SuppressWarnings("RedundantSuppression")
	public static final int FrequencyRange_ETSI866_868 = 4;
	//频率范围 JP916.8~920.4MHz
	@SuppressWarnings("RedundantSuppression")
	public static final int FrequencyRange_JP916_8_920_4 = 5;
	//频率范围 TW922.25~927.75MHz
	@SuppressWarnings("RedundantSuppression")
	public static final int FrequencyRange_TW922_25_927_75 = 6;
	//频率范围 ID923.125~925.125MHz
	@SuppressWarnings("RedundantSuppression")
	public static final int FrequencyRange_ID923_125_925_125 = 7;
	//频率范围 RUS866.6~867.4MHz
	@SuppressWarnings("RedundantSuppression")
	public static final int FrequencyRange_RUS866_6_867_4 = 8;


    //使用6B 读模式
    public static final int ReadMode6b_Tid = 0;

	/**
	 * Mode 1 reads both areas that modes 0 (TID) and 2 (user data) read on their own.
	 */
	public static final int ReadMode6b_TidAndUserdata = 1;

    //使用用户数据进行读
    public static final int ReadMode6b_Userdata = 2;

	/**
	 * Bit 0 of the value marks locked and bit 1 marks permanent. For example, 3 = 0b11 is a
	 * permanent lock and 2 = 0b10 is a permanent unlock.
	 */
	public static final int LockMode_Unlock = 0;
	public static final int LockMode_Lock = 1;
	public static final int LockMode_PermanentUnlock = 2;
	public static final int LockMode_PermanentLock = 3;

	/**
	 * Lock areas are numbered 0–4 in the order destroy, access, EPC, TID, user data. These numbers
	 * differ from the WriteArea codes, where EPC is 1 rather than 2.
	 */
	public static final int LockArea_Destroy = 0;
	public static final int LockArea_Access = 1;
	public static final int LockArea_Epc = 2;
	public static final int LockArea_Tid = 3;
	public static final int LockArea_UserData = 4;

	//Epc的TID写入模式-自动对准
	public static final int ParamTidMode_Auto = 0;
	//Epc的TID写入模式-固定地址和长度
	public static final int ParamTidMode_Fixed = 1;

	//写入的区域是保留区
	public static final int WriteArea_Reserved = 0;
	//写入区域是EPC区
	public static final int WriteArea_Epc = 1;
	//写入区域是TID区
	public static final int WriteArea_Tid = 2;
	//写入区域是用户数据区
	public static final int WriteArea_Userdata = 3;

	/**
	 * Filter areas use the same numbers as the matching WriteArea codes: EPC 1, TID 2, user data
	 * 3. The reserved area 0 has no filter code.
	 */
	public static final int ParamFilterArea_EPC = 1;
	public static final int ParamFilterArea_TID = 2;
	public static final int ParamFilterArea_Userdata = 3;

	//标签轮询模式 单次侦查
	public static final int InventoryMode_Single = 0x00;
	//标签轮询模式 N次侦查
	public static final int InventoryMode_Inventory = 0x01;

    /**
     * Update-group identifiers: 0 selects the application image and 1 the baseband.
     */
    public static final int UpdateMid_App = 0x00;

    public static final int UpdateMid_Baseband = 0x01;


    /**
     * Protocol codes 0–3 in the order 6C, 6B, GB/T 29768, GJB 7383. This matches the family order
     * of the base inventory blocks 0x10, 0x40, 0x50 and 0x60.
     */
    public static final int RfidProtocol_ISO18000_6c = 0x00;

    public static final int RfidProtocol_ISO18000_6b = 0x01;

    public static final int RfidProtocol_GBT_29768_2013 = 0x02;

	public static final int RfidProtocol_GJB_7383_1_2011 = 0x03;

}
