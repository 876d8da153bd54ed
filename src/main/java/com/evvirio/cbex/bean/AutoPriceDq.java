/*
 * Response wrapper whose only content is object.fileList, a list of name and url pairs; reaching a
 * file goes through getObject and getFileList, either of which may return null.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class AutoPriceDq {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private List<FileListBean> fileList;

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public static class FileListBean {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
