/*
 * Inflates the workstage rule panel and closes it on tap. onCreateView binds the content
 * container, and onFirstCreate makes a click on it call popDismiss() on the host activity. The
 * host activity must implement LongRentDeskPopDisInterface, since the cast fails otherwise.
 */
package cn.lanlarex.lease.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.lease.LongRentDeskPopDisInterface;
import cn.lanlarex.lease.R;

public class LongRentWorkstageRuleFragment extends BaseFragment {

    private LinearLayout content_ll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_long_rent_workstage_rule, container, false);

        content_ll=(LinearLayout) rootView.findViewById(R.id.content_ll);
        return rootView;
    }

    @Override
    public void onFirstCreate() {
        // Tapping anywhere on the container dismisses the popup; no other action is wired to this
        // view.
        content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LongRentDeskPopDisInterface)getActivity()).popDismiss();
            }
        });
    }
}
