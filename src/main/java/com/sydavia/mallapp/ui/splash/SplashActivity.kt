/*
 * Runs the launch splash screen: it checks for a cellular or Wi-Fi connection, then shows either a
 * bundled default image or a cached server-supplied image or video, and finishes with RESULT_OK
 * after a delay through next. Cached media lives in filesDir as id.jpg or id.mp4, and its metadata
 * (id, type, duration, expireDate, url, animType) is a JSON string under the "splashImageInfo"
 * preference key. setImage reads that entry to decide what to show. downloadImage asks the API for
 * the current splash, copies the file on an IO coroutine and writes the entry only afterwards, so
 * a newly fetched splash appears on a later launch.
 */
package com.sydavia.mallapp.ui.splash

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.api.ApiManager
import com.sydavia.mallapp.config.FixedDensityContextWrapper
import com.sydavia.mallapp.databinding.ActivitySplashBinding
import com.sydavia.mallapp.model.SplashImageResponse
import com.sydavia.mallapp.ui.dialog.AnnouncementTextPopupDialog
import com.sydavia.mallapp.ui.dialog.PopupCategory
import com.sydavia.mallapp.utils.Utils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every path that shows content ends with exactly one next call, which closes the screen; the
 * offline path schedules none.
 */
class SplashActivity : AppCompatActivity() {
    companion object {
        fun buildIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }

        /**
         * Milliseconds, because next passes it to delay(Long).
         */
        const val defaultDelayResult: Long = 2000
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val binding by lazy { ActivitySplashBinding.inflate(layoutInflater, null, false) }
    val mContext by lazy { this }

    /**
     * Every resource lookup goes through FixedDensityContextWrapper, so it must wrap the context
     * before super.attachBaseContext.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(FixedDensityContextWrapper(newBase, 0))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        //비활성화
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 네트워크 통신안될시 경고창 호출 -> 클릭시 종료
        if (isNetworkStatus() == false) {
            // The method returns after this, so no image is set and no timer is started; the
            // screen stays until the dialog listener acts.
            AnnouncementTextPopupDialog(mContext, PopupCategory.NETWORK).apply {
                listener = Utils.getPopupListener(mContext)
                show()
            }
            return
        } else {
            binding.run {
                tvTest.visibility = View.GONE
                setImage()
            }
        }
    }

    /**
     * 대기화면 설정
     */
    fun setImage(){

        // A missing key yields "{}", and an empty JSONObject prints as "{}", which is what the
        // next check tests for.
        val splashImageInfo = JSONObject(PreferenceHelper.getInstance(this).getString("splashImageInfo", "{}"))

        if(splashImageInfo.toString() == "{}") {
            // 1. 기존 동작
            // 1-1. 일단 세팅 설정하고
            // 2-2. 세팅이 되고 나서 이미지 다운로드 받기
            setDefaultImage()
            downloadImage()
            return
        }

        // 2. 기존 다운받아놓은 데이터 있음
        // 2-1. 만료 날짜 지났는지 체크 후 지났으면 삭제하고 대기화면 이미지로 세팅
        // 2-2. 다운로드 받고 세팅이 다 된 후에 이미지 다운로드 받기
        val expireDate = splashImageInfo.getString("expireDate")
        // checkExpireDate is false only when expireDate is an earlier day than today.
        if(!checkExpireDate(expireDate)) {
            // 만료기간 지난경우 파일 삭제 후 다운로드
            val sharedPrefer = PreferenceHelper.getInstance(this).getString("splashImageInfo", "{}")
            setDefaultImage()
            if(sharedPrefer != "{}") {
                val jsonSharedPrefer = JSONObject(sharedPrefer)
                val id = jsonSharedPrefer.getString("id")
                // Any type other than "IMG" maps to mp4, matching the extension downloadImage
                // uses.
                val type = if (jsonSharedPrefer.getString("type") == "IMG") "jpg" else "mp4"
                val file = File(filesDir, "$id.$type")
                file.delete()
            }
            downloadImage()
            return
        }

        // 2-3. 만료 기간 안지난 경우..
        // 2-4. 일단 바로 다운로드 먼저걸고
        // 2-5. 다운로드 되어있는 거 가져와서 있으면 바로 보여주기
        downloadImage()
        val duration = splashImageInfo.getString("duration")
        val type = splashImageInfo.getString("type")
        val id = splashImageInfo.getString("id")
        val animType = splashImageInfo.getString("animType")

        // Names of the files in the app's internal files directory, where downloadImage saves
        // media.
        val fileList: Array<out String> = mContext.fileList()
        if(type == "IMG") {
            // 이미지의 경우
            binding.vvSplash.visibility = View.GONE
            binding.vvSplash.alpha = 0f
            binding.ivSplash.visibility = View.VISIBLE
            val fileName = "$id.jpg"
            if(fileList.contains(fileName)) {
                // 다운로드 되어있음. 다운로드 된거 세팅
                val openFile = mContext.openFileInput(fileName)
                val file = File(filesDir, fileName)
                val iStream = FileInputStream(file)
                val bitmap = BitmapFactory.decodeStream(iStream)
                iStream.close()
                openFile.close()
                binding.ivSplash.setImageBitmap(bitmap)
                // Enlarged 5 percent; the video branch does the same.
                binding.ivSplash.scaleX = 1.05f
                binding.ivSplash.scaleY = 1.05f

                if(animType != "none"){
                    val animation = Utils.getSplashAnimation(this, animType)
                    // Fixed at 1000 ms regardless of the stored duration.
                    animation.duration = 1000L
                    binding.ivSplash.startAnimation(animation)
                }
            } else {
                setDefaultImage()
                downloadImage()
                return
            }
        } else {
            // mp4 인 경우
            binding.ivSplash.visibility = View.GONE
            binding.vvSplash.visibility = View.VISIBLE
            binding.vvSplash.alpha = 1f
            binding.vvSplash.scaleX = 1.05f
            binding.vvSplash.scaleY = 1.05f

            val fileName = "$id.mp4"
            if(fileList.contains(fileName)) {
                val openFile = mContext.openFileInput(fileName)
                openFile.close()
                val file = File(filesDir, fileName)
                // The authority must match a FileProvider declared in the manifest for this
                // package, or getUriForFile throws.
                val contentUri: Uri = FileProvider.getUriForFile(
                    mContext,
                    "${packageName}.fileprovider",
                    File(file.absolutePath)
                )
                // The player is released in onDestroy.
                val player = SimpleExoPlayer.Builder(this).build()
                binding.vvSplash.player = player
                val mediaItem = MediaItem.fromUri(contentUri)
                player.setMediaItem(mediaItem)
                // Set before prepare so playback starts once the player is ready, without a
                // separate play call.
                player.playWhenReady = true
                player.prepare()
            } else {
                setDefaultImage()
                downloadImage()
                return
            }
        }

        // duration is milliseconds as text: "3000" closes after 3 s, while "3.5" or "" throws
        // NumberFormatException and falls back to 2000.
        try {
            // 파싱 실패 시 기본 대기 시간으로 종료
            val unixTime = duration.toLong()
            next(unixTime)
        }catch (e: Exception){
            e.printStackTrace()
            next(defaultDelayResult)
        }
    }

