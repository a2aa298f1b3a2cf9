/*
 * Runs a looping ripple animation on views found in a parent layout. start() sets isRunning and
 * begins a cycle: the inner bottom wave scales up, and three delayed Runnables then pulse the
 * centre icon's alpha, grow the inner top wave and expand a fading outer ring. The end of the
 * inner top wave starts the next cycle, so the loop runs until stop() clears isRunning, removes
 * pending posts and resets the views. Every step checks isRunning first.
 */
package cn.lanlarex.opendoor.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.lanlarex.opendoor.R;

public class WaveView {
    ImageView mWaveOutside;//外边
    ImageView mWaveInsideBottom;//内部底部
    ImageView mWaveInsideTop;//内边的顶部
    View mWaveBtn;//波纹的按钮
    View mWaveMid;//中间
    /**
     * Bound to the Looper of the constructing thread, which must be the main thread because the
     * Runnables touch views.
     */
    private Handler mHandler =new Handler();
    private boolean isRunning =false;
    private AnimationSet grayAnimal;

    public WaveView(View parent) {
        if (parent == null) return;
        mWaveOutside = (ImageView) parent.findViewById(R.id.wave_outside);
        mWaveInsideBottom = (ImageView) parent.findViewById(R.id.wave_inside_bottom);
        mWaveInsideTop = (ImageView) parent.findViewById(R.id.wave_inside_top);
        mWaveBtn = parent.findViewById(R.id.wave_btn);
        mWaveMid = parent.findViewById(R.id.wave_mid);
        mWaveBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        ViewCompat.setScaleX(mWaveMid,Float.valueOf(1.1F));
                        ViewCompat.setScaleY(mWaveMid,Float.valueOf(1.1F));
                        ViewCompat.setScaleX(mWaveBtn,Float.valueOf(1.1F));
                        ViewCompat.setScaleY(mWaveBtn,Float.valueOf(1.1F));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ViewCompat.setScaleX(mWaveMid,Float.valueOf(1.0F));
                        ViewCompat.setScaleY(mWaveMid,Float.valueOf(1.0F));
                        ViewCompat.setScaleX(mWaveBtn,Float.valueOf(1.0F));
                        ViewCompat.setScaleY(mWaveBtn,Float.valueOf(1.0F));
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener from
                // setOnClickListener still fires.
                return false;
            }
        });
        grayAnimal = getHeartbeatAnimation();
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.mWaveBtn.setOnClickListener(onClickListener);
    }

    public boolean isRunning(){
        return isRunning;
    }

    /**
     * A repeat call while running does nothing, so only one loop is active, and the dark icon
     * marks the running state.
     */
    public synchronized void start(){
        if(isRunning) return;
        isRunning = true;
        mWaveMid.setBackgroundResource(R.drawable.ble_open_search_icon_dark);
        startCircularAnima();
    }

    public synchronized void stop(){
        if(!isRunning) return;
        // Cleared first so any callback or post that still runs finds the loop stopped and does
        // not restart it.
        isRunning = false;
        mHandler.removeCallbacks(iconAlphtRunnable);
        mHandler.removeCallbacks(whiteAnimalRunnable);
        mHandler.removeCallbacks(annularAnimatRunnable);
        mWaveMid.setBackgroundResource(R.drawable.ble_open_search_icon);
        mWaveOutside.clearAnimation();
        mWaveOutside.setVisibility(View.GONE);
        mWaveInsideBottom.clearAnimation();
        mWaveInsideBottom.setVisibility(View.INVISIBLE);
        mWaveInsideTop.clearAnimation();
        mWaveInsideTop.setVisibility(View.GONE);

        // clearAnimation() stops only view animations, while the icon's alpha pulse is a property
        // animator that runs out and ends at full opacity.
        mWaveMid.clearAnimation();
    }



    private void startCircularAnima() {
        if(!isRunning) return;
        mWaveInsideBottom.setVisibility(View.VISIBLE);
        mWaveInsideBottom.startAnimation(grayAnimal);
        // Each cycle runs the bottom wave at 0 ms, the icon pulse at 100 ms, and the top wave and
        // ring at 500 ms. The 1000 ms top wave then restarts the cycle, making it about 1500 ms
        // long, equal to the pulse's 750 + 750 ms.
        mHandler.postDelayed(iconAlphtRunnable,100);
        mHandler.postDelayed(whiteAnimalRunnable,500);
        mHandler.postDelayed(annularAnimatRunnable,500);
    }

    private Runnable iconAlphtRunnable = new Runnable() {
        @Override
        public void run() {
            if(!isRunning) return;
            ObjectAnimator o1 = ObjectAnimator.ofFloat(mWaveMid, "alpha", 1, 0.5f);
            o1.setDuration(750);
            o1.setInterpolator(new LinearInterpolator());
            ObjectAnimator o2 = ObjectAnimator.ofFloat(mWaveMid, "alpha", 0.5f, 1);
            o2.setDuration(750);
            o2.setInterpolator(new LinearInterpolator());
            AnimatorSet s = new AnimatorSet();
            s.play(o1).before(o2);
            s.start();
        }
    };

    private  Runnable whiteAnimalRunnable = new Runnable() {
        @Override
        public void run() {
            if(!isRunning) return;
            //--内部放大
            AnimationSet set = getHeartbeatAnimation();
            // A fresh set each cycle, with its duration set to 1000 ms, so the listener below
            // belongs only to this run.
            set.setRepeatCount(0);
            set.setDuration(1000);
            mWaveInsideTop.setVisibility(View.VISIBLE);
            mWaveInsideTop.startAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides both waves before the next cycle shows them again, and
                    // startCircularAnima returns at once if stop() has run.
                    mWaveOutside.setVisibility(View.GONE);
                    mWaveInsideTop.setVisibility(View.GONE);
                    startCircularAnima();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    };

    private  Runnable annularAnimatRunnable = new Runnable() {
        @Override
        public void run() {
            if(!isRunning) return;
            mWaveOutside.setVisibility(View.VISIBLE);
            AnimationSet grayAnimal = getAnimAnnular();
            grayAnimal.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mWaveOutside.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mWaveOutside.startAnimation(grayAnimal);
        }
    };

    private AnimationSet getHeartbeatAnimation() {
        AnimationSet animatSet = new AnimationSet(true);
        // Scales from 20% to full size about the centre over 1200 ms, linearly, and keeps the
        // final size.
        ScaleAnimation scale = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1200);
        scale.setFillAfter(true);
        scale.setRepeatCount(0);
        scale.setInterpolator(new LinearInterpolator());
        animatSet.addAnimation(scale);
        return animatSet;
    }
    private AnimationSet getAnimAnnular() {
        AnimationSet animatSet = new AnimationSet(true);
        // The ring grows to 150% about its centre while fading from 70% to 10% opacity.
        ScaleAnimation scale = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0.1f);
        animatSet.addAnimation(alphaAnimation);
        animatSet.setDuration(700);
        scale.setDuration(1000);
        scale.setFillAfter(true);
        scale.setRepeatCount(0);
        scale.setInterpolator(new LinearInterpolator());
        animatSet.addAnimation(scale);
        return animatSet;
    }

}
