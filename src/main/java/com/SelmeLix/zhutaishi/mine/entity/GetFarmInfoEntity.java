/*
 * Holds a FarmInformationEntity as the data payload, alongside the status code and message
 * inherited from BaseEntity, so that a response can be deserialized into one object.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.FarmInformationEntity;

public class GetFarmInfoEntity extends BaseEntity{

    private FarmInformationEntity data;

    public FarmInformationEntity getData() {
        return data;
    }

    public void setData(FarmInformationEntity data) {
        this.data = data;
    }

}
