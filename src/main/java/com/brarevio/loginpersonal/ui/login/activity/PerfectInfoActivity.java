/*
 * Runs a profile-completion wizard in which a ViewPager shows four step fragments and then an end
 * page. The user record comes from the launching intent, or from an HTTP fetch that hands the
 * result to each step fragment. canForward runs on every page change and sets the right arrow's
 * selected state. When the arrow is clicked, isCanNext repeats the same checks with a toast and
 * advances only when the current step's requirement is met. A global-layout listener moves the
 * root layout up by a negative top margin when the soft keyboard would cover the current
 * fragment's input.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.adapter.PerfectInfoAdapter;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectEndFragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep1Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep2Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep3Fragment;
import com.brarevio.loginpersonal.ui.login.fragment.PerfectStep4Fragment;
import com.brarevio.loginpersonal.ui.login.hminterface.IKeyboardAppear;
import com.brarevio.loginpersonal.ui.login.hminterface.OnForwardORBack;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;

import java.util.ArrayList;

public class PerfectInfoActivity extends BaseActivity implements OnForwardORBack,View.OnClickListener {

    private ViewPager viewpager;
    private ImageView perfect_right;
    private PerfectStep1Fragment perfectStep1Fragment;
    private PerfectStep2Fragment perfectStep2Fragment;
    private PerfectStep3Fragment perfectStep3Fragment;
    private PerfectStep4Fragment perfectStep4Fragment;
    private PerfectEndFragment perfectEndFragment;
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private PerfectInfoAdapter adapter;
    /**
     * Tracks the current page. onClick pre-increments it before paging, and onPageSelected
     * overwrites it, so it also follows swipes.
     */
    public int index = 0;
    public UserVo userVo;
    public String path;
    /**
     * Read from the "isBack" intent extra, which defaults to true when absent. It decides whether
     * the skip view starts visible.
     */
    private boolean pass;
    private View perfect_end_pass;
    private RelativeLayout perfect_info_buttom,uwRootLayout;
    /**
     * These hold the fragment bottom and keyboard height from the last layout pass.
     * setLayoutParams triggers another global layout, so without the unchanged-values early return
     * the listener would keep re-running.
     */
    private int keyBottom=0,keyHeight=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_info_activity);
        initWindow(false);
        initLayout();

        // This must follow initLayout, which assigns perfect_end_pass. It pushes the skip view
        // down by the status bar height.
        if(tintManager!=null) {
            ViewCompat.setPaddingRelative(perfect_end_pass, 0, tintManager.getConfig().getStatusBarHeight(), 0, 0);
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // When the intent carries no UserVo, getUserVo starts a fetch before the fragments are
        // constructed. This is why its callback null-checks each fragment.
        userVo = getIntent().getParcelableExtra("UserVo");
        uwRootLayout = (RelativeLayout) findViewById(R.id.uwRootLayout);
        if(userVo==null){
            getUserVo();
        }
        pass = getIntent().getBooleanExtra("isBack",true);
        perfectStep1Fragment = new PerfectStep1Fragment();
        perfectStep2Fragment = new PerfectStep2Fragment();
        perfectStep3Fragment = new PerfectStep3Fragment();
        perfectStep4Fragment = new PerfectStep4Fragment();
        perfectEndFragment = new PerfectEndFragment();

        // The insertion order fixes the page indexes: 0 to 3 are the steps and 4 is the end page.
        // canForward and isCanNext switch on exactly these numbers.
        tabFragments.add(perfectStep1Fragment);
        tabFragments.add(perfectStep2Fragment);
        tabFragments.add(perfectStep3Fragment);
        tabFragments.add(perfectStep4Fragment);
        tabFragments.add(perfectEndFragment);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setOffscreenPageLimit(1);
        adapter = new PerfectInfoAdapter(getApplicationContext(),getSupportFragmentManager(),tabFragments);
        viewpager.setAdapter(adapter);
        perfect_info_buttom = (RelativeLayout) findViewById(R.id.perfect_info_buttom);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                // On the last page, which is index 4 of 5, the bottom bar and the skip view are
                // hidden. Nothing in this class makes them visible again, even if the user swipes
                // back.
                if(index==adapter.getCount()-1){
                    perfect_info_buttom.setVisibility(View.GONE);
                    perfect_end_pass.setVisibility(View.GONE);
                }
                // Refreshes the arrow state for the newly selected page.
                canForward();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        perfect_right = (ImageView) findViewById(R.id.perfect_right);
        perfect_right.setOnClickListener(this);

        perfect_end_pass = findViewById(R.id.perfect_end_pass);
        perfect_end_pass.setOnClickListener(this);
        if(pass){
            perfect_end_pass.setVisibility(View.VISIBLE);
        }else {
            perfect_end_pass.setVisibility(View.GONE);
        }

        uwRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only a current fragment implementing IKeyboardAppear takes part; other pages
                // leave the margin as it is.
                Fragment fragment = tabFragments.get(viewpager.getCurrentItem());
                if (fragment instanceof IKeyboardAppear) {
                    IKeyboardAppear iKeyboardAppear = (IKeyboardAppear) fragment;
                    int bottom = iKeyboardAppear.getBottom();
                    int keyboardHeight = ScreenUtils.getKeyboardHeight(uwRootLayout);
                    // The first pass seeds keyBottom, so a closed keyboard on first layout hits
                    // the early return.
                    if (keyBottom == 0) {
                        keyBottom = bottom;
                    }
                    if (bottom == keyBottom && keyboardHeight == keyHeight) {
                        return;
                    }
                    keyBottom = bottom;
                    keyHeight = keyboardHeight;
                    int tHeight = DensityUtil.dip2px(PerfectInfoActivity.this, 10);
                    // The result is the space left below the input, with 10dp of padding. For
                    // example, screen 1920, bottom 1500, tHeight 30 and root top 0 give 1920 -
                    // 1530 = 390. An 800px keyboard then yields translationY -410, lifting the
                    // root 410px.
                    int height = ScreenUtils.getScreenHeight() - (bottom + tHeight - uwRootLayout.getTop());
                    // With the keyboard closed, height becomes 0. keyboardHeight is not above 0,
                    // so translationY ends at 0 and the original position returns.
                    if (keyboardHeight <= 0) {
                        height = 0;
                    }
                    int translationY;
                    if (keyboardHeight > height) {
                        translationY = -(keyboardHeight - height);
                    } else {
                        translationY = 0;
                    }

                    // The cast requires the root's parent to be a FrameLayout; any other parent
                    // would throw ClassCastException here.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) uwRootLayout.getLayoutParams();
                    layoutParams.setMargins(0, translationY, 0, 0);
                    uwRootLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void getUserVo() {
        // Only the success callback is handled, so a failed fetch leaves userVo null. In that case
        // canForward and isCanNext never allow advancing.
        http(UserManager.getInstance().ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo obj) {
                userVo = obj;
                if(perfectStep1Fragment!=null){
                    perfectStep1Fragment.setUserVo(userVo);
                }

                if(perfectStep2Fragment!=null){
                    perfectStep2Fragment.setUserVo(userVo);
                }

                if(perfectStep3Fragment!=null){
                    perfectStep3Fragment.setUserVo(userVo);
                }

                if(perfectStep4Fragment!=null){
                    perfectStep4Fragment.setUserVo(userVo);
                }
            }
        });
    }

    /**
     * Performs the same checks as isCanNext, but without toasts, and only updates the arrow. If
     * userVo is null, the arrow keeps its previous state. Page 3 skips OnBack, and the end page
     * falls to default and changes nothing.
     */
    public void canForward(){
        if(userVo!=null){
            switch (viewpager.getCurrentItem()){
                case 0:
                    // Step 0 needs a photo, which can be a newly picked path or an existing URL.
                    // It also needs a sex value above 0 and a non-empty real name.
                    if((!TextUtils.isEmpty(perfectStep1Fragment.path) || !TextUtils.isEmpty(userVo.getHeadImageUrl()))
                            && userVo.getSex()>0 && !TextUtils.isEmpty(userVo.getRealname())){
                        OnForward(true);
                    }else{
                        OnForward(false);
                    }
                    OnBack(false);
                    break;
                case 1:
                    // A selected value of -1 means no item is chosen in the step-2 adapter.
                    if(perfectStep2Fragment.adapter.selected!=-1){
                        OnForward(true);
                    }else {
                        OnForward(false);
                    }
                    OnBack(true);
                    break;
                case 2:
                    if(getUserInterestTags()){
                        OnForward(true);
                    }else {
                        OnForward(false);
                    }
                    OnBack(true);
                    break;
                case 3:
                    if(getUserSkillTags()){
                        OnForward(true);
                    }else{
                        OnForward(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    private boolean getUserInterestTags() {
        // Merges newly selected tags with tags already saved on the user, and is true if either
        // list is non-empty. For example, 0 new and 2 saved give size 2, which returns true.
        ArrayList<UserTag> select = new ArrayList<>();
        if(perfectStep3Fragment.adapter.selectArray!=null){
            select.addAll(perfectStep3Fragment.adapter.selectArray);
        }
        if(userVo.getSelfInterestTags()!=null){
            select.addAll(userVo.getSelfInterestTags());
        }
        return select.size()>0;
    }

    @NonNull
    private boolean getUserSkillTags() {
        ArrayList<UserTag> select = new ArrayList<>();
        if(perfectStep4Fragment.adapter.selectArray!=null){
            select.addAll(perfectStep4Fragment.adapter.selectArray);
        }
        if(userVo.getSelfSkillTags()!=null){
            select.addAll(userVo.getSelfSkillTags());
        }
        return select.size()>0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results, such as the photo picker returning, are forwarded to the step-1
        // fragment's handler. That is how perfectStep1Fragment.path gets set.
        SelectPhotoUtils.onActivityResult(requestCode, resultCode, data,this, perfectStep1Fragment.handler);
    }

    @Override
    public void OnForward(boolean isCanForward) {
        // The selected state is only a visual cue. Clicks are actually gated by isCanNext.
        perfect_right.setSelected(isCanForward);
    }

    @Override
    public void OnBack(boolean isCanBack) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.perfect_right) {
            if(isCanNext()){
                // Pre-increments index to the next page number before paging. onPageSelected then
                // writes the same value back.
                viewpager.setCurrentItem(++index, true);
            }
        } else if (id == R.id.perfect_end_pass) {
            // The skip view closes the wizard without going through the remaining steps.
            finish();
        }
    }

    public boolean isCanNext() {
        // The checks run in page order, so only the first unmet requirement is reported. These
        // checks read userVo, so nothing advances until it has loaded.
        if(userVo==null){
            return false;
        }
        if(viewpager.getCurrentItem()==0  && TextUtils.isEmpty(perfectStep1Fragment.path) && TextUtils.isEmpty(userVo.getHeadImageUrl())){
            ToastUtil.show(this,R.string.perfect_step1_prompt1);
            return false;
        }
        if(viewpager.getCurrentItem()==0 && userVo.getSex()<=0){
            ToastUtil.show(this,R.string.perfect_step1_prompt2);
            return false;
        }
        if(viewpager.getCurrentItem()==0 && TextUtils.isEmpty(userVo.getRealname())){
            ToastUtil.show(this,R.string.perfect_step2_prompt1_p);
            return false;
        }
        // On step 1, toasts and blocks when no item has been picked in the step-2 adapter.
        if(viewpager.getCurrentItem()==1 && perfectStep2Fragment.adapter.selected==-1){
            ToastUtil.show(this,R.string.perfect_step2_prompt_constellation_p);
            return false;
        }
        // Steps 2 and 3 pass if either newly selected or already saved tags exist. The end page
        // matches none of these checks and falls through to true.
        if(viewpager.getCurrentItem()==2 && !getUserInterestTags()){
            ToastUtil.show(this,R.string.perfect_step3_prompt1);
            return false;
        }if(viewpager.getCurrentItem()==3 && !getUserSkillTags()){
            ToastUtil.show(this,R.string.perfect_step4_prompt1);
            return false;
        }
        return true;
    }
}
