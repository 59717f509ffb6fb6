/*
 * Checks connectivity before an action. checkNetwork reads the network type from NetWorkTools and,
 * when isnetwork is true, also reads the SIM state. On any failed check it shows a short Toast and
 * returns false; otherwise it returns true.
 */
package cyvoza.com.taichuan.tools;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.welrato.tools.NetWorkTools;

public class NetworkUtil {

    //网络检测
    public static boolean checkNetwork(Context context,boolean isnetwork) {
        int netType = NetWorkTools.getCurrentNetWorkType(context);
        // A type of 0 fails whatever isnetwork is.
        if (netType == 0) {
            Toast.makeText(context, "网络连接错误，请检查网络是否已连接", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Type 2 fails only when isnetwork is false; with isnetwork true it passes on to the SIM
        // check.
        if (netType == 2 && !isnetwork) {
            Toast.makeText(context, "呼叫失败(网络状态差)", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Even after the type checks pass, any SIM state other than SIM_STATE_READY fails here.
        if (isnetwork) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            if (TelephonyManager.SIM_STATE_READY != simState) {
                Toast.makeText(context, "SIM 卡状态错误", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

}
