/*
 * Filters a company's permission list shown by a fragment declared in the layout. onCreate takes
 * the "UserCompanyVo" extra or, without it, builds one holding only a company whose id comes from
 * the "companyId" extra. initLayout then hands it to the fragment before initListener wires the
 * search box. Each edit sets the fragment's search term, null for empty text, and reloads it from
 * page 1; the delete button clears the field, which takes the same path.
 */
package cn.lanlarex.company.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.company.R;
import cn.lanlarex.company.fragment.CompanyPermissionListFragment;
import cn.lanlarex.company.models.UserCompanyVo;

public class CompanyPermissionActivity extends BaseActivity implements View.OnClickListener {

    TextView mHeadTitle;
    EditText mEtSearchName;
    Button mEtSearchDelete;
    private CompanyPermissionListFragment mCompanyPermissionListFragment;
    public int currentPageNo = 1;
    private UserCompanyVo userCompanyVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_permission);
        userCompanyVo = getIntent().getParcelableExtra("UserCompanyVo");
        if(userCompanyVo==null){
            userCompanyVo = new UserCompanyVo();
            userCompanyVo.setCompany(new CompanyVo());
            String companyId = getIntent().getStringExtra("companyId");
            // Without a UserCompanyVo, "companyId" must be a numeric string, since
            // Integer.parseInt throws on null or non-numeric text.
            userCompanyVo.getCompany().setId(Integer.parseInt(companyId));
        }
        // initLayout must run before initListener, because the watcher calls the fragment that
        // initLayout looks up.
        initLayout();
        initHead();
        initListener();

    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mEtSearchName = (EditText) findViewById(R.id.et_search_name);
        mEtSearchDelete = (Button) findViewById(R.id.et_search_delete);
        findViewById(R.id.et_search_delete).setOnClickListener(this);
        // findFragmentById works only after setContentView, because the fragment comes from the
        // layout inflated there.
        mCompanyPermissionListFragment = (CompanyPermissionListFragment) getSupportFragmentManager().findFragmentById(R.id.company_permission_list_fragment);
        mCompanyPermissionListFragment.setUserCompanyVo(userCompanyVo);
    }

    private void initListener() {
        mEtSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        mEtSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the name screen the text is not trimmed, so a query of only spaces is
                // still sent as the search term.
                if (s.length() > 0) {
                    String name = mEtSearchName.getText().toString();

                    mCompanyPermissionListFragment.setSearch(name);
                    mCompanyPermissionListFragment.loadData(1);
                    mEtSearchDelete.setVisibility(View.VISIBLE);
                } else {
                    mCompanyPermissionListFragment.setSearch(null);
                    mCompanyPermissionListFragment.loadData(1);
                    mEtSearchDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initHead() {
        mHeadTitle.setText(getString(R.string.company_permission));

    }

    @Override
    public void onClick(View v) {
        // Emptying the field fires afterTextChanged, which clears the search, reloads page 1 and
        // hides this button.
        mEtSearchName.setText("");
    }

}
