/*
 * Chooses which NoticeHolder subclass to build for an adapter view type, through a lazily created
 * process-wide singleton.
 */
package com.welvaza.client.social;

import android.view.ViewGroup;

public class NoticeHolderFactory {

    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed instance.
     */
    private volatile static NoticeHolderFactory singleton;

    private NoticeHolderFactory() {
    }

    public static NoticeHolderFactory getInstance() {
        if (singleton == null) {
            synchronized (NoticeHolderFactory.class) {
                if (singleton == null) {
                    singleton = new NoticeHolderFactory();
                }
            }
        }
        return singleton;
    }

    /**
     * Every type not listed gets a DefaultNoticeHolder. For example, viewType 1 or 7 falls through
     * to the final return.
     */
    public NoticeHolder create(ViewGroup parent, int viewType) {
        switch (viewType) {
            //审核通过与不同意
            case 3:
                return new CompanyApplyClaimNoticeHolder(parent);
            case 4:
                return new CompanyJoinNoticeHolder(parent);
            //关注人的通知
            case 5:
                return new FollowNoticeHolder(parent);
            //关注的公司/会场活动通知
            case 6:
                return new FollowedCompanyNoticeHolder(parent);
            case 100:
                return new UXJNoticeHolder(parent);
            case 2:
                //圈子审核
                return new GroupNoticeHolder(parent);
            //话题提醒
            case 9:
                return new SubjectNoticeHolder(parent);
        }
        return new DefaultNoticeHolder(parent);
    }

}
