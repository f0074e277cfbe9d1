package rfid.uhfapi.protocol.vrp;

import java.util.HashMap;
import java.util.Map;

/**
 * VRP message type of each message class, by simple class name. The reader's protocol document
 * is not in the project, so the types are numbered here in one run from 0x0101; a reader speaking
 * other numbers needs them entered here.
 */
public class MessageTypeTable {
    static final String[] NAMES = {
            "Msg6CTagFieldConfig", "MsgActiveTagInventory", "MsgAirProtocolConfig", 
            "MsgAntennaConfig", "MsgAntennaStatusQuery", "MsgAppFirmwareOnlineUpgrade", 
            "MsgCommunicationModeConfig", "MsgFileFindLight_YRF853", "MsgFileIn_YRF853", 
            "MsgFileOut_YRF853", "MsgFileWrongLight_YRF853", "MsgFilteringTimeConfig", 
            "MsgFirmwareOnlineUpgrade", "MsgFrequencyConfig", "MsgGpiQuery", "MsgGpiTriggerConfig", 
            "MsgGpioDefinitionQuery", "MsgGpoConfig", "MsgIdleTimeConfig", "MsgIntervalTimeConfig", 
            "MsgInventoryState", "MsgIpAddressConfig", "MsgKeepAlive", "MsgKeepAliveConfig", 
            "MsgPortDwellTimeConfig", "MsgPowerConfig", "MsgPowerOn", "MsgQValueConfig", 
            "MsgR2000ResetInformationReport", "MsgReadTagCfgParamConfig", "MsgReaderBeepConfig", 
            "MsgReaderCapabilityQuery", "MsgReaderModuleSNQuery", "MsgReaderSNQuery", 
            "MsgReaderVersionQuery", "MsgReaderWorkModeConfig", "MsgResetToFactoryDefault", 
            "MsgRfidStatusQuery", "MsgRs232BaudRateConfig", "MsgRssiThresholdConfig", 
            "MsgScanModeConfig", "MsgSelectReadEPC_YRF853", "MsgSessionConfig", "MsgTagInventory", 
            "MsgTagInventoryWithPhase", "MsgTagKill", "MsgTagLock", "MsgTagRead", 
            "MsgTagReadWithPhase", "MsgTagSelect", "MsgTagWrite", "MsgUhfBandConfig", "MsgUtcConfig", 
            "MsgWifiHotspotConfig", "MsgWifiIpAddressConfig", "MsgWifiModeConfig", 
            "MsgWifiStatusConfig", "MsgWritePowerConfig", 
    };

    public static final Map<String, Integer> messageTypes = new HashMap<>();

    static {
        for (int i = 0; i < NAMES.length; i++) {
            messageTypes.put(NAMES[i], 0x0101 + i);
        }
    }
}
