/*
 * Shows a flat list of NationalCodeListVo entries in a RecyclerView as section titles and country
 * rows. Each entry's type picks its row kind through getItemViewType, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it from the same list position. Title rows show
 * the entry's sorted text in upper case. Country rows show a region name chosen by the app's
 * custom locale and a "+"-prefixed national code, and are wired to the inherited click listener.
 */
package com.brarevio.loginpersonal.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.language.LanguageUtil;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.bean.NationalCodeListVo;

import java.util.ArrayList;
import java.util.Locale;

public class ChooseCountryAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly and RecyclerView positions index straight into it.
     */
    ArrayList<NationalCodeListVo> chooseCountryVos =new ArrayList<NationalCodeListVo>();

    public ChooseCountryAdapter(ArrayList<NationalCodeListVo> chooseCountryVos, Context context){
        this.chooseCountryVos=chooseCountryVos;
        this.context=context;

    }

    // view type 0 is a country row, any other type is a section title
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType!=0){
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.choose_country_title,null);
            return new ChooseTitleHolder(view);
        }
        View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.choose_country_item,null);
        return new ChooseItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // One position drives both the row kind and the data, so title entries and country entries
        // must sit in the list in display order.
        NationalCodeListVo nationalCodeListVo = chooseCountryVos.get(i);
        if (getItemViewType(i) != 0) {
            ChooseTitleHolder holder = (ChooseTitleHolder) viewHolder;
            nationalCodeListVo.getSorted();
            holder.mChooseCountryTitle.setText(nationalCodeListVo.getSorted().toUpperCase());
        } else {
            ChooseItemHolder holder = (ChooseItemHolder) viewHolder;
            String lang=LanguageUtil.getCustomLocaleString(context);
            // The English name is used only when the custom locale string equals
            // Locale.US.toString(), which is "en_US". Any other value, even a plain "en", falls
            // back to getRegion().
            holder.mChooseCountryItem.setText(TextUtils.equals(Locale.US.toString(),lang)?nationalCodeListVo.getRegionEn():nationalCodeListVo.getRegion());
            // A national code of "86" is shown as "+86".
            holder.mChooseCountryCode.setText(TextUtils.concat("+",nationalCodeListVo.getNationalCode()));
            // Title rows get neither a position nor the listener, so only country rows take part
            // in the inherited click handling.
            holder.setPosition(i);
            holder.setOnRecyclerViewListener(onRecyclerViewListener);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // A null entry counts as a country row, type 0.
        if (chooseCountryVos.get(position) != null) {
            return chooseCountryVos.get(position).getType();
        } else {
            return 0;
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return chooseCountryVos != null ? chooseCountryVos.size() : 0;
    }


    static class ChooseTitleHolder extends BaseHolder{
        TextView mChooseCountryTitle;

        ChooseTitleHolder(View view){
            super(view);
            mChooseCountryTitle=view.findViewById(R.id.choose_country_title);
        }
    }

    static  class ChooseItemHolder extends BaseHolder{
        TextView mChooseCountryItem;
        TextView mChooseCountryCode;
        RelativeLayout mChooseCountryItemLayout;

        ChooseItemHolder(View view){
            super(view);
            mChooseCountryItem=view.findViewById(R.id.choose_country_item);
            mChooseCountryCode=view.findViewById(R.id.choose_country_code);
            mChooseCountryItemLayout=view.findViewById(R.id.choose_country_item_layout);
        }
    }

}
