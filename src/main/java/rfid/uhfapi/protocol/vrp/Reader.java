/*
 * Drives a reader over the VRP protocol. A constructor takes or builds the port and registers
 * BaseMessageNotificationEvent with the base class's message dispatch. Connect follows a
 * successful base connect with three queries whose replies fill the band, field-config and version
 * fields. Reader_BaseMessageNotificationReceived turns messages the reader sends on its own into
 * the On... events, and while the EPC filter is on, the map that epcFilterBuffClear empties drops
 * repeated tag reports.
 */
package rfid.uhfapi.protocol.vrp;

import java.util.HashMap;

import rfid.uhfapi.IPort;
import rfid.uhfapi.PortType;
import rfid.uhfapi.Rs232Port;
import rfid.uhfapi.TcpClientPort;
import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.core.ConfigFile;
import rfid.uhfapi.core.ConfigFileItem;
import rfid.uhfapi.core.ErrInfo;
import rfid.uhfapi.core.ReaderCommand;
import rfid.uhfapi.core.ReaderMessage;
import rfid.uhfapi.core.Util;
import rfid.uhfapi.entities.ConnectResponse;
import rfid.uhfapi.entities.FrequencyArea;
import rfid.uhfapi.entities.RxdTagData;
import rfid.uhfapi.utils.Event;
import rfid.uhfapi.utils.EventHandler;
import rfid.uhfapi.utils.SLog;

/**
 * 阅读器(VRP协议)
 */
public class Reader extends AbstractReader {
	
	/**
	 * 通讯异常事件。
	 * 参数1：读写器名称
	 */
	public static EventHandler OnBrokenNetwork = new EventHandler();

	//region 成员变量
	public String modelNumber = "";
	/**
	 * These strings stay empty until the version query in Connect succeeds; the inventory handler
	 * copies modelNumber into each reported tag.
	 */
	public String softwareVersion = "";
	public String hardwareVersion = "";
	/**
	 * Set from the field-configuration reply in Connect; false until then.
	 */
	public boolean isEnablePhase;
	public boolean isEnableRSSI;
	public boolean isEnableAntenna;
	/**
	 * enableEpcFilter is volatile so a toggle shows up at once on other threads. The map itself
	 * is locked on itself wherever this class reads or writes it.
	 */
	public final HashMap epcFilterBuff = new HashMap();
	public volatile boolean enableEpcFilter = false;
	/**
	 * Stays Unknown until the status query in Connect gets a reply.
	 */
	public FrequencyArea UhfBand = FrequencyArea.Unknown;
	//endregion
	public EventHandler OnInventoryReceived = new EventHandler();
	public EventHandler OnActiveTagInventoryReceived = new EventHandler();
	public EventHandler OnMsgSelectReadEPCReceived_YRF853 = new EventHandler();
	public EventHandler OnGpiTriggerReceived = new EventHandler();
	// 添加状态通知事件
	public EventHandler OnTriggerInventoryState = new EventHandler();
	
	/**
	 * 底层消息事件
	 */
	public final Event BaseMessageNotificationEvent = new Event(this,"Reader_BaseMessageNotificationReceived");
	
	/// <summary>
    /// RS485节点列表
    /// </summary>
    public Rs485Item[] RS485Items = null;
	 
	//region 构造函数
	/**
	 * 初始化读写器实例（vrp协议）。
	 * Create the instance
	 *  @param readerName 读写器名称
	 */
	public Reader(String readerName) {
		// The port comes from the reader's DeviceCfg.xml entry, an RS232 or
		// TCP client port; without one it stays unset and Connect fails.
		// PortType.valueOf throws when the stored type names no constant.
		super(readerName);
		new ReaderHelper();
		ConfigFile cf = new ConfigFile();
		ConfigFileItem item = cf.FindReaderItem(ReaderName);
		if(item != null) {
			switch(PortType.valueOf(item.getPortType())) {
			case RS232:
				super.commPort = new Rs232Port(item.getConnStr());
				break;
			case TcpClient:
				super.commPort = new TcpClientPort(item.getConnStr());
                break;
			default:
				break;
			}
		}

		// Registering here lets unsolicited messages reach the handler below; finalize removes the
		// registration again.
		super.baseReaderMessageReceived.addEvent(this.BaseMessageNotificationEvent);
	}
	
