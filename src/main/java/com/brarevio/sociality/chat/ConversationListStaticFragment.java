/*
 * Shows the chat conversation list, supplies user info to the IM kit from a locally queried
 * contact list, and manages a profile-completion banner and a button that opens a user search
 * screen. On first create it registers with LoginServer as an observer, points the child
 * conversation list at a URI and wires the touch and click listeners. onStart reads the cached
 * UserVo to set the banner, then onResume, once logged in, either fetches the user from the server
 * or notifies the show listener. The profile screen is started with request code 531, and a
 * successful result triggers a refetch.
 */
package com.brarevio.sociality.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.LoginServer;
import cn.lanlarex.www.utils.DensityUtil;

import com.brarevio.chat.IMKitHelp;
import com.brarevio.chat.beans.People;
import com.brarevio.sociality.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lanlarex.jbInterceptor.JBInterceptor;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts at once as the IM kit's user-info and location provider, as the gesture listener for the
 * list, and as an Observer of LoginServer.
 */
public class ConversationListStaticFragment extends BaseFragment implements RongIM.UserInfoProvider, RongIM.LocationProvider, GestureDetector.OnGestureListener, Observer {
    /**
     * Distance in dp that the float button travels between its shown and hidden positions; it is
     * converted with DensityUtil.dip2px wherever it is used.
     */
    private static final float FEED_FLOAT_BUTTON = 78f;
    private TextView mFeedToPerfect;
    private LinearLayout mFeedCompleteAndEnterLayout;
    private LinearLayout mFeedEnterPhone;
    private LinearLayout mFeedEnterLayout;
    private LinearLayout mFeedCompleteLayout;
    /**
     * Holds the result of the latest getUserInfo lookup, which replaces the whole list on each
     * call.
     */
    public ArrayList<People> peoples = new ArrayList<>();
    private ConversationListFragment mChatListFragment;
    /**
     * Most recent callback handed to onStartLocation, exposed through getLastLocationCallback.
     */
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;
    private OnChatViewShowListener mOnChatViewShowListener;


    private ImageView uchatFloatButton;
    private RelativeLayout uwRootLayout;
    private GestureDetectorCompat mDetector;

