/*
 * Holds a list of regions as code and name pairs. data stays null until filled from outside, so
 * callers must check it.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

public class QzRigionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
