/*
 * Models a payload of recommended items, KjtdList entries, ModuleList entries, a bdwszfydq string
 * and banners. Recommended items reuse JudicialSale.ObjectBean, so a change to that class also
 * changes how these entries are read. ModuleList nests SubclassList entries, giving a two-level
 * NAME/VALUE tree.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class JudicialJJJ {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        /**
         * Shares its element type with JudicialSale's item list, so code that handles those items
         * takes these entries unchanged.
         */
        private List<JudicialSale.ObjectBean> recommendList;
        private List<KjtdList> kjtdList;
        private List<ModuleList> moduleList;
        private String bdwszfydq;
        private List<Banner> bannerList;

        public List<JudicialSale.ObjectBean> getRecommendList() {
            return recommendList;
        }

        public List<KjtdList> getKjtdList() {
            return kjtdList;
        }

        public List<ModuleList> getModuleList() {
            return moduleList;
        }

        public String getBdwszfydq() {
            return bdwszfydq;
        }

        public List<Banner> getBannerList() {
            return bannerList;
        }
    }

    /**
     * KjtdList and SubclassList have the same NAME/VALUE shape but are separate types.
     */
    public static class KjtdList {
        private String NAME;
        private String VALUE;

        public String getNAME() {
            return NAME;
        }

        public String getVALUE() {
            return VALUE;
        }
    }

    public static class ModuleList {
        private String NAME;
        private String VALUE;
        private List<SubclassList> subclassList;

        /**
         * Builds a module from a name and its sub-entries. VALUE stays null, so code that keys on
         * getVALUE() cannot rely on it for modules made here. The list is kept by reference, so
         * later changes to it show through getSubclassList().
         */
        public ModuleList(String NAME, List<SubclassList> subclassList) {
            this.NAME = NAME;
            this.subclassList = subclassList;
        }

        public String getNAME() {
            return NAME;
        }

        public String getVALUE() {
            return VALUE;
        }

        public List<SubclassList> getSubclassList() {
            return subclassList;
        }
    }

    public static class SubclassList {
        private String NAME;
        private String VALUE;

        public String getNAME() {
            return NAME;
        }

        public String getVALUE() {
            return VALUE;
        }
    }
}
