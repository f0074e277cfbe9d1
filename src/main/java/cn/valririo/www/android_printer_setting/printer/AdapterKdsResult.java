/*
 * Supplies the rows of a list of KdsBakeResult entries, filling each row with the client number
 * and store company and showing a mark only on the entry equal to the selected one. getView reuses
 * a recycled row through the holder stored in its tag, so inflation and view binding happen once
 * per row view.
 */
package cn.valririo.www.android_printer_setting.printer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.valririo.www.android_printer_setting.R;
import cn.valririo.www.android_printer_setting.databinding.AdapterBakeKdsBinding;
import cn.valririo.www.mo.KdsBakeResult;

public class AdapterKdsResult extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows; getItem and getView index it directly
     * with the position the list supplies.
     */
    public final KdsBakeResult[] results;
    /**
     * Compared with each row's result through that result's equals method; may be null.
     */
    public final KdsBakeResult selectedResult;
    public final LayoutInflater inflater;

    public AdapterKdsResult(DialogFragment fragment, KdsBakeResult[] results, @Nullable KdsBakeResult selectedResult) {
        this.results = results;
        this.selectedResult = selectedResult;
        this.inflater = (LayoutInflater) fragment.requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return results == null ? 0 : results.length;
    }

    @Override
    public Object getItem(int i) {
        return results[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        KdsBakeResult result = results[index];
        KdsResultHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder goes into the tag so later calls that receive
            // this recycled view skip inflating and binding.
            convertView = inflater.inflate(R.layout.adapter_bake_kds, null, false);
            holder = new KdsResultHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (KdsResultHolder) convertView.getTag();
        }

        holder.setData(result);
        return convertView;
    }

    public final class KdsResultHolder {
        public final AdapterBakeKdsBinding binding;

        public KdsResultHolder(View holderView) {
            binding = AdapterBakeKdsBinding.bind(holderView);
        }

        public void setData(KdsBakeResult result) {
            binding.clientNoTv.setText(result.getClientNo());
            binding.storeCompanyTv.setText(result.getStoreCompany());

            // INVISIBLE rather than GONE keeps the icon's space, so marked and unmarked rows stay
            // the same width.
            if (result.equals(selectedResult)) {
                binding.selectedIv.setVisibility(View.VISIBLE);
            } else {
                binding.selectedIv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
