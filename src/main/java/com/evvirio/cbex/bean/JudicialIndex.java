/*
 * Models a response made of a message, a success flag and a payload that groups two id/title
 * lists, banners and menu entries. Nothing here creates the payload or its lists, so each is null
 * until filled and must be null-checked before use.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class JudicialIndex {
    private String msg;
    private ObjectBean object;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public ObjectBean getObject() {
        return object;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ObjectBean {
        /**
         * BzzxListBean and JplcListBean have the same id/title shape but are separate types, so a
         * list of one cannot be assigned to a field of the other.
         */
        private List<BzzxListBean> bzzxList;
        private List<JplcListBean> jplcList;
        private List<Banner> bannerList;
        private List<menuBean> menuList;

        public List<BzzxListBean> getBzzxList() {
            return bzzxList;
        }

        public List<JplcListBean> getJplcList() {
            return jplcList;
        }

        public List<Banner> getBannerList() {
            return bannerList;
        }

        public List<menuBean> getMenuList() {
            return menuList;
        }

        public static class BzzxListBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class JplcListBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Only ANMC and LJ have setters, so a caller can overwrite them on an entry in place,
         * while ID stays as filled.
         */
        public static class menuBean {
            private String ID;
            private String ANMC;
            private String LJ;

            public String getID() {
                return ID;
            }

            public String getANMC() {
                return ANMC;
            }

            public void setANMC(String ANMC) {
                this.ANMC = ANMC;
            }

            public String getLJ() {
                return LJ;
            }

            public void setLJ(String LJ) {
                this.LJ = LJ;
            }
        }
    }
}
