/*
 * Barcode capture screen that reuses CaptureActivity unchanged and adds no members.
 */
package com.sydavia.mallapp.ui.camera;

import com.journeyapps.barcodescanner.CaptureActivity;

public final class AnyOrientationCaptureActivity extends CaptureActivity {
}
