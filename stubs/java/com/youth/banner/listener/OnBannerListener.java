// Stand-in for the youth banner 1.4 library (com.youth.banner): a click on the page at position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
