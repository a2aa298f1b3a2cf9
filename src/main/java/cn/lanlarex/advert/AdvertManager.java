/*
 * Process-wide singleton that runs the start-up flow: the welcome screen, a guide page shown once
 * per app version, and a timed advert with a countdown skip label. toMainDelay, given the welcome
 * activity, loads the stored advert and preloads its images, then opens the main or guide intent.
 * startAdrert, called by AdvertFragmernt, decides how long the advert stays up and schedules the
 * countdown and the automatic pass. All steps run as Runnables on one Handler. distroy cancels
 * them, notifies listeners and drops every activity, adapter and advert reference.
 */
package cn.lanlarex.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.advert.beans.AdvertItemVo;
import cn.lanlarex.advert.beans.AdvertVo;
import cn.lanlarex.www.utils.AppUtils;
import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import java.util.ArrayList;

public class AdvertManager {

    public static final String GUIDE_VERSION = "GUIDE_VERSION";
    private  Activity welcome;
    private  Intent welcomeIntent;
    private  boolean isGuide;
    private  Intent guideIntent;
    private AdvertVo advertVo;
    private Activity mainActivity;
    private AdvertAdapter advertAdapter;
    private AdvertFragmernt advertFragmernt;
    private long time;
    private boolean isShow;
    private ArrayList<DistroyListener> distroyListeners = new ArrayList<>();

