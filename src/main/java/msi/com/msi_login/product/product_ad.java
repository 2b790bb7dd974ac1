/*
 * Backs a list of registered products: each item of the supplied list is a string map keyed by the
 * new_product_list constants, and getView turns one item into a row view. The row layout is chosen
 * from the display's pixel width and density. A placeholder row shows only an add button that
 * opens add_main; a product row shows its name, serial number and picture. Tapping a product's
 * picture copies that item's fields into the GlobalVariable application object and then starts
 * product_display. The adapter's context must be an Activity, because getView casts it to one for
 * display metrics, system services, the application object and starting screens.
 */
package msi.com.msi_login.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import msi.com.msi_login.R;
import msi.com.msi_login.add_main;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.ImageLoader;

/**
 * Most fields are scratch values: resultp, itemView, inflater, the screen sizes, mVibrator and
 * Global are rewritten on every getView call, so only context, data and imageLoader keep values
 * set once in the constructor.
 */
public class product_ad extends BaseAdapter {
    /**
     * Holds the item for the row most recently built or clicked; getView and the picture click
     * handler both overwrite it, so between calls it cannot be relied on to belong to any
     * particular row.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    /**
     * Must be an Activity; it is used for inflation, display metrics, system services, the
     * application object and starting other screens.
     */
    Context context;
    /**
     * One map per row, held as passed and not copied; getCount and every data lookup go through
     * it, so it must not be null.
     */
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    /**
     * Pixel width and height of the default display, read again on each getView; only the width
     * takes part in choosing a row layout.
     */
    int intScreenWidth,intScreenHeight;
    /**
     * Built once per adapter with the same context and used to load each product picture from the
     * address assembled in getView.
     */
    ImageLoader imageLoader;
    Vibrator mVibrator;
    /**
     * The row view built by the latest getView call, which is also what that call returns.
     */
    View itemView;
    /**
     * The application object cast to GlobalVariable; the picture click handler writes the chosen
     * product's details into it before product_display is started.
     */
    GlobalVariable Global;