    /**
     * 기본 대기화면 실행
     */
    fun setDefaultImage() {
        // Shows the bundled image and schedules the default 2000 ms close.
        binding.ivDefaultSplash.visibility = View.VISIBLE
        next(defaultDelayResult)
    }

    /**
     * 만료날짜 유효한지 체크
     */
    fun checkExpireDate(expireDate: String): Boolean{
        // Both dates are turned into midnight of their day in the same format, so only the day
        // counts and an expiry of today is still valid.
        val nowUTCTime: Long = System.currentTimeMillis()
        val date = Date(nowUTCTime)
        val sdfNow = SimpleDateFormat("yyyy-MM-dd")
        val nowDate = sdfNow.format(date)
        val formatNowDate = sdfNow.parse(nowDate)

        // An expireDate not in yyyy-MM-dd form makes parse throw, and nothing here catches it.
        val formatExpireDate = sdfNow.parse(expireDate)
        // 날짜 비교
        if(formatExpireDate == formatNowDate) return true
        if(formatExpireDate.after(formatNowDate)) return true

        return false
    }

    /**
     * 대기화면 이미지 다운로드
     */
    fun downloadImage() {
        val apiManager = ApiManager.getInstance()
        apiManager.getSplashImage(this, object : Callback<SplashImageResponse>{
            override fun onResponse(call: Call<SplashImageResponse>, response: Response<SplashImageResponse>) {
                var data: SplashImageResponse? = null
                // A null body or any code other than "200" leaves the cache and preference
                // unchanged.
                when (response.body()?.RESULT_CD) {
                    "200" -> {
                        data = response.body()
                    }
                    else -> {return}
                }

                // 기존 다운로드 데이터와 비교 후 다운로드 할 건지 말건지 비교하기
                val oldSplashImageInfo = JSONObject(PreferenceHelper.getInstance(this@SplashActivity).getString("splashImageInfo", "{}"))

                // Only the first element of RESPONSE_DATA is used; an empty list downloads
                // nothing.
                if(data!!.RESPONSE_DATA!!.isNotEmpty()){
                    try{
                        // On an empty cached entry getString throws; the catch below logs it and
                        // the download proceeds.
                        val oldType = oldSplashImageInfo.getString("type")
                        val oldId = if(oldType == "IMG") oldSplashImageInfo.getString("id") + ".jpg" else oldSplashImageInfo.getString("id") + ".mp4"
                        val newId = "${data.RESPONSE_DATA!![0].id}"

                        // Compared with the bare stored id, while oldId carries the extension; the
                        // download is skipped only when the id is unchanged and its file is
                        // present.
                        if(newId == oldSplashImageInfo.getString("id")) {
                            // 새로운 id인 경우에만 다운로드 돌려주기
                            val fileArray = mContext.fileList()
                            if(fileArray.contains(oldId)) {
                                // 최신 파일이 다운로드 되어있는 경우
                                return
                            } else {
                                // 최신 파일이 다운로드 되어있지 않음. 다운로드 돌리기
                            }
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // 파일이 없어서 다운로드 돌리기
                    val firstData = data.RESPONSE_DATA!![0]
                    val jsonData = JSONObject()

                    jsonData.run {
                        // Each field becomes text, so a null field is stored as the string "null".
                        val duration = "${firstData.duration}"
                        val expireDate = "${firstData.expireDate}"
                        val id = "${firstData.id}"
                        val type = "${firstData.type}"
                        val url = "${firstData.url}"
                        val animType = "${firstData.animType}"

                        // This scope is not tied to the activity, so the copy keeps running after
                        // next finishes the screen.
                        CoroutineScope(Dispatchers.IO).launch {
                            var fos: FileOutputStream? = null
                            var iStream: InputStream? = null
                            try{
                                val file: File

                                if(type == "IMG") {
                                    // 이미지
                                    file = File(mContext.filesDir , "${id}.jpg")
                                    // Creates or truncates the target file before any bytes
                                    // arrive.
                                    fos = FileOutputStream(file)
                                } else {
                                    // mp4
                                    file = File(mContext.filesDir, "${id}.mp4")
                                    fos = FileOutputStream(file)
                                }

                                val imageUrl = URL(url)
                                val conn = imageUrl.openConnection()
                                conn.connect()

                                iStream = conn.getInputStream()
                                val buffer = ByteArray(1024)
                                var read: Int
                                while(true) {
                                    read = iStream.read(buffer)
                                    // read returns -1 at end of stream, which ends the loop.
                                    if(read <= 0) break
                                    fos.write(buffer, 0, read)
                                }
                                // Only reached once the whole stream is copied without an
                                // exception, so an entry is never written for a failed transfer.
                                jsonData.put("duration", duration)
                                jsonData.put("expireDate", expireDate)
                                jsonData.put("id", id)
                                jsonData.put("type", type)
                                jsonData.put("url", url)
                                jsonData.put("animType", animType)
                                // The entry is written before fos and iStream are closed; an
                                // exception closes both in the catch.
                                PreferenceHelper.getInstance(this@SplashActivity).putString("splashImageInfo", jsonData.toString())
                                fos.close()
                                iStream.close()
                            }catch (e: Exception) {
                                e.printStackTrace()
                                // Safe calls because either stream may not have been opened when
                                // the exception was thrown.
                                fos?.close()
                                iStream?.close()
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<SplashImageResponse>, t: Throwable) {
            }
        })
    }

    override fun onDestroy() {
        // The player is set only on the video path; on the image path this is null and nothing is
        // released.
        binding.vvSplash.player?.release()
        super.onDestroy()
    }

    fun next(duration: Long){
        // Runs on the main thread after the delay; setResult must come before finish for the
        // result to reach the caller.
        CoroutineScope(Dispatchers.Main).launch {
            delay(duration)
            setResult(RESULT_OK)
            finish()
        }
    }

    fun delayMain(duration: Duration){
        CoroutineScope(Dispatchers.Main).launch {
            delay(duration)
        }
    }

    /**
     * 네트워크 상태 확인
     */
    fun isNetworkStatus(): Boolean {
        var result = false
        // Stays false when there is no active network or its capabilities are null.
        val connectivityManager = getSystemService(ConnectivityManager::class.java)
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        connectivityManager.getLinkProperties(network)
        capabilities?.let {
            // Only cellular and Wi-Fi count; an active network with any other transport is
            // reported as offline.
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {  //데이터 통신 Wi-Fi 사용중인지
                result = true
            } else if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                result = true
            }
        }
        return result
    }
}
