package com.welvaza.client.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.advert.AdvertAdapter;
import cn.lanlarex.advert.AdvertDataManager;
import cn.lanlarex.advert.AdvertFragmernt;
import cn.lanlarex.advert.AdvertManager;

import com.brarevio.chat.IMKitProvider;
import com.brarevio.sociality.feed.utils.FeedPoster;
import cn.lanlarex.advert.beans.AdvertItemVo;
import cn.lanlarex.advert.beans.AdvertVo;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.update.Updater;
import cn.lanlarex.update.VersionInfo;
import cn.lanlarex.urhttp.bean.UWError;

import com.brarevio.loginpersonal.ui.personal.PersonalFragment;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.welvaza.client.LanlaRexApp;
import com.welvaza.client.R;
import com.welvaza.client.manager.HomeManager;
import com.welvaza.client.manager.UpdateReq;
import com.welvaza.client.social.HomeActivityFragment;
import com.welvaza.client.social.SwitchLogin;

import java.util.ArrayList;

/**
 * The main screen: the home web page, the square (messages, feed, groups) and the personal centre
 * under a bottom tab bar, with the start advert on top. It is reopened with CLEAR_TOP, so its
 * extras are read both on creation and in onNewIntent.
 * <p>
 * Tab indexes are the ones the callers pass in "ToMain"/"page" and to switchFragment: 0 home,
 * 2 square ("ToChild" picks its page), 4 personal centre.
 */
public class MainActivity extends BaseActivity implements SwitchLogin {

    public static final int TAB_HOME = 0;
    public static final int TAB_SQUARE = 2;
    public static final int TAB_PERSONAL = 4;
    private static final int[] TAB_INDEXES = {TAB_HOME, TAB_SQUARE, TAB_PERSONAL};

