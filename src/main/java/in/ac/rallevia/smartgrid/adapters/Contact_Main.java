/*
 * Carries the strings and image for one summary row that ContactAdapter_Main displays, with a
 * title where Contact has a house number. The constructor routes each argument through its setter,
 * and every other member is a plain get or set on a package-visible field.
 */
package in.ac.rallevia.smartgrid.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class Contact_Main {
    String title;
    String power_now;
    String total_energy;

    /**
     * Left null by the constructor; only setBitMap fills it, and the adapter reads the drawable
     * rather than this.
     */
    Bitmap bitmap;
    String update_time;

    Drawable drawable;

    public Contact_Main(String title, String pow_now, String tot_energy, String update_time, Drawable drawable){
        this.setTitle(title);
        this.setPowerNow(pow_now);
        this.setTotalEnergy(tot_energy);
        this.setUpdTime(update_time);
        this.setDrawable(drawable);
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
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


    public String getPowerNow() {
        return power_now;
    }
    public void setPowerNow(String power_now) {
        this.power_now = power_now;
    }
}
