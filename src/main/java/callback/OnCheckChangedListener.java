package callback;

import android.view.View;

/**
 * Told when a check view becomes checked by a tap.
 */
public interface OnCheckChangedListener {

    void onCheckChanged(View view);
}
