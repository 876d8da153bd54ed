/*
 * Wraps a search result in two levels: the outer object holds the status, and the inner one holds
 * the total record count and the list of entries.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

public class SearchBean {
    private String status;
    private DataBeanX data;

    public String getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Pairs totalRecordNum with the page of entries.
     */
    public static class DataBeanX {
        /**
         * Kept separate from the list, so it is not derived from data.size() and can count records
         * not held here.
         */
        private int totalRecordNum;
        private List<DataBean> data;

        public int getTotalRecordNum() {
            return totalRecordNum;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One result entry; unlike the home card it carries tags and type names, but no price.
         */
        public static class DataBean {
            private String id;
            private String name;
            private String code;
            private List<String> pictures;
            private List<String> tags;
            /**
             * An unset count reads 0, while unset references such as pictures and tags read null.
             */
            private int accessAmount;
            private int favoriteAmount;
            /**
             * The type name fields sit beside subjectTypeCode, so showing a type needs no lookup
             * by code.
             */
            private String disclosureTypeName;
            private String subjectTypeCode;
            private String subjectTypeName;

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

            public List<String> getTags() {
                return tags;
            }

            public int getAccessAmount() {
                return accessAmount;
            }

            public int getFavoriteAmount() {
                return favoriteAmount;
            }

            public String getDisclosureTypeName() {
                return disclosureTypeName;
            }

            public String getSubjectTypeCode() {
                return subjectTypeCode;
            }

            public String getSubjectTypeName() {
                return subjectTypeName;
            }
        }
    }
}
