package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.ApiApplication;
import rfid.uhfapi.core.AbstractReader;
import rfid.uhfapi.core.ConfigFile;
import rfid.uhfapi.entities.AntennaStatus;
import rfid.uhfapi.entities.Antennas;
import rfid.uhfapi.utils.ErrorLevel;
import rfid.uhfapi.utils.SLog;

/**
 * Takes the log level from DeviceCfg.xml once the app has given ApiApplication its context.
 */
public class ReaderHelper {
    public ReaderHelper() {
        if (ApiApplication.getContext() != null) {
            String level = new ConfigFile().getLogLevel();
            SLog.level = ErrorLevel.valueOf(level.charAt(0) + level.substring(1).toLowerCase());
        }
    }

    /** Enables exactly the given antennas; null leaves the reader's setting. */
    public static void enableAntennas(AbstractReader reader, Antennas antennas) {
        if (antennas == null) return;
        AntennaStatus[] status = new AntennaStatus[antennas.AntennaNOs.length];
        for (int i = 0; i < status.length; i++) {
            status[i] = new AntennaStatus();
            status[i].AntennaNO = antennas.AntennaNOs[i];
            status[i].IsEnable = true;
        }
        reader.Send(new MsgAntennaConfig(status));
    }

    /** Sends the filter time and the read/stop interval; 0xFFFF leaves a setting unchanged. */
    public static void setTimes(AbstractReader reader, int filterTime, int readTime, int stopTime) {
        if (filterTime != 0xFFFF) reader.Send(new MsgFilteringTimeConfig(filterTime));
        if (readTime != 0xFFFF || stopTime != 0xFFFF) reader.Send(new MsgIntervalTimeConfig(readTime, stopTime));
    }
}