    /**
     * Stores the list without copying it and creates the image loader; nothing here checks that
     * context is an Activity, so a wrong context fails only later, in getView.
     */
    public product_ad(Context context,ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list size; a list holding just a 'Register Product' item
        // yields one row that shows only the add button.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView and the click handler read row values straight
        // from data by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and does not reuse convertView, so every visibility and
        // image below starts from the layout's own defaults.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //螢幕解析度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a display 1080 pixels wide at 420 dpi takes the _420 layout, while 1080 at any
        // other density falls through to the plain prduct_listview_item layout.
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        int densityDPI = dm.densityDpi;

        // Requires the app's application class to be GlobalVariable; any other class makes this
        // cast throw ClassCastException.
        Global = (GlobalVariable) ((Activity) context).getApplicationContext();


        // Widths are compared exactly and in order, so each width-plus-density test must come
        // before the plain test for that width. 1440 at 640 dpi uses the default layout and any
        // other 1440 gets _1440; 1536 and 2048 share _2048; 2560, 1600 and any unlisted width use
        // the default.
        if(intScreenWidth==768)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item_768, parent, false);
        }
        else if (intScreenWidth==800)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item_800, parent, false);
        }
       else if (intScreenWidth==1080&&densityDPI==420)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item_420, parent, false);
        }
        else if (intScreenWidth==1080)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item, parent, false);
        }
        else if (intScreenWidth==1200)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item_1200, parent, false);
        }
        else if (intScreenWidth==1440&&densityDPI==640)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item, parent, false);
        }
       else if (intScreenWidth==1440)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item_1440, parent, false);
        }
       else if (intScreenWidth==2048)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item_2048, parent, false);
        }
        else if (intScreenWidth==1536)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item_2048, parent, false);
        }
        else if (intScreenWidth==2560)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item, parent, false);
        }
        else if (intScreenWidth==1600)
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item, parent, false);
        }
       else
        {
            itemView = inflater.inflate(R.layout.prduct_listview_item, parent, false);
        }

        // Binds this row's item; position comes from the list view and lies in 0..getCount()-1.
        resultp = data.get(position);
        mVibrator = (Vibrator)((Activity)context).getSystemService(context.VIBRATOR_SERVICE);
        final TextView product_type = (TextView) itemView.findViewById(R.id.product_type);
        final TextView product_name = (TextView)itemView.findViewById(R.id.product_name) ;
        final TextView product_sn = (TextView)itemView.findViewById(R.id.product_sn) ;
        // nono is hidden on product rows and left as the layout defines it on the placeholder row;
        // snRow wraps the serial number line.
        final  LinearLayout nono=(LinearLayout)itemView.findViewById(R.id.no);
        final LinearLayout snRow=(LinearLayout)itemView.findViewById(R.id.sn_ll);
        final ImageView imageView=(ImageView)itemView.findViewById(R.id.imageView11);
        final TextView view=(TextView)itemView.findViewById(R.id.text);
        // Only the placeholder branch below sets this button visible; the product branch leaves it
        // as the layout defines it.
        final Button add=(Button)itemView.findViewById(R.id.button5);
        TextView purchase_date=(TextView)itemView.findViewById(R.id.purchase_date);
        // Opens add_main with a plain explicit intent that carries no extras.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context,
                        add_main.class);
                context.startActivity(intent);
            }
        });
        // Swaps the button background by touch state: ACTION_DOWN sets the pressed drawable, and
        // every other action, including moves, up and cancel, restores the normal one.
        add.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN)
                {
                    v.setBackgroundResource(R.drawable.btn_registration_press);
                }
                else if (event.getAction()!= MotionEvent.ACTION_DOWN)
                {
                    v.setBackgroundResource(R.drawable.btn_registration_noemal);
                }
                // Returning false leaves the event unconsumed, so the click listener set above
                // still fires.
                return false;
            }
        });
        // A row whose product_name is exactly "Register Product" is a placeholder that shows only
        // the add button. Every row needs a non-null product_name, and other rows also need
        // non-null product_type and product_pic values, since equals and length are called on
        // them directly.
        if(resultp.get(new_product_list.product_name).equals("Register Product")) {
            snRow.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            product_type.setVisibility(View.GONE);
            product_name.setVisibility(View.GONE);
            product_sn.setVisibility(View.GONE);
            purchase_date.setVisibility(View.GONE);
        }else{
            // Product rows show type, name and serial; neither purchase_date nor the add button is
            // changed here, so both keep their layout defaults.
            snRow.setVisibility(View.VISIBLE);
            nono.setVisibility(View.GONE);
            product_type.setVisibility(View.VISIBLE);
            product_name.setVisibility(View.VISIBLE);
            product_sn.setVisibility(View.VISIBLE);
           String[] AfterSplit;
	        //產品系列名稱(特殊符號(-) 分號)
	        AfterSplit =resultp.get(new_product_list.product_name).split("-");
	        //系統分號序號
	        product_sn.setText(resultp.get(new_product_list.product_sn));
            // Writes the product type to standard output only; the row display does not depend on
            // it.
            System.out.println("以分號分割之結果:"+resultp.get(new_product_list.product_type));

                 // Only the text before the first '-' is shown: 'ABC-12-X' splits into ['ABC',
                 // '12', 'X'] and the row shows 'ABC', while a name with no '-' is shown whole.
                 product_name.setText(AfterSplit[0]);


            if(resultp.get(new_product_list.product_pic).length()!=5) {
                imageLoader.DisplayImage("https:" + resultp.get(new_product_list.product_pic), imageView);
            }

            // The handler captures the final position and not resultp, because resultp is
            // overwritten by every later getView call.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the tapped row's item by position; using resultp as it stands would
                    // give the row built most recently rather than the one tapped.
                    resultp = data.get(position);
                    String[] AfterSplit;
                    //產品系列名稱(特殊符號(-) 分號)
                    AfterSplit =resultp.get(new_product_list.product_name).split("-");

                    // Writes the number of '-'-separated parts to standard output only.
                    System.out.println("ujmiik,"+ AfterSplit.length);
                    // Takes the same series text the row shows, the part before the first '-'.
                    Global.product_name=AfterSplit[0];

                    // Each parenthesis becomes a space, so 'ABC (X)' gives 'ABC  X ' with the
                    // spaces kept.
                    Global.faq_name=AfterSplit[0].replace("(", " ").replace(")", " ");

                    // Each category maps to a short faq_type code, and the branches differ only in
                    // that code. A category matching none of them copies the same fields with no
                    // code ("").
                    if(resultp.get(new_product_list.product_type).equals("Notebook")) {
                        Global.faq_type="nb";
                        System.out.println("以分號分割之結果:"+Global.faq_type);

                        // product_modio is set only here, and only when the name has exactly three
                        // '-'-separated parts; it takes the last part, so 'ABC-12-X' gives 'X'. In
                        // every other case, in this category or another, it keeps whatever an
                        // earlier click stored.
                        if (AfterSplit.length==3){
                            Global.product_modio = AfterSplit[2];
                        }
                        // These values are copied as stored; HashMap.get gives null for any key
                        // the item lacks, and that null is what Global receives.
                        Global.SN=resultp.get(new_product_list.product_sn);
                        Global.purchase_date=resultp.get(new_product_list.purchase_date);
                        Global.buy_country_1=resultp.get(new_product_list.buy_country);
                        Global.buy_store=resultp.get(new_product_list.buy_store);
                        Global.buy_location_1=resultp.get(new_product_list.buy_location);
                        Global.system_created=resultp.get(new_product_list.system_created);
                        Global.product_full_name=resultp.get(new_product_list.product_name);
                        Global.product_type=resultp.get(new_product_list.product_type);
                        // Same five-character test as the row picture: such a value is stored as
                        // the marker 'no', and any other is stored as a full 'https:' address.
                        if (resultp.get(new_product_list.product_pic).length()==5){
                            Global.product_picture="no";
                        }else {
                            Global.product_picture="https:"+resultp.get(new_product_list.product_pic);
                        }

                    }else {
                        // Apart from its faq_type code, this branch and each one after it also
                        // differ from Notebook in leaving product_modio untouched.
                        if(resultp.get(new_product_list.product_type).equals("Motherboard")) {
                            Global.SN=resultp.get(new_product_list.product_sn);
                            Global.purchase_date=resultp.get(new_product_list.purchase_date);
                            Global.buy_country_1=resultp.get(new_product_list.buy_country);
                            Global.buy_store=resultp.get(new_product_list.buy_store);
                            Global.buy_location_1=resultp.get(new_product_list.buy_location);
                            Global.system_created=resultp.get(new_product_list.system_created);
                            Global.product_full_name=resultp.get(new_product_list.product_name);
                            Global.faq_type="mb";
                            Global.product_type=resultp.get(new_product_list.product_type);
                            if (resultp.get(new_product_list.product_pic).length()==5){
                                Global.product_picture="no";
                            }else {
                                Global.product_picture="https:"+resultp.get(new_product_list.product_pic);
                            }

                        }else {
                            if(resultp.get(new_product_list.product_type).equals("Graphics Card")) {
                                Global.SN=resultp.get(new_product_list.product_sn);
                                Global.purchase_date=resultp.get(new_product_list.purchase_date);
                                Global.buy_country_1=resultp.get(new_product_list.buy_country);
                                Global.buy_store=resultp.get(new_product_list.buy_store);
                                Global.buy_location_1=resultp.get(new_product_list.buy_location);
                                Global.system_created=resultp.get(new_product_list.system_created);
                                Global.product_full_name=resultp.get(new_product_list.product_name);
                                Global.faq_type="vga";
                                Global.product_type=resultp.get(new_product_list.product_type);
                                if (resultp.get(new_product_list.product_pic).length()==5){
                                    Global.product_picture="no";
                                }else {
                                    Global.product_picture="https:"+resultp.get(new_product_list.product_pic);
                                }

                            }else {
                                if(resultp.get(new_product_list.product_type).equals("Mobile Workstation")) {
                                    Global.SN=resultp.get(new_product_list.product_sn);
                                    Global.purchase_date=resultp.get(new_product_list.purchase_date);
                                    Global.buy_country_1=resultp.get(new_product_list.buy_country);
                                    Global.buy_store=resultp.get(new_product_list.buy_store);
                                    Global.buy_location_1=resultp.get(new_product_list.buy_location);
                                    Global.system_created=resultp.get(new_product_list.system_created);
                                    Global.product_full_name=resultp.get(new_product_list.product_name);
                                    Global.faq_type="ws";
                                    Global.product_type=resultp.get(new_product_list.product_type);
                                    if (resultp.get(new_product_list.product_pic).length()==5){
                                        Global.product_picture="no";
                                    }else {
                                        Global.product_picture="https:"+resultp.get(new_product_list.product_pic);
                                    }

                                }else {
                                    if(resultp.get(new_product_list.product_type).equals("All-in-One PC")) {
                                        Global.SN=resultp.get(new_product_list.product_sn);
                                        Global.purchase_date=resultp.get(new_product_list.purchase_date);
                                        Global.buy_country_1=resultp.get(new_product_list.buy_country);
                                        Global.buy_store=resultp.get(new_product_list.buy_store);
                                        Global.buy_location_1=resultp.get(new_product_list.buy_location);
                                        Global.system_created=resultp.get(new_product_list.system_created);
                                        Global.product_full_name=resultp.get(new_product_list.product_name);
                                        Global.faq_type="aio";
                                        Global.product_type=resultp.get(new_product_list.product_type);
                                        if (resultp.get(new_product_list.product_pic).length()==5){
                                            Global.product_picture="no";
                                        }else {
                                            Global.product_picture="https:"+resultp.get(new_product_list.product_pic);
                                        }

                                    }else {
                                        if(resultp.get(new_product_list.product_type).equals("Tablet")) {
                                            Global.SN=resultp.get(new_product_list.product_sn);
                                            Global.purchase_date=resultp.get(new_product_list.purchase_date);
                                            Global.buy_country_1=resultp.get(new_product_list.buy_country);
                                            Global.buy_store=resultp.get(new_product_list.buy_store);
                                            Global.buy_location_1=resultp.get(new_product_list.buy_location);
                                            Global.system_created=resultp.get(new_product_list.system_created);
                                            Global.product_full_name=resultp.get(new_product_list.product_name);
                                            Global.faq_type="tb";
                                            Global.product_type=resultp.get(new_product_list.product_type);
                                            if (resultp.get(new_product_list.product_pic).length()==5){
                                                Global.product_picture="no";
                                            }else {
                                                Global.product_picture="https:"+resultp.get(new_product_list.product_pic);
                                            }

                                        }else {
                                            if(resultp.get(new_product_list.product_type).equals("Desktop")) {
                                                Global.SN=resultp.get(new_product_list.product_sn);
                                                Global.purchase_date=resultp.get(new_product_list.purchase_date);
                                                Global.buy_country_1=resultp.get(new_product_list.buy_country);
                                                Global.buy_store=resultp.get(new_product_list.buy_store);
                                                Global.buy_location_1=resultp.get(new_product_list.buy_location);
                                                Global.system_created=resultp.get(new_product_list.system_created);
                                                Global.product_full_name=resultp.get(new_product_list.product_name);
                                                Global.faq_type="dt";
                                                Global.product_type=resultp.get(new_product_list.product_type);
                                                if (resultp.get(new_product_list.product_pic).length()==5){
                                                    Global.product_picture="no";
                                                }else {
                                                    Global.product_picture="https:"+resultp.get(new_product_list.product_pic);
                                                }

                                            }else {
                                                if(resultp.get(new_product_list.product_type).equals("Vortex")) {
                                                    Global.SN=resultp.get(new_product_list.product_sn);
                                                    Global.purchase_date=resultp.get(new_product_list.purchase_date);
                                                    Global.buy_country_1=resultp.get(new_product_list.buy_country);
                                                    Global.buy_store=resultp.get(new_product_list.buy_store);
                                                    Global.buy_location_1=resultp.get(new_product_list.buy_location);
                                                    Global.system_created=resultp.get(new_product_list.system_created);
                                                    Global.product_full_name=resultp.get(new_product_list.product_name);
                                                    Global.faq_type="vortex";
                                                    Global.product_type=resultp.get(new_product_list.product_type);
                                                    if (resultp.get(new_product_list.product_pic).length()==5){
                                                        Global.product_picture="no";
                                                    }else {
                                                        Global.product_picture="https:"+resultp.get(new_product_list.product_pic);
                                                    }

                                                }else {
                                                    // Category matching is exact and case-sensitive, so
                                                    // a value such as 'notebook' or 'Notebook ' with a
                                                    // trailing space lands here.
                                                    Global.faq_type="";
                                                    Global.SN=resultp.get(new_product_list.product_sn);
                                                    Global.purchase_date=resultp.get(new_product_list.purchase_date);
                                                    Global.buy_country_1=resultp.get(new_product_list.buy_country);
                                                    Global.buy_store=resultp.get(new_product_list.buy_store);
                                                    Global.buy_location_1=resultp.get(new_product_list.buy_location);
                                                    Global.system_created=resultp.get(new_product_list.system_created);
                                                    Global.product_full_name=resultp.get(new_product_list.product_name);
                                                    Global.product_type=resultp.get(new_product_list.product_type);
                                                    if (resultp.get(new_product_list.product_pic).length()==5){
                                                        Global.product_picture="no";
                                                    }else {
                                                        Global.product_picture="https:"+resultp.get(new_product_list.product_pic);
                                                    }

                                                }



                                            }

                                        }

                                    }
                                }
                            }
                        }




                    }

                    // Runs only after every Global field above is written; the intent carries no
                    // extras, so from this adapter the chosen row's details reach the next screen
                    // only through Global.
                    Intent intent=new Intent(context, product_display.class);
                    context.startActivity(intent);
                }
            });




        }



        // Returned for every position, placeholder or product, with its listeners already
        // attached.
        return itemView;
    }
}
