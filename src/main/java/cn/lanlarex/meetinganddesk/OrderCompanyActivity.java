/*
 * Hosts a company picker fragment. It reads the company list and the current selection, both
 * passed through IntentDataUtil, and stores the selected index on its own intent as "selPosition".
 * It then hands the list and that intent to the fragment. Leaving by the header back button or
 * system back stores the adapter's current list under "CompanyList" and finishes with RESULT_OK,
 * so the caller also gets companies added in the fragment.
 */
package cn.lanlarex.meetinganddesk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.utils.IntentDataUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OrderCompanyActivity extends BaseActivity {
    protected OrderCompanyFragment orderCompanyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_company_activity);
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.order_company);
        orderCompanyFragment = (OrderCompanyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        ArrayList<CompanyVo> cList = (ArrayList<CompanyVo>) IntentDataUtil.get(this, "OrderCompanyActivity", new TypeToken<ArrayList<CompanyVo>>() {
        }.getType());

        CompanyVo selCompanyVo = IntentDataUtil.get(this, "companySelect", CompanyVo.class);
        if(selCompanyVo!=null&&cList!=null){
            // indexOf gives -1 when the selection is not in the list, and max turns that into 0,
            // so the first company is marked.
            int idx = Math.max(cList.indexOf(selCompanyVo), 0);
            getIntent().putExtra("selPosition",idx);
        }

        orderCompanyFragment.setData(cList);
        orderCompanyFragment.setIntent(getIntent());
    }

    @Override
    protected void onHeadBackClick() {
        customFinish();
    }

    @Override
    public void onBackPressed() {
        customFinish();
    }

    private void customFinish() {
        Intent intent = new Intent();

        // An empty list is stored when the adapter has no data, so the caller always finds a
        // "CompanyList" entry.
        if (orderCompanyFragment.getAdapter().getData() != null) {
            IntentDataUtil.put(this, "CompanyList", new ArrayList<CompanyVo>(orderCompanyFragment.getAdapter().getData()));
        } else {
            IntentDataUtil.put(this, "CompanyList", new ArrayList<CompanyVo>());
        }

        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

}