	 /**
     * 初始化读写器实例（vrp协议）。
     * Create the instance
     * 
     *  @param	port
     *           通讯端口
     *  @param	readerName
     *           连接字符串
     */
	public Reader(String readerName, IPort port){		
		super(readerName,port);
		new ReaderHelper();

		// Same registration as the other constructor; here the caller supplies the port.
		super.baseReaderMessageReceived.addEvent(this.BaseMessageNotificationEvent);
	}
	//endregion
	
    public static void TrigerApiException(String item,ErrInfo errorInfo) {
	    // Only error FF02 is passed on, with item and the error as arguments; anything a handler
	    // throws is printed and not rethrown.
	    if ("FF02".equals(errorInfo.getErrCode())) {
	      try {
	          if (OnBrokenNetwork != null)
	            OnBrokenNetwork.notifyX(item,errorInfo);
	      } catch (Exception e) {
	        e.printStackTrace();
	      } 
	    }
  }
	
	/**
	（重载）连接读写器。
		连接成功后查询射频状态、6C标签字段配置和读写器版本信息。
	返回：
		连接结果
	**/
	@Override
	public ConnectResponse Connect() {
		ConnectResponse response = new ConnectResponse();
		MsgRfidStatusQuery statusQuery = null;
		Msg6CTagFieldConfig fieldConfig = null;
		MsgReaderVersionQuery versionQuery = null;

		try {
			// If super.Connect throws, the fresh response created above is returned, carrying
			// error FF01.
			response = super.Connect();
			// Each query waits 200 ms; one that fails leaves its fields as they were and does not
			// stop the next query.
			if (super.getIsConnected()) {
				statusQuery = new MsgRfidStatusQuery();
				if (Send(statusQuery, 200)) {
					this.UhfBand = statusQuery.getReceivedMessage().getUhfBand();
				}

				fieldConfig = new Msg6CTagFieldConfig();
				if (Send(fieldConfig, 200)) {
					this.isEnableAntenna = fieldConfig.getReceivedMessage()
							.getIsEnableAntenna();
					this.isEnableRSSI = fieldConfig.getReceivedMessage()
							.getIsEnableRSSI();
					this.isEnablePhase = fieldConfig.getReceivedMessage()
							.getIsEnablePhase();
				}

				versionQuery = new MsgReaderVersionQuery();
				if (Send(versionQuery, 200)) {
					this.modelNumber = versionQuery.getReceivedMessage()
							.getModelNumber();
					this.softwareVersion = versionQuery.getReceivedMessage()
							.getSoftwareVersion();
					this.hardwareVersion = versionQuery.getReceivedMessage()
							.getHardwareVersion();
				}
			}
		} catch (Exception e) {
			// This replaces ErrorInfo even when super.Connect had already returned a response and
			// a later query threw.
			response.ErrorInfo = new ErrInfo("FF01", e.getMessage());
			SLog.Error(e.getMessage());
		}

		return response;
	}
	
	/**
	（重载）断开读写器。
	**/
	@Override
	public void Disconnect() {
		try {
			super.Disconnect();
		} catch (Exception ex) {
			SLog.Error("断开连接错误：" + ex.getMessage());
		}
	}

	/**
	 （重载）发送通用的命令报文接口。
	 Parameter:
		cmd:
			命令报文，为空时不发送
	返回：
		布尔结果
       **/
	@Override
	public boolean Send(ReaderCommand cmd) {
		// A null command returns false without reaching the base class.
		if (cmd == null) {
			return false;
		} else {
			return super.Send(cmd);
		}
	}

	public String getModelNumber() {
		return this.modelNumber;
	}

	public String getSoftwareVersion() {
		return this.softwareVersion;
	}

	public String getHardwareVersion() {
		return this.hardwareVersion;
	}

	public boolean getIsEnableAntenna() {
		return this.isEnableAntenna;
	}

