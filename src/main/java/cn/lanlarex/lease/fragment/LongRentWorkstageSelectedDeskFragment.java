/*
 * Shows a vertical list of desks in a popup, driven by an adapter supplied from outside.
 * setCustomAdapter must be called before onFirstCreate, which registers this fragment as the
 * adapter's dismiss callback and attaches the adapter to the list. Both a tap on the desk
 * container and the adapter's dismiss() call lead to popDismiss() on the host activity, which must
 * implement LongRentDeskPopDisInterface.
 */
package cn.lanlarex.lease.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.lease.LongRentDeskPopDisInterface;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.widget.LongRentWorkstageDeskAdapter;

public class LongRentWorkstageSelectedDeskFragment extends BaseFragment implements LongRentWorkstageDeskAdapter.DeskSelectedDismiss {


    private RecyclerView rv_long_rent_workstage_desk;
    private LinearLayout ll_desk;
    private LongRentWorkstageDeskAdapter longRentWorkstageDeskAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.long_rent_workstage_selecetd_fragment, container, false);
        rv_long_rent_workstage_desk = (RecyclerView) view.findViewById(R.id.rv_long_rent_workstage_desk);
        ll_desk = (LinearLayout) view.findViewById(R.id.ll_desk);


        return view;
    }

    @Override
    public void onFirstCreate() {
        longRentWorkstageDeskAdapter.setDeskSelectedDismiss(this);
        // Fixed size lets the list skip re-measuring itself when the adapter's contents change.
        rv_long_rent_workstage_desk.setHasFixedSize(true);
        rv_long_rent_workstage_desk.setLayoutManager(new LinearLayoutManager(getParentActivity(), OrientationHelper.VERTICAL, false));
        rv_long_rent_workstage_desk.setAdapter(longRentWorkstageDeskAdapter);

        ll_desk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LongRentDeskPopDisInterface)getActivity()).popDismiss();
            }
        });


    }




    /**
     * Stores the adapter without touching any views. onFirstCreate wires it in later, so replacing
     * it after that point does not reach the list.
     */
    public void setCustomAdapter(LongRentWorkstageDeskAdapter customAdapter) {
        this.longRentWorkstageDeskAdapter = customAdapter;
    }

    /**
     * Called by the adapter through the DeskSelectedDismiss interface registered in onFirstCreate.
     */
    @Override
    public void dismiss() {
        ((LongRentDeskPopDisInterface)getActivity()).popDismiss();

    }
}