    /**
     * Indexed by position in TAB_INDEXES (0 to 2), not by tab index: the square's fragment is
     * mFragments[1].
     */
    private final Fragment[] mFragments = new Fragment[TAB_INDEXES.length];
    private TextView[] mTabs;
    /**
     * A position, not a tab index. -1 until the first switch, so the first
     * switchFragment(TAB_HOME) is not skipped.
     */
    private int mCurrent = -1;
    private SquareFragment mSquareFragment;
    private Updater mUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Chat's providers and listeners; a user still signed in is connected here.
        IMKitProvider.init(this);
        // The feed and group screens register with the poster of this screen.
        FeedPoster.getInstance().init(this);
        mTabs = new TextView[]{(TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_square), (TextView) findViewById(R.id.main_tab_personal)};
        for (int i = 0; i < mTabs.length; i++) {
            // The listener captures the tab index (0, 2 or 4), not the array position i.
            final int index = TAB_INDEXES[i];
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFragment(index);
                }
            });
        }
        if (savedInstanceState == null) {
            startAdvert();
        } else {
            // After recreation the fragment manager has already restored the tab fragments. They
            // are found by the tag switchFragment gave them (the tab index as text), so none is
            // added twice.
            for (int i = 0; i < TAB_INDEXES.length; i++) {
                mFragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(TAB_INDEXES[i]));
            }
            // The host link is a plain field, so it is set again on the restored square.
            if (mFragments[1] instanceof SquareFragment) {
                mSquareFragment = (SquareFragment) mFragments[1];
                mSquareFragment.setSwitchLogin(this);
            }
        }
        // Runs before handleIntent, so a "ToMain" or "page" extra then replaces the home tab.
        switchFragment(TAB_HOME);
        handleIntent(getIntent());
        // A newer advert is saved for the next start while this one shows.
        HomeManager.getInstance().adv(new INewHttpResponse<AdvertVo>() {
            @Override
            public void onResponse(AdvertVo advertVo) {
                AdvertManager.getInstance().excuteResponse(MainActivity.this, advertVo);
            }
        });
        checkVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then see the newest extras, not the launch ones.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUpdater != null) {
            // mUpdater stays null until the version check has answered.
            mUpdater.isShowState();
        }
    }

    /**
     * Reads the extras: "ToChild" (page of the square), "ToMain" or "page" (tab), then opens the
     * link in "scheme" (from WelcomeActivity) or "redirect".
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // The square page is set first. While the square has no view, setCurrent only keeps the
        // page and shows it when the view is created.
        int child = intExtra(intent, "ToChild");
        if (child >= 0) {
            getSquareFragment().setCurrent(child);
        }
        int index = intExtra(intent, "ToMain");
        if (index < 0) {
            index = intExtra(intent, "page");
        }
        if (index >= 0) {
            switchFragment(index);
        }
        String scheme = intent.getStringExtra("scheme");
        if (!TextUtils.isEmpty(scheme)) {
            JBInterceptor.getInstance().interceptUri(this, scheme);
        }
        // Routes also put a boolean "redirect" on their intents; only a link is opened here.
        Object redirect = intent.getExtras() == null ? null : intent.getExtras().get("redirect");
        // A boolean "redirect" fails the instanceof check and is ignored.
        if (redirect instanceof String && !TextUtils.isEmpty((String) redirect)) {
            JBInterceptor.getInstance().interceptUri(this, (String) redirect);
        }
    }

    /**
     * The screens pass ints; a route's query parameters arrive as strings. -1 when absent.
     */
    private static int intExtra(Intent intent, String key) {
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        if (value instanceof Integer) return (Integer) value;
        // Only plain digit strings parse. "-1" or "2a" give -1, the same as absent.
        if (value instanceof String && !TextUtils.isEmpty((String) value) && TextUtils.isDigitsOnly((String) value)) {
            return Integer.parseInt((String) value);
        }
        return -1;
    }

    @Override
    public void switchFragment(int index) {
        // Maps a tab index to its position, e.g. 4 gives 2. An unknown index such as 1 or 3 leaves
        // -1 and is ignored, like reselecting the current tab.
        int position = -1;
        for (int i = 0; i < TAB_INDEXES.length; i++) {
            if (TAB_INDEXES[i] == index) position = i;
        }
        if (position < 0 || position == mCurrent) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != position && mFragments[i] != null) transaction.hide(mFragments[i]);
        }
        if (mFragments[position] == null) {
            mFragments[position] = createFragment(index);
            // The tag is the tab index as text, which onCreate looks up after recreation.
            transaction.add(R.id.main_content, mFragments[position], String.valueOf(index));
        } else {
            transaction.show(mFragments[position]);
        }
        // A switch made after the state was saved does not throw. It may then be missing after
        // recreation.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
            mTabs[i].setTextColor(i == position ? 0xFF4B84DD : 0xFF333333);
        }
        // Stores the position, so the check above compares positions.
        mCurrent = position;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_SQUARE:
                // The shared instance, so a "ToChild" page set before the tab opened carries over.
                return getSquareFragment();
            case TAB_PERSONAL:
                return new PersonalFragment();
            default:
                HomeActivityFragment home = new HomeActivityFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", urlAddSourceApp(HttpConstant.UW_BASE_URL + "views/index.jsp"));
                bundle.putBoolean("isRedirect", false);
                bundle.putBoolean("isHome", true);
                home.setArguments(bundle);
                return home;
        }
    }

    private SquareFragment getSquareFragment() {
        if (mSquareFragment == null) {
            mSquareFragment = new SquareFragment();
            mSquareFragment.setSwitchLogin(this);
        }
        return mSquareFragment;
    }

    /**
     * Shows the saved start advert over the tabs (after WelcomeActivity handed over through
     * AdvertManager); a tap opens the advert's link.
     */
    private void startAdvert() {
        AdvertFragmernt advert = (AdvertFragmernt) getSupportFragmentManager().findFragmentById(R.id.main_advert);
        if (advert == null) return;
        advert.setOnAdClickListener(new AdvertAdapter.OnAdClickListener() {
            @Override
            public void onAdClicked(int position) {
                ArrayList<AdvertItemVo> items = AdvertDataManager.getAdvert(MainActivity.this).getAdvertItemVos();
                // A position past the list gives no action. The advert is passed either way.
                String action = items != null && position < items.size() ? items.get(position).getAction() : null;
                AdvertManager.getInstance().pass();
                if (!TextUtils.isEmpty(action)) {
                    JBInterceptor.getInstance().interceptUri(MainActivity.this, action);
                }
            }
        });
        advert.startAdvert();
    }

    /**
     * Asks the update feed for a newer version; Updater offers it in a dialog. A failed check
     * stays silent.
     */
    private void checkVersion() {
        http(UpdateReq.getInstance().checkVersion(), VersionInfo.class, false, new INewHttpResponse<VersionInfo>() {
            @Override
            public void onResponse(VersionInfo versionInfo) {
                // A module's own app (-Dapp) keeps no channel for this one: Updater's default then.
                String channel = getApplication() instanceof LanlaRexApp ? ((LanlaRexApp) getApplication()).getChannel() : null;
                mUpdater = new Updater(MainActivity.this).withChannel(channel);
                mUpdater.checkVersion(versionInfo);
            }

            @Override
            public boolean onErrorr(UWError error) {
                return true;
            }
        });
    }
}
