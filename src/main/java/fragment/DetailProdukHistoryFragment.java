/*
 * Shows the product lines of the host's HistoryAnggota order in a list, which fills in after the
 * view is returned.
 */
package fragment;

import Session.User;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import models.HistoryAnggota;

import net.ixnezo.BTer.DetailOrderActivity;
import net.ixnezo.tbi.R;

/**
 * Product page of DetailBelanjaActivity: the lines of the host's "HistoryOrder", loaded with
 * detail_informasi.
 */
public class DetailProdukHistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_order, container, false);
        HistoryAnggota historyOrder = (HistoryAnggota) getActivity().getIntent().getSerializableExtra("HistoryOrder");
        ListView listview = rootView.findViewById(R.id.listview);
        // The order's id goes to detail_informasi with the fixed lock and API values; the callback
        // built by DetailOrderActivity.showLines receives the reply and fills this list view once
        // it arrives.
        DetailOrderActivity.api().detail_informasi(historyOrder.getId(), User.LOCK, User.DETAILINFORMASI_API)
                .enqueue(DetailOrderActivity.showLines(getActivity(), listview));
        return rootView;
    }
}
