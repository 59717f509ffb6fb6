package com.cyvoza.lib_baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient for the whole app. Each start() gives one fix, with address, city and
 * district, to the callback set last; failed fixes are dropped.
 */
public class LocationHelper {
    private static LocationHelper mInstance;
    private final LocationClient mClient;
    private LocationCallBack mCallBack;

    private LocationHelper(Context context) {
        mClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // The address parts are shown and posted; bd09ll fits Baidu maps and the servers.
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        mClient.setLocOption(option);
        mClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                int type = location.getLocType();
                if (mCallBack != null && (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation)) {
                    mCallBack.callBack(location);
                }
            }
        });
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocationHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    public void setCallBack(LocationCallBack callBack) {
        mCallBack = callBack;
    }

    public void start() {
        if (mClient.isStarted()) {
            mClient.requestLocation();
        } else {
            mClient.start();
        }
    }

    /** Called on the main thread. */
    public interface LocationCallBack {
        void callBack(BDLocation location);
    }
}
