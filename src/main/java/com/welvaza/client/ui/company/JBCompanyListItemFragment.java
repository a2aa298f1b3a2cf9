/*
 * Company list item that, on click, reads the CompanyVo argument set by JBCompanyListFragment and
 * opens JBCompanyMainActivity with the company's id in the "id" extra.
 */
package com.welvaza.client.ui.company;

import android.content.Intent;
import android.view.View;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.company.fragment.CompanyListItemFragment;

/**
 * Function: 公司列表item Fragment.
 */
public class JBCompanyListItemFragment extends CompanyListItemFragment {

	@Override 
	public void onClick(View v) {

		CompanyVo companyVo = getArguments().getParcelable("CompanyVo");
		Intent intent = new Intent(getActivity(), JBCompanyMainActivity.class);
		intent.putExtra("id", companyVo.getId());
		getActivity().startActivity(intent);
	}
	
}
