/*
 * Models a payload whose list holds entries of a projectId and an ifShow flag. ifShow has no
 * setter, so it reads false unless filled when the object is built.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class Wisdom {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String projectId;
            private boolean ifShow;

            public String getProjectId() {
                return projectId;
            }

            public boolean isIfShow() {
                return ifShow;
            }
        }
    }
}
