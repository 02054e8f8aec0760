/*
 * Collects window layout updates and checks each one for folding display features. When a
 * FoldingFeature is present, it sets the shared BooleanRef to true and marks the device foldable
 * in the common config holder. Nothing here ever resets the flag to false.
 */
package lover.heart.date.sweet.sweetdate.landing

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.example.config.CommonConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class FoldingFeatureCollector(
    val foldingDetected: Ref.BooleanRef,

) :
    FlowCollector<WindowLayoutInfo> {

    override suspend fun emit(windowLayoutInfo: WindowLayoutInfo) {
        checkFoldingFeatures(windowLayoutInfo)
    }

    private suspend fun checkFoldingFeatures(windowLayoutInfo: WindowLayoutInfo) {


        for (item in windowLayoutInfo.displayFeatures) {
            if (item is FoldingFeature) {

                foldingDetected.element = true
                CommonConfig.accessor.holder().setFoldable( true)
            }
        }
    }

}
