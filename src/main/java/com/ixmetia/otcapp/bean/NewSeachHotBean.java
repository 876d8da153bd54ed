/*
 * Holds a list of entries, each with an id, name, tags, disclosure start and end times and two
 * counts.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

public class NewSeachHotBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private List<String> tags;
        /**
         * The times are kept as raw strings and are not parsed here.
         */
        private String disclosureStartTime;
        private String disclosureEndTime;
        /**
         * The counts are ints and read 0 when unset.
         */
        private int accessAmount;
        private int favoriteAmount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getDisclosureStartTime() {
            return disclosureStartTime;
        }

        public String getDisclosureEndTime() {
            return disclosureEndTime;
        }

        public int getAccessAmount() {
            return accessAmount;
        }

        public int getFavoriteAmount() {
            return favoriteAmount;
        }
    }
}
