/*
 * Holds four string keys, one per static field, each naming a category of listing.
 */
package com.ixmetia.otcapp.newfourlist;

public class Type {

    public static String DZSW = "bulkgoodstype";//大宗商务类型
    public static String GQZR = "equitytransfertype";//股权转让类型
    public static String QYZZ = "capitaltype";//企业增资类型
    public static String FDC  = "housetype";//房地产类型
}
