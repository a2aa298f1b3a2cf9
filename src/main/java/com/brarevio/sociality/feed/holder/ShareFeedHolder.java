/*
 * Binds a feed post whose content is a JSON string describing a shared link. bindInfo runs the
 * base binding, then parses the content. The "content" field becomes the post text, and "imgUrl",
 * "title", "description" and "url" fill a banner that opens the url when tapped. bindImageData is
 * overridden with an empty body, so calls to it on this holder draw nothing.
 */
package com.brarevio.sociality.feed.holder;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.infoflow.widget.InfoTextView;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.model.FeedVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFeedHolder extends FeedHolder {
    private InfoTextView tv_feed_content;

    private View feed_share;
    private UWImageView feed_share_head;
    private TextView feed_share_title;
    private TextView feed_share_desc;

    public ShareFeedHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_share, parent, false));
        tv_feed_content = (InfoTextView) itemView.findViewById(R.id.tv_feed_content);
        feed_share = itemView.findViewById(R.id.share_banner);
        feed_share_head = (UWImageView) itemView.findViewById(R.id.feed_share_head);
        feed_share_title = (TextView) itemView.findViewById(R.id.feed_share_title);
        feed_share_desc = (TextView) itemView.findViewById(R.id.feed_share_desc);

    }

    @Override
    public void bindInfo(FeedVo feedVo) {
        super.bindInfo(feedVo);
        bindContent(feedVo);
        setGroupInfo(feedVo);
    }

    private void bindContent(FeedVo feedVo) {
        // A null post or empty content hides both the text and the banner. Because holders are
        // recycled, a later non-empty bind must set both back to VISIBLE, which the lines below
        // do.
        if (feedVo == null || TextUtils.isEmpty(feedVo.getContent())) {
            tv_feed_content.setVisibility(View.GONE);
            feed_share.setVisibility(View.GONE);
            return;
        }
        tv_feed_content.setVisibility(View.VISIBLE);
        feed_share.setVisibility(View.VISIBLE);
        // A JSONException is only printed.
        try {
            JSONObject jo = new JSONObject(feedVo.getContent());
            // optString returns an empty string for a missing key, so absent fields bind as blank
            // text instead of throwing.
            bindShareContent(jo);

            tv_feed_content.setTextContent(jo.optString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindShareContent(JSONObject jo) {
        // mContext comes from FeedHolder. The thumbnail is requested at 55dp square, with
        // uw_default_image_bg in both fallback slots.
        UWImageProcessor.loadImage(mContext, feed_share_head,
                UWImageProcessor.uwReSize(jo.optString("imgUrl"), DensityUtil.dip2px(mContext, 55), DensityUtil.dip2px(mContext, 55)),
                R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        feed_share_title.setText(jo.optString("title"));
        String description = jo.optString("description");
        // An empty description hides its line, so the banner shows the title alone.
        feed_share_desc.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        feed_share_desc.setText(description);
        // The url is copied into a final local so the click listener can use it. It is passed on
        // together with the fixed code 10086.
        final String url = jo.optString("url");
        feed_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JBInterceptor.getInstance().interceptUri((Activity) mContext, url, 10086);
            }
        });
    }

    /**
     * Left empty, so this holder binds no images through this hook.
     */
    @Override
    protected void bindImageData(String urlString, Point size) {

    }
}
