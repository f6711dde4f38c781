/*
 * Shows TrailOrganization entries as rows, reusing recycled views through a ViewHodler kept in
 * each row's tag. Each row gets the js value as its checkbox text, the name, and the phone number.
 * The phone row is hidden when the number is null or empty. getItem and getItemId carry no per-row
 * data and return null and 0.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.TrailOrganization;

import java.util.List;

public class TrailOrganizeAdapter extends BaseAdapter {
    private Context mContext;
    List<TrailOrganization> caseList;

    public TrailOrganizeAdapter(Context mContext,
            List<TrailOrganization> caseList) {
        super();
        this.mContext = mContext;
        this.caseList = caseList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list shows no rows.
        return caseList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        // Only a new row pays for inflation and the findViewById lookups; a recycled row reuses
        // the holder cached in its tag.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.second_trailorganize_item, null);
            hodler.name = (TextView) convertView.findViewById(R.id.name);
            hodler.tel = (TextView) convertView.findViewById(R.id.tel);
            hodler.checkbox = (CheckBox) convertView
                    .findViewById(R.id.cb_item_name);
            hodler.ll_tel = (LinearLayout) convertView
                    .findViewById(R.id.ll_tel);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        hodler.checkbox.setText(caseList.get(position).getJs());
        hodler.name.setText(caseList.get(position).getName());
        String tel = caseList.get(position).getTel();
        // Both null and "" hide the phone row, and the old text is left in place because the row
        // is no longer visible.
        if (tel != null && (!tel.equals(""))) {
            hodler.tel.setText(tel);
            // recycled rows may have hidden the phone row before
            hodler.ll_tel.setVisibility(View.VISIBLE);
        } else {
            hodler.ll_tel.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the four child views of one row so that binding skips the lookups.
     */
    static class ViewHodler {
        TextView name, tel;
        CheckBox checkbox;
        LinearLayout ll_tel;
    }
}
