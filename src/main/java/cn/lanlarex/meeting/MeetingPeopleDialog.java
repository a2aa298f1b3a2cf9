/*
 * Shows a centered dialog that lists phone strings for one person, whose name fills a header line,
 * and hands the tapped string to a listener the caller supplies. The caller builds it with the
 * list and name, sets the listener, then shows it; onCreate inflates the layout, and init wires
 * the RecyclerView to the inner adapter, which reads the same list and listener fields.
 */
package cn.lanlarex.meeting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.R;

import java.util.ArrayList;

public class MeetingPeopleDialog extends Dialog {
    private Context context;
    private ArrayList<String> list;
    private String name;
    private RecyclerView rv_phone;
    TextView phone_name;
    private MeetingPeopleSelectListener listener;

    public void setListener(MeetingPeopleSelectListener listener) {
        this.listener = listener;
    }

    public MeetingPeopleDialog(@NonNull Context context, ArrayList<String> list, String name) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.list = list;
        this.name = name;
    }

    /**
     * Must run after setContentView in onCreate, since both views are looked up in that layout;
     * the header text formats the name into a string resource.
     */
    private void init() {
        rv_phone = (RecyclerView) findViewById(R.id.rv_phone);
        phone_name = (TextView) findViewById(R.id.phone_name);
        phone_name.setText(context.getString(R.string.meet_people_phone_name_tips, name));
        rv_phone.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rv_phone.setAdapter(new MeetingPeopleAdapter());
    }

    class MeetingPeopleAdapter extends RecyclerView.Adapter<MeetingPeopleHolder> {

        @Override
        public MeetingPeopleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_meeting_people_adapter, parent, false);
            return new MeetingPeopleHolder(view);
        }

        @Override
        public void onBindViewHolder(MeetingPeopleHolder holder, final int position) {
            holder.tv_phone.setText(list.get(position));
            holder.tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the dialog stays open; the
                    // dialog closes itself only after reporting a choice.
                    if (listener != null) {
                        listener.onPhoneSelect(list.get(position));
                        dismiss();
                    }
                }
            });
            // Holders are recycled, so both branches are needed; only the last row loses its
            // divider, e.g. with three phones position 2 meets 2 >= 2 and hides it.
            if (position >= list.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields no rows, so onBindViewHolder is never reached with it.
            return list == null ? 0 : list.size();
        }
    }

    class MeetingPeopleHolder extends RecyclerView.ViewHolder {

        TextView tv_phone;
        View divider;

        public MeetingPeopleHolder(View itemView) {
            super(itemView);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_meetinng_people);
        setCanceledOnTouchOutside(true);
        init();

    }

    public interface MeetingPeopleSelectListener {
        void onPhoneSelect(String phone);
    }
}
