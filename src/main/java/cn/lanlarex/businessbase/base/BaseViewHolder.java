package cn.lanlarex.businessbase.base;

import android.databinding.ViewDataBinding;

import cn.lanlarex.www.recyclerview.BaseHolder;

/**
 * A list holder over a data-binding row: the row view is the binding's root.
 */
public class BaseViewHolder<B extends ViewDataBinding> extends BaseHolder {
    private final B mBinding;

    public BaseViewHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public B getBinding() {
        return mBinding;
    }
}
