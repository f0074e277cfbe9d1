/*
 * Result of a connect attempt: a success flag and error details.
 */
package rfid.uhfapi.entities;

import rfid.uhfapi.core.ErrInfo;

public class ConnectResponse {
    public boolean IsSucessed;
    public ErrInfo ErrorInfo;
}
