package com.evvirio.cbex.globle;

import android.os.Environment;

import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.MarketFilter;
import com.evvirio.cbex.bean.SortModel;

import java.util.ArrayList;

/**
 * App-wide switches and state shared between screens for the running process.
 */
public class GlobalContants {
    /** 下载目录 (APK updates), ends with "/". */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/cbex_download/";
    /** 图片缓存目录, ends with "/"; one level below the external storage root. */
    public static final String BASE_IMAGE_CACHE = Environment.getExternalStorageDirectory().getPath() + "/cbex_image/";

    /** Seconds of the "send code" countdown. */
    public static int PHONE_CODE = 60;

    /** 实名认证开关 (from the home switch list). */
    public static boolean SMRZ_CODE = false;
    /** The server asks the user to complete the account details (forceModifyWszl). */
    public static boolean SMXS_CODE = false;
    /** 诉讼资产开关: six tabs instead of five. */
    public static boolean LAW_CODE = false;
    /** Registration came from the bidding (jpxkc) side. */
    public static boolean JP_TYPE = false;
    /** 资讯频道 id; loadSystem sets it, "6" when the server gives none. */
    public static String NEWS_CODE = "6";
    /** Minutes between syncs; the server value, "10" when it gives none. */
    public static String DJS_CODE = "10";
    /** Key id of the one "1B" project shown without the extra badge; none unless set. */
    public static String PROKEYID = "";
    /** Project type taken from a banner or menu link. */
    public static String PRO_TYPE;
    /** Text searched on the project list. */
    public static String PRO_SEARCH;

    // Filter choices kept between openings of the filter screens; null means nothing chosen.
    public static ArrayList<MarketFilter> marketfilter;
    public static ArrayList<MarketFilter> qyhlmarketfilter;
    public static ArrayList<MarketFilter> fwczfilter;
    public static ArrayList<MarketFilter> busminifilter;
    public static ArrayList<ArrayList<Filter>> filters;
    public static ArrayList<ArrayList<Filter>> filteres;
    public static ArrayList<ArrayList<Filter>> xzswfilteres;
    public static ArrayList<ArrayList<Filter>> fillaw;
    public static ArrayList<ArrayList<Filter>> addsharefilter;
    public static ArrayList<ArrayList<Filter>> staplefilter;
    public static ArrayList<ArrayList<Filter>> realtyfilter;
    public static ArrayList<ArrayList<Filter>> property;
    public static ArrayList<Filter> gjdmList;
    /**
     * SortListViewActivity sorts a copy of this list, so the list keeps the order it was loaded
     * in.
     */
    public static ArrayList<SortModel> sortclpp;
    /** Brand chosen on the staple filter (when its SFTJ is "0"). */
    public static String isstate;
    /**
     * These four start empty or false on every process start; nothing here stores them, so they do
     * not survive the process being killed.
     */
    public static String jyplshow = "";
    public static boolean isJyplShow = false;
    public static boolean isShowCounty = false;
    public static boolean isShowLabel = false;
}
