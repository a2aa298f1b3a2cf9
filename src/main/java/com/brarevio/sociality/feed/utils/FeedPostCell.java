/*
 * Publishes one FeedVo to the server and reports the outcome to a single listener. post() starts
 * the work. When the feed's image list is non-empty, uploadImg() first sends the images through
 * QiniuTools and, on success, swaps the list for server URLs. postFeed() then builds form
 * parameters with buildParams and sends the request through the activity's http helper. isPosting
 * blocks a second start. Once cancel() sets isCancel, every later step stops and no callback
 * reaches the listener, and nothing resets that flag.
 */
package com.brarevio.sociality.feed.utils;

import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.QiniuTools;
import cn.lanlarex.urhttp.bean.UWError;

import com.brarevio.sociality.feed.FeedManager;
import com.brarevio.sociality.feed.model.FeedVo;
import com.brarevio.sociality.feed.model.ShowCouponVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import rx.Subscription;

public class FeedPostCell {

    private BaseActivity mActivity;
    private FeedVo mFeed;
    private OnPostStatusChangeListener mOnPostStatusChangeListener;

    public void setOnPostStatusChangeListener(OnPostStatusChangeListener listener){
        mOnPostStatusChangeListener = listener;
    }

    /**
     * Holds the live request subscription only while postFeed's request is in flight, so cancel()
     * can unsubscribe it. Both response callbacks set it back to null.
     */
    private Subscription mObserver;
    private QiniuTools mQiniuTools;
    /**
     * Stays true from post() until the upload fails, the request answers, or cancel() runs.
     * FeedPoster reads it through isPosting() to decide whether a new cell may start.
     */
    private boolean isPosting = false;
    private boolean isCancel = false;

    public FeedPostCell(BaseActivity activity, FeedVo feed){
        this.mActivity = activity;
        this.mFeed = feed;
    }

    private void uploadImg(){
        if(isCancel){
            return;
        }
        mQiniuTools = new QiniuTools(mActivity, new QiniuTools.QiniuCallback() {
            @Override
            public void onQiniuSuccess(String key) {
                // The upload callback reports all keys in one string, with a comma meaning several
                // images. For example, "a,b" splits into two keys, and the list becomes
                // HttpConstant.imgUrl+"a" and HttpConstant.imgUrl+"b".
                String[] keys;
                if(key.contains(",")){
                    keys = key.split(",");
                }else{
                    keys = new String[]{key};
                }
                ArrayList<String> list = new ArrayList<>(keys.length);
                for(String k:keys){
                    list.add(HttpConstant.imgUrl+k);
                }
                // The raw key string is kept as imgUrl, which buildParams sends. The list now
                // holds full URLs instead of the paths that were uploaded.
                mFeed.setImgUrl(key);
                mFeed.setImgUrlList(list);
                postFeed();
            }

            @Override
            public void onQiniuFail() {
                // isPosting is cleared before the listener runs. A listener that starts the next
                // post at once, as FeedPoster does through postAsyn, would otherwise see this cell
                // still posting and stop.
                isPosting = false;
                if(isCancel){
                    return;
                }
                if(mOnPostStatusChangeListener != null){
                    mOnPostStatusChangeListener.onFail(mFeed, new UWError());
                }
            }
        });
        mQiniuTools.upload(mFeed.getImgUrlList());
    }

    private void postFeed(){
        if(isCancel){
            return;
        }
        Map<String, String> params = buildParams(mFeed);
        mObserver = mActivity.http(FeedManager.getInstance().news(params),
                ShowCouponVo.class,
                false,
                new INewHttpResponse<ShowCouponVo>() {
                    @Override
                    public void onResponse(ShowCouponVo showCouponVo) {
                        // Same ordering reason as in onQiniuFail: FeedPoster.onSuccess calls
                        // postAsyn, which refuses to start a new cell while this one still reports
                        // isPosting.
                        isPosting = false;
                        mObserver = null;
                        if(isCancel){
                            return;
                        }
                        // The feed's creation time is reset to the moment the server accepted it.
                        mFeed.setCreateAt(new Date());
                        if(mOnPostStatusChangeListener != null){
                            mOnPostStatusChangeListener.onSuccess(mFeed, showCouponVo);
                        }
                    }

                    @Override
                    public boolean onErrorr(UWError error) {
                        // Resets state in the same order as onResponse, so a failed cell never
                        // blocks the one that replaces it.
                        isPosting = false;
                        mObserver = null;
                        if(isCancel){
                            return true;
                        }
                        if(mOnPostStatusChangeListener != null){
                            mOnPostStatusChangeListener.onFail(mFeed, error);
                        }
                        return true;
                    }
                });
    }

