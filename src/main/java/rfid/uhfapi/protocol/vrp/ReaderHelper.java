package rfid.uhfapi.protocol.vrp;

import rfid.uhfapi.ApiApplication;
import rfid.uhfapi.core.ConfigFile;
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
}
