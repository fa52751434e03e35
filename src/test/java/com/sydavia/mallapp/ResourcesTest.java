/*
 * Checks that pinned resource ids in R map back to the expected type and entry names, running with
 * the plain Android Application so the app's own start code does not run.
 */
package com.sydavia.mallapp;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
  @Test
  public void pinnedIdsResolveByName() {
    Resources r = RuntimeEnvironment.getApplication().getResources();
    // getResourceName returns package:type/entry; in R.style an underscore in the field name
    // stands for a dot in the style's name.
    assertEquals("com.sydavia.mallapp:anim/rotate", r.getResourceName(R.anim.rotate));
    assertEquals("com.sydavia.mallapp:attr/zxing_scanner_layout", r.getResourceName(R.attr.zxing_scanner_layout));
    assertEquals("com.sydavia.mallapp:style/Theme.Goodwearmall.NoActionBar", r.getResourceName(R.style.Theme_Goodwearmall_NoActionBar));
    assertEquals("com.sydavia.mallapp:layout/activity_push_settings", r.getResourceName(R.layout.activity_push_settings));
    assertEquals("com.sydavia.mallapp:navigation/nav_graph", r.getResourceName(R.navigation.nav_graph));
    assertEquals("com.sydavia.mallapp:id/action_cameraFragment_to_imageConfirmFragment",
        r.getResourceName(R.id.action_cameraFragment_to_imageConfirmFragment));
    assertEquals("com.sydavia.mallapp:layout/fragment_loading", r.getResourceName(R.layout.fragment_loading));
  }
}
