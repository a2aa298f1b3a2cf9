/*
 * Shows a company's members in a paged, pull-to-refresh list where each member can be made or
 * removed as company administrator. onCreate reads the UserCompanyVo extra, builds the views and
 * fires the first member-list request. Both the plain list request and the name search deliver
 * pages to the one iNewHttpResponse, which fills the shared userVos list that the adapter draws.
 * interfaceStr remembers which of the two requests ran last, so pull-to-refresh and scrolling to
 * the bottom repeat the same kind. Role changes go through a confirm dialog, and updateCompanyUser
 * posts the change, adjusts the manager count and stores it as this activity's result.
 */
package cn.lanlarex.company.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.ISetManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanySetManagerAdapter;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;
import cn.lanlarex.www.recyclerview.refresh.URLayout;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 类描述：公司设置管理员列表
 */

public class CompanySetManagerActivity extends BaseActivity implements View.OnClickListener ,ISetManager {
    //区分当前列表的数据来源
    private static final int FILTER_USERIN_GROUP = 0;
    /**
     * Values of interfaceStr: the filter request sets FILTER_USERIN_GROUP, and the plain list
     * request sets GET_MANAGER_LIST, which is also the starting value.
     */
    private static final int GET_MANAGER_LIST = 1;
    /**
     * One-based page number sent with both requests; onRefresh resets it to 1, bottom scrolling
     * raises it, and it is lowered again when a pending page request fails.
     */
    public int currentPageNo = 1;
    RecyclerView mCompanyRecyclerView;
    LinearLayout mNoSearch;
    EditText mEtSearchName;
    LinearLayout mGroupSearchLayout;
    MaterialRefreshLayout mRefreshLayout;
    TextView mHeadTitle;
    Button mEtSearchDelete;
    //公司Id
    private int companyId;
    //列表数据
    private ArrayList<UserVo> userVos = new ArrayList<>();
    /**
     * Built with this activity and the same userVos list, so changing that list and calling
     * notifyDataSetChanged is how rows are redrawn.
     */
    private CompanySetManagerAdapter adapter;
    /**
     * Set by onRefresh so that the next non-empty response replaces userVos instead of appending
     * to it; the response handler clears it once used.
     */
    private boolean isRefresh;
    private int interfaceStr = GET_MANAGER_LIST;
    private UserCompanyVo userCompanyVo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_set_manager_layout);
        // The UserCompanyVo extra is required here: its company id is read at once, and the same
        // object is later updated and returned as the result.
        userCompanyVo = getIntent().getParcelableExtra("UserCompanyVo");
        companyId = userCompanyVo.getCompany().getId();
        initLayout();
        initHead();
        initListener();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mEtSearchName = (EditText) findViewById(R.id.et_search_name);
        mGroupSearchLayout = (LinearLayout) findViewById(R.id.group_search_layout);
        mCompanyRecyclerView = (RecyclerView) findViewById(R.id.company_recycler_view);
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        mNoSearch = (LinearLayout) findViewById(R.id.no_search);
        mEtSearchDelete = (Button) findViewById(R.id.et_search_delete);
        findViewById(R.id.et_search_delete).setOnClickListener(this);

        //refreshView
        mRefreshLayout.setRefreshStyle(new URLayout(this));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resets paging to page 1 before loadData repeats the last kind of request.
                CompanySetManagerActivity.this.onRefresh();
                loadData();
            }

            @Override
            public void onfinish() {

            }

        });
        //请求管理员列表
        getManagerList();
        adapter = new CompanySetManagerAdapter(this, userVos);
        adapter.addFootView();
        ABaseLinearLayoutManager linearLayoutManager = new ABaseLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mCompanyRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOnRecyclerViewScrollLocationListener(mCompanyRecyclerView,new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {

            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
                // Asks for another page only when the adapter is neither finished nor waiting;
                // currentPageNo is raised first so that loadData requests the next page.
                if (!adapter.isFinished && !adapter.isWaiting) {
                    currentPageNo++;
                    adapter.setBottomState(-103);
                    loadData();
                }
            }
        });


        mCompanyRecyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Repeats whichever request ran last; in search mode the current text of the box is
        // searched again and the clear button is kept visible.
        if (interfaceStr == GET_MANAGER_LIST) {
            getManagerList();
        } else {
            String searchName = mEtSearchName.getText().toString();
            mEtSearchDelete.setVisibility(View.VISIBLE);
            filterUserInCompany(searchName);
        }
    }

    private void initListener() {
        //软键盘搜索事件
        mEtSearchName.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Consumes only the Enter key event and starts no search itself; searching is driven
            // by the text watcher below.
            return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        });

        //搜索框改变事件
        mEtSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit restarts from page 1: non-empty text runs the name filter, and emptied
                // text goes back to the full member list and hides the clear button.
                if (editable.length() > 0) {
                    String searchName = mEtSearchName.getText().toString();
                    onRefresh();
                    mEtSearchDelete.setVisibility(View.VISIBLE);
                    filterUserInCompany(searchName);
                } else {
                    onRefresh();
                    getManagerList();
                    mEtSearchDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Prepares for a fresh first page: the next response replaces the list, and the adapter's
     * finished and waiting flags are cleared so bottom scrolling can load again.
     */
    private void onRefresh() {
        isRefresh = true;
        currentPageNo = 1;
        adapter.isFinished = false;
        adapter.isWaiting = false;
    }

    private void initHead() {
        mHeadTitle.setText(getString(R.string.group_admin_label));
    }

    @Override
    public void onClick(View view) {
        // Clearing the box fires the text watcher with empty text, which in turn reloads the full
        // member list.
        onRefresh();
        mEtSearchName.setText("");

    }

    //请求公司成员列表
    public void getManagerList() {
        // Marks list mode so that later refreshes and paging repeat this request, then asks for
        // page currentPageNo of the company's members.
        interfaceStr = GET_MANAGER_LIST;
        http(CompanyManager.getInstance().companyUserList(currentPageNo, companyId), new TypeToken<UWResultList<ArrayList<UserVo>>>() {
        }.getType(), iNewHttpResponse);
    }


    //请求筛选人
    public void filterUserInCompany(String name) {
        interfaceStr = FILTER_USERIN_GROUP;
        // A null or blank name, e.g. three spaces, makes no request; an empty result goes straight
        // to the response handler, which clears the list and shows the no-result layout.
        if (name == null || name.trim().length() <= 0) {
            UWResultList<ArrayList<UserVo>> listUWResultList = new UWResultList<>();
            listUWResultList.setResult(new ArrayList<>());
            iNewHttpResponse.onResponse(listUWResultList);
        } else {
            // The company id goes in a one-element array, together with the name and the current
            // page.
            http(CompanyManager.getInstance().filterUserInCompany(new int[]{companyId}, name, currentPageNo, 1), new TypeToken<UWResultList<ArrayList<UserVo>>>() {
            }.getType(), false, iNewHttpResponse);
        }
    }

    INewHttpResponse<UWResultList<ArrayList<UserVo>>> iNewHttpResponse = new INewHttpResponse<UWResultList<ArrayList<UserVo>>>() {
        @Override
        public void onResponse(UWResultList<ArrayList<UserVo>> response) {
            // Stops the pull-to-refresh spinner whatever the page holds.
            mRefreshLayout.finishRefresh();
            // the page is in: the next bottom scroll may ask for the following one
            adapter.isWaiting = false;
            if (response != null && response.getResult() != null && !response.getResult().isEmpty()) {
                // The first page or a refresh replaces the list; later pages are appended to it.
                if (isRefresh || currentPageNo == 1) {
                    isRefresh = false;
                    userVos.clear();
                }
                userVos.addAll(response.getResult());
                // Once the current page reaches the reported total, e.g. page 3 of 3, the
                // adapter's bottom state is set to -104.
                if (currentPageNo >= response.getTotalPage()) {
                    adapter.setBottomState(-104);
                }
                if (userVos.isEmpty()) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mNoSearch.setVisibility(View.VISIBLE);
                } else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mNoSearch.setVisibility(View.GONE);
                }
            } else {
                // A missing or empty page, whatever its number, clears userVos and swaps the list
                // for the no-result layout.
                mRefreshLayout.setVisibility(View.GONE);
                //显示搜索无结果布局
                mNoSearch.setVisibility(View.VISIBLE);
                userVos.clear();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean onErrorr(UWError error) {
            mRefreshLayout.finishRefresh();
            // If a page request was still waiting, the page number raised by bottom scrolling is
            // rolled back so the same page is asked for next time.
            if (adapter.isWaiting) {
                adapter.isWaiting = false;
                currentPageNo--;
            }
            super.onErrorr(error);
            // Error code -3 ends the screen and hands -3 back to the caller as the result code.
            if (error.getCode() == -3) {
                setResult(-3);
                finish();
            }
            return true;
        }
    };

    @Override
    public void setManager(int position, int setOrCloseManager) {
        // Reached through ISetManager with a row position and a flag: flag 1 uses the set-manager
        // message and confirm button, and any other value uses the removal message and close
        // button.
        showSetManagerDialog(position, setOrCloseManager);
    }

    private void showSetManagerDialog(int prostion, int flag) {
        //设置或取消公司管理员dialog
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(flag == 1 ? R.string.set_manager_message : R.string.set_cloes_manager_message, userVos.get(prostion).getRealname()))
                .setPositiveButton(flag == 1 ? R.string.confirm : R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        // The member is looked up by position when the button is pressed, and the
                        // flag is passed through unchanged.
                        updateCompanyUser(userVos.get(prostion), flag);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        // Redraws the rows when the dialog ends without a change; cancelling the
                        // dialog below does the same.
                        adapter.notifyDataSetChanged();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        adapter.notifyDataSetChanged();
                    }
                })
                .create().show();
    }


    //请求设置公司管理员
    public void updateCompanyUser(final UserVo acceptUserId, final int flag) {
        // Sends companyId, the member's id and the flag; the list is redrawn after both success
        // and failure.
        http(CompanyManager.getInstance().updateCompanyUser(companyId, acceptUserId.getId(), flag), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                if (flag == 1) {
                    // Flag 1: the member gets identity 0 and the manager count rises by one, e.g.
                    // from 2 to 3; the updated UserCompanyVo becomes the OK result with type 2562.
                    acceptUserId.setCompanyIdentity(0);
                    userCompanyVo.setCompanyManagerCnt(userCompanyVo.getCompanyManagerCnt() + 1);
                    Intent intent = new Intent();
                    intent.putExtra("type", 2562);
                    intent.putExtra("UserCompanyVo", userCompanyVo);
                    setResult(RESULT_OK, intent);

                    ToastUtil.show(CompanySetManagerActivity.this, R.string.set_manager_success);
                } else if (flag == 2) {
                    // Flag 2 mirrors flag 1: the count drops by one, the same kind of result is
                    // set, and the member gets identity 1.
                    userCompanyVo.setCompanyManagerCnt(userCompanyVo.getCompanyManagerCnt() - 1);
                    Intent intent = new Intent();
                    intent.putExtra("type", 2562);
                    intent.putExtra("UserCompanyVo", userCompanyVo);
                    setResult(RESULT_OK, intent);

                    acceptUserId.setCompanyIdentity(1);
                    ToastUtil.show(CompanySetManagerActivity.this, R.string.remove_manager_success);
                } else if (flag == 3) {
                    // Flag 3 only shows a toast; no local data changes.
                    ToastUtil.show(CompanySetManagerActivity.this, R.string.remove_member);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public boolean onErrorr(UWError error) {
                super.onErrorr(error);
                // Same -3 handling as the list requests: the screen closes with result code -3.
                if (error.getCode() == -3) {
                    setResult(-3);
                    finish();
                }
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }
}