    /**
     * Returns early when cancelled, already in progress or given no feed. Repeated calls therefore
     * start at most one upload-and-request chain.
     */
    public void post(){
        if(isCancel){
            return;
        }
        if(isPosting || mFeed == null){
            return;
        }
        isPosting = true;

        // A null or empty image list skips the upload, and the text is sent straight away.
        if(mFeed.getImgUrlList() != null
                && mFeed.getImgUrlList().size() > 0){
            uploadImg();
        }else{
            postFeed();
        }
    }

    /**
     * Stops both stages: the upload if QiniuTools was created, and the request if one is
     * subscribed. Each callback checks isCancel, so a result that arrives after this is dropped
     * without calling the listener.
     */
    public void cancel(){
        isCancel = true;
        isPosting = false;
        if(mQiniuTools != null){
            mQiniuTools.cancel();
        }
        if(mObserver != null){
            mObserver.unsubscribe();
        }
        mObserver = null;
    }

    public boolean isPosting(){
        return isPosting;
    }

    /**
     * Starts from HttpParamsBuilder.defaultParams and always adds infoType, title, groupId,
     * groupName and content. The other fields are added only when set: imgUrl when non-empty,
     * salaryType when positive, budget with budgetUnit when budgetUnit is positive, and
     * postCompanyName with postCompanyId when that id is non-zero.
     */
    private Map<String, String> buildParams(FeedVo feed){
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("infoType", String.valueOf(feed.getInfoType()));
        map.put("title", feed.getTitle());
        map.put("groupId", String.valueOf(feed.getGroupId()));
        map.put("groupName", feed.getGroupName());
        map.put("content", feed.getContent());
        if(!TextUtils.isEmpty(feed.getImgUrl())){
            map.put("imgUrl", feed.getImgUrl());
        }
        if(feed.getPostCompanyLabels() != null && !feed.getPostCompanyLabels().isEmpty()){
            // Only the first company label is sent, under the indexed key postCompanyLabels[0].id.
            // Any further labels are not included.
            map.put("postCompanyLabels[0].id", String.valueOf(feed.getPostCompanyLabels().get(0).getId()));
        }
        // A non-null but empty user list still sends userids, as an empty string.
        if(feed.getUseIds() != null){
            map.put("userids", buildAtIds(feed.getUseIds()));
        }
        if(feed.getSalaryType() > 0){
            map.put("salaryType", String.valueOf(feed.getSalaryType()));
        }
        if(feed.getBudgetUnit() > 0){
            map.put("budgetUnit", String.valueOf(feed.getBudgetUnit()));
            map.put("budget", String.valueOf(feed.getBudget()));
        }
        if(feed.getPostCompanyId() != 0){
            map.put("postCompanyId", String.valueOf(feed.getPostCompanyId()));
            map.put("postCompanyName", feed.getPostCompanyName());
        }
        return map;
    }

    /**
     * Joins the user ids with commas and no trailing separator. For example, ids 3 and 7 give
     * "3,7".
     */
    private String buildAtIds(ArrayList<UserVo> useIds) {
        StringBuilder sb = new StringBuilder();
        for(int i=0; i<useIds.size(); i++){
            sb.append(useIds.get(i).getId());
            if(i != useIds.size() - 1){
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Called at most once per post attempt, and never after cancel() has run.
     */
    public interface OnPostStatusChangeListener {
        void onSuccess(FeedVo feed, ShowCouponVo showCouponVo);
        void onFail(FeedVo feed, UWError error);
    }

}
