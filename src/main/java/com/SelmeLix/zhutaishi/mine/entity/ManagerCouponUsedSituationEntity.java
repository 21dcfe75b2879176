/*
 * Response wrapper whose data payload is a list of CouponListForMineEntity.CouponEntity items,
 * alongside the code and message inherited from BaseEntity; the list is null until it is set.
 */
package com.SelmeLix.zhutaishi.mine.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * 管理员看到的优惠券使用情况
 */

public class ManagerCouponUsedSituationEntity extends BaseEntity {

    private ArrayList<CouponListForMineEntity.CouponEntity> data;

    public ArrayList<CouponListForMineEntity.CouponEntity> getData() {
        return data;
    }

    public void setData(ArrayList<CouponListForMineEntity.CouponEntity> data) {
        this.data = data;
    }
}
