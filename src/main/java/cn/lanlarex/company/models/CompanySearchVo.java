package cn.lanlarex.company.models;

/**
 * Company search (user/filterCompany) as read by the name screen; the page itself is read as a
 * UWResultList of ResultBean.
 */
public class CompanySearchVo {

    /**
     * One company found by name.
     */
    public static class ResultBean {
        private int id;
        private String name;
        private String logo;
        /**
         * Also picks the plural form of the member-count text.
         */
        private int userCnt; // member count
        /**
         * Any other status shows the plain name without the auth icon.
         */
        private int authenticateStatus; // 3 = certified

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getUserCnt() {
            return userCnt;
        }

        public int getAuthenticateStatus() {
            return authenticateStatus;
        }
    }
}
