package rfid.uhfapi;

/**
 * The command executes the result status
 */
public enum ResultCode
{
    //超时
    Timeout(-1),
    //成功
    Success(0),
    //失败
    Failed(1);

    /**
     * Timeout is the only negative code; success is zero.
     */
    public final int value;

    public int getValue()
{
    return value;
}

    ResultCode(int value)
    {
        this.value = value;
    }
}
