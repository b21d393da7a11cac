package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import models.Kecamatan;

/**
 * Spinner adapter for the registration form's districts (kecamatan); each row shows the name.
 */
public class DistrictAdapter extends ArrayAdapter<Kecamatan> {

    public DistrictAdapter(Context context, ArrayList<Kecamatan> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
