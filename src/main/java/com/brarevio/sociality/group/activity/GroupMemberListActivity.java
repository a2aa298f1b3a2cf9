/*
 * Shows a group's members in two tabs, a member list and a review list, each a fragment in a
 * ViewPager. The GroupVo arrives as a parcelable under the "groupId" extra and must be non-null,
 * since initLayout reads its id to set up the review fragment. The header button opens
 * GroupAddMemberActivity for this group. A -3 result from any child activity is passed up to this
 * activity's caller before it closes.
 */
package com.brarevio.sociality.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.DefaultViewPageAdapter;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.fragment.GroupCheckMemberFragment;
import com.brarevio.sociality.group.fragment.GroupMemberListFragment;
import com.brarevio.sociality.group.models.GroupVo;
import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;

/**圈子成员列表页
 * */
public class GroupMemberListActivity extends BaseActivity implements View.OnClickListener{

	ViewPager groupViewPager;

	TextView headBackSign;

	TextView headTitle;

	TextView headRight;

	TabLayout tabLayout;

	/**
	 * Fragment order here must match tabString: the member list first, then the review list.
	 */
	private ArrayList<Fragment> fragmentArrayList=new ArrayList<>() ;

	private DefaultViewPageAdapter adapter;

	private GroupVo groupVo;

	public GroupMemberListFragment groupMemberListFragment;

	private GroupCheckMemberFragment groupCheckMemberFragment;

	/**
	 * Tab titles, read in order by the pager adapter and by the two addTab calls.
	 */
	private int[] tabString={R.string.group_member,R.string.group_reviewed};

	private static final int GROUP_ADD_MEMBER_ACTIVITY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_member_list_layout);
		groupVo = getIntent().getParcelableExtra("groupId");
		initLayout();
		// initHead runs after initLayout because it uses the header views that initLayout looks
		// up.
		initHead();
	}
	@Override
	public void initLayout() {
		super.initLayout();
		headTitle = (TextView) findViewById(R.id.head_title);
		headBackSign = (TextView) findViewById(R.id.head_back_sign);
		headRight = (TextView) findViewById(R.id.head_right);

		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		groupViewPager = (ViewPager) findViewById(R.id.group_view_pager);

		Bundle bundle = new Bundle();
		bundle.putParcelable("GroupVo", groupVo);
		groupMemberListFragment = new GroupMemberListFragment();
		groupMemberListFragment.setArguments(bundle);
		fragmentArrayList.add(groupMemberListFragment);

		Bundle bundle2 = new Bundle();
		// The review fragment gets only the group id, while the member list fragment gets the
		// whole GroupVo.
		bundle2.putInt("id", groupVo.getId());
		groupCheckMemberFragment = new GroupCheckMemberFragment();
		groupCheckMemberFragment.setArguments(bundle2);
		fragmentArrayList.add(groupCheckMemberFragment);

		adapter = new DefaultViewPageAdapter(this, getSupportFragmentManager());
		adapter.setFragments(fragmentArrayList);
		adapter.setTitle(tabString);
		groupViewPager.setAdapter(adapter);
		tabLayout.setTabTextColors(getResources().getColor(R.color.group_tab_normal), getResources().getColor(R.color.base_text_color_black));
		tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_text_color_black));
		tabLayout.addTab(tabLayout.newTab().setText(tabString[0]));
		tabLayout.addTab(tabLayout.newTab().setText(tabString[1]));
		tabLayout.setupWithViewPager(groupViewPager);

		findViewById(R.id.head_right_layout).setOnClickListener(this);
	}

	public void initHead(){
		headTitle.setText(getString(R.string.group_member));
		headRight.setText(getString(R.string.group_add_member));
	}

	@Override
	public void onClick(View v) {
		//添加成员
		Intent intent = new Intent(this,GroupAddMemberActivity.class);
		intent.putExtra("searchAll",true);//查找用户
		intent.putExtra("isCteate",false);//非创建
		intent.putExtra("isAddManager",false);//不添加管理员
		intent.putExtra("groupId", groupVo.getId());
		startActivityForResult(intent,GROUP_ADD_MEMBER_ACTIVITY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -3 is checked before requestCode, so it closes this page whichever child returned it,
		// and setResult passes it on to this activity's caller.
		if (resultCode == -3){ //退出圈子终止该页面
			setResult(-3);
			finish();
		}else if (requestCode == GROUP_ADD_MEMBER_ACTIVITY && resultCode == RESULT_OK) {//添加成员
			ToastUtil.show(this, R.string.group_add_member_sended);
		}
	}
}
