package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import models.Province;

/**
 * Spinner adapter for the registration form's provinces; each row shows the name.
 */
public class ProvinceAdapter extends ArrayAdapter<Province> {

    public ProvinceAdapter(Context context, ArrayList<Province> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
