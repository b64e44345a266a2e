// Replacement of the B4A runtime class ListViewWrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list of two-line items, styled like the labels of getTwoLinesLayout(). A click raises
 * eventname_itemclick(position, first line) and a long click eventname_itemlongclick.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<String[]> items = new ArrayList<>();
    private final TwoLinesLayout twoLinesLayout = new TwoLinesLayout();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position)[0];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    twoLinesLayout.itemHeight));
            item.addView(line(twoLinesLayout.Label, items.get(position)[0]),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            item.addView(line(twoLinesLayout.SecondLabel, items.get(position)[1]),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            return item;
        }

        private TextView line(LabelWrapper style, String text) {
            TextView line = new TextView(style.getObject().getContext());
            line.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getObject().getTextSize());
            line.setTextColor(style.getObject().getTextColors());
            line.setGravity(style.getObject().getGravity());
            line.setText(text);
            return line;
        }
    };

    @Override
    protected ListView newView(Context context) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        twoLinesLayout.Label.setObject(new TextView(context));
        twoLinesLayout.SecondLabel.setObject(new TextView(context));
        return listView;
    }

    @Override
    protected void setListeners(ListView view) {
        view.setOnItemClickListener((parent, v, position, id) ->
                ba.raiseEvent(view, eventName + "_itemclick", position, adapter.getItem(position)));
        view.setOnItemLongClickListener((parent, v, position, id) -> {
            ba.raiseEvent(view, eventName + "_itemlongclick", position, adapter.getItem(position));
            return true;
        });
    }

    public TwoLinesLayout getTwoLinesLayout() {
        return twoLinesLayout;
    }

    public void AddTwoLines(String text1, String text2) {
        items.add(new String[]{text1, text2});
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void SetSelection(int position) {
        getObject().setSelection(position);
    }

    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
    }

    public void setFastScrollEnabled(boolean enabled) {
        getObject().setFastScrollEnabled(enabled);
    }

    /** The style of the items: their height and the labels of the first and second lines. */
    public static class TwoLinesLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
        private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }
}
