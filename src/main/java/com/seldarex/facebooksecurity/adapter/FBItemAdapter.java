/*
 * List adapter that renders each FBItem as a single text row, showing its title and colouring the
 * row background by priority. Rows are recycled through a ViewHolder kept in each view's tag, and
 * a row whose binding throws is hidden rather than shown.
 */
package com.seldarex.facebooksecurity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldarex.facebooksecurity.activity.MainActivity;
import com.seldarex.facebooksecurity.model.FBItem;
import com.talterix.security.R;

import java.util.ArrayList;

public class FBItemAdapter extends BaseAdapter {
    private MainActivity activity;
    private ArrayList<FBItem> listItem;
    private LayoutInflater layoutInflater;

    public FBItemAdapter(MainActivity activity, ArrayList<FBItem> listItem) {
        this.activity = activity;
        // The list is held by reference, so later changes to it show once the adapter is notified.
        this.listItem = listItem;
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order, not item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder holder;
        // check working with view
        if(convertView == null){
            // get view and save in view holder
            view = layoutInflater.inflate(R.layout.fb_list_item, null);
            holder = new ViewHolder();
            holder.txtName = view.findViewById(R.id.fb_list_item_txt_name);
            view.setTag(holder);
        }else{
            // get view
            holder = (ViewHolder) view.getTag();
        }
        try{
            // set value for view
            FBItem item = listItem.get(position);
            holder.txtName.setText(item.getTitle());
            //  set priority
            switch (item.getPriority()){
                case 1:
                    holder.txtName.setBackgroundColor(Color.parseColor("#ea6254"));
                    break;
                case 2:
                    holder.txtName.setBackgroundColor(Color.parseColor("#f4a82f"));
                    break;
                case 3:
                    holder.txtName.setBackgroundColor(Color.parseColor("#4da5df"));
                    break;
                case 4:
                    holder.txtName.setBackgroundColor(Color.parseColor("#40c2a6"));
                    break;
            }
            // Visibility is reset because a recycled view may have been hidden by an earlier
            // failed bind.
            view.setVisibility(View.VISIBLE);
        }catch(Exception ex){
            ex.printStackTrace();
            //  remove view
            view.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the title view so findViewById runs once per inflated row, not on every bind.
     */
    class ViewHolder{
        TextView txtName;
    }
}