    private ObjectAnimator upAnimator;
    private ObjectAnimator downAnimator;
    private ConversationListAdapter adapter;
    private Uri uri;
    /**
     * Current user, set from the local cache in onStart and replaced by the server response in
     * getUserVo; null makes onResume fetch one.
     */
    private UserVo userVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView= initView(inflater,container,R.layout.fragment_conversation_list);
        uchatFloatButton= (ImageView) rootView.findViewById(R.id.uchat_float_button);
        uwRootLayout= (RelativeLayout) rootView.findViewById(R.id.uw_root_layout);
        mFeedToPerfect = (TextView)rootView. findViewById(R.id.feed_to_perfect);
        mFeedCompleteLayout = (LinearLayout) rootView.findViewById(R.id.feed_complete_layout);
        mFeedEnterPhone = (LinearLayout)rootView. findViewById(R.id.feed_enter_phone);
        mFeedEnterLayout = (LinearLayout) rootView.findViewById(R.id.feed_enter_layout);
        mFeedCompleteAndEnterLayout = (LinearLayout) rootView.findViewById(R.id.feed_complete_and_enter_layout);
        return rootView;
    }

    @Override
    public void onFirstCreate() {

        LoginServer.getInstance().addObserver(this);
        initLayout();
    }

    @Override
    public void initLayout() {
        // The conversation list is a child fragment declared in the layout, so it is looked up by
        // id rather than created; its view must already exist, or the getView() call below throws.
        mChatListFragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(com.brarevio.chat.R.id.conversationlist);
         uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统
                .build();

        mChatListFragment.setUri(uri);
        // List touches are forwarded to the gesture detector; returning false leaves the event
        // unconsumed, so the list still scrolls and handles taps itself.
        mChatListFragment.getView().findViewById(com.brarevio.chat.R.id.rc_list).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // mDetector is only created in doAlways, so touches that arrive earlier are
                // skipped instead of throwing.
                if (mDetector != null) {
                    mDetector.onTouchEvent(event);
                }
                return false;
            }
        });
        mFeedToPerfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toPerfect();
            }
        });
        uchatFloatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                findUser();
            }
        });
    }

    @Override
    protected void doAlways() {
        super.doAlways();
        mDetector = new GestureDetectorCompat(getActivity(),this);
        // upAnimator moves the button from the hidden offset back to its laid-out spot with
        // overshoot, and downAnimator does the reverse; if dip2px gives 156 for 78 dp, up runs
        // translationY from 156 to 0.
        upAnimator = ObjectAnimator.ofFloat(uchatFloatButton,"translationY", DensityUtil.dip2px(getContext(),FEED_FLOAT_BUTTON),0f);
        upAnimator.setInterpolator(new OvershootInterpolator());
        downAnimator = ObjectAnimator.ofFloat(uchatFloatButton,"translationY",0f, DensityUtil.dip2px(getContext(),FEED_FLOAT_BUTTON));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads while the host reports no login. Because onStart runs first and fills
        // userVo from the cache, the server fetch here happens only when there is no cached user.
        if(getParentActivity().checkLogin()){
            if(userVo == null){
                getUserVo();
            }else{
                showView();
            }
        }
    }

    private void showView() {
        // The server response can arrive after the view is gone; this check keeps the listener
        // from firing for a fragment without a view.
        if ( getView()== null) return;
        if (mOnChatViewShowListener != null) {
            mOnChatViewShowListener.onChatViewShow();
        }
    }

    private void toPerfect() {
        Intent intent = new Intent();
        intent.putExtra("UserVo", userVo);
        intent.putExtra("isBack", isBack);
        // 531 is the request code that onActivityResult waits for in order to refetch the user
        // after the profile screen finishes.
        JBInterceptor.getInstance().nativeImpWithSchema(getActivity(),"PerfectInfo",intent,531);
    }

    @Override
    public UserInfo getUserInfo(String s) {
        // Re-queries the local contact store on every call and scans it linearly; ids are compared
        // after trimming both sides, so " 42" matches "42". It returns null when nothing matches.
        peoples = IMKitHelp.getInstance(getActivity()).query();
        for (People people : peoples) {
            if (people.user_id.trim().equals(s.trim())) {
                // TextUtils.isEmpty also covers null, so this replacement keeps Uri.parse from
                // ever receiving null.
                if (TextUtils.isEmpty(people.url)) {
                    people.url = "";
                }
                return new UserInfo(people.user_id,people.name, Uri.parse(people.url));
            }
        }
        return null;
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        // No location request is started here; the callback is only stored for later retrieval.
        setLastLocationCallback(locationCallback);
    }

    public LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(LocationCallback lastLocationCallback) {
        mLastLocationCallback = lastLocationCallback;
    }

    public void setOnChatViewShowListener(OnChatViewShowListener listener) {
        mOnChatViewShowListener = listener;
    }

    public interface OnChatViewShowListener {
        void onChatViewShow();
    }

    public void getUserVo() {
        // Asks the host activity to run the user-centre request and parse it as UserVo; the
        // response replaces the field, then showView notifies the listener.
        getParentActivity().http(UserManager.getInstance().ucenter(), UserVo.class, false, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo userVo) {
                ConversationListStaticFragment.this.userVo = userVo;
                showView();
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the profile screen opened in toPerfect refreshes the user;
        // a cancelled return keeps the old data.
        if (requestCode == 531 && resultCode == Activity.RESULT_OK) {
            getUserVo();
        }
    }

    /**
     * Every gesture callback returns false, so the detector only observes the list's touches and
     * never consumes them.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    private void showUp(){
        int y = (int) uchatFloatButton.getY();
        int rootHeight = uwRootLayout.getHeight();
        if (upAnimator != null
                && downAnimator != null
                && !upAnimator.isRunning()
                && !downAnimator.isRunning()
                && y>= rootHeight-1 && y<rootHeight+3){
            upAnimator.setDuration(300);
            upAnimator.start();
        }
    }

    private void showDown(){
        int y = (int) uchatFloatButton.getY();
        int rootHeight = uwRootLayout.getHeight() - DensityUtil.dip2px(getContext(),FEED_FLOAT_BUTTON);
        if (upAnimator != null
                && downAnimator != null
                && !upAnimator.isRunning()
                && !downAnimator.isRunning()
                && y>= rootHeight-1 && y<rootHeight+3){
            downAnimator.setDuration(300);
            downAnimator.start();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }




    /**
     * Opens the FindAtUser screen through JBInterceptor without a request code, so no result comes
     * back to onActivityResult.
     */
    private void findUser(){
        Intent intent=new Intent();
        intent.putExtra("doletter",true);
        JBInterceptor.getInstance().nativeImpWithSchema(getActivity(),"FindAtUser",intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the cached user each time the fragment starts; with no cached user the banner
        // keeps whatever visibility it had.
        userVo =UserVo.get(getActivity());
        if (userVo==null)return;

        showCompleteView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in onFirstCreate so that LoginServer stops calling update on a
        // destroyed fragment.
        LoginServer.getInstance().deleteObserver(this);
    }

    private void showCompleteView() {
        // Any getComplete() value other than 0 hides the whole banner; 0 shows it with the
        // completion prompt visible and the enter section hidden.
        if (userVo.getComplete()!=0){
            mFeedCompleteAndEnterLayout.setVisibility(View.GONE);
        }else {
            mFeedCompleteAndEnterLayout.setVisibility(View.VISIBLE);
            mFeedEnterLayout.setVisibility(View.GONE);
            mFeedCompleteLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Runs on each LoginServer notification and asks the conversation list to restore its UI;
        // this relies on initLayout having set mChatListFragment.
        mChatListFragment.onRestoreUI();
    }
}
