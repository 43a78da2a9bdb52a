package fr.zenrovik.videzy.util

import android.content.Context
import android.content.res.Configuration

object FormFactorDetector {

    // The configuration carries the same UI mode that UiModeManager reports.
    fun isTv(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) ==
            Configuration.UI_MODE_TYPE_TELEVISION
}
