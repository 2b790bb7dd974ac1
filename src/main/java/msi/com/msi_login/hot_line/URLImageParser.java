package msi.com.msi_login.hot_line;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import msi.com.msi_login.bitmp.bitmap;

/**
 * Loads the images of img tags for Html.fromHtml. Each image starts empty and is drawn into the
 * TextView once downloaded.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView container;
    private final Context context;

    public URLImageParser(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        URLDrawable placeholder = new URLDrawable();
        new ImageTask(placeholder).execute(source);
        return placeholder;
    }

    /** Draws the downloaded image once there is one. */
    static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    private class ImageTask extends AsyncTask<String, Void, Bitmap> {
        private final URLDrawable target;

        ImageTask(URLDrawable target) {
            this.target = target;
        }

        @Override
        protected Bitmap doInBackground(String... source) {
            return bitmap.getBitmapFromURL(source[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                return;
            }
            Drawable image = new BitmapDrawable(context.getResources(), result);
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            target.drawable = image;
            target.setBounds(image.getBounds());
            // Setting the text again makes the TextView lay out the now sized image.
            container.setText(container.getText());
        }
    }
}