    private AdvertManager() {
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    private static volatile AdvertManager instance;

    public static AdvertManager getInstance() {
        if (instance == null) {
            synchronized (AdvertManager.class) {
                if (instance == null) {
                    instance = new AdvertManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化引导页设置
     * @param isGuide 是否需要引导页
     * @param intent 引导页对应的intent
     */
    public void initGuide(boolean isGuide, Intent intent){
        this.isGuide = isGuide;
        guideIntent = intent;
    }

    private static final long LOGO_DELAY = 1*1000;

    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * must have one.
     */
    private Handler mHandler = new Handler();
    private Runnable delayAndToMain = new Runnable() {
        @Override
        public void run() {
            LogUtils.step("AdvertManager delayAndToMain");

            String versionName = AppUtils.getVersionName(welcome);
            // The guide shows once per version name. Example: stored "1.2" and current "1.3"
            // stores "1.3" and opens the guide, and the next launch goes to welcomeIntent. With
            // guides off it always goes to welcomeIntent.
            if(versionName.equals(SPUtils.get(welcome,GUIDE_VERSION,GUIDE_VERSION,""))||!isGuide){

                welcome.startActivity(welcomeIntent);
                welcome.finish();
                welcome = null;
            }else{
                SPUtils.put(welcome,GUIDE_VERSION,GUIDE_VERSION,versionName);
                toGuidePage();
            }
        }
    };

    public void toMainDelay(long delay,Activity welcome, Intent welcomeIntent){
        LogUtils.step("AdvertManager toMainDelay");
        this.welcome = welcome;
        this.welcomeIntent = welcomeIntent;
        initCurrentAd();
        // Posted with no delay, so navigation happens on the next Handler turn, after the stored
        // advert has been loaded.
        mHandler.postDelayed(delayAndToMain,0);
    }

    private void toGuidePage() {
        welcome.startActivity(guideIntent);
        welcome.finish();
        welcome = null;

    }

    public void startAdrert(Activity mainActivity, AdvertAdapter adapter, AdvertFragmernt f) {
        this.mainActivity = mainActivity;
        advertAdapter = adapter;
        advertFragmernt = f;
        // Must run after toMainDelay, since getMainDelayAndShow reads the advertVo it loaded.
        long delay = getMainDelayAndShow();
        // Whole seconds for the label, truncated: 2500 ms gives 2, and the 500 ms default gives 0.
        time = delay/1000;
        isShow = true;
        advertFragmernt.getWelcomePass().setText(TextUtils.concat(mainActivity.getString(R.string.advert_pass), " ",String.valueOf(time)));
        advertFragmernt.getWelcomePass().setVisibility(View.VISIBLE);
        mHandler.postDelayed(timeRunnable,1000);
        LogUtils.d("delay= "+delay);
        toMain(delay);
    }

    /**
     * Returns the display time in milliseconds and fills the adapter as a side effect. With no
     * stored id, one default drawable page is shown for 500 ms. An advert flagged as an error, or
     * one with a non-zero showType that was already shown, gets 0. Otherwise the advert is marked
     * shown and lasts showSec seconds, so 2.5 gives 2500.
     */
    private long getMainDelayAndShow(){
        if(advertVo==null) return 0;
        if(TextUtils.isEmpty(advertVo.getAdvID())){
            AdvertItemVo advertItemVo = new AdvertItemVo();
            advertItemVo.setImage("res://"+mainActivity.getPackageName()+"/"+R.drawable.advert_default);
            advertVo.getAdvertItemVos().add(advertItemVo);
            advertAdapter.setData(advertVo.getAdvertItemVos());
            advertAdapter.notifyDataSetChanged();
            return 500;
        }else{
            if((advertVo.getShowType()!=0 && advertVo.isShow()) || advertVo.isError()) return 0;
            AdvertDataManager.advertShow(mainActivity);
            advertAdapter.setData(advertVo.getAdvertItemVos());
            advertAdapter.notifyDataSetChanged();
            return (long) (advertVo.getShowSec()*1000);
        }
    }

    /**
     * Images of a stored advert that has an id and no error flag are requested with no target view
     * before the advert appears. Items with an empty image are skipped.
     */
    private void initCurrentAd() {
        advertVo = AdvertDataManager.getAdvert(welcome);
        if(advertVo == null) return;
        if(TextUtils.isEmpty(advertVo.getAdvID())) return;
        if(advertVo.isError()) return;
        for (AdvertItemVo advertItemVo : advertVo.getAdvertItemVos()) {
            if(TextUtils.isEmpty(advertItemVo.getImage())) continue;
            UWImageProcessor.loadImage(null,advertItemVo.getImage());
        }
    }

    private void toMain(long delay){
        mHandler.postDelayed(toMain,delay);
    }

    /**
     * Checks a newly received advert and stores it. A null item list is dropped. An empty list, or
     * any item with an empty image, is saved with the error flag, which later makes
     * getMainDelayAndShow return 0 and initCurrentAd skip preloading.
     */
    public void excuteResponse(Context context, AdvertVo response) {
        // advertVo is null after distroy (the advert has passed) or when no start screen loaded one.
        if(advertVo != null && advertVo.equals(response)) return;
        if(response.getAdvertItemVos()==null) return;
        if(response.getAdvertItemVos().size()==0){
            response.setIsError(true);
            AdvertDataManager.saveAdvert(context,response);
            return;
        }
        for(AdvertItemVo advertItemVo : response.getAdvertItemVos()){
            if(TextUtils.isEmpty(advertItemVo.getImage())){
                response.setIsError(true);
                break;
            }
        }
        AdvertDataManager.saveAdvert(context,response);
    }

    /**
     * Ticks once a second. With time 3, the label reads 3 at the start, then 2, 1 and 0, and
     * rescheduling stops at 0. The number is dropped only if time goes negative.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            advertFragmernt.getWelcomePass().setText(time<0?mainActivity.getString(R.string.advert_pass):TextUtils.concat(mainActivity.getString(R.string.advert_pass), " ",String.valueOf(time)));
            if(time>0) mHandler.postDelayed(this,1000);

        }
    };


    private Runnable showPass = new Runnable() {
        @Override
        public void run() {
            advertFragmernt.getWelcomePass().setText(TextUtils.concat(mainActivity.getString(R.string.advert_pass), " ",String.valueOf(4)));
            advertFragmernt.getWelcomePass().setVisibility(View.VISIBLE);
        }
    };


    private Runnable toMain = new Runnable() {
        @Override
        public void run() {
            pass();
        }
    };

    public void pass(){
        if(advertFragmernt != null) {
            advertFragmernt.setVisibility(View.GONE);
        }
        distroy();
    }

    /**
     * Listeners are called and then cleared, so each registration fires once. Removing the pending
     * callbacks stops a late tick or navigation from using the references nulled below. After
     * this, startAdrert finds no advert and uses a delay of 0.
     */
    public void distroy(){
        for (DistroyListener distroyListener : distroyListeners) {
            if(distroyListener!=null) distroyListener.onDistroyListener();
        }
        distroyListeners.clear();

        isShow = false;

        mHandler.removeCallbacks(delayAndToMain);
        mHandler.removeCallbacks(toMain);
        mHandler.removeCallbacks(timeRunnable);
        welcome = null;
        welcomeIntent = null;
        isGuide = false;
        guideIntent = null;
        advertVo = null;
        mainActivity = null;
        advertAdapter = null;
        advertFragmernt = null;
    }


    public boolean isGuide() {
        return isGuide;
    }

    public void setGuide(boolean guide) {
        isGuide = guide;
    }
    public void addDistroyListener(DistroyListener distroyListener) {
        distroyListeners.add(distroyListener);
    }
}
