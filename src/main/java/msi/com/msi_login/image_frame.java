/*
 * Dialog that shows one reference picture chosen from values on the shared GlobalVariable
 * application object. IMAGE_view selects one of six image sets ("0" to "5"), reg_name selects the
 * product category within that set, and vga chooses between two Graphics Card pictures. These
 * values are read once in onCreateView, so they must be set before the dialog is shown. A close
 * icon dismisses the dialog. The static getPassCode does not use the dialog: it returns today's
 * London date as a year-month-day string.
 */
package msi.com.msi_login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.Calendar;
import java.util.TimeZone;

import msi.com.msi_login.globalvariable.GlobalVariable;

public class image_frame extends DialogFragment {
	EditText e_sn;
	Button sent;
	private IntentIntegrator integrator;
	private View v;
	GlobalVariable Global;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the dialog attaches the returned view itself.
		v = inflater.inflate(R.layout.imageview_v, container, false);
		// The transparent window background leaves only the layout's own drawing visible.
		// Window.requestFeature takes effect only before the window's content is set, which is why
		// it is called here while the view is still being built.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    
	    ImageView iw= (ImageView)v.findViewById(R.id.imageView34);
	    // The cast needs the app's Application class to be GlobalVariable, or it throws
	    // ClassCastException.
	    Global=(GlobalVariable)getActivity().getApplicationContext();
        // The IMAGE_view blocks are separate ifs, but a string equals at most one literal, so at
        // most one block runs. A value outside "0" to "5", or a reg_name not listed, leaves the
        // view without a background. A null IMAGE_view or reg_name throws NullPointerException on
        // the equals call.
        if(Global.IMAGE_view.equals("0")) {
		    // In every set, Workstation and Notebook map to the same nb_ picture, and "Other" uses
		    // the single-letter drawables ac, b and c.
		    if(Global.reg_name.equals("All-in-One"))
		    {
		    	iw.setBackground(getResources().getDrawable(R.drawable.aio_barcode));
		    }
		    else if(Global.reg_name.equals("Vortex"))
			{
		    	iw.setBackground(getResources().getDrawable(R.drawable.vortex_barcode));
			}
			else if(Global.reg_name.equals("Tablet"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.tb_barcode));
			}
			else if(Global.reg_name.equals("Desktop"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.dt_barcode));
			}
			else if(Global.reg_name.equals("Multimedia"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mm_keyboard_product));
			}
			else if(Global.reg_name.equals("Workstation"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_barcode));
			}
			else if(Global.reg_name.equals("Other"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.ac));
			}
			else if(Global.reg_name.equals("Notebook"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_barcode));
			}
			else if(Global.reg_name.equals("Motherboard"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mb_box));
			}
			else if(Global.reg_name.equals("Graphics Card"))
			{
				// Only the exact string "a" picks the first Graphics Card picture; any other vga
				// value picks the second.
				if(Global.vga.equals("a")){
					iw.setBackground(getResources().getDrawable(R.drawable.vga_barcode_9));
				}
				else{
					iw.setBackground(getResources().getDrawable(R.drawable.vga_sn1_sn2));
				}
			}
        }

		// Set "1" matches set "4" picture for picture, except for Multimedia: mm_headset_product
		// here, mm_keyboard_box in set "4".
		if(Global.IMAGE_view.equals("1")) {
			if(Global.reg_name.equals("All-in-One"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.aio_box));
			}
			else if(Global.reg_name.equals("Vortex"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.vortex_box));
			}
			else if(Global.reg_name.equals("Tablet"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.tb_box));
			}
			else if(Global.reg_name.equals("Desktop"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.dt_box));
			}
			else if(Global.reg_name.equals("Multimedia"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mm_headset_product));
			}
			else if(Global.reg_name.equals("Workstation"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_box));
			}
			else if(Global.reg_name.equals("Other"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.b));
			}
			else if(Global.reg_name.equals("Notebook"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_box));
			}
			else if(Global.reg_name.equals("Motherboard"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mb_product));
			}
			else if(Global.reg_name.equals("Graphics Card"))
			{
				if(Global.vga.equals("a")){
					iw.setBackground(getResources().getDrawable(R.drawable.vga_barcode));
				}
				else{
					iw.setBackground(getResources().getDrawable(R.drawable.vga_box));
				}
			}
		}

		// Set "2" matches set "5" except for two categories. Multimedia uses mm_mouse_product here
		// and mm_headset_box in set "5". The two Graphics Card pictures are swapped: here "a" gets
		// vga_product_2017, while set "5" gives it vga_nv_q4_pyp_sn1.
		if(Global.IMAGE_view.equals("2")) {
			if(Global.reg_name.equals("All-in-One"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.aio_product));
			}
			else if(Global.reg_name.equals("Vortex"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.vortex_product));
			}
			else if(Global.reg_name.equals("Tablet"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.tb_product));
			}
			else if(Global.reg_name.equals("Desktop"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.dt_product));
			}
			else if(Global.reg_name.equals("Multimedia"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mm_mouse_product));
			}
			else if(Global.reg_name.equals("Workstation"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_product));
			}
			else if(Global.reg_name.equals("Other"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.c));
			}
			else if(Global.reg_name.equals("Notebook"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_product));
			}
			else if(Global.reg_name.equals("Motherboard"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mb_sn1_sn2));
			}
			else if(Global.reg_name.equals("Graphics Card"))
			{
				if(Global.vga.equals("a")){
					iw.setBackground(getResources().getDrawable(R.drawable.vga_product_2017));
				}
				else{
					iw.setBackground(getResources().getDrawable(R.drawable.vga_nv_q4_pyp_sn1));
				}
			}
		}

		// Set "3" repeats set "0" except for Multimedia: mm_mouse_box here, mm_keyboard_product in
		// set "0".
		if(Global.IMAGE_view.equals("3")) {
			if(Global.reg_name.equals("All-in-One"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.aio_barcode));
			}
			else if(Global.reg_name.equals("Vortex"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.vortex_barcode));
			}
			else if(Global.reg_name.equals("Tablet"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.tb_barcode));
			}
			else if(Global.reg_name.equals("Desktop"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.dt_barcode));
			}
			else if(Global.reg_name.equals("Multimedia"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mm_mouse_box));
			}
			else if(Global.reg_name.equals("Workstation"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_barcode));
			}
			else if(Global.reg_name.equals("Other"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.ac));
			}
			else if(Global.reg_name.equals("Notebook"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_barcode));
			}
			else if(Global.reg_name.equals("Motherboard"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mb_box));
			}
			else if(Global.reg_name.equals("Graphics Card"))
			{
				if(Global.vga.equals("a")){
					iw.setBackground(getResources().getDrawable(R.drawable.vga_barcode_9));
				}
				else{
					iw.setBackground(getResources().getDrawable(R.drawable.vga_sn1_sn2));
				}
			}
		}

		// Set "4" repeats set "1"; only Multimedia differs, using mm_keyboard_box.
		if(Global.IMAGE_view.equals("4")) {
			if(Global.reg_name.equals("All-in-One"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.aio_box));
			}
			else if(Global.reg_name.equals("Vortex"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.vortex_box));
			}
			else if(Global.reg_name.equals("Tablet"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.tb_box));
			}
			else if(Global.reg_name.equals("Desktop"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.dt_box));
			}
			else if(Global.reg_name.equals("Multimedia"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mm_keyboard_box));
			}
			else if(Global.reg_name.equals("Workstation"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_box));
			}
			else if(Global.reg_name.equals("Other"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.b));
			}
			else if(Global.reg_name.equals("Notebook"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_box));
			}
			else if(Global.reg_name.equals("Motherboard"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mb_product));
			}
			else if(Global.reg_name.equals("Graphics Card"))
			{
				if(Global.vga.equals("a")){
					iw.setBackground(getResources().getDrawable(R.drawable.vga_barcode));
				}
				else{
					iw.setBackground(getResources().getDrawable(R.drawable.vga_box));
				}
			}
		}

		// Set "5" uses the same pictures as set "2" for every category except Multimedia and
		// Graphics Card, where the vga choice is reversed.
		if(Global.IMAGE_view.equals("5")) {
			if(Global.reg_name.equals("All-in-One"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.aio_product));
			}
			else if(Global.reg_name.equals("Vortex"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.vortex_product));
			}
			else if(Global.reg_name.equals("Tablet"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.tb_product));
			}
			else if(Global.reg_name.equals("Desktop"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.dt_product));
			}
			else if(Global.reg_name.equals("Multimedia"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mm_headset_box));
			}
			else if(Global.reg_name.equals("Workstation"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_product));
			}
			else if(Global.reg_name.equals("Other"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.c));
			}
			else if(Global.reg_name.equals("Notebook"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.nb_product));
			}
			else if(Global.reg_name.equals("Motherboard"))
			{
				iw.setBackground(getResources().getDrawable(R.drawable.mb_sn1_sn2));
			}
			else if(Global.reg_name.equals("Graphics Card"))
			{
				if(Global.vga.equals("a")){
					iw.setBackground(getResources().getDrawable(R.drawable.vga_nv_q4_pyp_sn1));
				}
				else{
					iw.setBackground(getResources().getDrawable(R.drawable.vga_product_2017));
				}
			}
		}
	    
	    // The close icon dismisses the dialog; no value on GlobalVariable is changed, so reopening
	    // it shows the same picture unless the caller updates those values.
	    ImageView close=(ImageView)v.findViewById(R.id.close_1);
	    close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getDialog().dismiss();
			}
		});
		
	    return v;
	}
	
	public static String getPassCode(){
		Calendar cal = Calendar.getInstance();
		// Setting the time zone makes the calendar report its fields in London time, so the code
		// can differ from the device's local date near midnight. A device at UTC+8 at 03:00 on the
		// 8th is at 19:00 UTC on the 7th, so in winter, when London is on UTC, the code shows day
		// 07.
		cal.setTimeZone(TimeZone.getTimeZone("Europe/London"));
		java.util.Date date = cal.getTime();
	    String toDayCode=new String();
	    // Calendar.MONTH starts at 0, hence the +1. %4d pads
	    // the year with spaces, and %02d pads month and day with zeros, so month 3, day 7 gives
	    // "-03-07".
	    toDayCode=String.format("%4d-%02d-%02d", cal.get(Calendar.YEAR),
	            cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));
	
	    // For any four-digit year the result is ten characters, year-month-day separated by
	    // hyphens.
	    return toDayCode;
	  }
}
