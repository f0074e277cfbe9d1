package rfid.uhfapi.entities;

/**
 * Whether the reader listens for connections or connects out itself.
 */
public enum ReaderTcpMode {
    /// <summary>
    /// 服务器模式
    /// </summary>
    Server,
    /// <summary>
    /// 客户端模式
    /// </summary>
    Client
}
