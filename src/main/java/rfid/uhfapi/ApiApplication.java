/*
 * Keeps one Context in a static field, which stays null until init stores it.
 */
package rfid.uhfapi;

import android.content.Context;

public class ApiApplication
    {
    public static Context context;
    public void init(Context context)
    {
        ApiApplication.context = context;
    }
    public static Context getContext()
    {
        return context;
    }
}
