// Stand-in for the Baidu location SDK's BDLocationListener: receives the fixes LocationClient
// gives.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
