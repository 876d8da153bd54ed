/*
 * Models the option lists behind a filter: bdwszd entries with nested cities, bdwszfydq
 * dictionaries with nested VALUE entries, and pmjd, pmzt, province and subclass lists. Each option
 * pairs a NAME with a VALUE and carries a boolean, check or select, that its setter lets a screen
 * toggle in place, so the lists also hold selection state. Nothing here clears those booleans, so
 * a caller reusing a list must reset them itself.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class JudicialProvince {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        /**
         * A bdwszd entry has a VALUE and a citys list but no NAME field; the names live on the
         * cities.
         */
        private List<BdwszdListBean> bdwszdList;
        private List<BdwszfydqDic> bdwszfydqDics;
        private List<PmjdListBean> pmjdList;
        private List<PmztListBean> pmztList;
        private List<ProvinceListBean> provinceList;
        private List<SubclassListBean> subclassList;

        public List<BdwszdListBean> getBdwszdList() {
            return bdwszdList;
        }

        public List<BdwszfydqDic> getBdwszfydqDics() {
            return bdwszfydqDics;
        }

        public List<PmjdListBean> getPmjdList() {
            return pmjdList;
        }

        public List<PmztListBean> getPmztList() {
            return pmztList;
        }

        public List<ProvinceListBean> getProvinceList() {
            return provinceList;
        }

        public List<SubclassListBean> getSubclassList() {
            return subclassList;
        }

        public static class BdwszdListBean {
            private String VALUE;
            private List<CitysBean> citys;

            public String getVALUE() {
                return VALUE;
            }

            public List<CitysBean> getCitys() {
                return citys;
            }

            public static class CitysBean {
                private String NAME;
                private String VALUE;
                /**
                 * Changing one city's check touches neither its parent entry nor its sibling
                 * cities.
                 */
                private boolean check;

                public String getNAME() {
                    return NAME;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                public String getVALUE() {
                    return VALUE;
                }

                public void setVALUE(String VALUE) {
                    this.VALUE = VALUE;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }

        /**
         * Holds both a lower-case value string and an upper-case VALUE list, so getValue() and
         * getVALUE() read different fields and return different types.
         */
        public static class BdwszfydqDic {
            private String NAME;
            private String value;
            /**
             * The element type is the nested class VALUE, which shares its name with this field;
             * Java tells the two apart by context.
             */
            private List<VALUE> VALUE;
            private boolean select;

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public List<VALUE> getVALUE() {
                return VALUE;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Unlike the other option types, VALUE here is an int. An absent value therefore reads as
         * 0 and cannot be told apart from a real zero.
         */
        public static class PmjdListBean {
            private String NAME;
            private int VALUE;
            private boolean select;

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public int getVALUE() {
                return VALUE;
            }

            public void setVALUE(int VALUE) {
                this.VALUE = VALUE;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * PmztListBean and SubclassListBean share the NAME/VALUE/select shape but are separate
         * types.
         */
        public static class PmztListBean {
            private String NAME;
            private String VALUE;
            private boolean select;

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getVALUE() {
                return VALUE;
            }

            public void setVALUE(String VALUE) {
                this.VALUE = VALUE;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Uses check instead of select, as CitysBean does, so code reading the selection must call
         * isCheck() here.
         */
        public static class ProvinceListBean {
            private String NAME;
            private String VALUE;
            private boolean check;

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getVALUE() {
                return VALUE;
            }

            public void setVALUE(String VALUE) {
                this.VALUE = VALUE;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        public static class SubclassListBean {
            private String NAME;
            private String VALUE;
            private boolean select;

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getVALUE() {
                return VALUE;
            }

            public void setVALUE(String VALUE) {
                this.VALUE = VALUE;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Entry of a BdwszfydqDic VALUE list. NAME and VALUE have no setters, so select is the
         * only field code can change.
         */
        public static class VALUE {
            private String NAME;
            private String VALUE;
            private boolean select;

            public String getNAME() {
                return NAME;
            }

            public String getVALUE() {
                return VALUE;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
