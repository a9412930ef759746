/*
 * Shows the premium sheet's product rows and keeps which one is selected, marking it with a
 * background color. Other code fills items and then notifies the adapter. selectedPosition starts
 * at 0, so the first row counts as selected before any tap. The Continue button reads
 * selectedPosition as an index into the sheet's product list, so items must stay in the same order
 * as that list.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.translator.englishtobengalitranslation.R;

import java.util.List;

/**
 * The premium sheet's products, one row per text; a tap selects a row.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
    public final List<String> items;
    public final ProductListener listener;
    /**
     * Index into items of the highlighted row. Only a tap changes it, and it is used as an index
     * into the sheet's product list.
     */
    public int selectedPosition = 0;

    public interface ProductListener {
    }

    public ProductAdapter(List<String> items, ProductListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ProductHolder(View view) {
            super(view);
            text = view.findViewById(R.id.textProduct);
        }
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        holder.text.setText(items.get(position));
        // Every bind sets the background again, so a recycled row never keeps the highlight of the
        // row it showed before.
        holder.text.setBackgroundResource(position == selectedPosition ? R.color.product_selected : R.color.product_unselected);
        holder.itemView.setOnClickListener(v -> {
            // The holder's position is read when the tap happens, not when the row is bound,
            // because the holder may have been bound to another position since. The full refresh
            // repaints both the old highlight and the new one.
            selectedPosition = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
