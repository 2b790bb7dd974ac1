/*
 * Turns a list of string maps into clickable award-history rows. For each position, getView
 * inflates a new row whose layout depends on screen width and density. It then fills the row from
 * that position's map: the created date, the topic split on "]" into a bracketed label and a
 * detail text, and a signed points value with a singular or plural caption. Tapping a row splits
 * the topic again, stores both pieces in the application's GlobalVariable and then shows an
 * award_history_fream dialog. The context must be a FragmentActivity, because getView casts it to
 * Activity and the click listener casts it to FragmentActivity.
 */
package msi.com.msi_login.award;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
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
import msi.com.msi_login.award_history_fream;
import msi.com.msi_login.globalvariable.GlobalVariable;
import msi.com.msi_login.imageloader.ImageLoader;

public class award_history_ad extends BaseAdapter {

    Context context;
    /**
     * Holds the map of whichever row was bound or tapped most recently, because getView and every
     * row listener overwrite it, so it is not tied to any one row.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    ImageLoader imageLoader;

    /**
     * Rewritten on every getView call from the current display metrics.
     */
    int intScreenWidth,intScreenHeight;
    GlobalVariable Global;
    Vibrator mVibrator;
    /**
     * Keeps a reference to the caller's list rather than a copy, so getCount and getView see later
     * changes to it.
     */
    public award_history_ad(Context context,
                        ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so nothing may rely on them;
        // rows read data directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // The inflater and metrics are fetched on each call, and convertView is ignored, so each
        // call inflates a fresh row.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenWidth = dm.widthPixels;
        intScreenHeight = dm.heightPixels;
        int densityDpi = dm.densityDpi;



        // row layout picked by screen width and density
        View itemView ;
        // The density-specific tests come before the plain width tests, otherwise they could never
        // match. For example, width 1080 at 420 dpi gives award_list_420, 1080 at any other
        // density gives award_list, 1440 at 640 dpi gives award_list, and any other 1440 gives
        // award_list_1440_2560.
        if(intScreenWidth == 768){
            itemView = inflater.inflate(R.layout.award_list_768, parent, false);
        }else if(intScreenWidth == 800){
            itemView = inflater.inflate(R.layout.award_list_800, parent, false);
        }else if(intScreenWidth == 1080 && densityDpi == 420){
            itemView = inflater.inflate(R.layout.award_list_420, parent, false);
        }else if(intScreenWidth == 1080 ){
            itemView = inflater.inflate(R.layout.award_list, parent, false);
        }else if(intScreenWidth == 1200){
            itemView = inflater.inflate(R.layout.award_list_1200, parent, false);
        }else if(intScreenWidth == 1440 && densityDpi == 640){
            itemView = inflater.inflate(R.layout.award_list, parent, false);
        }else if(intScreenWidth == 1440){
            itemView = inflater.inflate(R.layout.award_list_1440_2560, parent, false);
        }else if(intScreenWidth == 2048){
            itemView = inflater.inflate(R.layout.award_list, parent, false);
        }else if(intScreenWidth == 1536){
            itemView = inflater.inflate(R.layout.award_list, parent, false);
        }else if(intScreenWidth == 2560){
            itemView = inflater.inflate(R.layout.award_list, parent, false);
        }else if(intScreenWidth == 1600){
            itemView = inflater.inflate(R.layout.award_list, parent, false);
        }else{
            itemView = inflater.inflate(R.layout.award_list, parent, false);
        }


        resultp = data.get(position);
        mVibrator=(Vibrator) ((Activity)context).getSystemService(Context.VIBRATOR_SERVICE);


        ImageView image = (ImageView) itemView
                .findViewById(R.id.imageView4);
        TextView view = (TextView) itemView.findViewById(R.id.award_bu);

        TextView created_date = (TextView) itemView
                .findViewById(R.id.created_date);
        TextView topicTextView = (TextView) itemView
                .findViewById(R.id.updated_date);
        TextView topicLabelView = (TextView) itemView
                .findViewById(R.id.updated_date1);
        TextView Points = (TextView) itemView
                .findViewById(R.id.Points);
        TextView award_points = (TextView) itemView
                .findViewById(R.id.award_points);
        TextView product_type = (TextView) itemView
                .findViewById(R.id.product_type);

        // The image view is hidden on every row.
        image.setVisibility(View.GONE);










        created_date.setText(resultp.get(award_history.CREATED_DATE));


        final LinearLayout rowLayout = (LinearLayout) itemView.findViewById(R.id.LLL);






        // Example: "[Event]Bonus" splits into "[Event" and "Bonus". The topic needs text after its
        // first "]", because trailing empty pieces are dropped and index 1 would then not exist.
        String [] AfterSplit=resultp.get(award_history.TOPIC).split("]");
        System.out.println("以分號分割之結果:"+AfterSplit[0]);
        System.out.println("以分號分割之結果:"+AfterSplit[1]);


        // Puts back the "]" that split removed and pads with spaces, giving " [Event] ".
        topicLabelView.setText(" "+AfterSplit[0]+"] ");

        // POINTS must be non-empty for charAt(0) to work; that first character serves as the sign.
        System.out.println("第一字串位置"+ resultp.get(award_history.POINTS).charAt(0));
        String sign=Character.toString(resultp.get(award_history.POINTS).charAt(0));


        // Exactly "1" is tested before the sign and gets the singular caption with "+ 1". A value
        // such as "-20" is shown as is with the plural caption. Anything else, such as "20",
        // becomes "+ 20".
        if ((resultp.get(award_history.POINTS)).equals("1")){
            Points.setText(context.getString(R.string.Point_1));
            award_points.setText("+ "+resultp.get(award_history.POINTS));
        }else if(sign.equals("-")){
            Points.setText(context.getString(R.string.Text_points));
            award_points.setText(resultp.get(award_history.POINTS));
        }else{
            Points.setText(context.getString(R.string.Text_points));
            award_points.setText("+ "+resultp.get(award_history.POINTS));
        }

        // Only the piece between the first and second "]" is shown, so "[A]b]c" displays "b".
        topicTextView.setText(AfterSplit[1]);

        rowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Re-reads the row by its captured position, because resultp may since have been
                // overwritten by binding other rows.
                resultp = data.get(position);
                Global = (GlobalVariable) context.getApplicationContext();

                String [] AfterSplit=resultp.get(award_history.TOPIC).split("]");
                System.out.println("以分號分割之結果:"+AfterSplit[0]);
                System.out.println("以分號分割之結果:"+AfterSplit[1]);

                // Both pieces are written to GlobalVariable before the dialog is created, and the
                // label gets its "]" back but no padding.
                Global.award_history_txt1=AfterSplit[0]+"]";
                Global.award_history_txt2=AfterSplit[1];


                FragmentActivity activity= (FragmentActivity) context;
                FragmentManager fm = activity.getSupportFragmentManager();

                // Each tap shows a new dialog instance under the tag "Dialog Fragment".
                new award_history_fream().show(fm, "Dialog Fragment");





            }
        });

        return itemView;
    }




}
