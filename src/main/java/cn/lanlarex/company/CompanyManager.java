/*
 * Sends company and team requests through one Retrofit service held by a lazily created singleton.
 * The constructor builds CompanyApi once from HttpRequestManager's shared Retrofit, and every
 * public method reuses that mApi. Most methods start from HttpParamsBuilder.defaultParams(), add
 * their own keys as strings and return the Observable without subscribing, so nothing is sent
 * until the caller subscribes. companyCreate, companyUpdate and news instead take a map the caller
 * built, and companyType and getAllPostCompanyLabel send no map at all.
 */
package cn.lanlarex.company;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public class CompanyManager {

    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * locking of getInstance.
     */
    private volatile static CompanyManager instance;
    private String TAG = CompanyManager.class.getSimpleName();

    private CompanyApi mApi;

    private CompanyManager() {
        // Retrofit builds a proxy implementation of CompanyApi, and every method below sends its
        // request through it.
        mApi = HttpRequestManager.getInstance().sRetrofit.create(CompanyApi.class);
    }

    /**
     * Double-checked locking. The first null check skips the lock once the instance exists. The
     * second check, inside the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static CompanyManager getInstance() {
        if (instance == null) {
            synchronized (CompanyManager.class) {
                if (instance == null) {
                    instance = new CompanyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建企业或团队
     */
    public Observable companyCreate(Map<String, String> paramsMap) {
        // Writes into the caller's map, so the map must be non-null and mutable. Any
        // companyChannel the caller set is replaced with "3". No default params are added here.
        paramsMap.put("companyChannel", "3");
        return mApi.companyCreate(paramsMap);
    }

    interface CompanyApi {
        /**
         * 企业或团队创建
         */
        @POST("company/companyCreate")
        Observable<String> companyCreate(@QueryMap Map<String, String> paramsMap);

        /**
         * 申请认领
         */
        @GET("company/claimApply")
        Observable<String> claimApply(@QueryMap Map<String, String> paramsMap);

        /**
         * 认领系统消息已读
         */
        @GET("sns/notice/read")
        Observable<String> applyClaimRead(@QueryMap Map<String, String> paramsMap);

        /**
         * 修改企业信息接口
         */
        @POST("company/companyUpdate")
        Observable<String> companyUpdate(@QueryMap Map<String, String> paramsMap);

        /**
         * 企业或团队详情
         */
        @GET("company/companyDetail/{companyId}")
        Observable<String> companyDetail(@Path("companyId") int companyId, @QueryMap Map<String, String> paramsMap);

        /**
         * 企业或团队认证申请
         */
        @GET("company/authenticationApply")
        Observable<String> authenticationApply(@QueryMap Map<String, String> paramsMap);

        /**
         * 企业或团队成员加入企业列表申请,如果是管理员,
         * 接口返回企业成员列表 ,并且信息列表中含有未通过的申请信息（applyStatus==0）
         */
        @GET("company/companyUserList/{companyId}")
        Observable<String> companyUserList(@Path("companyId") int companyId, @QueryMap Map<String, String> paramsMap);

        /**
         * 企业或团队角色修改,包括退出和加入
         */
        @GET("company/updateCompanyUser")
        Observable<String> updateCompanyUser(@QueryMap Map<String, String> paramsMap);

        /**
         * 员工主动退出企业
         */
        @GET("company/quitCompany")
        Observable<String> quitCompany(@QueryMap Map<String, String> paramsMap);

        /**
         * 泄露链接获取企业详情
         */
        @GET("company/postInfo/{companyId}")
        Observable<String> postInfo(@Path("companyId") int companyId, @QueryMap Map<String, String> paramsMap);

        /**
         * 获得公司通知单
         */
        @GET("company/companyList")
        Observable<String> companyList(@QueryMap Map<String, String> paramsMap);

        /**
         * 在申请加入公司时搜索公司
         */
        @POST("user/filterCompany")
        Observable<String> filterCompany(@QueryMap Map<String, String> paramsMap);

        /**
         * 根据公司id获得通知单
         */
        @GET("company/companyApplyList")
        Observable<String> companyApplyList(@QueryMap Map<String, String> paramsMap);

        /**
         * 处理添加腾讯会员邀请
         */
        @GET("company/addCompanyUser")
        Observable<String> addCompanyUser(@QueryMap Map<String, String> paramsMap);

        /**
         * 若第一次登录认证群组，成员可以再首页看到群组认证(根据companyId获取公司信息)
         */
        @GET("company/addCompanyByUser")
        Observable<String> companyNoticeDeal(@QueryMap Map<String, String> paramsMap);

        /**
         * 获取省市联动信息
         */
        @GET("company/provinceCity")
        Observable<String> provinceCity(@QueryMap Map<String, String> paramsMap);

        /**
         * 直接邀请用户
         */
        @GET("company/addCompanyUserList")
        Observable<String> addCompanyUserList(@QueryMap Map<String, String> paramsMap);

        /**
         * 邀请企业成员入驻
         */
        @GET("user/filterUserInCompany")
        Observable<String> filterUserInCompany(@Query("companyIds_is") int[] companyIds, @QueryMap Map<String, String> paramsMap);

        /**
         * 申请加入公司
         */
        @GET("company/applyJoinCompanyByUser")
        Observable<String> applyJoinCompanyByUser(@QueryMap Map<String, String> paramsMap);

        /**
         * 所有可以收藏的公司列表
         */
        @GET("sns/getAllPostCompanyLabel")
        Observable<String> getAllPostCompanyLabel();

        /**
         * 工位列表中得到用户所在的公司列表
         */
        @GET("leaseWorkStage/userCompanyList")
        Observable<String> userCompanyList(@QueryMap Map<String, String> paramsMap);

        /**
         * 获取公司类型
         */
        @GET("company/type")
        Observable<String> companyType();

        /**
         * 最新动态
         */
        @POST("/sns/news")
        Observable<String> news(@QueryMap Map<String, String> paramsMap);

    }
    /**
     * 应用认领状态已读处理
     */
    public Observable applyClaimRead(int noticeId) {
        // The notice id is sent as a string next to the default params.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        paramsMap.put("noticeId", String.valueOf(noticeId));
        return mApi.applyClaimRead(paramsMap);
    }

    /**
     * 修改企业信息接口
     */
    public Observable companyUpdate(Map<String, String> paramsMap) {
        // The caller's map is sent unchanged, so it must already hold every parameter the endpoint
        // needs, including any defaults.
        return mApi.companyUpdate(paramsMap);
    }

    /**
     * 企业或团队详情
     */
    public Observable companyDetail(int companyId) {
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        // companyId fills the {companyId} path segment, and only the default params go in the
        // query.
        return mApi.companyDetail(companyId, paramsMap);
    }

    /**
     * 认领成功跳转
     */
    public Observable companyDetail(int companyId, int noticeId) {
        // Same endpoint as companyDetail(int), but it also sends noticeId in the query.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        paramsMap.put("noticeId", String.valueOf(noticeId));
        return mApi.companyDetail(companyId, paramsMap);
    }

    /**
     * 众联动态
     *
     * @param currentPageNo
     */
    public Observable<String> companyNews(int companyId, int currentPageNo) {
        // Calls the postInfo endpoint, not news. companyId goes both into the path and into the
        // query as companyId, together with the page number.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        paramsMap.put("companyId",String.valueOf(companyId));
        paramsMap.put("currentPageNo", String.valueOf(currentPageNo));
        return mApi.postInfo(companyId, paramsMap);
    }

    /**
     * 获取企业详情
     *
     * @return
     */
    public Observable companyList() {
        // Sends only the default params.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        return mApi.companyList(paramsMap);
    }


    public Observable companyType() {
        // No default params are added; the request carries nothing but the path.
        return mApi.companyType();
    }


    /**
     * 认领申请
     *
     * @param userId        申请者id
     * @param name          申请者名字
     * @param identityCode  身份证号码
     * @param mobile        手机号码
     * @param identityImage 证件照（多个图片用  "，"分开）
     * @param cardImage     名片图片
     * @param companyId     公司id 或团队id
     * @param companyName   公司或团队名
     * @param department    部门
     * @param position      担任职位
     * @param claimChannel  渠道，web,安卓,ios
     */
    public Observable claimApply(int userId, String name, String identityCode, String mobile
            , String identityImage, String cardImage, int companyId, String companyName, String department
            , String position, int claimChannel, int isTencent) {
        // Each field is added under its own query key. The name argument is sent as userName, and
        // ints such as userId, companyId and claimChannel are sent as decimal strings.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        paramsMap.put("userId", String.valueOf(userId));
        paramsMap.put("userName", name);
        paramsMap.put("identityCode", identityCode);
        paramsMap.put("mobile", mobile);
        paramsMap.put("identityImage", identityImage);
        paramsMap.put("cardImage", cardImage);

        paramsMap.put("companyId", String.valueOf(companyId));

        paramsMap.put("companyName", companyName);
        paramsMap.put("department", department);
        paramsMap.put("position", position);
        paramsMap.put("claimChannel", String.valueOf(claimChannel));
        return mApi.claimApply(paramsMap);
    }

    /**
     * 企业或团队认证申请
     *
     * @param userId
     * @param companyId    公司
     * @param applyChannel 认证方式 0:默认,1:阿里认证 2:托管账户
     * @param aliyunAccount
     */
    public Observable authenticationApply(int userId, int companyId, int applyChannel, String aliyunAccount) {
        // The applyChannel argument is sent under the key flag. The applyChannel key itself always
        // carries "3", and createUser carries the userId.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        paramsMap.put("createUser", String.valueOf(userId));
        paramsMap.put("companyId", String.valueOf(companyId));
        paramsMap.put("applyChannel", "3");
        paramsMap.put("flag", String.valueOf(applyChannel));
        // aliyunAccount is added only when it is non-null; otherwise the key is left out.
        if (aliyunAccount != null)
            paramsMap.put("aliyunAccount", aliyunAccount);
        return mApi.authenticationApply(paramsMap);
    }

    /**
     * 企业或团队成员加入企业列表申请,如果是管理员,
     * 接口返回企业成员列表 ,并且信息列表中含有未通过的申请信息（applyStatus==0）
     *
     * @param currentPageNo
     * @param companyId
     */
    public Observable companyUserList(int currentPageNo, int companyId) {
        // companyId goes into the path and only the page number goes into the query, unlike
        // companyApplyList, which sends companyId in the query.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        paramsMap.put("currentPageNo", String.valueOf(currentPageNo));
        return mApi.companyUserList(companyId, paramsMap);
    }

    /**
     * 企业或团队角色修改,包括退出和加入
     *
     * @param companyId
     * @param userId
     * @param applyChannel
     */
    public Observable updateCompanyUser(int companyId, int userId, int applyChannel) {
        // userId is sent as acceptUserId, and applyChannel is sent as flag.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        paramsMap.put("companyId", String.valueOf(companyId));
        paramsMap.put("acceptUserId", String.valueOf(userId));
        paramsMap.put("flag", String.valueOf(applyChannel));
        return mApi.updateCompanyUser(paramsMap);
    }

    /**
     * 员工主动退出企业
     *
     * @param companyId
     */
    public Observable quitCompany(int companyId) {
        // Sends the default params plus the companyId of the company being left.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        paramsMap.put("companyId", String.valueOf(companyId));
        return mApi.quitCompany(paramsMap);
    }

    /**
     * 获得公司通知单
     *
     * @param currentPageNo 页数
     */
    public Observable<String> companyApplyList(int currentPageNo, int companyId) {

        // companyId and the page number both go in the query. The server does the paging by
        // currentPageNo.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();


        paramsMap.put("companyId", String.valueOf(companyId));
        paramsMap.put("currentPageNo", String.valueOf(currentPageNo));

        return mApi.companyApplyList(paramsMap);
    }

    /**
     * 处理添加腾讯会员邀请
     *
     * @param companyId
     * @param acceptUserId
     * @param flag
     */
    public Observable<String> addCompanyUser(int companyId, int acceptUserId, int flag) {

        // The acceptUserId argument is sent under the key userId, next to companyId and flag.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();


        paramsMap.put("companyId", String.valueOf(companyId));
        paramsMap.put("userId", String.valueOf(acceptUserId));
        paramsMap.put("flag", String.valueOf(flag));

        return mApi.addCompanyUser(paramsMap);
    }

    /**
     * 在申请加入公司时搜索公司
     *
     * @param currentPageNo 页码
     * @param companyName   公司名
     */
    public Observable<String> filterCompany(int currentPageNo, String companyName) {
        // companyName is put in as given and used as the search text, with currentPageNo for
        // paging.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();

        paramsMap.put("currentPageNo", String.valueOf(currentPageNo));
        paramsMap.put("companyName", companyName);

        return mApi.filterCompany(paramsMap);
    }

    /**
     * 若第一次登录认证群组，成员可以再首页看到群组认证 (根据companyId获取公司信息)
     *
     * @param companyId 团队id
     * @param flag      数据状态，0：待审核，1：审核通过；2：审核不通过；3已被删除
     */
    public Observable<String> companyNoticeDeal(int companyId, int flag) {

        // flag is sent as the status number described above, e.g. 1 for approved.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();

        paramsMap.put("companyId", String.valueOf(companyId));
        paramsMap.put("flag", String.valueOf(flag));

        return mApi.companyNoticeDeal(paramsMap);
    }

    /**
     * 获取省市联动信息
     */
    public Observable<String> provinceCity() {
        // Sends only the default params.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();

        return mApi.provinceCity(paramsMap);
    }

    /**
     * 直接邀请用户
     *
     * @param companyId
     * @param userIds
     * @return
     */
    public Observable<String> addCompanyUserList(int companyId, List<String> userIds) {
        // Joins the ids into one comma-separated value sent as userIds. A null or empty list is
        // sent as an empty string.
        String settlementSizes = buildMemberParams(userIds);
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();

        paramsMap.put("companyId", String.valueOf(companyId));
        paramsMap.put("userIds", settlementSizes);

        return mApi.addCompanyUserList(paramsMap);
    }


    /**
     * Joins the strings with commas. Example: ["12","34"] builds "12,34," and then drops the
     * trailing comma to give "12,34". The last comma is always the one appended after the final
     * element, so lastIndexOf removes exactly that one.
     */
    private String buildMemberParams(List<String> settlementSizes) {
        // Returning early here keeps the later deleteCharAt from running on an empty builder,
        // where lastIndexOf would give -1.
        if (settlementSizes == null || settlementSizes.isEmpty()) return "";

        StringBuilder stringBuilder = new StringBuilder();
        for (String s : settlementSizes) {
            stringBuilder.append(s);
            stringBuilder.append(",");
        }
        //删除最后一个","
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));

        return stringBuilder.toString();
    }


    /**
     * 邀请企业成员入驻
     *
     * @param companyIds  公司id❤️传入，在业务中区别，自己创建或加入公司
     * @param realName    模糊查询（姓名、电话、邮箱）
     * @param currentPage 页码
     * @param companyId   不在入驻公司中
     */
    public Observable<String> filterUserInCompany(int[] companyIds, String realName, int currentPage, int companyId) {
        // companyIds is passed as an array, which Retrofit expands into one companyIds_is query
        // parameter per element. realName is sent as realname, and companyId is sent as
        // isInCompany.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();

        paramsMap.put("currentPageNo", String.valueOf(currentPage));
        paramsMap.put("realname", realName);
        paramsMap.put("isInCompany", String.valueOf(companyId));

        return mApi.filterUserInCompany(companyIds, paramsMap);
    }

    /**
     * 申请加入公司
     *
     * @param companyId 公司id
     */
    public Observable<String> applyJoinCompanyByUser(int companyId) {
        // Sends the default params plus the companyId of the company to join.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();

        paramsMap.put("companyId", String.valueOf(companyId));

        return mApi.applyJoinCompanyByUser(paramsMap);
    }


    /**
     * 所有可以收藏的公司列表
     */
    public Observable<String> getAllPostCompanyLabel() {
        // Sends no parameters, not even the default ones.
        return mApi.getAllPostCompanyLabel();
    }


    /**
     * 动态
     */
    public Observable<String> news(Map<String, String> paramsMap) {
        // Like companyUpdate, this sends the caller's map unchanged, without default params.
        return mApi.news(paramsMap);
    }


    /**
     * 获取用户所在的公司列表
     */
    public Observable userCompanyList() {
        // Sends only the default params.
        Map<String, String> paramsMap = HttpParamsBuilder.defaultParams();
        return mApi.userCompanyList(paramsMap);
    }
}
