// Stand-in for youth Banner 1.4 (com.youth.banner:banner:1.4.10): not served here; the served 2.x has
// another API.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
