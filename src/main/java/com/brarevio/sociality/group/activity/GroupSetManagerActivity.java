/*
 * Lists a group's members in an embedded fragment and lets the user search them. When the screen
 * is opened with setManagerEnable, it also offers a header button to pick more members and per-row
 * actions confirmed through a dialog. The activity reads groupId and the flags from its intent and
 * passes id and setManagerEnable to the fragment as arguments. It then drives the fragment only
 * through setFilterString, which stores the search text and reloads the list. The fragment
 * requests either the full member list or a search, depending on that text, and the adapter calls
 * back into setManager to update one member on the server.
 */
package com.brarevio.sociality.group.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.GroupSetManagerInterface;
import com.brarevio.sociality.group.adapter.GroupSetManagerAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class GroupSetManagerActivity extends BaseActivity {

    private Button etSearchDelete;
    private EditText etSearchName;
    private LinearLayout head_right_layout;
    private TextView head_right;
    private GroupSetManagerFragment mFragment;
    /**
     * Starts true, but onCreate always overwrites it with the intent extra, whose default is
     * false; it sets the title and whether the add button shows, and it is handed to the fragment.
     */
    private boolean setManagerEnable = true;
    private int groupId;
    private boolean isOpenGroup;
    /**
     * Request code for the add-member screen; onActivityResult reloads the list only for an OK
     * result that carries this code.
     */
    private static final int GROUP_ADD_MEMBER_ACTIVITY = 0X01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_set_member);
        // Missing extras fall back to 0 for groupId and to false for both flags.
        groupId = getIntent().getIntExtra("groupId", 0);
        setManagerEnable = getIntent().getBooleanExtra("setManagerEnable",
                false);
        isOpenGroup = getIntent().getBooleanExtra("isOpenGroup", false);
        // initLayout must run before initListener, because the listeners attach to views and to
        // the fragment that initLayout looks up and creates.
        initLayout();
        initListener();
    }


    public void initLayout() {
        super.initLayout();
        etSearchDelete = (Button) findViewById(R.id.et_search_delete);
        etSearchName = (EditText) findViewById(R.id.et_search_name);
        head_right_layout = (LinearLayout) findViewById(R.id.head_right_layout);
        head_right = (TextView) findViewById(R.id.head_right);
        head_right.setText(getString(R.string.group_add_manager));
        if (setManagerEnable) {
            setHeadTitleStr(R.string.group_admin_label);
            head_right_layout.setVisibility(View.VISIBLE);
        } else {
            head_right_layout.setVisibility(View.GONE);
            setHeadTitleStr(R.string.group_manager);
        }
        // The fragment gets the group id under the key "id", not "groupId", and onFirstCreate
        // reads it back under that key.
        final Bundle bundle = new Bundle();
        bundle.putInt("id", groupId);
        bundle.putBoolean("setManagerEnable", setManagerEnable);
        mFragment = new GroupSetManagerFragment();
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, mFragment).commit();
    }

    private void initListener() {
        etSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key event is consumed, so Enter does nothing more; a null event, as a
                // soft-keyboard action sends, returns false and keeps default handling. Searching
                // happens as the text changes, not on Enter.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        etSearchName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
                // The clear button shows only while there is text; for example, it hides again
                // once the last character is deleted. Every change starts a new server load
                // through setFilterString.
                etSearchDelete.setVisibility(arg0.length() > 0 ? View.VISIBLE
                        : View.GONE);
                // 服务端搜索
                mFragment.setFilterString(arg0.toString());
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }
        });
        etSearchDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged above, which hides this button
                // and resets the fragment's filter; the next line resets it once more.
                etSearchName.setText("");
                mFragment.setFilterString("");
            }
        });
        head_right_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupSetManagerActivity.this, GroupAddMemberActivity.class);
                intent.putExtra("searchAll", false);
                intent.putExtra("isCteate", false);
                intent.putExtra("isAddManager", true);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, GROUP_ADD_MEMBER_ACTIVITY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -3 is checked before the request code, so that result from any child screen is passed on
        // to this screen's caller and closes this screen.
        if (resultCode == -3) {
            setResult(-3);
            finish();
        } else {
            if (requestCode == GROUP_ADD_MEMBER_ACTIVITY && resultCode == RESULT_OK) {
                // For open groups no toast is shown, but the list is still reloaded without a
                // filter.
                if (!isOpenGroup) {
                    ToastUtil.show(this, R.string.group_add_member_sended);
                }
                mFragment.setFilterString("");
            }
        }
    }

    /**
     * Paged member list built on LoadListFragment: loadData fetches a page index and hands the
     * reply to responseResult, and the adapter reports row actions through setManager.
     */
    public static class GroupSetManagerFragment extends
            LoadListFragment<UserVo> implements GroupSetManagerInterface {

        private GroupSetManagerAdapter mAdapter;
        private boolean setManagerEnable = true;
        private int groupId;
        /**
         * Search text; null or empty means the plain member list is requested instead of a search.
         */
        private String mFilterString;

        public void setFilterString(String filterString) {
            // Every call, even with unchanged text, stores the text and starts a fresh load
            // through onRefresh.
            mFilterString = filterString;
            onRefresh(null);
        }

        @Override
        public void onFirstCreate() {
            // Both arguments are read before super.onFirstCreate(), so the base class's
            // first-create work already sees the group id and mode.
            groupId = getArguments().getInt("id");
            setManagerEnable = getArguments().getBoolean("setManagerEnable");
            super.onFirstCreate();
        }

        @Override
        protected void loadData(int index) {
            Observable observable = getHttpObserver(index);
            // With no request, an empty result list goes through responseResult, taking the same
            // path as an empty reply.
            if (observable == null) {
                UWResultList<List<UserVo>> list = new UWResultList<>();
                responseResult(list);
                return;
            }
            // The TypeToken keeps the generic type UWResultList<List<UserVo>> at run time, so the
            // reply can be parsed into it.
            getParentActivity().http(observable,
                    new TypeToken<UWResultList<List<UserVo>>>() {
                    }.getType(), new INewHttpResponse<UWResultList<List<UserVo>>>() {
                        @Override
                        public void onResponse(UWResultList<List<UserVo>> response) {
                            responseResult(response);
                        }

                        @Override
                        public boolean onErrorr(UWError uwError) {
                            super.onErrorr(uwError);
                            // After the base handling, code -3 finishes the host activity with
                            // result -3; true is returned for every error.
                            if (uwError.getCode() == -3) {
                                getActivity().setResult(-3);
                                getActivity().finish();
                            }
                            return true;
                        }
                    });
        }

        @Override
        protected View getNoDataView(LayoutInflater inflater) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_list_no_data, null);
            layout.setVisibility(View.VISIBLE);
            ((TextView) layout
                    .findViewById(R.id.uw_no_data_text)).setText(R.string.no_find_atuser2);
            ImageView imageView = (ImageView) layout.findViewById(R.id.uw_no_data_image);
            imageView.setBackgroundResource(R.drawable.uw_hunt_no_data_image);
            return layout;
        }

        @Override
        protected BaseListAdapter createAdapter() {
            // The adapter gets setManagerEnable when it is created, and it calls back into this
            // fragment's setManager.
            mAdapter = new GroupSetManagerAdapter(setManagerEnable);
            mAdapter.setGroupSetManagerInterface(this);
            return mAdapter;
        }

        protected Observable getHttpObserver(int index) {
            // Empty text requests page index of the group's members, while text such as "an"
            // switches to filterUserInGroup with that text and the same index. The two calls take
            // groupId and index in different positions.
            if (TextUtils.isEmpty(mFilterString)) {
                return GroupManager.getInstance().getGroupMemberList(index, groupId);
            } else {
                return GroupManager.getInstance().filterUserInGroup(groupId, 1, mFilterString, index);
            }
        }


        @Override
        public void setManager(int position, int flag) {
            showSetManagerDialog(position, flag);
        }


        private UserVo getItem(int position) {
            return mAdapter.getItem(position);
        }

        private void showSetManagerDialog(final int position, final int flag) {
            // The message includes the member's real name. Flag 1 selects the set_manager_message
            // text and the confirm button; any other flag selects set_cloes_manager_message and
            // the close button.
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.prompt)).setMessage(getString(
                    flag == 1 ? R.string.set_manager_message : R.string.set_cloes_manager_message,
                    getItem(position).getRealname())
            ).setPositiveButton(flag == 1 ? R.string.confirm
                    : R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The item is looked up again at click time, so it is whatever sits at that
                    // position when the user confirms.
                    updMemberByGroupMass(getItem(position), flag);
                }
            }).setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // Cancelling by button or by back both redraw the rows from unchanged
                            // data.
                            mAdapter.notifyDataSetChanged();

                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    mAdapter.notifyDataSetChanged();
                }
            }).create().show();
        }

        private void updMemberByGroupMass(final UserVo acceptUserId, final int flag) {
            getParentActivity().http(GroupManager.getInstance().updMemberByGroupMass(groupId, acceptUserId.getId(), flag),
                    Object.class, new INewHttpResponse() {
                        @Override
                        public void onResponse(Object resultVo) {
                            // Flag 1 gives the member identity 2 and flag 2 gives identity 3, and
                            // both set RESULT_OK on the host. Flag 3 only shows a toast, and other
                            // values only reload.
                            if (flag == 1) {
                                acceptUserId.setGroupIdentity(2);
                                getActivity().setResult(Activity.RESULT_OK);
                                ToastUtil.show(getActivity(), R.string.set_manager_success);
                            } else if (flag == 2) {
                                getActivity().setResult(Activity.RESULT_OK);
                                acceptUserId.setGroupIdentity(3);
                                ToastUtil.show(getActivity(), R.string.remove_manager_success);
                            } else if (flag == 3) {
                                ToastUtil.show(getActivity(), R.string.remove_member);
                            }
                            // onRefresh reloads from the server, so the local identity change is
                            // replaced by whatever the new data holds.
                            onRefresh(null);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public boolean onErrorr(UWError uwError) {
                            super.onErrorr(uwError);
                            if (uwError.getCode() == -3) {
                                getActivity().setResult(-3);
                                getActivity().finish();
                            }
                            // On any error the rows are redrawn from the data, which is unchanged
                            // here.
                            mAdapter.notifyDataSetChanged();
                            return true;
                        }
                    });
        }
    }
}
