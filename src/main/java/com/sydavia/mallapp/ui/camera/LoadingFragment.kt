/*
 * Shows the captured image from ImageShareStore under a rotating indicator while it uploads that
 * image through ApiManager's image search, then finishes the hosting activity. Both the bitmap and
 * the MIME type must be stored before this screen's view is created, and without a MIME type it
 * finishes at once. Only a result code of "200" with a non-null image URL sends that URL back as a
 * RESULT_OK result; every other outcome finishes without setting one.
 */
package com.sydavia.mallapp.ui.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.sydavia.mallapp.R
import com.sydavia.mallapp.api.ApiManager
import com.sydavia.mallapp.databinding.FragmentLoadingBinding
import com.sydavia.mallapp.model.SearchImageResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadingFragment : Fragment() {

    private var _binding: FragmentLoadingBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as lifecycle owner ties the empty, enabled callback to it, so back
        // presses are swallowed only while this fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // backpress 막기 위해서
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentLoadingBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.civLoading.setImageBitmap(ImageShareStore.getBitmap())

        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate)
        binding.ivLoadingProgressBar.startAnimation(animation)

        // searchImage needs a non-null MIME type, so without one the activity finishes before any
        // request is sent.
        if (ImageShareStore.getMimeType() == null) {
            moveToPrevActivity(null)
            return
        }

        ApiManager.getInstance().searchImage(
            requireContext(),
            ImageShareStore.getBitmap(),
            ImageShareStore.getMimeType()!!,
            object : Callback<SearchImageResponse> {
                override fun onResponse(
                    call: Call<SearchImageResponse>,
                    response: Response<SearchImageResponse>
                ) {
                    // A fragment recreated meanwhile sends its own request; this one is dropped.
                    if (!isAdded) return
                    val body = response.body()
                    val resultMsg = body?.RESULT_MSG
                    val resultCode = body?.RESULT_CD
                    val responseData = body?.RESPONSE_DATA
                    val imgFileUrl = responseData?.imgFileUrl
                    // Only the exact string "200" counts as success, and even then a missing
                    // imgFileUrl finishes without a result.
                    if (resultCode == "200") {
                        moveToPrevActivity(imgFileUrl)
                    } else {
                        // The server message is shown only when present; both branches finish the
                        // activity the same way.
                        if (!resultMsg.isNullOrEmpty()) {
                            Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show()
                            moveToPrevActivity(null)
                        } else {
                            moveToPrevActivity(null)
                        }
                    }
                }

                override fun onFailure(call: Call<SearchImageResponse>, t: Throwable) {
                    t.printStackTrace()
                    // The stack trace prints even for a detached fragment; only the navigation
                    // needs the activity.
                    if (!isAdded) return
                    moveToPrevActivity(null)
                }
            })
    }

    /**
     * A null URL finishes the activity without calling setResult; otherwise the URL and a true
     * isCamera flag go back under plain string keys.
     */
    private fun moveToPrevActivity(fileUrl: String?) {
        if (fileUrl == null) {
            requireActivity().finish()
            return
        }
        val intent = Intent()
        intent.putExtra("isCamera", true)
        intent.putExtra("imgFileUrl", fileUrl)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }
}
