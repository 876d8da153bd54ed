/*
 * Holds two icon lists, all and now, whose items share one type with an image and a name. Only
 * getters exist, so every field stays null unless something outside this class fills it.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

public class AllIconBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NowBean> all;
        private List<NowBean> now;

        public List<NowBean> getAll() {
            return all;
        }

        public List<NowBean> getNow() {
            return now;
        }

        public static class NowBean {
            private String image;
            private String name;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }
    }
}
