/*
 * Company list activity that keeps its parent's behaviour and only supplies its own layout
 * resource.
 */
package com.welvaza.client.ui.company;

import cn.lanlarex.company.activity.CompanyListActivity;

import com.welvaza.client.R;

/** 公司列表页面. */
public class JBCompanyListActivity extends CompanyListActivity {

	@Override
	protected int getLayoutResID() {
		return R.layout.jb_activity_company_list;
	}
}
