package com.sydavia.mallapp.ui.camera

import android.os.Bundle
import com.sydavia.mallapp.BaseActivity
import com.sydavia.mallapp.R

/**
 * Hosts the camera navigation graph; its fragments set the activity result and finish it.
 */
class CameraActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragments share CameraViewModel through this activity's scope via
        // activityViewModels.
        setContentView(R.layout.activity_camera)
    }
}
