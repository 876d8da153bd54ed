/*
 * Nested response tree: object.fyList holds FyListBean entries, each with a citys list of
 * CitysBean, and each CitysBean holds three court lists, fys and fys_1 of FysBean and fys_2 of
 * Fys2Bean, whose entries carry their own fys list. The check and select flags have setters, so
 * code can mark choices on the tree in place.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class Court {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private List<FyListBean> fyList;

        public List<FyListBean> getFyList() {
            return fyList;
        }

        /**
         * FyListBean has no setter for XZQYDM, XZQYMC or citys, so those keep the values they were
         * first filled with.
         */
        public static class FyListBean {
            private String XZQYDM;
            private String XZQYMC;
            /**
             * check is the only writable field of FyListBean; it is false until setCheck or the
             * stored value sets it.
             */
            private boolean check;
            private List<CitysBean> citys;

            public String getXZQYDM() {
                return XZQYDM;
            }

            public String getXZQYMC() {
                return XZQYMC;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public List<CitysBean> getCitys() {
                return citys;
            }

            public static class CitysBean {
                /**
                 * CitysBean repeats the XZQYDM, XZQYMC and check fields of its parent entry under
                 * the same names.
                 */
                private String XZQYDM;
                private String XZQYMC;
                private boolean check;
                private List<FysBean> fys;
                /**
                 * fys_1 has the same FysBean type as fys but only a getter, while fys can also be
                 * replaced through setFys; the two lists are separate references.
                 */
                private List<FysBean> fys_1;
                /**
                 * fys_2 entries are Fys2Bean, which add fys_courtids and a nested fys list to the
                 * same court fields.
                 */
                private List<Fys2Bean> fys_2;

                public String getXZQYDM() {
                    return XZQYDM;
                }

                /**
                 * Unlike FyListBean, CitysBean has setters for its code and name as well as for
                 * check.
                 */
                public void setXZQYDM(String XZQYDM) {
                    this.XZQYDM = XZQYDM;
                }

                public String getXZQYMC() {
                    return XZQYMC;
                }

                public void setXZQYMC(String XZQYMC) {
                    this.XZQYMC = XZQYMC;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public List<FysBean> getFys() {
                    return fys;
                }

                public void setFys(List<FysBean> fys) {
                    this.fys = fys;
                }

                public List<FysBean> getFys_1() {
                    return fys_1;
                }

                public List<Fys2Bean> getFys_2() {
                    return fys_2;
                }

                /**
                 * FysBean is fully writable: every field has a setter, so code may build or edit
                 * court entries as well as read them.
                 */
                public static class FysBean {
                    private String province;
                    private String city;
                    private String cityName;
                    private String court_name;
                    /**
                     * courtid and bdcount are ints, so an absent value reads 0 rather than null.
                     */
                    private int courtid;
                    private int bdcount;
                    /**
                     * top and select default to false and are read through is-prefixed getters.
                     */
                    private boolean top;
                    private boolean select;

                    public String getProvince() {
                        return province;
                    }

                    public void setProvince(String province) {
                        this.province = province;
                    }

                    public String getCity() {
                        return city;
                    }

                    public void setCity(String city) {
                        this.city = city;
                    }

                    public String getCityName() {
                        return cityName;
                    }

                    public void setCityName(String cityName) {
                        this.cityName = cityName;
                    }

                    public String getCourt_name() {
                        return court_name;
                    }

                    public void setCourt_name(String court_name) {
                        this.court_name = court_name;
                    }

                    public int getCourtid() {
                        return courtid;
                    }

                    public void setCourtid(int courtid) {
                        this.courtid = courtid;
                    }

                    public int getBdcount() {
                        return bdcount;
                    }

                    public void setBdcount(int bdcount) {
                        this.bdcount = bdcount;
                    }

                    public boolean isTop() {
                        return top;
                    }

                    public void setTop(boolean top) {
                        this.top = top;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    public void setSelect(boolean select) {
                        this.select = select;
                    }
                }

                /**
                 * Fys2Bean has no setters and repeats the FysBean court fields without top and
                 * select.
                 */
                public static class Fys2Bean {
                    private String province;
                    private String city;
                    private String cityName;
                    private String court_name;
                    private int courtid;
                    private int bdcount;
                    /**
                     * fys_courtids is a single String, separate from the courtid values of the
                     * nested fys entries; nothing here checks the two against each other.
                     */
                    private String fys_courtids;
                    /**
                     * This nested list uses FysBean, so its entries have the same setters and
                     * select flag as the fys lists of CitysBean.
                     */
                    private List<FysBean> fys;

                    public String getProvince() {
                        return province;
                    }

                    public String getCity() {
                        return city;
                    }

                    public String getCityName() {
                        return cityName;
                    }

                    public String getCourt_name() {
                        return court_name;
                    }

                    public int getCourtid() {
                        return courtid;
                    }

                    public int getBdcount() {
                        return bdcount;
                    }

                    public String getFys_courtids() {
                        return fys_courtids;
                    }

                    public List<FysBean> getFys() {
                        return fys;
                    }
                }
            }
        }
    }
}
