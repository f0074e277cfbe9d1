package rfid.uhfapi.entities;

/**
 * Lock action; the permanent variants are separate from plain lock and unlock.
 */
public enum LockType {
    /// <summary>
    /// 锁定
    /// </summary>
    Lock,
    /// <summary>
    /// 解锁
    /// </summary>
    UnLock,
    /// <summary>
    /// 永久锁定
    /// </summary>
    PermanentLock,
    /// <summary>
    /// 永久解锁
    /// </summary>
    PermanentUnLock
}
