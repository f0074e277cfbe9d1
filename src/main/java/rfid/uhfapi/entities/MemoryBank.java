package rfid.uhfapi.entities;

/**
 * Ordinals match the Gen2 bank numbers, Reserved 0 to User 3, so this order must be kept.
 */
public enum MemoryBank {


        /// <summary>
        /// 保留区
        /// </summary>
        ReservedMemory,
        /// <summary>
        /// EPC区(通常存放电子标签的PC，EPC值。其中字节地址0值为电子标签的CRC校验值；字节地址2值为电子标签的PC值：从字节地址2开始向上地址读取时，前5位值定义EPC查询的长度，后11位值定义协议的控制，如：用户区的长度等。以上二项统称为协议控制字。之后的是EPC值，最多384位)
        /// </summary>
        EPCMemory,
        /// <summary>
        /// TID区(通常存放EPC的唯一标识)
        /// </summary>
        TIDMemory,
        /// <summary>
        /// 用户区
        /// </summary>
        UserMemory
}
