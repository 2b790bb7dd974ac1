package msi.com.msi_login.booking_customer_service;

import android.os.Bundle;
import android.widget.TextView;

import msi.com.msi_login.R;

/**
 * Third step of a service-centre visit, after the services were chosen (exhibition_appointmen)
 * and the testing notice (testing_service_frame) was read: the same booking form as
 * reservation_call_back, with the chosen services as its remark.
 */
public class free_appointment_appointmen3 extends reservation_call_back {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.booking_visit_title);
        remark.setText(exhibition_appointmen.chosen);
    }
}
