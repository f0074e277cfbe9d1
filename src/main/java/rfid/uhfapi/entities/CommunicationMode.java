package rfid.uhfapi.entities;

/**
 * Link used to reach the reader: serial, network or wireless debugging.
 */
public enum CommunicationMode {

        /// <summary>
        /// 串口通讯
        /// </summary>
        RS232,

        /// <summary>
        /// 网络通讯
        /// </summary>
        Network,

        /// <summary>
        /// 无线网络调试
        /// </summary>
        WIFI
}