	public boolean getIsEnableRSSI() {
		return this.isEnableRSSI;
	}

	public boolean getIsEnablePhase() {
		return this.isEnablePhase;
	}

	public final void markDisconnected() {
		// Only clears the connected flag; it does not call Disconnect.
		super.setIsConnected(false);
	}

	@Override
	/**
	 * 获取连接时发送的命令
	 */
	public ReaderCommand getConnectMessage() {
		// Connect and disconnect both use the RFID status query.
		return new MsgRfidStatusQuery();
	}

	@Override
	/**
	 * 获取断开连接时发送的命令
	 */
	public ReaderCommand getDisconnectMessage() {
		return new MsgRfidStatusQuery();
	}

	/**
	 * 获取是否启用ID过滤功能。
	 * @return 布尔结果
	 */
	public boolean isEnableEpcFilter() {
		return this.enableEpcFilter;
	}

	/**
	 * 设置是否启用ID过滤功能。
	 * @param value 布尔参数
	 */
	public void setEnableEpcFilter(boolean value) {
		this.enableEpcFilter = value;
	}
	
	/**
	 * 清空epc数据
	 */
	public void epcFilterBuffClear() {
        // Clearing lets every EPC be reported once more while the filter is on; switching the
        // filter off does not clear the map.
        synchronized (epcFilterBuff) {
            epcFilterBuff.clear();
        }
	}

	//region 析构函数
	@Override
	public void finalize() throws Throwable {
		// Removes the registration made in the constructors.
		super.finalize();
		if (super.baseReaderMessageReceived != null) {
            super.baseReaderMessageReceived.removeEvent(this.BaseMessageNotificationEvent);
        }
	}
	//endregion

	/**
	 * Raises the report events for a message the reader sent unasked: tag reads (without repeats
	 * while the EPC filter is on), active tags, YRF853 EPC reads, GPI triggers and inventory state.
	 */
	public void Reader_BaseMessageNotificationReceived(ReaderMessage msg) throws Exception {
		RxdTagData tag = null;
		// Four message types carry a tag; if msg matched more than one, the last matching line
		// would set tag.
		if (msg instanceof MsgTagInventory) tag = ((MsgTagInventory) msg).getReceivedMessage().getTagData();
		if (msg instanceof MsgTagInventoryWithPhase) tag = ((MsgTagInventoryWithPhase) msg).getReceivedMessage().getTagData();
		if (msg instanceof MsgTagRead) tag = ((MsgTagRead) msg).getReceivedMessage().getTagData();
		if (msg instanceof MsgTagReadWithPhase) tag = ((MsgTagReadWithPhase) msg).getReceivedMessage().getTagData();
		if (tag != null && tag.getEPC() != null) {
			String epc = Util.ConvertByteArrayToHexString(tag.getEPC());
			if (enableEpcFilter) {
				synchronized (epcFilterBuff) {
					// put returns the earlier value for an EPC already seen, so a repeat ends the
					// whole method and no event fires for this message; the map keeps growing
					// until epcFilterBuffClear.
					if (epcFilterBuff.put(epc, epc) != null) return;
				}
			}
			// modelNumber is stamped on the tag before listeners see it.
			tag.mn = modelNumber;
			OnInventoryReceived.notifyX(tag);
		}
		// These checks are independent, so one message could fire several events.
		if (msg instanceof MsgActiveTagInventory)
			OnActiveTagInventoryReceived.notifyX(((MsgActiveTagInventory) msg).getReceivedMessage().getActiveTagList());
		if (msg instanceof MsgSelectReadEPC_YRF853)
			OnMsgSelectReadEPCReceived_YRF853.notifyX(((MsgSelectReadEPC_YRF853) msg).getReceivedMessage().getTagData());
		if (msg instanceof MsgGpiTriggerConfig)
			OnGpiTriggerReceived.notifyX(((MsgGpiTriggerConfig) msg).getReceivedMessage().getTriggerParameter());
		if (msg instanceof MsgInventoryState)
			OnTriggerInventoryState.notifyX(((MsgInventoryState) msg).getReceivedMessage().getIsInventory());
	}
}
