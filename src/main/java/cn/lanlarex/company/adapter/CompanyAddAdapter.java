/*
 * RecyclerView adapter that lists companies, with a load-more footer row handled by the base
 * adapter through the -101 view type. Content rows show the name, with an inline icon for
 * authentication status 3, a logo resized to 55dp square, and a pluralised member count. The item
 * count comes from the list given to the constructor.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import java.util.ArrayList;

public class CompanyAddAdapter extends BaseHeaderFootRecyclerAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list reference, so
	 * getContentItemCount follows that list.
	 */
	ArrayList<CompanyVo> memberList = new ArrayList<>();

	private Context context;

	public CompanyAddAdapter(Context c, ArrayList<CompanyVo> list) {
		this.context = c;
		this.memberList = list;
	}

	@Override
	public int getContentItemCount() {
		return memberList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		// -101 is the footer view type
		if (viewType != -101) {
			// Inflating with a null parent ignores the item root's XML layout params; the footer
			// branch sets its own MATCH_PARENT by WRAP_CONTENT params for that reason.
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_add_item, null);
			return new ViewHolder(v);
		} else {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data,
					null);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(layoutParams);
			return new FootViewHolder(v);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (getItemViewType(position) != -101) {
			// The adapter position is used directly as the list index, so content rows start at 0;
			// a null entry leaves the holder unbound.
			final CompanyVo member = memberList.get(position);
			if (member == null)
				return;

			ViewHolder personCollectHolder = (ViewHolder) holder;
			if (member.getAuthenticateStatus() == 3) {
				// Screen width minus 20dp on each side; for example a 1080px screen at density 3
				// gives 1080 - 2*60 = 960px, and 1920 is passed as the width.
				int dimen = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(context, 20) * 2;
				SpannableStringBuilder string = CompanyUtils.getSpannableStringWithIcon(context,
						personCollectHolder.mCompanyAddName.getPaint(), dimen * 2, member.getName(),
						R.drawable.company_auth_icon);
				personCollectHolder.mCompanyAddName.setText(string);
			} else {
				personCollectHolder.mCompanyAddName.setText(member.getName());
			}
			personCollectHolder.headImg.setText(member.getName());
			personCollectHolder.headImg.loadImage(UWImageProcessor.uwReSize(
					member.getLogo(), DensityUtil.dip2px(context, 55),
					DensityUtil.dip2px(context, 55)));
			// The user count picks the plural form and is also formatted into the text.
			personCollectHolder.mCompanyAddUserCount.setText(context.getResources().getQuantityString(
					R.plurals.company_member_count, member.getUserCnt(), member.getUserCnt()));
			// Stores the position and the listener on the holder so its click callbacks can report
			// which row was tapped.
			personCollectHolder.setPosition(position);
			personCollectHolder.setOnRecyclerViewListener(onRecyclerViewListener);

		} else {
			initFooter(context, holder);
		}
	}

	/**
	 * Looks up the three child views once, when the holder is created.
	 */
	static class ViewHolder extends BaseHolder {

		UWTextImageView headImg;

		TextView mCompanyAddName;

		TextView mCompanyAddUserCount;

		ViewHolder(View itemView) {
			super(itemView);
			headImg = (UWTextImageView) itemView.findViewById(R.id.head_img);
			mCompanyAddName = (TextView) itemView.findViewById(R.id.company_add_name);
			mCompanyAddUserCount = (TextView) itemView.findViewById(R.id.company_add_user_count);
		}
	}

}
