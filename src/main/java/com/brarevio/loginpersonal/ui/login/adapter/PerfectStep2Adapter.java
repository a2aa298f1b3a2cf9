/*
 * Shows a row of icon-and-title choices in which at most one position, held in selected, is drawn
 * with its highlighted image. The icon and name arrays are parallel. Each icon string names a pair
 * of drawables that are looked up by name each time a row is bound.
 */
package com.brarevio.loginpersonal.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.R;

public class PerfectStep2Adapter extends BaseRecyclerAdapter {
    private String[] icon = new String[0];
    private String[] name = new String[0];
    /**
     * The position whose selected drawable is shown. -1 matches no row, so every icon starts in
     * its default state. Callers change this field directly, and the change shows only after the
     * rows are bound again.
     */
    public int selected = -1;
    private Context contexts;

    public PerfectStep2Adapter(Context contexts, String[] icon, String[] name) {
        this.icon = icon;
        this.name = name;
        this.contexts = contexts;
    }

    @Override
    public int getItemCount() {
        // The row count comes from icon alone, so name must hold at least as many entries.
        return icon.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.perfect_step2_item, null);
        PerfectStep2Holder perfectStep2Holder = new PerfectStep2Holder(view);
        return perfectStep2Holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PerfectStep2Holder holder = (PerfectStep2Holder) viewHolder;

        if (selected == position) {
            // For the icon "gym" at the selected position, this resolves the drawable named
            // perfect_step2_gym_selected in the app's package. getIdentifier returns 0 when no
            // drawable by that name exists.
            holder.icon.setImageResource(contexts.getResources()
                    .getIdentifier("perfect_step2_" + icon[position] + "_selected", "drawable",
                            contexts.getPackageName()));
        } else {
            holder.icon.setImageResource(contexts.getResources()
                    .getIdentifier("perfect_step2_" + icon[position] + "_default", "drawable",
                            contexts.getPackageName()));
        }

        holder.title.setText(name[position]);

        holder.setPosition(position);
        holder.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    class PerfectStep2Holder extends BaseHolder {
        private ImageView icon;
        private TextView title;
        private RelativeLayout uw_root_layout;

        public PerfectStep2Holder(View view) {
            super(view);
            uw_root_layout = view.findViewById(R.id.uw_root_layout);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }
}
