package rfid.uhfapi.entities;

/**
 * 读写器工作模式
 */
public enum WorkMode
{
	/**
	 * 普通工作模式
	 */
	NormalMode,
	
	/**
	 * 老化测试模式
	 */
	AgeingMode,

	/**
	 * 自动感应模式
	 */
	AutoScanMode
	
}
