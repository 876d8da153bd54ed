/*
 * Holds one routed app action: an action code string and a nested object of eleven parameter
 * strings. Every field is set once in a constructor, and there are no setters. Nothing here checks
 * or defaults a value, so any field, the action included, can be null exactly as passed in.
 */
package com.valvoza.shop.webcore.core.route.model;

/**
 * An app action parsed by UrlRouter: the action code and its parameters.
 */
public class ActionModel {
    private String action;
    private ActionParams params;

    /**
     * params is stored as given, so a null parameter object reaches getParams callers unchanged.
     */
    public ActionModel(String action, ActionParams params) {
        this.action = action;
        this.params = params;
    }

    public String getAction() {
        return action;
    }

    public ActionParams getParams() {
        return params;
    }

    /**
     * One flat set of optional strings shared by all action codes; no field here depends on
     * another, and none is derived.
     */
    public static class ActionParams {
        private String resourceId;
        private String resourceType;
        private String type;
        private String productId;
        private String appId;
        private String teamBuyId;
        private String clockId;
        private String clockType;
        private String clockTheme;
        private String diaryId;
        private String url;

        /**
         * All eleven arguments are positional Strings, so swapping two of them (for example
         * clockId and clockType) still compiles but returns each value from the other's getter;
         * keep callers in this exact order.
         */
        public ActionParams(String resourceId, String resourceType, String type, String productId, String appId,
                            String teamBuyId, String clockId, String clockType, String clockTheme, String diaryId,
                            String url) {
            this.resourceId = resourceId;
            this.resourceType = resourceType;
            this.type = type;
            this.productId = productId;
            this.appId = appId;
            this.teamBuyId = teamBuyId;
            this.clockId = clockId;
            this.clockType = clockType;
            this.clockTheme = clockTheme;
            this.diaryId = diaryId;
            this.url = url;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getType() {
            return type;
        }

        public String getProductId() {
            return productId;
        }

        public String getAppId() {
            return appId;
        }

        public String getTeamBuyId() {
            return teamBuyId;
        }

        public String getClockId() {
            return clockId;
        }

        public String getClockType() {
            return clockType;
        }

        public String getClockTheme() {
            return clockTheme;
        }

        public String getDiaryId() {
            return diaryId;
        }

        public String getUrl() {
            return url;
        }
    }
}
