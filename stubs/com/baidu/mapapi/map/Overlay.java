// Stand-in for the Baidu map SDK's overlay: something BaiduMap keeps on the map until it is cleared.
package com.baidu.mapapi.map;

public abstract class Overlay {

    int zIndex;
}
