package msi.com.msi_login.SqlLite;

import android.content.Context;

/**
 * Reads and writes the RMA notes of rma2.db, as RMA_Repo does those of rma.db.
 */
public class RMA_Repo1 extends RMA_Repo {

    public RMA_Repo1(Context context) {
        super(new DBHelper_Rma_1(context), Student.TABLE1);
    }
}
