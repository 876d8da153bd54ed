/*
 * Holds app-wide session and screen state in a single lazily created object: login flags, customer
 * details, asset-type filter beans, per-category filter maps, paging flags for three lists and the
 * investor status. Screens share it through getInstance, so a value set by one is seen by all
 * until destroy drops the object and the next getInstance builds a fresh one with the field
 * defaults. Two network calls fill part of that state. registeToken sends the stored personal
 * token to the server and, on success, sets the application's login level from the start info user
 * type. For a personal user it then chains into isInvestor, which records the investor status
 * returned by the server.
 */
package com.ixmetia.otcapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixmetia.interactioninterfaces.vo.DGcbexStartInfoVO;
import com.ixmetia.otcapp.DGCBEXManager;
import com.ixmetia.otcapp.activity.DGMainActivity;
import com.ixmetia.otcapp.activity.MyApplication;
import com.ixmetia.otcapp.bean.InvestorBean;
import com.ixmetia.otcapp.bean.MainIconBean;
import com.ixmetia.otcapp.bean.NewHomeCardBean;
import com.ixmetia.otcapp.bean.PersonLoginBean;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class MemoryData {
    /**
     * Created on the first getInstance call and reset to null by destroy; setInstance can also
     * replace it outright, so a reference kept by a caller may no longer be the shared one.
     */
    private static MemoryData instance;
    private Context mContext;
    private boolean isMineClick = false;
    private String mName;//用户名
    private String mKHH;//客户号
    /**
     * Both login flags are strings that start as no; whatever text setIslogin or setIsloginQY
     * stores is returned unchanged.
     */
    private String isLogin = "no";//资产类型是否登录
    private String isLoginQY = "no";//企业或个人是否登录

    private DGMainActivity mainActivity;

    /**
     * Both region cache fields start as empty strings, so reads before any set return empty text
     * rather than null.
     */
    private String sixregionCachecode = "";

    private String sixregionCachename = "";

    private TypeLeftBean typeLeftBean;

    private String isOpenAccount;
    //判断是否是投资者身份
    private int isInvestor;

    public MainIconBean getMainIconBean() {
        return mainIconBean;
    }

    public void setMainIconBean(MainIconBean mainIconBean) {
        this.mainIconBean = mainIconBean;
    }

    private MainIconBean mainIconBean;

    private String CL;

    private String QYZZ;

    private String GQZR;

    private String DZSW;

    private String FDC;

    private String ZP;

    private TypeLeftBean.DataBean.ZPBean xzsw;
    private TypeLeftBean.DataBean.CARBean car;
    private TypeLeftBean.DataBean.JCBean jc;
    private TypeLeftBean.DataBean.QZBean qz;
    private TypeLeftBean.DataBean.DZSWBean dzsw;
    private TypeLeftBean.DataBean.HOUSEBean house;

    /**
     * Each filter map starts empty and its getter hands out the live map, so callers that add to
     * it change the shared state directly; the setters swap in a new map object.
     */
    private Map<String,Set<String>> qzMap = new HashMap<>();
    private Map<String,Set<String>> jcMap = new HashMap<>();
    private Map<String,Set<String>> dzswMap = new HashMap<>();
    private Map<String,Set<String>> houseMap = new HashMap<>();
    private Map<String,Set<String>> carMap = new HashMap<>();
    private Map<String,Set<String>> xzswMap = new HashMap<>();

    private String showmain = "";

    /**
     * Null until setCardbean is called.
     */
    private List<NewHomeCardBean.DataBean> cardbean;

    private String load = "noisload";//表示从哪步开始加载

    private MemoryData() {

    }

    public static MemoryData getInstance() {
        // Later calls return the existing object without taking the lock; the lock is only entered
        // while instance is still null.
        if (instance == null) {
            synchronized (MemoryData.class) {
                if (instance == null) {
                    instance = new MemoryData();
                }
            }
        }
        return instance;
    }

    public int getIsInvestor() {
        return isInvestor;
    }

    public void setIsInvestor(int isInvestor) {
        this.isInvestor = isInvestor;
    }

    /**
     * The three more-data flags start true, so a list is treated as having more pages until a
     * setter records otherwise.
     */
    private boolean fourhanvemoredatas = true;

    public boolean isFourhanvemoredatas() {
        return fourhanvemoredatas;
    }

    public void setFourhanvemoredatas(boolean fourhanvemoredatas) {
        this.fourhanvemoredatas = fourhanvemoredatas;
    }

    private boolean newtremoreDatas = true;

    public boolean isNewtremoreDatas() {
        return newtremoreDatas;
    }

    public void setNewtremoreDatas(boolean newtremoreDatas) {
        this.newtremoreDatas = newtremoreDatas;
    }

    private boolean newhavemoreDatas = true;

    public boolean isNewhavemoreDatas() {
        return newhavemoreDatas;
    }

    public void setNewhavemoreDatas(boolean newhavemoreDatas) {
        this.newhavemoreDatas = newhavemoreDatas;
    }

    public boolean isMineClick() {
        return isMineClick;
    }

    public void setMineClick(boolean mineClick) {
        isMineClick = mineClick;
    }

    public DGMainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(DGMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public String getIsOpenAccount() {
        return isOpenAccount;
    }

    public void setIsOpenAccount(String isOpenAccount) {
        this.isOpenAccount = isOpenAccount;
    }

    public TypeLeftBean getTypeLeftBean() {
        return typeLeftBean;
    }

    /**
     * Replaces the shared object directly; passing null has the same effect as destroy.
     */
    public static void setInstance(MemoryData instance) {
        MemoryData.instance = instance;
    }

    public void setTypeLeftBean(TypeLeftBean typeLeftBean) {
        this.typeLeftBean = typeLeftBean;
    }

    public TypeLeftBean.DataBean.ZPBean getXzsw() {
        return xzsw;
    }

    public void setXzsw(TypeLeftBean.DataBean.ZPBean xzsw) {
        this.xzsw = xzsw;
    }

    public TypeLeftBean.DataBean.CARBean getCar() {
        return car;
    }

    public void setCar(TypeLeftBean.DataBean.CARBean car) {
        this.car = car;
    }

    public TypeLeftBean.DataBean.JCBean getJc() {
        return jc;
    }

    public void setJc(TypeLeftBean.DataBean.JCBean jc) {
        this.jc = jc;
    }

    public TypeLeftBean.DataBean.QZBean getQz() {
        return qz;
    }

    public void setQz(TypeLeftBean.DataBean.QZBean qz) {
        this.qz = qz;
    }

    public TypeLeftBean.DataBean.DZSWBean getDzsw() {
        return dzsw;
    }

    public void setDzsw(TypeLeftBean.DataBean.DZSWBean dzsw) {
        this.dzsw = dzsw;
    }

    public TypeLeftBean.DataBean.HOUSEBean getHouse() {
        return house;
    }

    public void setHouse(TypeLeftBean.DataBean.HOUSEBean house) {
        this.house = house;
    }

    public String getSixregionCachecode() {
        return sixregionCachecode;
    }

    public void setSixregionCachecode(String sixregionCachecode) {
        this.sixregionCachecode = sixregionCachecode;
    }

    public String getSixregionCachename() {
        return sixregionCachename;
    }

    public void setSixregionCachename(String sixregionCachename) {
        this.sixregionCachename = sixregionCachename;
    }

    public Map<String, Set<String>> getQzMap() {
        return qzMap;
    }

    public void setQzMap(Map<String, Set<String>> qzMap) {
        this.qzMap = qzMap;
    }

    public Map<String, Set<String>> getJcMap() {
        return jcMap;
    }

    public void setJcMap(Map<String, Set<String>> jcMap) {
        this.jcMap = jcMap;
    }

    public Map<String, Set<String>> getDzswMap() {
        return dzswMap;
    }

    public void setDzswMap(Map<String, Set<String>> dzswMap) {
        this.dzswMap = dzswMap;
    }

    public Map<String, Set<String>> getHouseMap() {
        return houseMap;
    }

    public void setHouseMap(Map<String, Set<String>> houseMap) {
        this.houseMap = houseMap;
    }

    public Map<String, Set<String>> getCarMap() {
        return carMap;
    }

    public void setCarMap(Map<String, Set<String>> carMap) {
        this.carMap = carMap;
    }

    public Map<String, Set<String>> getXzswMap() {
        return xzswMap;
    }

    public void setXzswMap(Map<String, Set<String>> xzswMap) {
        this.xzswMap = xzswMap;
    }

    public List<NewHomeCardBean.DataBean> getCardbean() {
        return cardbean;
    }

    public void setCardbean(List<NewHomeCardBean.DataBean> cardbean) {
        this.cardbean = cardbean;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getCL() {
        return CL;
    }

    public void setCL(String cl) {
        CL = cl;
    }

    public String getQYZZ() {
        return QYZZ;
    }

    public void setQYZZ(String qyzz) {
        QYZZ = qyzz;
    }

    public String getGQZR() {
        return GQZR;
    }

    public void setGQZR(String gqzr) {
        GQZR = gqzr;
    }

    public String getDZSW() {
        return DZSW;
    }

    public void setDZSW(String dzsw) {
        DZSW = dzsw;
    }

    public String getFDC() {
        return FDC;
    }

    public void setFDC(String fdc) {
        FDC = fdc;
    }

    public String getZP() {
        return ZP;
    }

    public void setZP(String zp) {
        ZP = zp;
    }

    public String getShowmain() {
        return showmain;
    }

    public void setShowmain(String showmain) {
        this.showmain = showmain;
    }

    public void setmName(String name) {
        this.mName = name;
    }

    public String getmName() {
        return mName;
    }

    //设置客户号
    public void setKHH(String str) {
        this.mKHH = str;
    }

    //获取客户号
    public String getKHH() {
        return mKHH;
    }

    //设置是否已登录
    public void setIslogin(String str) {
        this.isLogin = str;
    }

    //获取是否已登录
    public String getIslogin() {
        return isLogin;
    }

    //设置企业或个人是否已登录
    public void setIsloginQY(String str) {
        this.isLoginQY = str;
    }

    //获取企业或个人是否已登录
    public String getIsloginQY() {
        return isLoginQY;
    }

    //请求终端上传的用户登录凭证，用于资产的三个接口
    public void registeToken() {

        // The personal token serves as the login credential; when none is stored, no request is
        // sent and the login level stays as it was.
        String token = CacheUtils.getPersonalString();
        if (TextUtils.isEmpty(token)){
            return;
        }

        // Read once before the request and captured by the callback, so the response is handled
        // with the object that was current when registeToken ran, even if DGCBEXManager later
        // holds a different one.
        final DGcbexStartInfoVO infoVO = DGCBEXManager.getInstance().getDGcbexStartInfoVO();

        Map<String, String> params = new HashMap<>();
        // deviceId comes from the value stored by CacheUtils.setRgistrationId and is empty if none
        // was stored.
        params.put("deviceId", CacheUtils.getRgistrationId());
        params.put("dataFrom", "android");

        // Tagged with this MemoryData object, which lets OkGo cancel the request by that tag.
        OkGo.<String>get(Constant.BASE_URL + Constant.REGISTE_TOKEN)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PersonLoginBean personLoginBean = new Gson().fromJson(s, PersonLoginBean.class);

                        // Only status "success" updates state; a failed status, a null parse
                        // result or a network error leaves the previous login level unchanged. A
                        // response with no status field is treated as a failed status.
                        if (personLoginBean != null && "success".equals(personLoginBean.getStatus())){

                            // A null infoVO skips the update entirely. Otherwise the user type
                            // picks the level: gr gives 2 and then looks up investor status, qy
                            // gives 3, and a null or any other type gives 1. For example, qy sets
                            // 3 with no investor lookup.
                            if (infoVO != null){
                                if (infoVO.getUserType() != null){
                                    if (infoVO.getUserType().equals("gr")){
                                        MyApplication.getInstances().setIsnoLoad(2);
                                        isInvestor();
                                    }else if (infoVO.getUserType().equals("qy")){

                                        MyApplication.getInstances().setIsnoLoad(3);
                                    }else {
                                        MyApplication.getInstances().setIsnoLoad(1);
                                    }
                                }else {
                                    MyApplication.getInstances().setIsnoLoad(1);//普通用户
                                }
                            }


                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network error only runs the default handling, so the login level and
                        // the investor status keep their previous values.
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The token is read again just before sending, so the header carries
                        // whatever token is stored at that moment, not necessarily the one checked
                        // at the top.
                        request.headers("Authorization",CacheUtils.getPersonalString());
                    }
                });
    }

    //判断用户是否为投资人
    public void isInvestor(){

        // Unlike registeToken there is no early return for a missing token; the Authorization
        // header is added in onBefore from whatever token is stored.
        Map<String, String> parms = new HashMap<>();
        parms.put("dataFrom", "android");

        OkGo.<String>get(Constant.BASE_URL + Constant.ISINVESTOR)
                .tag(this)
                .params(parms)
                .execute(new StringCallback() {
                    // Results are written through getInstance rather than this, so if destroy ran
                    // while the request was pending, the value lands on the newly created shared
                    // object.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        MemoryData.getInstance().setIsInvestor(0);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        request.headers("Authorization",CacheUtils.getPersonalString());
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        InvestorBean bean = new Gson().fromJson(s, InvestorBean.class);

                        // A null parse result or missing status is treated as a failure and
                        // stored as 0.
                        if (bean != null && "success".equals(bean.getStatus())){
                            // A successful status with null data still records 0; otherwise the
                            // boxed value is unboxed, so data of 1 stores 1.
                            if (bean.getData() == null){
                                MemoryData.getInstance().setIsInvestor(0);
                            }else {

                                int isInvestor = bean.getData();
                                MemoryData.getInstance().setIsInvestor(isInvestor);
                            }

                        }else{
                            MemoryData.getInstance().setIsInvestor(0);
                        }

                    }
                });
    }

    /**
     * 析构函数
     */
    public void destroy() {
        // Only clears the static reference; a caller still holding the old object keeps its state,
        // and a pending isInvestor callback writes into the next instance that getInstance
        // creates.
        instance = null;
    }

}
