package rfid.uhfapi.entities;

/**
 * Work role of the reader, master or slave.
 */
public enum ReaderWorkMode {
    /// <summary>
    /// 主模式
    /// </summary>
    Master,
    /// <summary>
    /// 从模式
    /// </summary>
    Slave
}
