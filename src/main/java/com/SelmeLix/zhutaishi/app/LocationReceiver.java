/*
 * Receives location fixes for MainActivity and copies the longitude, latitude, province and city
 * into the shared UserSession. It also sets the selected city when none is chosen yet. After a
 * usable fix it stops the location client and asks the home fragment to redraw its city.
 */
package com.SelmeLix.zhutaishi.app;

import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {

    final MainActivity activity;

    public LocationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            Log.i("123", "location == null");
        } else {
            // 4.9E-324 is Double.MIN_VALUE. A fix with that value in either coordinate is not
            // stored; instead the client is restarted with stop then start.
            if (location.getLongitude() == 4.9E-324 || location.getLatitude() == 4.9E-324) {
                Log.i("123", "Longitude== 4.9e-324,Latitude== 4.9e-324");
                activity.locationClient.stop();
                activity.locationClient.start();
            } else {
                String longitude = location.getLongitude() + "";
                if (!TextUtils.isEmpty(longitude)) {
                    UserSession.getInstance().setLongitude(longitude);
                }
                String latitude = location.getLatitude() + "";
                if (!TextUtils.isEmpty(latitude)) {
                    UserSession.getInstance().setLatitude(latitude);
                }
                String curProvince = location.getProvince();
                String curCity = location.getCity();
                if (!TextUtils.isEmpty(curProvince)) {
                    UserSession.getInstance().setProvince(curProvince);
                }
                if (!TextUtils.isEmpty(curCity)) {
                    UserSession.getInstance().setUserCityLocation(curCity);
                }
                // The detected city becomes the selected city only while none is set, so a city
                // the user already picked is kept.
                if(TextUtils.isEmpty(UserSession.getInstance().getSelectedCity())){
                    UserSession.getInstance().setSelectedCity(curCity);
                }
                Log.i("123", "province:" + curProvince + ",city:" + curCity);
                // Stopping after one usable fix means the session is filled once for each start of
                // the client.
                if (activity.locationClient != null) {
                    activity.locationClient.stop();
                }
                if (activity.homeFragment != null) {
                    activity.homeFragment.refreshCityShow();
                }
            }

        }
    }

}
