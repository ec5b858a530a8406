/*
 * List adapter over DefaultCardData items. Each row shows the card's icon and description, and the
 * default card gets a suffix and blue text. notifyData swaps in a new list and refreshes the view.
 */
package com.draledor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.entity.DefaultCardData;
import com.dalsanex.buscard.R;

import java.util.List;

/**
 * 选择默认云卡的列表，默认卡以蓝色标出
 */
public class SetDefaultAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; when it is null the list shows no rows.
     */
    private List<DefaultCardData> cards;

    public SetDefaultAdapter(List<DefaultCardData> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a card when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.application_list_item, parent, false);
        }
        DefaultCardData card = cards.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
        TextView describle = (TextView) convertView.findViewById(R.id.tv_describle);
        icon.setImageResource(card.getIcon());
        // Text and colour are set on every call, because a recycled row may still carry the
        // default styling of another card.
        describle.setText(card.isDefault() ? card.getDescrible() + "（默认）" : card.getDescrible());
        describle.setTextColor(card.isDefault() ? Color.BLUE : Color.BLACK);
        return convertView;
    }

    public void notifyData(List<DefaultCardData> cards) {
        // Replaces the reference; notifyDataSetChanged makes the list query getCount and getView
        // again.
        this.cards = cards;
        notifyDataSetChanged();
    }
}
