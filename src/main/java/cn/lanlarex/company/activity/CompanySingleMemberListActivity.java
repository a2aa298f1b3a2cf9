/*
 * Hosts the company member list in a fragment and hands it the UserCompanyVo from the launching
 * intent; the fragment is added once, and after recreation the existing one is reused.
 */
package cn.lanlarex.company.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.company.R;
import cn.lanlarex.company.fragment.CompanyMemberListFragment;
import cn.lanlarex.company.models.UserCompanyVo;

public class CompanySingleMemberListActivity extends BaseActivity{
    private UserCompanyVo userCompanyVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_single_member_list);
        // getParcelableExtra yields null when the extra is absent, and the value is handed to the
        // fragment as it is.
        userCompanyVo = getIntent().getParcelableExtra("UserCompanyVo");
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.company_member);
        // A list restored by the fragment manager gets its UserCompanyVo back instead of a second
        // list on top of it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_context);
        if (restored instanceof CompanyMemberListFragment) {
            ((CompanyMemberListFragment) restored).setUserCompanyVo(userCompanyVo);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        CompanyMemberListFragment companyMemberListFragment = new CompanyMemberListFragment();
        companyMemberListFragment.setUserCompanyVo(userCompanyVo);
        fragmentTransaction.add(R.id.fragment_context, companyMemberListFragment);
        // commitAllowingStateLoss commits even after the activity state has been saved, in which
        // case the addition may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
