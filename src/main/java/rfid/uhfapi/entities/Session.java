package rfid.uhfapi.entities;

/// <summary>
    /// 标签盘点数据的通知标记
    /// </summary>
    public  enum Session {
        /**
         * Gen2 sessions S0 to S3; ordinal equals the session number.
         */
        S0,
        S1,
        S2,
        S3
    }
