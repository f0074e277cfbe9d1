/*
 * Holds an API error code and its message text, as built by Util.logAndTriggerApiErr from
 * ErrorCodeTable and passed to reader exception events.
 */
package rfid.uhfapi.core;

public class ErrInfo {

    public String errCode;
    public String errMsg;

    public ErrInfo(String errCode, String errMsg)
    {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode()
    {
        return errCode;
    }

    public String getErrMsg()
    {
        return errMsg;
    }

    public void setErrCode(String errCode)
    {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg)
    {
        this.errMsg = errMsg;
    }
}
