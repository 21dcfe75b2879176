package com.SelmeLix.zhutaishi.cityList.loader;

public interface CityListCallback {
    /**
     * Loader start loading cities.
     */
    public void onLoadStart();

    /**
     * Loader finish loading cities.
     */
    public void onLoadFinish();
}
