/*
 * Holds a status, an untyped error message and the list of home cards. HomeAdapter reads each
 * card's name, code, objectPrice, accessAmount, favoriteAmount and first picture. The fields have
 * only getters, so their values must come from outside this class.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

public class NewHomeCardBean {
    private String status;
    /**
     * Declared as Object, so any value shape fits and callers must check the type before use.
     */
    private Object errorMessage;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String code;
        /**
         * May be null or empty; HomeAdapter then shows its placeholder image.
         */
        private List<String> pictures;
        private String zone;
        private String industry;
        private String objectPercent;
        private String objectPrice;
        /**
         * The two counts are ints, so when unset they read 0, not null.
         */
        private int accessAmount;
        private int favoriteAmount;
        private String subjectTypeCode;
        private String disclosureType;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public String getZone() {
            return zone;
        }

        public String getIndustry() {
            return industry;
        }

        public String getObjectPercent() {
            return objectPercent;
        }

        public String getObjectPrice() {
            return objectPrice;
        }

        public int getAccessAmount() {
            return accessAmount;
        }

        public int getFavoriteAmount() {
            return favoriteAmount;
        }

        public String getSubjectTypeCode() {
            return subjectTypeCode;
        }

        public String getDisclosureType() {
            return disclosureType;
        }
    }
}
