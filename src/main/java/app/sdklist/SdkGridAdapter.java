package app.sdklist;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the third-party SDKs on the GDPR privacy page: each cell is the SDK's icon over its name.
 */
public class SdkGridAdapter extends BaseAdapter {
    private final List<SdkItem> items = new ArrayList<>();
    private Activity activity;
    private float itemAlpha = 1f;

    /**
     * One third-party SDK: its name and its icon (a drawable resource, 0 for none).
     */
    public static class SdkItem {
        public final String name;
        public final int iconRes;

        public SdkItem(String name, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }
    }

    public void setItemAlpha(float alpha) {
        itemAlpha = alpha;
        notifyDataSetChanged();
    }

    public void setData(List<SdkItem> data, Activity activity) {
        this.activity = activity;
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SdkItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        SdkItem item = items.get(position);
        cell.setGravity(Gravity.CENTER);
        cell.setText(item.name);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        cell.setAlpha(itemAlpha);
        return cell;
    }
}
