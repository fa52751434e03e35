package com.amplitude

import android.view.View

/**
 * Accepts a view unless its class name is listed in [FlutterSurfaceTypes.flutterViewClassNames].
 */
internal val ignoredViewFilter: (View) -> Boolean = { child: View ->
    !FlutterSurfaceTypes.flutterViewClassNames.contains(child.javaClass.name)
}
