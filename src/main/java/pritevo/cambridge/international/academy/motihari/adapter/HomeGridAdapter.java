/*
 * Feeds a grid with text tiles. The grid_array strings are read once in the constructor, and their
 * count sets the number of tiles. Each position's string becomes the text of one grid_item view,
 * so tile positions follow the array order, and getItemId hands back the position itself as the
 * id.
 */
package pritevo.cambridge.international.academy.motihari.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pritevo.cambridge.international.academy.motihari.R;

/**
 * This adapter shows one tile for each school page named in grid_array.
 */
public class HomeGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] gridName;

    public HomeGridAdapter(Context context) {
        this.context = context;
        gridName = context.getResources().getStringArray(R.array.grid_array);
    }

    @Override
    public int getCount() {
        return gridName.length;
    }

    @Override
    public Object getItem(int position) {
        return gridName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when the grid passes one; otherwise it inflates grid_item without
        // attaching it, because the grid attaches it itself. The cast requires the root of
        // grid_item to be a TextView.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false));
        textView.setText(gridName[position]);
        return textView;
    }
}
