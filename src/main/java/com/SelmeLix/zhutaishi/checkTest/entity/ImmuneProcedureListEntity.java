/*
 * Wraps a list of immune procedure entries under data and extends BaseEntity. The list is returned
 * and stored by reference with no copy or null check, so an unset list reads as null rather than
 * empty.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/**
 * 描述  获取免疫疾病列表
 */

public class ImmuneProcedureListEntity extends BaseEntity {
    private static final long serialVersionUID=1L;

    private ArrayList<ImmuneProcedureEntity> data;

    public ArrayList<ImmuneProcedureEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ImmuneProcedureEntity> data) {
        this.data = data;
    }

    /**
     * Non-static inner class that itself extends BaseEntity. Each entry therefore carries the base
     * fields, and creating one directly needs an outer ImmuneProcedureListEntity.
     */
    public class ImmuneProcedureEntity extends BaseEntity{
        /**
         * The entry has its own stream version, 2, separate from the outer class's 1.
         */
        private static final long serialVersionUID=2L;
        private String id;
        private String immuneName;
        private String immuneType;
        /**
         * isFilled and isValid are Strings, so callers compare text rather than test a boolean.
         */
        private String isFilled;
        private String isValid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImmuneName() {
            return immuneName;
        }

        public void setImmuneName(String immuneName) {
            this.immuneName = immuneName;
        }

        public String getImmuneType() {
            return immuneType;
        }

        public void setImmuneType(String immuneType) {
            this.immuneType = immuneType;
        }

        public String getIsFilled() {
            return isFilled;
        }

        public void setIsFilled(String isFilled) {
            this.isFilled = isFilled;
        }

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }
    }
}
