/*
 * Backs a product list in which each row is a map of string fields keyed by constants on product.
 * Each row view shows the part of the product name before the first dash, the serial number, the
 * creation time, and a picture loaded through ImageLoader from an https URL. Tapping a row copies
 * that row's fields into the application's GlobalVariable object and maps its product type to a
 * short faq_type code. It then starts my_product_display. getView does both jobs, and the click
 * handlers it attaches keep the row position and re-read that row from data when tapped.
 */
package msi.com.msi_login.my_product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.ImageLoader;

/**
 * Adapter whose rows come from a list of string maps. Only getCount and getView carry real data,
 * and every row is built from the map at its own position in data.
 */
public class product_ListViewAdapter extends BaseAdapter {

    /**
     * Shared by every row and both click handlers, and overwritten on each getView call and each
     * tap. Its value at any moment is just the row touched last, so code that needs a given row
     * reads data.get(position) instead of relying on this field.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    /**
     * Used for inflating, for reaching the application object and for starting the detail
     * activity. getView casts it to Activity, so it must be an Activity.
     */
    Context context;
    /**
     * Row source: getCount returns its size and getView reads data.get(position), so it must be
     * non-null and every row map needs the keys read below.
     */
    ArrayList<HashMap<String, String>> data;
    /**
     * Static, so it is shared by every adapter instance, but getView reassigns it before each use,
     * so nothing depends on its earlier value.
     */
    private static LayoutInflater inflater = null;
    /**
     * Set in getView from the activity's application object and read later by the click handlers,
     * which write the tapped row's details into it.
     */
    GlobalVariable Global;

    /**
     * One loader per adapter, created in the constructor and reused for every row's picture.
     */
    ImageLoader imageLoader;


    /**
     * Keeps the given list reference in data rather than copying it, so items later added to that
     * same list are counted by getCount.
     */
    public product_ListViewAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {

        this.context = context;
        data = arraylist;
        // Created here so that every getView call can use the same loader.
        imageLoader = new ImageLoader(context);

    }

    @Override
    public int getCount() {
        // One row per map in data. An empty list gives zero rows, and getView is then not called.
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }
    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final, so the row listeners can be set on it after it has been filled.
        final View vi;
        // Looked up again on every call, which means every row gets a layout inflater from the
        // current context.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row view is inflated on each call and convertView is ignored, so no view is ever
        // recycled. Passing false attaches nothing to parent here and leaves that to the list.
        vi = inflater.inflate(R.layout.product_listview1, parent,
                false);
        // Get the position
        resultp = data.get(position);
        // Requires context to be an Activity whose application object is a GlobalVariable.
        // Otherwise this cast throws ClassCastException while the row is being built.
        Global =(GlobalVariable)((Activity)context).getApplicationContext();
        // Gets its own click listener below, which does the same work as the listener on the whole
        // row.
        LinearLayout linearLayout1 = (LinearLayout) vi.findViewById(R.id.linearLayout1);
        // Locate the TextViews in the row layout
        TextView sn = (TextView) vi.findViewById(R.id.rank);
        // The view with id population shows the name and the view with id rank shows the serial
        // number, so the ids do not match what they display.
        TextView name = (TextView) vi.findViewById(R.id.population);
        // Shows the system_created value as stored, with no date formatting.
        TextView day = (TextView) vi.findViewById(R.id.day);

        // The product_name key must be present, because split is called on this value and a null
        // would throw here.
        final String str = resultp.get(product.product_name);
        // Splits on every dash. For example, "GE63-Raider-8RE" gives three parts. A name with no
        // dash gives a single part that holds the whole string.
        final String[] AfterSplit = str.split("-");
        // Only the first part is shown. For "GE63-Raider-8RE" the row reads "GE63", and a name
        // that starts with a dash shows an empty text.
        name.setText(AfterSplit[0]);
        // Unlike the name, the serial number is shown exactly as stored.
        sn.setText(resultp.get(product.product_sn));
        day.setText(resultp.get(product.system_created));
        // Locate the ImageView in the row layout
        ImageView picture = (ImageView) vi.findViewById(R.id.flag);

