/*
 * Shows one push message in full, fetched by its msgTag and mode through getPushContent.
 * buildIntent stores both values as extras, and initView reads them back. The callback fills in
 * the date, title and content. It shows an HTML body in the WebView only for LNGT mode, loads the
 * image with Glide when there is a URL, and shows an event button when there is a link. The button
 * hands the link back to the caller through setResult, so the caller must start this screen for a
 * result to act on it.
 */
package com.sydavia.mallapp.ui.pushlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.bumptech.glide.Glide
import com.belnovex.android.ssts.BelnoVexManager
import com.belnovex.android.ssts.NetworkUtility
import com.sydavia.mallapp.BaseActivity
import com.sydavia.mallapp.databinding.ActivityPushItemDetailBinding
import com.sydavia.mallapp.utils.Utils
import java.util.Objects
import org.json.JSONObject

class PushItemDetailActivity : BaseActivity() {

    val binding : ActivityPushItemDetailBinding by lazy { ActivityPushItemDetailBinding.inflate(layoutInflater) }

    companion object {
        /**
         * These extra keys must match the ones initView reads.
         */
        fun buildIntent(context: Context, msgTag: String, mode: String): Intent {
            val intent = Intent(context, PushItemDetailActivity::class.java)
            intent.putExtra("msgTag", msgTag)
            intent.putExtra("mode", mode)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here first inflates it through the lazy delegate, before setContentView
        // uses the same root.
        Utils.applyInsetsToView(binding.root)
        setContentView(binding.root)
        initView()
        initListener()
    }

    private fun initListener() {
        binding.ibPushDetailsBack.setOnClickListener{ finish() }
    }

    fun initView() {
        // A missing extra becomes an empty string, and that empty string is still sent to
        // getPushContent.
        val msgTag = intent.getStringExtra("msgTag") ?: ""//메시지 식별자
        val mode = intent.getStringExtra("mode") ?: ""

        BelnoVexManager.getInstance(this).getPushContent(msgTag,mode,object : NetworkUtility.ObjectListener {
            override fun onComplete(msgTag: String?, mode: String?, jobject: JSONObject?) {
                //정상적으로 메세지를 불러왔을때 처리할 내용
                Objects.toString(jobject)//jobject를 string으로

                // A null response becomes an empty object. optString then returns an empty string
                // for every key, so the screen shows blank fields.
                val push = jobject ?: JSONObject()

                val msgTagData = push.optString("msgTag")                           //메시지 식별자
                val date = push.optString("date") ?: ""                             //메시지 전송 날짜
                val title = push.optString("title") ?: ""                           //메시지 제목
                val content = push.optString("content") ?: ""                       //메시지 내용
                val type = push.optString("type")                                   //메시지 타입
                val imgUrl = push.optString("imgUrl") ?: ""                         //이미지 링크 url
                val link = push.optString("link") ?: ""                             //메시지 링크 url
                val pushMode = push.optString("mode") ?: ""
                val lngtMessage = push.optString("lngt_message") ?: ""

                // A 14-character value keeps its first 8 characters for Utils.convertDate.
                // Anything shorter than 8 characters gives an empty string.
                val monthDate = if (date.length >= 8) { date.substring(0,8) } else ""
                binding.tvPushDetailsDate.text = Utils.convertDate(monthDate)
                binding.tvPushDetailsTitle.text = title
                binding.tvPushDetailsContent.text = content


                // Only mode "LNGT" shows the WebView. JavaScript is turned on, and lngt_message is
                // loaded after passing through replaceHtmlTag. Any other mode hides the WebView.
                if(pushMode == "LNGT"){
                    binding.webView.setVisibility(View.VISIBLE);
                    binding.webView.settings.javaScriptEnabled = true;
                    binding.webView.webViewClient = WebViewClient()
                    binding.webView.webChromeClient = WebChromeClient()
                    binding.webView.loadDataWithBaseURL(null,replaceHtmlTag(lngtMessage), "text/html; charset=utf-8", "UTF-8", null)
                }else{
                    binding.webView.setVisibility(View.GONE);
                }



                // Glide loads the image into the view asynchronously. With no URL the view is
                // hidden, so no empty space is left.
                if(imgUrl.isEmpty()){
                    binding.ivPushDetailsImage.visibility = View.GONE
                }else{
                    binding.ivPushDetailsImage.visibility = View.VISIBLE
                    Glide.with(this@PushItemDetailActivity)
                        .load(imgUrl)
                        .into(binding.ivPushDetailsImage)
                }

                // The return only ends this callback early. With no link, the event button stays
                // hidden and gets no listener.
                if (link.isEmpty()) {
                    binding.btPushDetailsEvent.visibility = View.GONE
                    return
                }

                // 이벤트 페이지로 이동
                binding.btPushDetailsEvent.visibility = View.VISIBLE
                // The link is not opened here. It goes back in the result Intent, with isEventLink
                // set to true, for the caller to handle.
                binding.btPushDetailsEvent.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra("isEventLink", true)
                    intent.putExtra("pushItemDetailLink", link)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
            // On error nothing is updated, so the layout keeps the views it started with.
            override fun onError(code: String?, message: String?) {
                //에러발생시 처리 할 내용
            }
        })
    }

    /**
     * The order matters because &amp; is decoded last. For example, "&amp;lt;" becomes "&lt;", not
     * "<". &quot; is removed rather than turned into a quote mark, and br and p tags are dropped
     * with nothing put in their place.
     */
    fun replaceHtmlTag(str: String): String{
        var dstr = str
        dstr = dstr.replace("&nbsp;", " ")
        dstr = dstr.replace("&gt;", ">")
        dstr = dstr.replace("&lt;", "<")
        dstr = dstr.replace("&quot;", "")
        dstr = dstr.replace("&amp;", "&")

        dstr = dstr.replace("<br />", "")
        dstr = dstr.replace("<br/>", "")
        dstr = dstr.replace("</p>", "")
        dstr = dstr.replace("<p>", "")
        return dstr;
    }
}
