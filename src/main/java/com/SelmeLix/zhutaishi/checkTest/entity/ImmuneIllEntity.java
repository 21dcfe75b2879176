/*
 * Holds one immunization disease entry with its id, name, type and used flag. It also keeps the
 * per-pig vaccination schedule in two forms: the immunePigsStr text and the immunePigs list. The
 * accessors only store and return fields, and nothing derives one form from the other, so a caller
 * that updates one must update the other itself. ImmunePigEntity is a non-static inner class, so
 * each instance references an enclosing ImmuneIllEntity.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * alters it.
 */
public class ImmuneIllEntity implements Serializable {
    private String id;
    private String immuneName;
    private String immuneType;
    /**
     * The flag is a String rather than a boolean, and the class does not restrict which values it
     * may hold.
     */
    private String isUsed;
    private String immunePigsStr;
    private ArrayList<ImmunePigEntity> immunePigs;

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

    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public String getImmunePigsStr() {
        return immunePigsStr;
    }

    public void setImmunePigsStr(String immunePigsStr) {
        this.immunePigsStr = immunePigsStr;
    }

    public ArrayList<ImmunePigEntity> getImmunePigs() {
        return immunePigs;
    }

    public void setImmunePigs(ArrayList<ImmunePigEntity> immunePigs) {
        this.immunePigs = immunePigs;
    }

    /**
     * Because this inner class is Serializable, serializing an instance also writes its enclosing
     * ImmuneIllEntity through the implicit outer reference.
     */
    public class ImmunePigEntity implements Serializable {
        private String pigType;
        private String vaccineInfo;
        /**
         * Day, month, dose, time and mode are all free text; no parsing or range check happens
         * here.
         */
        private String immuneDay;
        private String immuneMoth;
        private String immuneDose;
        private String immuneTime;
        private String immuneMode;

        public String getPigType() {
            return pigType;
        }

        public void setPigType(String pigType) {
            this.pigType = pigType;
        }

        public String getVaccineInfo() {
            return vaccineInfo;
        }

        public void setVaccineInfo(String vaccineInfo) {
            this.vaccineInfo = vaccineInfo;
        }

        public String getImmuneDay() {
            return immuneDay;
        }

        public void setImmuneDay(String immuneDay) {
            this.immuneDay = immuneDay;
        }

        public String getImmuneMoth() {
            return immuneMoth;
        }

        public void setImmuneMoth(String immuneMoth) {
            this.immuneMoth = immuneMoth;
        }

        public String getImmuneDose() {
            return immuneDose;
        }

        public void setImmuneDose(String immuneDose) {
            this.immuneDose = immuneDose;
        }

        public String getImmuneTime() {
            return immuneTime;
        }

        public void setImmuneTime(String immuneTime) {
            this.immuneTime = immuneTime;
        }

        public String getImmuneMode() {
            return immuneMode;
        }

        public void setImmuneMode(String immuneMode) {
            this.immuneMode = immuneMode;
        }
    }
}
