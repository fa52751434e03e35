/*
 * Holds one lazily built value and the fully qualified Flutter embedding view class names used to
 * recognise Flutter surfaces.
 */
package com.amplitude;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.ArraysKt___ArraysKt;

public abstract class FlutterSurfaceTypes {
    /**
     * In PUBLICATION mode, concurrent first reads may each run the initializer, but only the first
     * stored result is kept.
     */
    public static final Lazy a = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.PUBLICATION, s0.a);
    /**
     * Membership is by exact string, so names must include the package.
     */
    public static final Set flutterViewClassNames = ArraysKt___ArraysKt.toSet(new String[]{"io.flutter.embedding.android.FlutterSurfaceView", "io.flutter.embedding.android.FlutterTextureView", "io.flutter.embedding.android.FlutterImageView"});
}
