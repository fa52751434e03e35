/*
 * Decodes the Uri left in the shared view model into a bitmap and shows it, or returns to the
 * camera screen when it cannot. Retake pops back one screen. Search stores the bitmap and its MIME
 * type and then navigates onward.
 */
package com.sydavia.mallapp.ui.camera

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.sydavia.mallapp.R
import com.sydavia.mallapp.databinding.FragmentImageConfirmBinding

/**
 * Shows the chosen image and asks whether to search with it; search hands the image to the
 * loading screen through ImageShareStore.
 */
class ImageConfirmFragment : Fragment() {

    private var _binding: FragmentImageConfirmBinding? = null
    private val binding get() = _binding!!

    private val viewModel: CameraViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentImageConfirmBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // CameraFragment stores imageUri before both of its navigations to this screen; a null
        // value throws here.
        val uri = viewModel.imageUri!!
        val resolver = requireContext().contentResolver
        // use closes the stream after decoding. A null stream and undecodable data both leave
        // bitmap null.
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        // getType returns null when the provider reports no type, and that case is handled the
        // same as an unreadable image.
        val mimeType = resolver.getType(uri)

        // 이미지로 읽을 수 없으면 카메라 화면으로 돌아감
        if (bitmap == null || mimeType == null) {
            Toast.makeText(requireContext(), R.string.alert_wrong_image_standard, Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
            return
        }

        binding.ivConfirmImage.setImageBitmap(bitmap)
        binding.btConfirmRetake.setOnClickListener { findNavController().navigateUp() }
        binding.btConfirmSearch.setOnClickListener {
            // The listener captures the bitmap decoded above, so search reuses it instead of
            // decoding again. Both values are stored before the navigation call.
            ImageShareStore.setBitmap(bitmap)
            ImageShareStore.setMimeType(mimeType)
            findNavController().navigate(ImageConfirmFragmentDirections.actionImageConfirmFragmentToLoadingFragment())
        }
    }
}
