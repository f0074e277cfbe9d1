package rfid.uhfapi.entities;

/**
 * Bind state values; Invalid marks illegal data and Reserved has no assigned meaning.
 */
public enum  BindState {
    /// <summary>
    /// 非法数据
    /// </summary>
    Invalid,
    /// <summary>
    /// 正在绑定
    /// </summary>
    Binding,
    /// <summary>
    /// 未绑定
    /// </summary>
    Unbind,
    /// <summary>
    /// 保留
    /// </summary>
    Reserved
}
