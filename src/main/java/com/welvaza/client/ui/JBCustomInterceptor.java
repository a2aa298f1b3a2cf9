/*
 * Decides how the link interceptor routes a URL. customInterceptor redirects the site's index page
 * to the app's homePage route. It consumes, with no navigation, any URL raised from
 * MemberCenterActivity and passes the rest to the base class. afterInterceptor opens base-site and
 * app-schema URLs in WebActivity and all others in BrowseActivity, unless the caller is already a
 * BrowseActivity.
 */
package com.welvaza.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.BrowseActivity;

import com.welvaza.client.ui.home.MemberCenterActivity;
import com.lanlarex.jbInterceptor.JBAbstractCustomInterceptor;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class JBCustomInterceptor extends JBAbstractCustomInterceptor {

	@Override
	public boolean customInterceptor(Context context, String url, boolean isInterceptTab) {
		if (httpToApp(context, url, false)) {
			return true;
		}

		if (url.startsWith(HttpConstant.UW_BASE_URL + "views/index.jsp")) {
			// The route is the interceptor's schema prefix followed by "homePage".
			JBInterceptor.getInstance().nativeImp(context, TextUtils.concat(JBInterceptor.getInstance().getSchema(), "homePage").toString());
			return true;
		}

		if(context instanceof MemberCenterActivity){
			return true;
		}

		return super.customInterceptor(context, url, isInterceptTab);
	}

	@Override
	public boolean afterInterceptor(Context context, String url, boolean isTab) {
		return selectBrowse(context, url, isTab);
	}

	private boolean httpToApp(Context context, String url, boolean startActivityForResult) {

		if (url.contains("/product/getProduct")) {
			return false;
		}

		return false;
	}

	private boolean selectBrowse(Context context, String url, boolean isClear) {
		// Inside a BrowseActivity this returns false, leaving the URL unhandled here.
		boolean isBrowse = context instanceof BrowseActivity;
		if (isBrowse) {
			return false;
		}

		Log.d("ContentValues", "selectBrowse: " + url);

		// isSchema is taken before the http prefix is added, because afterwards the URL would no
		// longer start with the schema.
		boolean isSchema = url.startsWith(JBInterceptor.getInstance().getSchema());

		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		// && binds tighter than ||, and isBrowse is false here, so this branch means a base-site
		// URL or a schema URL.
		if (url.startsWith(HttpConstant.UW_BASE_URL) || isSchema && !isBrowse) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", url);
			// Opened like a route with isClear (e.g. from a push tap): a new task, so any context starts it.
			if (isClear) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			// A "navigationType=replace" link closes the current screen when the context is
			// an Activity.
			if (url.contains("navigationType=replace") && context instanceof Activity) {
				((Activity) context).finish();
			}
		} else {
			// Any other URL, such as an outside site, goes to BrowseActivity.
			Intent intent = new Intent(context, BrowseActivity.class);
			intent.putExtra("url", url);
			if (isClear) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		return true;

	}
}
