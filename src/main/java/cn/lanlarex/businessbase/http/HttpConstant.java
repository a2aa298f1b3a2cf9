package cn.lanlarex.businessbase.http;

/**
 * Base URLs of the environment in use (filled in by HttpConfig) and the paths of the web pages
 * the app opens; a page's full address is urlWithBase(path).
 */
public class HttpConstant {
    /** API and mobile web base, ends with "/". */
    public static String UW_BASE_URL = "";
    /** Web base the session cookie is written for (a full URL or a ".domain" suffix). */
    public static String UW_WEB_BASE_URL = "";
    /** Image host that upload keys are appended to, ends with "/". */
    public static String imgUrl = "";

    // Web pages; the ones ending in "=" or "/" get an id appended by the caller.
    public static final String UW_MEMBER_VIP = "member/vip.html";
    public static final String UW_LONG_RENT_DESK_CONTRACT = "agreement/leaseContract.html";
    public static final String COMPANY_PORTRAIT = "company/portrait.html?companyId=";
    public static final String COMPANY_ACCOUNT = "company/account.html?companyId=";
    public static final String WORKSTAGE_DETAIL_2 = "workstage/detail.html?id=";
    public static final String WORKSTAGE_COMMENTS = "workstage/comments.html?id=";
    public static final String BOOK_A_TOUR = "workstage/bookTour.html";
    public static final String CANCEL_PROTOCOL = "agreement/cancelRent.html";
    public static final String ORDER_VISIT_DETAL = "visit/visitDetail.html";
    public static final String ORDER_PRE_DETAIL = "visit/orderDetail.html";
    public static final String ACTIVITY_SHARE_IMG_DOWNLOAD = "images/share_download.png";

    // Parts of door QR codes: a Milevia door link ends in the door code, an app door link carries
    // the door JSON in its "doorInfo" parameter.
    public static final String OPEN_DOOR_MILEVIA = "/milevia/door/";
    public static final String OPEN_DOOR_URL = "/opendoor/app.html";

    /**
     * Joins UW_BASE_URL and path with exactly one "/" between them; a path that already is a full
     * URL is returned as it is.
     */
    public static String urlWithBase(String path) {
        // A null path gives the bare base, so the base itself can be asked for this way.
        if (path == null) return UW_BASE_URL;
        // Full URLs, for example those the server hands out, pass through untouched.
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        String base = UW_BASE_URL == null ? "" : UW_BASE_URL;
        if (base.endsWith("/") && path.startsWith("/")) return base + path.substring(1);
        // With an empty base nothing is added, so a relative path stays relative and gains no
        // leading "/".
        if (!base.isEmpty() && !base.endsWith("/") && !path.startsWith("/")) return base + "/" + path;
        return base + path;
    }
}
