/*
 * Holds one parsed list response in three levels: the top-level status fields, an object with a
 * list of project entries, and for each entry a list of institution records. Every field starts as
 * null, or false for the two booleans, and is filled only through setters, so a reader going from
 * getObject to getList to getInstitutionInfos must null-check at each step. The class is not
 * Serializable and does no parsing: times, ratios and flags stay as the text stored, and several
 * fields are typed Object.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class WisdomList {

    /**
     * code : 200
     * msg : 成功
     * realMsg : 成功
     * success : true
     */

    private String code;
    private String msg;
    /**
     * Held next to msg with its own accessors; the sample shows both with the same text, but
     * nothing here copies one into the other.
     */
    private String realMsg;
    private ObjectBean object;
    /**
     * A primitive that reads false when never set, so it cannot tell an absent flag from a false
     * one; code is a separate String such as "200".
     */
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRealMsg() {
        return realMsg;
    }

    public void setRealMsg(String realMsg) {
        this.realMsg = realMsg;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * ObjectBean and the classes nested in it are static, so each can be instantiated on its own,
     * without an enclosing WisdomList or ListBean.
     */
    public static class ObjectBean {
        private List<ListBean> list;

        /**
         * Returns the stored list object itself, not a copy, so a caller that adds to or removes
         * from it changes this bean's contents; null until setList runs.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * ifShow : true
             * projectId : g00001
             */

            private boolean ifShow;
            /**
             * An id kept as text, for example "g00001", so it is compared with equals, not
             * numerically.
             */
            private String projectId;
            /**
             * May be null as well as empty; a loop over it needs a null check first.
             */
            private List<InstitutionInfosBean> institutionInfos;

            /**
             * ifShow is a primitive, so an entry whose flag was never set reads as false and is
             * treated the same as one explicitly set to false.
             */
            public boolean isIfShow() {
                return ifShow;
            }

            public void setIfShow(boolean ifShow) {
                this.ifShow = ifShow;
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            /**
             * Like getList, hands out the stored list itself, so changes made through the returned
             * list are visible in this entry.
             */
            public List<InstitutionInfosBean> getInstitutionInfos() {
                return institutionInfos;
            }

            public void setInstitutionInfos(List<InstitutionInfosBean> institutionInfos) {
                this.institutionInfos = institutionInfos;
            }

            /**
             * Every field is independent; nothing here checks that startTime precedes endTime,
             * that everydayStartTime precedes everydayEndTime, or that ssfcLoanRatio stays within
             * ssfcMaximumLoanableRatio.
             */
            public static class InstitutionInfosBean {

                private String ssfcInstitutionType;
                /**
                 * Time fields here are plain strings in whatever format they were set with;
                 * ordering or range checks need parsing first, and comparing the strings directly
                 * only orders them correctly when both share one fixed-width format.
                 */
                private String startTime;
                private String endTime;
                private String ssfcInstitutionId;
                private String ssfcInstitutionLabel;
                private String ssfcInstitutionStatus;
                private String createTime;
                private String updateTime;
                /**
                 * Typed Object, so the stored value can be of any type, such as a Boolean, a
                 * String or a map; read it with an instanceof check before casting, or a
                 * ClassCastException follows.
                 */
                private Object enableEveryday;
                private Object enableWorkingday;
                /**
                 * The three process image fields and params share this Object typing; each has its
                 * own accessors, so sffcProcessImg and ssfcProcessImg hold separate values.
                 */
                private Object ssfcProcessImg;
                private Object sffcProcessImg;
                private Object gyfcProcessImg;
                /**
                 * Unlike enableEveryday and enableWorkingday, this flag is a String, so it is
                 * compared as text.
                 */
                private String dateEnable;
                private String ssfcInstitutionPhone;
                private String ssfcInstitutionLogo;
                private String ssfcInstitutionUserName;
                /**
                 * Both ratios are text; numeric use needs parsing, and new BigDecimal(text) throws
                 * NumberFormatException for non-numeric text and NullPointerException for null.
                 */
                private String ssfcLoanRatio;
                private String ssfcMaximumLoanableRatio;
                private String ssfcBusinessType;
                private String remark;
                private String ssfcInstitutionName;
                private String everydayStartTime;
                private String everydayEndTime;
                private String loanInfoPrompt;
                private Object params;
                private String backgroundSelectedImg;
                private String backgroundImg;
                private String branchName;

                public String getSsfcInstitutionType() {
                    return ssfcInstitutionType;
                }

                public void setSsfcInstitutionType(String ssfcInstitutionType) {
                    this.ssfcInstitutionType = ssfcInstitutionType;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getSsfcInstitutionId() {
                    return ssfcInstitutionId;
                }

                public void setSsfcInstitutionId(String ssfcInstitutionId) {
                    this.ssfcInstitutionId = ssfcInstitutionId;
                }

                public String getSsfcInstitutionLabel() {
                    return ssfcInstitutionLabel;
                }

                public void setSsfcInstitutionLabel(String ssfcInstitutionLabel) {
                    this.ssfcInstitutionLabel = ssfcInstitutionLabel;
                }

                public String getSsfcInstitutionStatus() {
                    return ssfcInstitutionStatus;
                }

                public void setSsfcInstitutionStatus(String ssfcInstitutionStatus) {
                    this.ssfcInstitutionStatus = ssfcInstitutionStatus;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public Object getEnableEveryday() {
                    return enableEveryday;
                }

                public void setEnableEveryday(Object enableEveryday) {
                    this.enableEveryday = enableEveryday;
                }

                public Object getEnableWorkingday() {
                    return enableWorkingday;
                }

                public void setEnableWorkingday(Object enableWorkingday) {
                    this.enableWorkingday = enableWorkingday;
                }

                public Object getSsfcProcessImg() {
                    return ssfcProcessImg;
                }

                public void setSsfcProcessImg(Object ssfcProcessImg) {
                    this.ssfcProcessImg = ssfcProcessImg;
                }

                public Object getSffcProcessImg() {
                    return sffcProcessImg;
                }

                public void setSffcProcessImg(Object sffcProcessImg) {
                    this.sffcProcessImg = sffcProcessImg;
                }

                public Object getGyfcProcessImg() {
                    return gyfcProcessImg;
                }

                public void setGyfcProcessImg(Object gyfcProcessImg) {
                    this.gyfcProcessImg = gyfcProcessImg;
                }

                public String getDateEnable() {
                    return dateEnable;
                }

                public void setDateEnable(String dateEnable) {
                    this.dateEnable = dateEnable;
                }

                public String getSsfcInstitutionPhone() {
                    return ssfcInstitutionPhone;
                }

                public void setSsfcInstitutionPhone(String ssfcInstitutionPhone) {
                    this.ssfcInstitutionPhone = ssfcInstitutionPhone;
                }

                public String getSsfcInstitutionLogo() {
                    return ssfcInstitutionLogo;
                }

                public void setSsfcInstitutionLogo(String ssfcInstitutionLogo) {
                    this.ssfcInstitutionLogo = ssfcInstitutionLogo;
                }

                public String getSsfcInstitutionUserName() {
                    return ssfcInstitutionUserName;
                }

                public void setSsfcInstitutionUserName(String ssfcInstitutionUserName) {
                    this.ssfcInstitutionUserName = ssfcInstitutionUserName;
                }

                public String getSsfcLoanRatio() {
                    return ssfcLoanRatio;
                }

                public void setSsfcLoanRatio(String ssfcLoanRatio) {
                    this.ssfcLoanRatio = ssfcLoanRatio;
                }

                public String getSsfcMaximumLoanableRatio() {
                    return ssfcMaximumLoanableRatio;
                }

                public void setSsfcMaximumLoanableRatio(String ssfcMaximumLoanableRatio) {
                    this.ssfcMaximumLoanableRatio = ssfcMaximumLoanableRatio;
                }

                public String getSsfcBusinessType() {
                    return ssfcBusinessType;
                }

                public void setSsfcBusinessType(String ssfcBusinessType) {
                    this.ssfcBusinessType = ssfcBusinessType;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getSsfcInstitutionName() {
                    return ssfcInstitutionName;
                }

                public void setSsfcInstitutionName(String ssfcInstitutionName) {
                    this.ssfcInstitutionName = ssfcInstitutionName;
                }

                public String getEverydayStartTime() {
                    return everydayStartTime;
                }

                public void setEverydayStartTime(String everydayStartTime) {
                    this.everydayStartTime = everydayStartTime;
                }

                public String getEverydayEndTime() {
                    return everydayEndTime;
                }

                public void setEverydayEndTime(String everydayEndTime) {
                    this.everydayEndTime = everydayEndTime;
                }

                public String getLoanInfoPrompt() {
                    return loanInfoPrompt;
                }

                public void setLoanInfoPrompt(String loanInfoPrompt) {
                    this.loanInfoPrompt = loanInfoPrompt;
                }

                /**
                 * Returned as stored; no type is imposed, so its shape depends entirely on what
                 * setParams last received.
                 */
                public Object getParams() {
                    return params;
                }

                public void setParams(Object params) {
                    this.params = params;
                }

                public String getBackgroundSelectedImg() {
                    return backgroundSelectedImg;
                }

                public void setBackgroundSelectedImg(String backgroundSelectedImg) {
                    this.backgroundSelectedImg = backgroundSelectedImg;
                }

                public String getBackgroundImg() {
                    return backgroundImg;
                }

                public void setBackgroundImg(String backgroundImg) {
                    this.backgroundImg = backgroundImg;
                }

                public String getBranchName() {
                    return branchName;
                }

                public void setBranchName(String branchName) {
                    this.branchName = branchName;
                }
            }
        }
    }
}
