/*
 * Adapts a list of strings for the hot-city grid, one label per cell. getItem returns each string
 * itself, so click handlers can read the name directly.
 */
package com.SelmeLix.zhutaishi.cityList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

import java.util.ArrayList;
import java.util.List;

public final class StringAdapter
  extends BaseAdapter
{
  private Context context;
  private List<String> items = new ArrayList();
  
  public StringAdapter(Context context, List<String> items)
  {
    this.items = items;
    this.context = context;
  }
  
  @Override
  public final int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    StringViewHolder holder;
    if (convertView == null)
    {
      holder = new StringViewHolder(this);
      // Inflates a cell only when nothing is recycled. The holder kept in the tag is the same
      // object later filled with the text view, so recycled cells find it ready.
      convertView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.fragment_city_anchor_item, null);
      convertView.setTag(holder);
      holder.textView = ((TextView)convertView.findViewById(R.id.city_anchor_view));
    }
    else
    {
      holder = (StringViewHolder)convertView.getTag();
    }
    holder.textView.setText(this.items.get(position));
    return convertView;
  }
}
