/*
 * Binds string labels into TextViews inflated from item_text, colouring each by whether
 * BaseRecyclerAdapter reports it as selected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendazo.photoeditor.catface.R;

import java.util.ArrayList;

/**
 * One text row per label: the selected row in colorPrimary, the others white.
 */
public class TextItemAdapter extends BaseRecyclerAdapter<String, TextItemAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public TextItemAdapter(Context context, ArrayList<String> labels, int selectedPosition) {
        super(context, labels, selectedPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a TextView for this cast; passing the parent with attachToRoot
        // false gives it RecyclerView layout params without adding it.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    protected void onBindItem(ViewHolder holder, String label, boolean selected) {
        holder.textView.setText(label);
        // The colour is set on every bind, because a recycled view may still carry the selected
        // colour.
        holder.textView.setTextColor(selected ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.WHITE);
    }
}
