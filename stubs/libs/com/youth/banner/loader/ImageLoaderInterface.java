// Stand-in for youth Banner 1.4 (com.youth.banner:banner:1.4.10): not served here; the served 2.x has
// another API.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    /** Makes the view of one page. */
    T createImageView(Context context);

    /** Shows the item path (one entry of setImages) in view. */
    void displayImage(Context context, Object path, T view);
}
