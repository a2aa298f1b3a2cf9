/*
 * Web screen built on WebBaseActivity that also serves as the payment listener. It confirms ticket
 * orders over HTTP and opens the order confirmation screen with the returned ticket data. It also
 * opens a share screen for the page's images and text. After a successful payment it routes to the
 * company success page, using the payment type and optional company id read from the order string,
 * then closes. A successful result from the share screen or from request 519 reloads the page.
 */
package com.welvaza.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.webview.WebBaseActivity;

import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import com.welvaza.client.R;
import com.welvaza.client.constant.HttpConstants;
import com.welvaza.client.manager.ActivitesManager;
import com.welvaza.client.ui.activitys.ActivitiesOrderConfirmActivity;
import com.welvaza.client.ui.activitys.TicketInfosVo;
import com.welvaza.client.ui.home.MediaShareActivity;
import com.welvaza.client.urpay.WebPayerListener;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends WebBaseActivity implements WebPayerListener {
	public HashMap<String, Object> parameters = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void confirmTickets(Map<String, String> parameters) {
		// The parsed TicketInfosVo is passed whole to the confirmation screen as the ticketInfosVo
		// extra.
		http(ActivitesManager.getInstance().confirmTickets(parameters), TicketInfosVo.class, new INewHttpResponse<TicketInfosVo>() {
			@Override
			public void onResponse(TicketInfosVo vo) {
				Intent intent = new Intent(WebActivity.this, ActivitiesOrderConfirmActivity.class);
				intent.putExtra("ticketInfosVo", vo);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1036 is the code toMediaShare uses, so a successful share reloads the web view directly;
		// 519 goes through the base class's reload instead.
		if (requestCode == 1036 && resultCode == RESULT_OK) {
			webFragment.getWebView().reload();
		}
		if (requestCode == 519 && resultCode == RESULT_OK) {
			reload();
		}
	}

	@Override
	public void toMediaShare(String[] imgUrls, String shareDesc) {
		Intent intent;
		intent = new Intent(this, MediaShareActivity.class);
		intent.putExtra("isSend", true);
		if (imgUrls != null && imgUrls.length > 0) {
			// Without image URLs, shareImg keeps whatever value it already held.
			shareImg = TextUtil.getImageFromWeb(imgUrls);
		}
		intent.putExtra("thumbnailImage", shareImg);
		// The description is kept in the activity field as well as sent in the intent.
		this.shareDesc = shareDesc;
		intent.putExtra("url", shareUrl);
		intent.putExtra("title", titleString);
		intent.putExtra("desc", this.shareDesc);
		startActivityForResult(intent, 1036);
		overridePendingTransition(R.anim.share_dlg_in_anim, R.anim.share_dlg_exit_anim);
	}

	@Override
	public void paySuccess() {


	}

	@Override
	public void paySuccess(String title, String orderNo) {
		// orderNo is read as URL-style parameters through getUrlParameter; paymentType and
		// companyId are taken from the result.
		HashMap<String, String> parameters = JBInterceptor.getInstance().getUrlParameter(orderNo);

		if (parameters.containsKey("companyId") && !TextUtils.isEmpty(parameters.get("companyId"))) {
			// The route is the COMPANY_SUCCESS base URL with the payment type appended directly,
			// then "&companyId=" and the id; e.g. paymentType "2" and companyId "7" append
			// "2&companyId=7".
			JBInterceptor.getInstance().interceptUri(this, TextUtils.concat(HttpConstant.urlWithBase(HttpConstants.COMPANY_SUCCESS), parameters.get("paymentType"), "&companyId=", parameters.get("companyId")).toString(), 5);

		} else {
			JBInterceptor.getInstance().interceptUri(this, TextUtils.concat(HttpConstant.urlWithBase(HttpConstants.COMPANY_SUCCESS), parameters.get("paymentType")).toString(), 5);
		}

		// The web screen closes once the success route has been started.
		finish();

	}


	@Override
	public void payFailure() {

	}

	@Override
	protected int getContentView() {
		return R.layout.web_layout;
	}


}
