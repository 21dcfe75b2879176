/*
 * Caches a hot-city cell's text view in its tag so StringAdapter can reuse it.
 */
package com.SelmeLix.zhutaishi.cityList.adapter;

import android.widget.TextView;

final class StringViewHolder
{
  TextView textView;
  final StringAdapter adapter;
  
  StringViewHolder(StringAdapter stringAdapter)
  {
    this.adapter = stringAdapter;
  }
}
