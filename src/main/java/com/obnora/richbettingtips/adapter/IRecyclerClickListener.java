/*
 * Callback contract for a tapped list row: the clicked view and its adapter position.
 */
package com.obnora.richbettingtips.adapter;

import android.view.View;

public interface IRecyclerClickListener {
    void onClick(View view,int position);
}
