package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import models.City;

/**
 * Spinner adapter for the registration form's cities (kabupaten); each row shows the name.
 */
public class CityAdapter extends ArrayAdapter<City> {

    public CityAdapter(Context context, ArrayList<City> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
