// Stand-in for the AlertView library (com.bigkoo.alertview): the button callback; position -1 is cancel.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
