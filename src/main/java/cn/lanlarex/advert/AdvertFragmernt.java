/*
 * Hosts the advert screen, which is a ViewPager backed by AdvertAdapter plus a skip label that
 * also shows the countdown. The view starts hidden. It becomes visible when startAdvert hands the
 * adapter and this fragment to the AdvertManager singleton, which fills the pager and updates the
 * label. Tapping the label ends the advert through AdvertManager.pass.
 */
package cn.lanlarex.advert;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdvertFragmernt extends Fragment implements View.OnClickListener {
    private AdvertAdapter adapter;
    private View rootView;
    private TextView mWelcomePass;
    private ViewPager mWelcomeViewpager;
    private AdvertAdapter.OnAdClickListener mAdListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = initView(inflater, container, R.layout.advertisement_layout);
        initLayout(rootView);
        setVisibility(View.GONE);
        return rootView;
    }

    public void initLayout(View rootView) {
        mWelcomePass = (TextView) rootView.findViewById(R.id.welcome_pass);
        mWelcomePass.setOnClickListener(this);

        adapter = new AdvertAdapter(getActivity());
        adapter.setOnAdClickListener(mAdListener);
        mWelcomeViewpager = (ViewPager) rootView.findViewById(R.id.welcome_viewpager);
        mWelcomeViewpager.setAdapter(adapter);

    }

    public void startAdvert(){
        setVisibility(View.VISIBLE);
        AdvertManager.getInstance().startAdrert(getActivity(),adapter,this);
    }



    /**
     * Keeps one root view across onCreateView calls. It must be detached from any earlier parent
     * before being returned again, because a view can have only one parent.
     */
    private View initView(LayoutInflater inflater, ViewGroup container, int layout) {
        if (rootView == null) {
            rootView = inflater.inflate(layout, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Works before or after onCreateView: the listener is stored here, and initLayout passes it to
     * the adapter if the adapter does not exist yet.
     */
    public void setOnAdClickListener(AdvertAdapter.OnAdClickListener listener) {
        mAdListener = listener;
        if (adapter != null) {
            adapter.setOnAdClickListener(mAdListener);
        }
    }

    public TextView getWelcomePass() {
        return mWelcomePass;
    }

    public void setVisibility(int visibility){
        if(rootView !=null){
            rootView.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        AdvertManager.getInstance().pass();
    }
}
