/*
 * Holds the display strings and image for one house row that ContactAdapter binds into its list.
 * The constructor fills every field except the bitmap through the setters, and the getters return
 * the values unchanged. The adapter compares the power text against one exact string to pick the
 * row colour.
 */
package in.ac.rallevia.smartgrid.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class Contact {
    String house_no;
    String power_now;
    String total_energy;

    /**
     * Not set by the constructor, so it stays null until setBitMap is called; the adapter shows
     * the drawable instead.
     */
    Bitmap bitmap;
    String update_time;

    Drawable drawable;

    public Contact(String hno, String pow_now, String tot_energy, String update_time, Drawable drawable){
        this.setHouseNo(hno);
        this.setPowerNow(pow_now);
        this.setTotalEnergy(tot_energy);
        this.setUpdTime(update_time);
        this.setDrawable(drawable);
    }

    public Bitmap getBitMap() {
        return bitmap;
    }
    public void setBitMap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }


    public String getUpdTime() {
        return update_time;
    }
    public void setUpdTime(String update_time) {
        this.update_time = update_time;
    }

    public String getTotalEnergy() {
        return total_energy;
    }
    public void setTotalEnergy(String total_energy) {
        this.total_energy = total_energy;
    }

    public String getHouseNo() {
        return house_no;
    }
    public void setHouseNo(String house_no) {
        this.house_no = house_no;
    }

    public String getPowerNow() {
        return power_now;
    }
    public void setPowerNow(String power_now) {
        this.power_now = power_now;
    }
}
