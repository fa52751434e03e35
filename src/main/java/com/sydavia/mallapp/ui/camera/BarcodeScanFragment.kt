/*
 * Runs a single-barcode scan screen: the ZXing view decodes frames continuously, and each decoded
 * text is looked up with ApiManager.searchBarcode. A successful lookup returns the product detail
 * URL to the calling activity as a result and finishes it. A failed lookup shows a retry dialog,
 * and a reply with no message finishes the activity with no result. scanFlag keeps lookups one at
 * a time. fiveSecondScanFlag and a delayed coroutine show a hint dialog if nothing is decoded
 * within five seconds of the view being created.
 */
package com.sydavia.mallapp.ui.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.Size
import com.sydavia.mallapp.R
import com.sydavia.mallapp.api.ApiManager
import com.sydavia.mallapp.databinding.FragmentBarcodeScanBinding
import com.sydavia.mallapp.model.SearchBarcodeResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Single Barcode SCANNER
 */
class BarcodeScanFragment : Fragment(), BarcodeCallback {

    private var _binding: FragmentBarcodeScanBinding? = null
    /**
     * Throws if it is read before onCreateView has inflated the binding.
     */
    private val binding get() = _binding!!

    private val viewModel: CameraViewModel by activityViewModels()

    /**
     * Set by any decode callback, including one with null text, and never cleared; it only decides
     * whether the five-second hint appears.
     */
    private var fiveSecondScanFlag = false
    private var scanFlag = false

    private var failAlertDialog: AlertDialog? = null
    private var fiveSecondAlertDialog: AlertDialog? = null

    override fun barcodeResult(result: BarcodeResult?) {

        fiveSecondScanFlag = true

        // ZXing decodes continuously, so this guard lets only one lookup run at a time; it is
        // cleared when the fail dialog is confirmed or cancelled.
        if (scanFlag) return
        scanFlag = true

        // A null text clears the guard at once, so the next decoded frame can try again.
        val resultString = result?.text

        if (resultString == null) {
            scanFlag = false
            Toast.makeText(requireContext(), "Error", Toast.LENGTH_SHORT).show()
        } else {

            ApiManager.getInstance().searchBarcode(requireContext(), resultString, object : Callback<SearchBarcodeResponse>{
                override fun onResponse(call: Call<SearchBarcodeResponse>, response: Response<SearchBarcodeResponse>) {
                    // The scanner may have been left while the lookup ran.
                    if (!isAdded) return
                    val result = response.body()
                    val resultMsg = result?.RESULT_MSG
                    val resultCode = result?.RESULT_CD
                    val godDetailUrl = result?.RESPONSE_DATA?.godDetailUrl

                    // A missing body gives a null code, so it takes this branch. With a null
                    // message it then finishes without a result. On a failure that shows the
                    // dialog, scanFlag stays set until the dialog is closed. On success it is
                    // never cleared, because the activity finishes.
                    if (resultCode != "200") {
                        if (resultMsg?.isNotEmpty() == true) {
                            if (failAlertDialog != null) {
                                if (failAlertDialog!!.isShowing == false) {
                                    failAlertDialog!!.show()
                                }
                            }
                        } else {
                            moveToPrevActivity(null)
                        }
                    } else {
                        moveToPrevActivity(godDetailUrl)
                    }
                }

                override fun onFailure(call: Call<SearchBarcodeResponse>, t: Throwable) {
                    if (!isAdded) return
                    // The fail dialog tells the user; closing it lets the next decoded frame retry.
                    if (failAlertDialog?.isShowing == false) failAlertDialog?.show()
                }
            })
        }
    }

    /**
     * A null URL finishes without calling setResult, so the caller gets no extra. Otherwise the
     * URL goes back under the key "godDetailUrl" with RESULT_OK.
     */
    private fun moveToPrevActivity(godDetailUrl: String?) {

        if (godDetailUrl == null) {
            requireActivity().finish()
            return
        }

        val data = Intent()

        data.putExtra("godDetailUrl", godDetailUrl)

        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBarcodeScanBinding.inflate(inflater, container, false)

        // Kept in the activity-scoped model, so other code sharing the activity sees false while
        // this view exists and true after it is destroyed.
        viewModel.fiveSecondAlertFlag = false

        // Registers this fragment as the callback, so barcodeResult fires for each decoded frame
        // until the scanner is paused.
        binding.zxingBarcodeScanner.decodeContinuous(this)

        var builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.alert_failed_barcode_scan)
        builder.setPositiveButton(R.string.alert_confirm) { dialog, _ ->
            scanFlag = false
            dialog.dismiss()
        }
        // Back-press or an outside tap also re-enables scanning. Otherwise the guard would stay
        // set.
        builder.setOnCancelListener { scanFlag = false }
        failAlertDialog = builder.create()

        builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.alert_failed_barcode_scan2)
        builder.setPositiveButton(R.string.alert_confirm) { dialog, _ ->
            dialog.dismiss()
        }
        fiveSecondAlertDialog = builder.create()

        showFiveSecAlert()

        return binding.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        failAlertDialog?.dismiss()
        fiveSecondAlertDialog?.dismiss()
        viewModel.fiveSecondAlertFlag = true
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera while the fragment is not resumed, and onResume restarts it.
        binding.zxingBarcodeScanner.pauseAndWait()
    }

    override fun onResume() {
        super.onResume()
        binding.zxingBarcodeScanner.resume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener {
            // The isIvBack extra lets the caller tell a back tap apart from a scan result, since
            // both return RESULT_OK.
            val data = Intent().apply { putExtra("isIvBack", true) }
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
        }
        binding.viewLeft.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = binding.viewLeft.height
                val width = binding.viewLeft.width * 2
                val topWidth = binding.viewTop.width
                // The scan box is the top view's width minus both side margins, which are taken as
                // equal to the left view's width. For example, with a top width of 1080 and a left
                // width of 90, the size is 900 wide and as tall as the left view.
                val framingRectSize = Size(topWidth - width, height)
                view.findViewById<BarcodeView>(R.id.zxing_barcode_surface).framingRectSize = framingRectSize
                // Removing the listener applies the size only once, after the first layout pass.
                binding.viewLeft.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    // five sec alert show
    private fun showFiveSecAlert() {
        // Tied to the view lifecycle, so it is cancelled when the view is destroyed and cannot
        // show a dialog after that.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(5000L)
            if (!this.isActive) return@launch
            // Shows only if no frame was decoded during the first five seconds.
            if (!fiveSecondScanFlag) fiveSecondAlertDialog!!.show()
        }
    }
}
