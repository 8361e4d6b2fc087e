/* Stand-in for banner 1.4.x (com.youth.banner.listener.OnBannerListener), not served in this
 * API: told the position of the banner page that was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
