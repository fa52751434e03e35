/*
 * Drives the camera screen's three actions through activity result launchers that are registered
 * as the fragment is constructed. Taking a photo and opening the barcode scanner both go through
 * withCameraPermission, which parks the action until the permission result arrives. A gallery pick
 * asks for no permission. A captured or picked image's Uri is put in the activity-scoped view
 * model before the fragment moves to the confirm screen, which reads the Uri from there.
 */
package com.sydavia.mallapp.ui.camera

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.sydavia.mallapp.R
import com.sydavia.mallapp.databinding.FragmentCameraBinding
import java.io.File

/**
 * Takes a photo or picks one from the gallery for the image search, or moves to the barcode
 * scanner.
 */
class CameraFragment : Fragment() {

    private var _binding: FragmentCameraBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so the confirm fragment sees the same imageUri.
     */
    private val viewModel: CameraViewModel by activityViewModels()

    // 카메라 권한이 허용되면 실행할 동작 (촬영 또는 바코드 스캔)
    private var onCameraGranted: (() -> Unit)? = null

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. When the permission is already granted, the launcher
     * reports true without showing a dialog, and the pending action runs right away.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            onCameraGranted?.invoke()
        } else {
            Toast.makeText(requireContext(), R.string.alert_denied_camera_permission, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The Uri was stored in the view model before launch. A false result, such as a cancelled
     * capture, leaves the screen as it is.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) findNavController().navigate(CameraFragmentDirections.actionCameraFragmentToImageConfirmFragment())
    }

    /**
     * GetContent yields null when the user backs out, and then nothing changes.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            viewModel.imageUri = uri
            findNavController().navigate(CameraFragmentDirections.actionCameraFragmentToImageConfirmFragment())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCameraBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivCameraTake.setOnClickListener {
            withCameraPermission {
                // 촬영 이미지는 캐시 파일에 저장되어 FileProvider 로 카메라 앱에 전달
                val context = requireContext()
                // The file name is fixed, so each capture overwrites the previous one in the cache
                // directory. The authority string must match the FileProvider declared for this
                // package name.
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(context.cacheDir, "camera.jpg"))
                viewModel.imageUri = uri
                takePictureLauncher.launch(uri)
            }
        }
        binding.btCameraGallery.setOnClickListener { pickImageLauncher.launch("image/*") }
        binding.btCameraBarcode.setOnClickListener {
            withCameraPermission {
                findNavController().navigate(CameraFragmentDirections.actionCameraFragmentToBarcodeScannerFragment())
            }
        }
    }

    /**
     * Only one pending action is kept. A second tap before the result arrives replaces the first,
     * and the callback runs whichever action was stored last.
     */
    private fun withCameraPermission(action: () -> Unit) {
        onCameraGranted = action
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
}
