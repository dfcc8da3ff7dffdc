/*
 * Binds Contact_Main entries into the row_main layout of a RecyclerView, showing a title in place
 * of a house number. The holder caches each row's views when the row is inflated, and
 * onBindViewHolder fills them from the entry at the given position. setFilter replaces the backing
 * list with a copy before asking for a full redraw, and getItemCount reports the size of the
 * current list.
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

public class ContactAdapter_Main extends RecyclerView.Adapter<ContactAdapter_Main.MyViewHolder> {
    private ArrayList<Contact_Main> contactsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, power_now, total_energy, update_time;
        public ImageView houseImg;

        public MyViewHolder(View view) {
            super(view);

            // These lookups expect row_main to contain these ids; findViewById returns null for an
            // id the layout lacks.
            title = view.findViewById(R.id.title);
            power_now = view.findViewById(R.id.pow_now);
            total_energy = view.findViewById(R.id.tot_energy);
            update_time = view.findViewById(R.id.upd_time);
            houseImg = view.findViewById(R.id.imgView);
        }
    }


    public ContactAdapter_Main(ArrayList<Contact_Main> maincontactList) {
        this.contactsList = maincontactList;
    }


    /**
     * Builds a new list from the argument, so the adapter no longer shares the list it was
     * constructed with; all rows are rebound afterwards.
     */
    public void setFilter(ArrayList<Contact_Main> contacts) {
        contactsList = new ArrayList<>();
        contactsList.addAll(contacts);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_main, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Contact_Main maincon = contactsList.get(position);



        String status = maincon.getPowerNow();
        String color;

        // Only a power text equal, ignoring case, to "Power Now: 0 kW" is drawn red and normal
        // weight; every other non-null value, including an empty string, is drawn bold green.
        if(status.equalsIgnoreCase("Power Now: 0 kW")) {
            holder.power_now.setTypeface(null, Typeface.NORMAL );
            color = "#ff0000";
        }
        else
        {
            holder.power_now.setTypeface(null, Typeface.BOLD );
            color = "#00870f";
        }
        holder.title.setText(maincon.getTitle());
        holder.power_now.setText(maincon.getPowerNow());
        holder.power_now.setTextColor(Color.parseColor(color));
        holder.total_energy.setText(maincon.getTotalEnergy());
        holder.update_time.setText(maincon.getUpdTime());
        holder.houseImg.setImageDrawable(maincon.getDrawable());
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }
}
