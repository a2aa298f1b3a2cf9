/*
 * Searches members of one company by the typed name, lets the user pick people from a paged list,
 * and adds the picked users to that company after a confirmation dialog, returning them to the
 * caller. The "companyId" and "selected" extras arrive with the intent. The selected list and the
 * filterUser results are both passed to GroupAddAdapter, together with the header's confirm view.
 * Each non-empty edit restarts at page 1, a bottom scroll asks for the next page, and every reply
 * goes through iNewHttpResponse. The confirm view opens showSureDialog, whose positive button
 * calls addMember.
 */
package cn.lanlarex.company.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.GroupAddAdapter;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyAddMemberActivity extends BaseActivity implements View.OnClickListener {

	ImageView headViewBackImage;
	TextView headbacksign;
	TextView headTitle;
	TextView headRight;
	EditText etSearchName;
	Button etSearchDelete;
	RecyclerView rv;
	LinearLayout noSearch;

	/**
	 * Page requested next; set to 1 by every non-empty edit and by an empty reply, and raised by
	 * each bottom scroll.
	 */
	public int currentPageNo = 1;
	private int pageSize = 10;

	private GroupAddAdapter adapter;
	private int companyId;
	/**
	 * Current search results handed to the adapter; the signed-in user is removed from them.
	 */
	private ArrayList<UserVo> filterUser = new ArrayList<>();
	private String from;
	/**
	 * Users picked for adding. It starts from the "selected" extra, or empty when that extra is
	 * absent, and it is what addMember sends and returns.
	 */
	private ArrayList<UserVo> selected = new ArrayList<>();
	public boolean isRefresh;
	private UserVo myUserVo;
	private Map<String, String> parameters;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_add_member);
		from = getIntent().getStringExtra("from");
		companyId = getIntent().getIntExtra("companyId", 0);
		selected = getIntent().getParcelableArrayListExtra("selected");
		// The current user, kept so they can be dropped from search results; matching relies on
		// UserVo equality.
		myUserVo  = UserVo.get(this);
		if (selected == null) {
			selected = new ArrayList<>();
		}
		// initLayout must run before initHead, because setOnClickListener makes headRight
		// clickable and initHead then turns that off. initData must run before initListener, since
		// the text watcher uses the adapter.
		initLayout();
		initHead();
		initData();
		initListener();
	}

	@Override
	public void initLayout() {
		headTitle = (TextView) findViewById(R.id.head_title);
		headRight = (TextView) findViewById(R.id.head_right);
		etSearchName = (EditText) findViewById(R.id.et_search_name);
		rv = (RecyclerView) findViewById(R.id.rv);
		headViewBackImage = (ImageView) findViewById(R.id.head_view_back_image);
		headbacksign = (TextView) findViewById(R.id.head_back_sign);
		noSearch = (LinearLayout) findViewById(R.id.no_search);
		etSearchDelete = (Button) findViewById(R.id.et_search_delete);
		headRight.setOnClickListener(this);
		etSearchDelete.setOnClickListener(this);
	}

	private void initListener() {
		etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Returns true, marking the action handled, only when it comes with an Enter key
				// event.
				return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		etSearchName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Each edit restarts at page 1, and a response with page 1 clears the list.
				if(editable.length()>0){
					String name = etSearchName.getText().toString();
					currentPageNo = 1;
					filterUser.clear();
					adapter.isFinished = false;
					adapter.isWaiting = false;
					filterUserInCompany(name);
					etSearchDelete.setVisibility(View.VISIBLE);
				}else{
					etSearchDelete.setVisibility(View.GONE);
					filterUser.clear();
					adapter.isFinished = false;
					adapter.isWaiting = false;
					adapter.notifyDataSetChanged();
					rv.setVisibility(View.GONE);
				}
			}
		});
	}

	private void filterUserInCompany(String name) {
		// A footer is added only while the adapter's mBottomCount is 0 and the list is not
		// finished.
		if (adapter.mBottomCount == 0 && !adapter.isFinished) {
			adapter.addFootView();
		}
		Type type = new TypeToken<UWResultList<ArrayList<UserVo>>>() {
		}.getType();
		// The company id is sent as a one-element array, along with the name and the current page.
		http(CompanyManager.getInstance().filterUserInCompany(new int[]{companyId}, name, currentPageNo, 2), type, false, iNewHttpResponse);
	}

	private void initData() {
		adapter = new GroupAddAdapter(this,headRight);
		adapter.setData(filterUser, selected);
		ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(this,
				ABaseLinearLayoutManager.VERTICAL, false);
		rv.setLayoutManager(manager);
		rv.setAdapter(adapter);
		manager.setOnRecyclerViewScrollLocationListener(rv,
				new OnRecyclerViewScrollLocationListener() {
					@Override
					public void onTopWhenScrollIdle(RecyclerView recyclerView) {

					}

					@Override
					public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
						// No new page is requested while the adapter reports the list finished or
						// a load still pending.
						if (adapter.isFinished || adapter.isWaiting) {
							return;
						}
						currentPageNo++;
						adapter.setBottomState(-103);
						String name = etSearchName.getText().toString();
						filterUserInCompany(name);
					}


				});
	}



	/**
	 * An empty or null reply hides the list, shows the no-result view, sets the bottom state to
	 * -104 and resets the page to 1. Otherwise page 1, or a pending refresh, replaces filterUser
	 * while later pages append. The bottom state becomes -104 once currentPageNo reaches the total
	 * page count, for example on page 2 of 2.
	 */
	INewHttpResponse iNewHttpResponse = new INewHttpResponse<UWResultList<ArrayList<UserVo>>>() {
		@Override
		public void onResponse(UWResultList<ArrayList<UserVo>> arrayListUWResultList) {
			if (arrayListUWResultList == null || arrayListUWResultList.getResult() == null ||
					arrayListUWResultList.getResult().isEmpty()) {
				rv.setVisibility(View.GONE);
				noSearch.setVisibility(View.VISIBLE);
				adapter.setBottomState(-104);
				currentPageNo = 1;
			} else {
				rv.setVisibility(View.VISIBLE);
				noSearch.setVisibility(View.GONE);
				if (arrayListUWResultList.getResult()!=null) {
					if(isRefresh || currentPageNo==1){
						isRefresh = false;
						filterUser.clear();
					}
					if( currentPageNo >= arrayListUWResultList.getTotalPage()){
						adapter.setBottomState(-104);
					}
					filterUser.addAll(arrayListUWResultList.getResult());
					// contains and remove both match by equals, and remove drops only the first
					// match.
					if (filterUser.contains(myUserVo)) {
						filterUser.remove(myUserVo);
					}
				}
				adapter.isWaiting = false;
				adapter.notifyDataSetChanged();
			}
		}
	};



	public void initHead() {
		headTitle.setText(getString(R.string.group_add_member));
		headViewBackImage.setVisibility(View.GONE);
		headbacksign.setText(getString(R.string.cancel));
		headbacksign.setVisibility(View.VISIBLE);
		headRight.setText(getString(R.string.confirm));
		// The confirm view starts unclickable here, after initLayout's listener made it clickable.
		headRight.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.et_search_delete) {
			etSearchName.setText("");
		} else if (id == R.id.head_right) {
			showSureDialog();
		}

	}

	/**
	 * Confirmation dialog listing the picked users; only the positive button calls addMember.
	 */
	private void showSureDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CompanyAddMemberActivity.this);
		builder.setTitle(getString(R.string.group_add_member_ensure));
		builder.setMessage(buildAtMembers());
		builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addMember();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private String buildAtMembers() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < selected.size(); i++) {
			if(i>=10){
				sb.append("等");
				break;
			}
			sb.append("@");
			sb.append(CompanyUtils.getUserName(selected.get(i)));
			sb.append(" ");
		}
		return sb.toString().replace("\n","");
	}

	private void addMember() {
		// More than 200 picked users are refused with a toast before any request is made; exactly
		// 200 are still sent.
		if(selected.size()>200){
			ToastUtil.show(this,R.string.company_add_member_max);
			return;
		}
		List<String> longs = new ArrayList<>();
		for (UserVo userVo: selected) {
			// Ids are sent as strings.
			longs.add(String.valueOf(userVo.getId()));
		}
		http(CompanyManager.getInstance().addCompanyUserList(companyId, longs), Object.class, new INewHttpResponse() {
			@Override
			public void onResponse(Object o) {
				Intent data = new Intent();
				// On success the picked users return under "addMember" with RESULT_OK.
				data.putExtra("addMember",selected);
				setResult(RESULT_OK,data);
				finish();
			}
			@Override
			public boolean onErrorr(UWError error) {
				super.onErrorr(error);
				// Error code -3 ends the screen with result code -3 instead of RESULT_OK.
				// checkError still runs afterwards, for this and every other error.
				if ( error.getCode()==-3) {
					setResult(-3);
					finish();
				}
				checkError(error);
                return true;
			}
		});
	}

}
