/*
 * Launch screen that plays a muted bundled video once the privacy check passes, then sends the
 * user on. A logged-in user goes to the main screen when the video ends. Otherwise the video loops
 * and the login button stays visible, and returning from login or register leads to the main
 * screen. A deep link from the "url" extra or the intent data is passed to MainActivity as the
 * "scheme" extra.
 */
package com.welvaza.client.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.advert.AdvertManager;
import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.activity.RegisterActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welvaza.client.R;
import com.welvaza.client.databinding.ActivityWelcomeBinding;
import com.welvaza.client.ui.home.MainActivity;
import com.welvaza.client.ui.policy.OnPrivacyAccessListener;
import com.welvaza.client.ui.policy.PrivacyUtils;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Login and register share this request code, so a return from either one leads to the main
	 * screen.
	 */
	private static final int WELCOME_LOGIN = 1;

	ActivityWelcomeBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this,R.layout.activity_welcome);

		System.currentTimeMillis();

		Fresco.initialize(getApplicationContext());

		initWindow(false);

		// initUrl has to run before anything can call toMain, which reads url.
		initUrl();

		// Builds an android.resource URI that points at the raw video by its resource id.
		final Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.video);
		// The video, and with it the way on, starts once the privacy policy is accepted.
		PrivacyUtils.check(this, new OnPrivacyAccessListener() {
			@Override
			public void onAccess() {
				binding.videoView.setVideoURI(uri);
			}
		});

		binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
				}

				// When the user is not logged in, the video loops so the screen waits for login or
				// register.
				if (!checkLogin()) {
					mp.setLooping(true);
				}

				binding.videoView.start();
				// Setting both channels to zero mutes playback.
				mp.setVolume(0f, 0f);
			}
		});

		binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// A looping video never completes, so only a logged-in user is moved on from here.
				if (checkLogin()) {
					toMain(null);
				}

			}
		});

		binding.login.setVisibility(checkLogin() ? View.GONE : View.VISIBLE);
	}

	/**
	 * view is unused and may be null when this is called from code.
	 */
	public void toMain(View view) {
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("scheme",url);
		// AdvertManager starts the main screen, or once per new version the guide first, and
		// finishes this screen.
		AdvertManager.getInstance().initGuide(true, new Intent(this, GuideActivity.class));
		AdvertManager.getInstance().toMainDelay(0, this, intent);
	}

	public void toLogin(View view) {
		startActivityForResult(new Intent(this, LoginActivity.class), WELCOME_LOGIN);
	}

	public void toRegister(View view){
		startActivityForResult(new Intent(this, RegisterActivity.class), WELCOME_LOGIN);
	}

	private String url;

	private void initUrl() {
		// The "url" extra takes priority over the intent's data URI.
		url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			return;
		}

		url = getIntent().getDataString();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		url = url.replace("://com.welvaza.client/", "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result code, including a cancel, leads to the main screen.
		if (requestCode == WELCOME_LOGIN) {
			toMain(null);
			finish();
		}
	}
}
