package cn.lanlarex.businessbase.environment;

/**
 * One server environment: the API base URL, the login (passport) base URL, the web base URL (a
 * full URL or, for cookies, a bare domain suffix such as ".example.com") and the image host.
 */
public class EnvironmentVo {
    private String uwBaseUrl;
    private String uwAuthBaseUrl;
    private String uwWebBaseUrl;
    private String imgUrl;

    public String getUwBaseUrl() {
        return uwBaseUrl;
    }

    public void setUwBaseUrl(String uwBaseUrl) {
        this.uwBaseUrl = uwBaseUrl;
    }

    public String getUwAuthBaseUrl() {
        return uwAuthBaseUrl;
    }

    public void setUwAuthBaseUrl(String uwAuthBaseUrl) {
        this.uwAuthBaseUrl = uwAuthBaseUrl;
    }

    public String getUwWebBaseUrl() {
        return uwWebBaseUrl;
    }

    public void setUwWebBaseUrl(String uwWebBaseUrl) {
        this.uwWebBaseUrl = uwWebBaseUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
