/*
 * Fills the payment page from the HistoryAnggota that the host activity was started with, showing
 * its stored strings unchanged.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import models.HistoryAnggota;

import net.ixnezo.tbi.R;

/**
 * Payment page of DetailBelanjaActivity: weekly amount, weeks, total and status of the host's
 * "HistoryOrder".
 */
public class DetailPembayaranHistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.detail_pembayaran, container, false);
        // The extra is read from the host's intent, so the host must carry it; without it
        // historyOrder is null and the setText calls throw. A qty of 4 is shown as "4 Minggu".
        HistoryAnggota historyOrder = (HistoryAnggota) getActivity().getIntent().getSerializableExtra("HistoryOrder");
        ((TextView) rootView.findViewById(R.id.perminggu)).setText(historyOrder.getBiaya_mingguan());
        ((TextView) rootView.findViewById(R.id.qty)).setText(historyOrder.getQty() + " Minggu");
        ((TextView) rootView.findViewById(R.id.total)).setText(historyOrder.getBiaya_total());
        ((TextView) rootView.findViewById(R.id.status)).setText(historyOrder.getStatus());
        return rootView;
    }
}
