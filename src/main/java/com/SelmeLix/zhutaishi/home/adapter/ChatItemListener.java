/*
 * Single-method callback that receives the int position of a selected item.
 */
package com.SelmeLix.zhutaishi.home.adapter;

public interface ChatItemListener {

    public void onItemSelected(int position);
}
