package cn.lanlarex.lease.activity;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.lease.fragment.RentLongPayFragment;

/**
 * Base of the screens that list long-rent orders and pay them in an in-page overlay: the list
 * fragment hands its RentLongPayFragment to showPayDailog and closes it with dismissPayDialog.
 */
public abstract class LongRentBaseActivity extends BaseActivity {

    /**
     * Shows the pay overlay holding the fragment (added once, re-initialised when shown again).
     */
    public abstract void showPayDailog(RentLongPayFragment fragment);

    /**
     * Hides the pay overlay; the fragment stays attached for the next showPayDailog.
     */
    public abstract void dismissPayDialog();
}
