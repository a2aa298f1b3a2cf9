/*
 * Lists companies with one marked as selected, and finishes the host activity once a tapped
 * company is accepted. The selected index reaches the adapter from the "selPosition" extra, either
 * when the adapter is created or in setIntent, whichever runs with both present. A tap finishes at
 * once unless the "isLong" flag is set; then a meetingRoomCompanyLimit request must answer first.
 * A footer button opens company creation with request code 1, and the returned company is
 * appended. Every finish stores the whole current list under "CompanyList".
 */
package cn.lanlarex.meetinganddesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.meeting.MeetingReq;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class OrderCompanyFragment extends StaticListFragment<CompanyVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {

    /**
     * Set when a created company is appended; nothing resets it.
     */
    private boolean isDataChanged = false;
    protected Intent intent;

    @Override
    protected LoadListFragment.BaseListAdapter createAdapter() {
        OrderCompanyAdapter adapter = new OrderCompanyAdapter();
        adapter.setOnRecyclerViewListener(this);
        adapter.addFootView();
        // The intent can still be null here if setIntent has not run yet; setIntent then applies
        // the position to the existing adapter.
        if (intent != null) {
            adapter.setSelPosition(intent.getIntExtra("selPosition", 0));
        }
        return adapter;
    }

    @Override
    public void onItemClick(final int position) {
        // The flag is read from the intent stored by setIntent, not the activity's own, so
        // setIntent must be called before any tap.
        if (getIntent().getBooleanExtra("isLong", false)) {
            meetingRoomCompanyLimit(position);
        } else {
            performClick(position);
        }
    }

    protected void meetingRoomCompanyLimit(final int position) {
        int meetingId = getIntent().getIntExtra("meetingRoomId", 0);
        String time = getIntent().getStringExtra("startTime");
        // The length arrives as a string extra and is parsed as a float, e.g. "1.5" gives 1.5f;
        // Float.valueOf throws on null or on text that is not a number.
        float hourNum = Float.valueOf(getIntent().getStringExtra("orderTimeLength"));
        int companyId = ((CompanyVo) getAdapter().getItem(position)).getId();

        // The pick is completed only inside onResponse.
        getParentActivity().http(MeetingReq.getInstance().meetingRoomCompanyLimit(getContext(),
                meetingId, time, hourNum, companyId), String.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                performClick(position);
            }
        });
    }

    protected void performClick(int position) {
        Intent intent = new Intent();
        // The company and the list go through IntentDataUtil rather than as extras, so the empty
        // result intent only carries RESULT_OK.
        IntentDataUtil.put(getContext(), "CompanyVo", getAdapter().getItem(position));

        IntentDataUtil.put(getContext(), "CompanyList", new ArrayList<CompanyVo>(getAdapter().getData()));

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    public boolean isDataChanged() {
        return isDataChanged;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;

        if (intent == null)
            return;

        if (getAdapter() == null)
            return;

        int selPosition = intent.getIntExtra("selPosition", 0);
        ((OrderCompanyAdapter) getAdapter()).setSelPosition(selPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, so request code 1 from the footer still matches when
        // higher bits are set on the returned code.
        if ((requestCode & 0xffff) == 1 && resultCode == Activity.RESULT_OK && data != null) {
            CompanyVo company = data.getParcelableExtra("company");
            // Only name, id and companyId are copied into a new CompanyVo before it is appended.
            CompanyVo vo = new CompanyVo();
            vo.setName(company.getName());
            vo.setId(company.getId());
            vo.setCompanyId(company.getCompanyId());
            getAdapter().addData(vo);
            getAdapter().notifyDataSetChanged();
            isDataChanged = true;
        }
    }


    /**
     * Binds each company row and a footer with a create button; the radio image shows the row at
     * selPosition.
     */
    class OrderCompanyAdapter extends LoadListFragment.BaseListAdapter<CompanyVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_company, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);

            return holder;
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            CompanyVo companyVo = getItem(position);
            Context context = itemViewHolder.itemView.getContext();
            itemViewHolder.mOrderCompanyLogo.setText(companyVo.getName());
            // The logo is requested resized to 30dp square, with the name also set as the view's
            // text.
            itemViewHolder.mOrderCompanyLogo.loadImage(UWImageProcessor.uwReSize(companyVo.getLogo(),
                    DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30)));
            itemViewHolder.mOrderCompanyText.setText(companyVo.getName());
            // Only the row whose position equals selPosition is selected; a changed selPosition
            // shows after the rows are bound again.
            itemViewHolder.mOrderCompanyRadio.setSelected(position == selPosition);
        }

        /**
         * Defaults to 0, so the first row is marked until a position is set.
         */
        protected int selPosition;

        @NonNull
        @Override
        public RecyclerView.ViewHolder getFooterViewHolder(ViewGroup parent) {
            return new FootHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.rent_select_company_create_button, parent, false));
        }

        @Override
        public void initFooter(final Context context, RecyclerView.ViewHolder holder) {
            FootHolder footHolder = (FootHolder) holder;
            footHolder.mRentCompanyCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("isShowAli", false);
                    intent.putExtra("isShowLogo", false);
                    // Opens the "CompanyCreate" route with request code 1, which onActivityResult
                    // matches, passing isShowAli and isShowLogo as false.
                    JBInterceptor.getInstance().nativeImpWithSchema(context, "CompanyCreate", intent, 1);
                }
            });

        }

        public int getSelPosition() {
            return selPosition;
        }

        public void setSelPosition(int selPosition) {
            this.selPosition = selPosition;
        }


        class ItemViewHolder extends BaseHolder {
            UWTextImageView mOrderCompanyLogo;
            TextView mOrderCompanyText;
            ImageView mOrderCompanyRadio;

            ItemViewHolder(View view) {
                super(view);

                mOrderCompanyLogo = (UWTextImageView) view.findViewById(R.id.order_company_logo);
                mOrderCompanyText = (TextView) view.findViewById(R.id.order_company_text);
                mOrderCompanyRadio = (ImageView) view.findViewById(R.id.order_company_radio);

            }
        }


        class FootHolder extends BaseHolder {
            public Button mRentCompanyCreate;

            FootHolder(View view) {
                super(view);

                mRentCompanyCreate = (Button) view.findViewById(R.id.rent_company_create);
            }
        }

    }
}
