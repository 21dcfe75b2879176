/*
 * Holds the vaccine list reply as producers, each with its own vaccines under child;
 * VaccineCompanyAdapter shows the producers and VaccineInfoAdapter the vaccines of one of them.
 * The nested classes are Serializable, so a producer is serialized together with its vaccines.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 疫苗列表（app_api/farmImmune/v1/getVaccineList）：按厂家分组的疫苗名称
 */
public class GetVaccineListEntity extends BaseEntity {
    /**
     * May be null; VaccineCompanyAdapter counts a null list as no rows.
     */
    private ArrayList<CompanyVaccine> data;

    public ArrayList<CompanyVaccine> getData() {
        return data;
    }

    public void setData(ArrayList<CompanyVaccine> data) {
        this.data = data;
    }

    /** 一个疫苗厂家和它的疫苗 */
    public static class CompanyVaccine implements Serializable {
        private String vaccineProducer;
        /**
         * The producer's vaccines, which VaccineInfoAdapter lists by name.
         */
        private ArrayList<VaccineInfo> child;

        public String getVaccineProducer() {
            return vaccineProducer;
        }

        public void setVaccineProducer(String vaccineProducer) {
            this.vaccineProducer = vaccineProducer;
        }

        public ArrayList<VaccineInfo> getChild() {
            return child;
        }

        public void setChild(ArrayList<VaccineInfo> child) {
            this.child = child;
        }

        /** 一种疫苗 */
        public static class VaccineInfo implements Serializable {
            private String vaccineName;

            public String getVaccineName() {
                return vaccineName;
            }

            public void setVaccineName(String vaccineName) {
                this.vaccineName = vaccineName;
            }
        }
    }
}