        // Pass the product picture URL to the image loader
        imageLoader.DisplayImage("https:" + resultp.get(product.product_pic), picture);
        // Capture ListView item click
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            // Runs when the inner linearLayout1 area is tapped. A tap elsewhere on the row goes to
            // the row listener set further down.
            @Override
            public void onClick(View arg0) {
                // Get the position
                resultp = data.get(position);
                // Reads the row again from data by the captured position, because resultp may have
                // been overwritten by later getView calls for other rows.
                final String c = resultp.get(product.product_name);
                // Same split as in getView. The first part becomes the short product name, and the
                // third part, when present, becomes the model for notebooks.
                final String[] AfterSplit = c.split("-");
                // Writes the part count to standard output and has no effect on what is stored.
                System.out.println("ujmiik,"+AfterSplit.length);
                // Written before the type check, so every type, including an unknown one, gets
                // product_name set.
                Global.product_name=AfterSplit[0];
                // Turns each bracket into a space. For example, "Trident (3)" becomes "Trident  3
                // ", with its spaces kept.
                Global.faq_name=AfterSplit[0].replace("(", " ").replace(")", " ");
                // product_type must be present, since equals is called on it. Each known type sets
                // its own faq_type code. A type that matches none of them sets none ("").
                if (resultp.get(product.product_type).equals("Notebook")) {
                    // The code for Notebook. Every other known type sets its own code further down
                    // this chain.
                    Global.faq_type = "nb";
                    // Logs the chosen code to standard output. Only the Notebook branch does this.
                    System.out.println("以分號分割之結果:" + Global.faq_type);
                    // The model is taken only when the name splits into exactly three parts. With
                    // two or four parts, product_modio keeps whatever it held before.
                    if (AfterSplit.length==3) {
                       Global.product_modio = AfterSplit[2];
                    }
                    // Each branch copies the same group of fields from the row into Global, and
                    // only the faq_type value differs. The detail screen started at the end
                    // therefore sees the tapped row's serial, purchase and store data.
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    // product_full_name gets the full, unsplit product name, not the serial number.
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    // The product_pic key must be present. A value exactly five characters long
                    // stores "no" instead of a URL, so "abcde" gives "no".
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Motherboard")) {
                        // Same field copy as the Notebook branch, but with no model lookup, so
                        // product_modio is left unchanged for motherboards.
                        Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    // Set in the middle of the copy rather than first. The order does not matter,
                    // because nothing between these lines reads faq_type.
                    Global.faq_type = "mb";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Graphics Card")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    // Graphics cards map to "vga". Each branch stores a fixed string with no
                    // lookup table.
                    Global.faq_type = "vga";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Mobile Workstation")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    // Mobile Workstation maps to "ws".
                    Global.faq_type = "ws";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("All-in-One PC")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    // All-in-One PC maps to "aio". The match needs the exact spelling, including
                    // the hyphens.
                    Global.faq_type = "aio";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Tablet")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    // Tablet maps to "tb".
                    Global.faq_type = "tb";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Desktop")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    // Desktop maps to "dt".
                    Global.faq_type = "dt";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                }else if(resultp.get(product.product_type).equals("Vortex")){
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    // Vortex maps to "vortex", the only code that is the full type name in lower
                    // case.
                    Global.faq_type = "vortex";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                }else {
                    // The fallback for any other type string. It still copies every field and
                    // picture rule, so the detail screen opens with full data and no faq_type
                    // code.
                    Global.faq_type = "";
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                }
                // Open the product detail screen
                Intent intent = new Intent(context,
                        my_product_display.class);
                // Started only after all the Global fields are written, so they already hold the
                // tapped row's values when my_product_display is launched.
                context.startActivity(intent);
            }
        });
        // Listener for taps on the rest of the row. Its body matches the linearLayout1 handler, so
        // a change to one needs the same change in the other to keep both tap areas consistent.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Get the position
                resultp = data.get(position);
                // Same name rule as above: product_name must be non-null, or this split throws
                // before anything is stored.
                final String c = resultp.get(product.product_name);
                final String[] AfterSplit = c.split("-");
                System.out.println("ujmiik,"+AfterSplit.length);
                // The short name is the part before the first dash. For example, "PS42-8RB" stores
                // "PS42".
                Global.product_name=AfterSplit[0];
                // Brackets become spaces, so "A(B)" becomes "A B ".
                Global.faq_name=AfterSplit[0].replace("(", " ").replace(")", " ");
                // product_type must be present, because equals is called on the value returned by
                // get.
                if (resultp.get(product.product_type).equals("Notebook")) {
                    Global.faq_type = "nb";
                    System.out.println("以分號分割之結果:" + Global.faq_type);
                    if (AfterSplit.length==3) {
                        // Taken only for Notebook rows whose name has exactly three dash-separated
                        // parts. For example, "A-B-C" stores "C".
                        Global.product_modio = AfterSplit[2];
                    }
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    // Same five-character rule as above: a picture value of that length stores
                    // "no", and any other value gets the "https:" prefix.
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Motherboard")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    // Motherboard gives "mb" here too, so both tap areas produce the same code for
                    // each type.
                    Global.faq_type = "mb";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Graphics Card")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.faq_type = "vga";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Mobile Workstation")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.faq_type = "ws";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("All-in-One PC")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.faq_type = "aio";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Tablet")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.faq_type = "tb";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                } else if (resultp.get(product.product_type).equals("Desktop")) {
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.faq_type = "dt";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                }else if(resultp.get(product.product_type).equals("Vortex")){
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.faq_type = "vortex";
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                }else {
                    // Unknown types clear faq_type to an empty string, so a code left over from an
                    // earlier tap is not kept.
                    Global.faq_type = "";
                    Global.SN = resultp.get(product.product_sn);
                    Global.purchase_date = resultp.get(product.purchase_date);
                    Global.buy_country_1 = resultp.get(product.buy_country);
                    Global.buy_store = resultp.get(product.buy_store);
                    Global.buy_location_1 = resultp.get(product.buy_location);
                    Global.system_created = resultp.get(product.system_created);
                    Global.product_full_name = resultp.get(product.product_name);
                    Global.product_type = resultp.get(product.product_type);
                    Global.buy_prove = resultp.get(product.buy_prove);
                    if (resultp.get(product.product_pic).length() == 5) {
                        Global.product_picture = "no";
                    } else {
                        Global.product_picture = "https:" + resultp.get(product.product_pic);
                    }
                }
                // Open the product detail screen
                Intent intent = new Intent(context,
                        my_product_display.class);
                // Started from the adapter's context, which is the hosting Activity, so no
                // new-task flag is needed.
                context.startActivity(intent);
            }
        });
        // A new view, filled for this position, with both listeners already attached.
        return vi;
    }
}
