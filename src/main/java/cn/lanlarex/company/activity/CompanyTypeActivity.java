/*
 * Lets the user pick company type categories, then returns or saves the choice. The starting
 * selection comes from the CompanyVo's comma-separated type names and ids, plus any tempSelected
 * extra. The category tree is then fetched, and each group is drawn as a CompanyTypeLayout whose
 * adapter is given the one selected list. Pressing save either returns the list itself, writes it
 * into the CompanyVo and returns that, or posts it to the server, depending on whether a CompanyVo
 * was given and which activity started this one.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.CompanyTypeLayout;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanyTypeAdapter;
import cn.lanlarex.company.models.ChildCompayCategoryBean;
import cn.lanlarex.company.models.CompanyTypeVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyTypeActivity extends BaseActivity implements View.OnClickListener {

    TextView mHeadTitle;
    TextView mHeadBackSign;
    TextView mHeadRight;
    LinearLayout content;
    private CompanyVo companyVo;
    /**
     * The current choice, handed to every group's adapter and read when saving; buildTypes writes
     * it out in list order.
     */
    private ArrayList<ChildCompayCategoryBean> selected = new ArrayList<>();
    private List<CompanyTypeVo> companyTypeVos;
    private List<CompanyTypeLayout> typeItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_type);

        companyVo = getIntent().getParcelableExtra("CompanyVo");
        // Both strings must be non-empty; names and ids are paired by index, e.g. type "A,B" with
        // typeIds "3,7" gives (3, A) and (7, B).
        if (companyVo != null&&!TextUtils.isEmpty(companyVo.getType())&&!TextUtils.isEmpty(companyVo.getTypeIds())) {
            String[] types = companyVo.getType().split(",");
            String[] ids = companyVo.getTypeIds().split(",");
            for (int i = 0; i < types.length; i++) {
                ChildCompayCategoryBean bean = new ChildCompayCategoryBean();
                // Each id is parsed with Integer.parseInt, so a non-numeric id throws
                // NumberFormatException here.
                bean.setId(Integer.parseInt(ids[i]));
                bean.setCategoryName(types[i]);
                selected.add(bean);
            }
        }

        ArrayList<ChildCompayCategoryBean> tempSelected = getIntent().getParcelableArrayListExtra("tempSelected");
        if(tempSelected!=null){
            // Entries from tempSelected are appended after those parsed from the CompanyVo.
            selected.addAll(tempSelected);
        }

        initLayout();
        initData();
    }

    @Override
    public void initLayout() {
        mHeadTitle = ((TextView) this.findViewById(R.id.head_title));
        mHeadBackSign = ((TextView) this.findViewById(R.id.head_back_sign));
        mHeadRight = ((TextView) this.findViewById(R.id.head_right));
        content = (LinearLayout) this.findViewById(R.id.content);
        this.findViewById(R.id.head_right_layout).setOnClickListener(this);
        // Empties the container before the fetched categories are added to it.
        content.removeAllViews();
        mHeadTitle.setText(R.string.company_type);
        mHeadRight.setText(R.string.save);
        mHeadRight.setEnabled(true);
    }

    private void initData() {
        companyTypeVos = new ArrayList<>();
        http(CompanyManager.getInstance().companyType(), new TypeToken<List<CompanyTypeVo>>() {
        }.getType(), new INewHttpResponse<List<CompanyTypeVo>>() {
            @Override
            public void onResponse(List<CompanyTypeVo> response) {
                // The category views are built only after this response arrives; until then the
                // content area stays empty.
                companyTypeVos = response;
                initType();
            }
        });
    }

    private void initType() {

        // One layout is created per top-level category; each is then titled and given an adapter
        // over that category's children.
        for (int i = 0; i < companyTypeVos.size(); i++) {
            typeItems.add(new CompanyTypeLayout(this));
        }
        for (int i = 0; i < companyTypeVos.size(); i++) {
            CompanyTypeVo bean = companyTypeVos.get(i);
            CompanyTypeLayout item = typeItems.get(i);
            item.setTitle(bean.getCategoryName());
            item.setAdapter(new CompanyTypeAdapter(selected, bean.getChildCompayCategory(), this, new OnChange() {
                @Override
                public void onChange(int groupId, List<ChildCompayCategoryBean> beans) {

                }
            }));
            content.addView(item);
        }
    }

    /**
     * Toggles each bean: one already in selected, as judged by contains and so by equals, is
     * removed, and any other is added.
     */
    private void setTypeIds(List<ChildCompayCategoryBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            if (selected.contains(beans.get(i))) {
                selected.remove(beans.get(i));
            } else {
                selected.add(beans.get(i));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Saving needs at least one chosen type; otherwise a toast is shown and the screen stays
        // open.
        if (selected != null && selected.size() > 0) {
            // Without a CompanyVo, the raw list is returned under "selected".
            if (companyVo == null) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selected", selected);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // When launched from CompanyBaseInfoActivity, the CompanyVo is updated locally and
                // returned with no request; when launched from anywhere else, update() saves it on
                // the server first.
                if (TextUtils.equals(CompanyBaseInfoActivity.class.getName(), getIntent().getStringExtra("from"))) {

                    buildTypes();
                    Intent intent = new Intent();
                    intent.putExtra("CompanyVo", companyVo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    update();
                }

            }

        } else {
            ToastUtil.show(this, R.string.company_type_empty);
        }
    }

    private void buildTypes() {
        StringBuffer sb = new StringBuffer();
        StringBuffer id = new StringBuffer();
        // Joins names and ids in the same order, with commas only between items, e.g. [(3, A), (7,
        // B)] gives "A,B" and "3,7".
        for (int i = 0; i < selected.size(); i++) {
            sb.append(selected.get(i).getCategoryName());
            id.append(selected.get(i).getId());
            if (i != selected.size() - 1) {
                sb.append(",");
                id.append(",");
            }
        }
        companyVo.setType(sb.toString());
        companyVo.setTypeIds(id.toString());
    }

    private void update() {
        buildTypes();
        // The default parameters are extended with the joined type names, the joined ids and the
        // company id.
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("type", companyVo.getType());
        map.put("typeIds", companyVo.getTypeIds());
        map.put("id", String.valueOf(companyVo.getId()));

        http(CompanyManager.getInstance().companyUpdate(map), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                // The result is set only after the server accepts the change.
                Intent intent = new Intent();
                intent.putExtra("type", 2562);
                intent.putExtra("CompanyVo", companyVo);
                setResult(RESULT_OK, intent);
                ToastUtil.show(CompanyTypeActivity.this, R.string.shop_cart_edit);
                finish();
            }

            @Override
            public boolean onErrorr(UWError error) {
                super.onErrorr(error);
                // Code -3 closes the screen with result code -3; checkError still runs afterwards.
                if (error.getCode() == -3) {
                    setResult(-3);
                    finish();
                }
                checkError(error);
                return true;
            }
        });
    }

    /**
     * Callback that carries a group id and that group's list of category beans.
     */
    public interface OnChange {
        void onChange(int groupId, List<ChildCompayCategoryBean> beans);
    }
}
