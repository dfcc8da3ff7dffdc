/*
 * Feeds a list of Contact entries into a RecyclerView. onCreateViewHolder inflates the row layout
 * for each new view, MyViewHolder caches its child views, and onBindViewHolder copies one entry's
 * strings and drawable into them by position. The adapter keeps the caller's list until setFilter
 * swaps in a fresh copy, and getItemCount reads whichever list is current.
 */
package in.ac.rallevia.smartgrid.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.ac.rallevia.smartgrid.R;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> {
    private ArrayList<Contact> contactsList;

    /**
     * Looks up the row's views once, so binding a recycled row needs no further findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView house_no, power_now, total_energy, update_time, description;
        public ImageView houseImg;

        public MyViewHolder(View view) {
            super(view);

            house_no = view.findViewById(R.id.hno);
            power_now = view.findViewById(R.id.pow_now);
            total_energy = view.findViewById(R.id.tot_energy);
            update_time = view.findViewById(R.id.upd_time);
            houseImg = view.findViewById(R.id.imgView);
        }
    }


    public ContactAdapter(ArrayList<Contact> contactsList) {
        this.contactsList = contactsList;
    }


    /**
     * Copies the given entries into a new list instead of keeping the argument, so later edits to
     * the caller's list do not reach the adapter; notifyDataSetChanged then rebinds all rows.
     */
    public void setFilter(ArrayList<Contact> contacts) {
        contactsList = new ArrayList<>();
        contactsList.addAll(contacts);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Contact con = contactsList.get(position);

        holder.house_no.setText(con.getHouseNo());

        String status = con.getPowerNow();
        String color;

        // Exact text match ignoring case: "power now: 0 kw" gives red normal text, while "Power
        // Now: 0.0 kW" or any other text gives bold green.
        if(status.equalsIgnoreCase("Power Now: 0 kW")) {
            holder.power_now.setTypeface(null, Typeface.NORMAL );
            color = "#ff0000";
        }
        else
            {
                holder.power_now.setTypeface(null, Typeface.BOLD );
                color = "#00870f";
            }

        holder.power_now.setText(con.getPowerNow());
        holder.power_now.setTextColor(Color.parseColor(color));


        holder.total_energy.setText(con.getTotalEnergy());
        holder.update_time.setText(con.getUpdTime());
        holder.houseImg.setImageDrawable(con.getDrawable());
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }
}
