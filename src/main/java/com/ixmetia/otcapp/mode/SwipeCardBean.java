/*
 * Builds flat card records for a swipe card list from the card data cached in MemoryData. Each
 * SwipeCardBean holds text fields plus two int counters, set once by the constructor and exposed
 * through plain getters and setters. The static getDataFromData factory walks the cached list in
 * order and creates exactly one bean per cached item, so the result has the same size and order as
 * that list. Only the image URL is computed; the rest is copied field by field.
 */
package com.ixmetia.otcapp.mode;

import com.ixmetia.otcapp.bean.NewHomeCardBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;

import java.util.ArrayList;
import java.util.List;

public class SwipeCardBean {
    private String postition;
    private String url;
    private String Title;
    private String Location;
    private String number;
    private String percent;
    private String transfer;
    private String price;
    private int leftpercent;
    private int peoplewatch;
    private String dId;
    private String Subjecttypecode;
    private String DisclosureType;

    /**
     * Arguments are stored in declaration order; getDataFromData passes the item id for both
     * postition and did, so the two fields hold the same value for beans it creates.
     */
    public SwipeCardBean(String postition, String url, String title, String location, String number,
                         String percent, String transfer, String price, int leftpercent, int peoplewatch,String did,String subjecttypecode,String disclosureType) {
        this.postition = postition;
        this.url = url;
        Title = title;
        Location = location;
        this.number = number;
        this.percent = percent;
        this.transfer = transfer;
        this.price = price;
        this.leftpercent = leftpercent;
        this.peoplewatch = peoplewatch;
        this.dId=did;
        this.Subjecttypecode=subjecttypecode;
        this.DisclosureType=disclosureType;
    }


    public String getPostition() {
        return postition;
    }

    public void setPostition(String postition) {
        this.postition = postition;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getLeftpercent() {
        return leftpercent;
    }

    public void setLeftpercent(int leftpercent) {
        this.leftpercent = leftpercent;
    }

    public int getPeoplewatch() {
        return peoplewatch;
    }

    public void setPeoplewatch(int peoplewatch) {
        this.peoplewatch = peoplewatch;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getSubjecttypecode() {
        return Subjecttypecode;
    }

    public void setSubjecttypecode(String subjecttypecode) {
        Subjecttypecode = subjecttypecode;
    }

    public String getDisclosureType() {
        return DisclosureType;
    }

    public void setDisclosureType(String disclosureType) {
        DisclosureType = disclosureType;
    }

    /**
     * The cached list must be non-null, since its size is read directly; an empty cached list
     * yields an empty result.
     */
    public static List<SwipeCardBean> getDataFromData(){
        List<SwipeCardBean> swipeCardBeanList = new ArrayList<>();
        List<NewHomeCardBean.DataBean> list=MemoryData.getInstance().getCardbean();
        for (int i=0; i < list.size(); i++) {

            // Only the first picture is used; an item with a null or empty picture list still
            // produces a bean, with an empty URL (the else branch below).
            if (list.get(i).getPictures()!=null&&list.get(i).getPictures().size()>0){
                // A first picture whose text contains "http" is taken as a full URL and kept
                // unchanged.
                if (list.get(i).getPictures().get(0).contains("http")){
                    // Zone and industry are turned into text by appending "", so a null there
                    // becomes "null"; industry fills the transfer field, access amount fills
                    // leftpercent and favorite amount fills peoplewatch.
                    swipeCardBeanList.add(new SwipeCardBean(list.get(i).getId(),
                            list.get(i).getPictures().get(0), list.get(i).getName(), list.get(i).getZone()+"",
                            list.get(i).getCode(),list.get(i).getObjectPercent(),list.get(i).getIndustry()+"",
                            list.get(i).getObjectPrice(), list.get(i).getAccessAmount(), list.get(i).getFavoriteAmount(),
                            list.get(i).getId(),list.get(i).getSubjectTypeCode(),list.get(i).getDisclosureType()));
                }else if (!list.get(i).getPictures().get(0).contains("http")){
                    // Any other first picture is treated as a relative path and prefixed with
                    // Constant.BASE_URL, so "upload/1.png" becomes BASE_URL followed by
                    // "upload/1.png".
                    swipeCardBeanList.add(new SwipeCardBean(list.get(i).getId(),
                            Constant.BASE_URL+list.get(i).getPictures().get(0), list.get(i).getName(), list.get(i).getZone()+"",
                            list.get(i).getCode(),list.get(i).getObjectPercent(),list.get(i).getIndustry()+"",
                            list.get(i).getObjectPrice(), list.get(i).getAccessAmount(), list.get(i).getFavoriteAmount(),
                            list.get(i).getId(),list.get(i).getSubjectTypeCode(),list.get(i).getDisclosureType()));
                }
            }else {
                // Same field mapping as above, with url set to "" instead of null.
                swipeCardBeanList.add(new SwipeCardBean(list.get(i).getId(),
                        "", list.get(i).getName(), list.get(i).getZone()+"",
                        list.get(i).getCode(),list.get(i).getObjectPercent(),list.get(i).getIndustry()+"",
                        list.get(i).getObjectPrice(), list.get(i).getAccessAmount(), list.get(i).getFavoriteAmount(),
                        list.get(i).getId(),list.get(i).getSubjectTypeCode(),list.get(i).getDisclosureType()));
            }


        }


        return swipeCardBeanList;
    }






}
