/*
 * Draws one company as a card: background image, logo, name with an optional verified icon, member
 * count and type labels. The company comes from the arguments set in getInstance, is read in
 * onFirstCreate after the views are found, and is drawn by bindData. update lets the owning list
 * swap in new company data and redraw it in place, and a tap opens the company's page with request
 * code 2565.
 */
package cn.lanlarex.company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.flowlayout.FlowLayout;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.List;

public class CompanyListItemFragment extends BaseFragment implements View.OnClickListener{
    UWImageView mCompanyListItemBg;
    UWTextImageView mCompanyListItemLogo;
    TextView mCompanyListItemName;
    ImageView mCompanyListItemVip;
    LinearLayout mCompanyListItemNameLl;
    FlowLayout mCompanyListItemLabelLl;
    TextView mCompanyListItemMember;
    /**
     * Null until onFirstCreate reads the arguments or update is called; bindData draws nothing
     * while it is null.
     */
    private CompanyVo mCompany;
    public static CompanyListItemFragment getInstance(@LayoutRes int layoutFragment, CompanyVo companyVo){
        Bundle bundle=new Bundle();
        bundle.putInt("layout_fragment",layoutFragment);
        bundle.putParcelable("CompanyVo",companyVo);
        CompanyListItemFragment fragment=new CompanyListItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, getLayoutRes(R.layout.fragment_company_list_item));
    }

    @Override
    public void onFirstCreate() {
        if(getArguments()!=null){
           // Reads the company from the "CompanyVo" argument that getInstance stored.
           mCompany= getArguments().getParcelable("CompanyVo");
        }
        initLayout();
        bindData();
    }

    @Override
    public void initLayout() {
        mCompanyListItemBg = (UWImageView)getView().findViewById(R.id.company_list_item_bg);
        mCompanyListItemLogo = (UWTextImageView)getView().findViewById(R.id.company_list_item_logo);
        mCompanyListItemName = (TextView)getView().findViewById(R.id.company_list_item_name);
        mCompanyListItemVip = (ImageView)getView().findViewById(R.id.company_list_item_vip);
        mCompanyListItemNameLl = (LinearLayout)getView().findViewById(R.id.company_list_item_name_ll);
        mCompanyListItemLabelLl = (FlowLayout)getView().findViewById(R.id.company_list_item_label_ll);
        mCompanyListItemMember = (TextView)getView().findViewById(R.id.company_list_item_member);
        getView().findViewById(R.id.uw_root_layout).setOnClickListener(this);
    }

    /**
     * bindData uses the views found in initLayout, so this only redraws after onFirstCreate has
     * run.
     */
    public void update(CompanyVo mCompany) {
        this.mCompany = mCompany;
        bindData();
    }

    public CompanyVo getCompany(){
        return mCompany;
    }

    private void bindData(){
        if(mCompany == null)
            return;
        // The background is requested at full screen width and 150 dp high.
        UWImageProcessor.loadImage(getActivity(),mCompanyListItemBg, UWImageProcessor.uwReSize(mCompany.getBackgroundImage(), ScreenUtils.getScreenWidth(), DensityUtil.dip2px(getContext(), 150)), 0, 0,DensityUtil.dip2px(getContext(), 10),DensityUtil.dip2px(getContext(), 10),0,0);
        mCompanyListItemLogo.setText(mCompany.getName());
        UWImageProcessor.loadImage(getActivity(),mCompanyListItemLogo, UWImageProcessor.uwReSize(mCompany.getLogo(),DensityUtil.dip2px(getContext(), 100),DensityUtil.dip2px(getContext(), 100)), 0, 0, DensityUtil.dip2px(getContext(), 10),DensityUtil.dip2px(getContext(), 10),DensityUtil.dip2px(getContext(), 10),DensityUtil.dip2px(getContext(), 10));
        // Only authentication status 3 gets the name with the verified icon appended; every other
        // status gets the plain name.
        if(mCompany.getAuthenticateStatus() ==3){
            // Room for the name is the screen width minus 65 dp on each side, and twice that is
            // passed on; for example a 1080 px screen with 65 dp at 195 px gives 1080 - 390 = 690,
            // so 1380 is passed.
            int width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(), 65) * 2;
            SpannableStringBuilder style = CompanyUtils.getSpannableStringWithIcon(getActivity(),this.mCompanyListItemName.getPaint(),width*2,mCompany.getName(),R.drawable.company_auth_icon);
            mCompanyListItemName.setText(style);
        }else {
            mCompanyListItemName.setText(mCompany.getName());
        }

        mCompanyListItemVip.setVisibility(View.GONE);
        // The count is used both to pick the plural form and as the number shown.
        mCompanyListItemMember.setText(getResources().getQuantityString(R.plurals.company_member_count  ,mCompany.getUserCnt(), mCompany.getUserCnt()));
        mCompanyListItemLabelLl.setGravity(0);
        mCompanyListItemLabelLl.setMaxLines(1);
        // The old labels are cleared first so repeated update calls do not stack labels; the
        // layout is limited to one line.
        mCompanyListItemLabelLl.removeAllViews();
        List<View> labels = CompanyUtils.getLabelsByType(getActivity(),mCompany.getType(), R.layout.view_company_label_l);
        // A null label list leaves the label area empty.
        if(labels != null)
            for(View label:labels){
                mCompanyListItemLabelLl.addView(label);
            }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(),CompanyMainActivity.class);
        intent.putExtra("id",mCompany.getId());
        // Request code 2565 is the one CompanyListFragment checks in onActivityResult to remove or
        // rebind this card.
        startActivityForResult(intent, 2565);
    }
}
