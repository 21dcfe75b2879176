/*
 * Ways a CityData search may be set; SearchByNull is the constructor default.
 */
package com.SelmeLix.zhutaishi.cityList.model;

public enum SearchMode {
    SearchByNull,
    SearchByName,
    SearchByPhoneNumber,
}
