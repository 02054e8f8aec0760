package callback;

import android.view.View;

/**
 * Told when a check view becomes checked by a tap.
 */
public interface ReferrerResults {

    void onCheckChanged(View view);
}
