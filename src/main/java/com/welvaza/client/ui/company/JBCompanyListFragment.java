/*
 * Company list fragment that builds each item as a JBCompanyListItemFragment. The item's CompanyVo
 * is passed as a parcelable argument under "CompanyVo", and the item fragment reads it back on
 * click.
 */
package com.welvaza.client.ui.company;

import android.os.Bundle;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.company.fragment.CompanyListFragment;
import cn.lanlarex.company.fragment.CompanyListItemFragment;

public class JBCompanyListFragment extends CompanyListFragment {

	@Override
	protected CompanyListItemFragment getFragmentByCompany(CompanyVo companyVo) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("CompanyVo", companyVo);
		JBCompanyListItemFragment companyListItemFragment = new JBCompanyListItemFragment();
		companyListItemFragment.setArguments(bundle);
		return companyListItemFragment;
	}
}
