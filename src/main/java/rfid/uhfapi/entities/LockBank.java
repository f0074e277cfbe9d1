package rfid.uhfapi.entities;

/**
 * Area a lock applies to; All stands for every area at once.
 */
public enum LockBank {
    /// <summary>
    /// 全部
    /// </summary>
    All,
    /// <summary>
    /// TID
    /// </summary>
    TID,
    /// <summary>
    /// EPC
    /// </summary>
    EPC,
    /// <summary>
    /// 用户区
    /// </summary>
    User,
    /// <summary>
    /// Accses密码
    /// </summary>
    AccessPassword,
    /// <summary>
    /// 销毁密码
    /// </summary>
    KillPassword
}
