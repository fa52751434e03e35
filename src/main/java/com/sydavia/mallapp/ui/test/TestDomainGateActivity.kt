/*
 * A gate screen that picks which server domain the app talks to before it opens MainActivity. A
 * typed domain goes through Url.setTestDomain after it is normalised to end in "/". Each preset
 * button assigns a fixed URL directly to Url.TEST_DOMAIN_GATE. Every path then starts MainActivity
 * and finishes this activity, so Back from the main screen does not come back here.
 * attachBaseContext wraps the context in FixedDensityContextWrapper before anything else runs.
 */
package com.sydavia.mallapp.ui.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydavia.mallapp.config.FixedDensityContextWrapper
import com.sydavia.mallapp.config.Url
import com.sydavia.mallapp.databinding.ActivityTestDomainGateBinding
import com.sydavia.mallapp.ui.main.MainActivity

class TestDomainGateActivity : AppCompatActivity() {

    val binding by lazy { ActivityTestDomainGateBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)


        binding.apply {
            btTest.setOnClickListener {
                if(etTest.text.toString().endsWith("/")) {
                    Url.setTestDomain(etTest.text.toString())
                } else {
                    Url.setTestDomain(etTest.text.toString()+"/")
                }
                val intent = Intent(this@TestDomainGateActivity, MainActivity::class.java)
                startActivity(intent)
                // Removes the gate from the back stack once a domain is chosen.
                finish()
            }

            btDev.setOnClickListener {
                // Every preset already ends in "/", matching the form the typed path is normalised
                // to.
                Url.TEST_DOMAIN_GATE = "https://dev-www.storefront.example/m/"
                val intent = Intent(this@TestDomainGateActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            btDev2.setOnClickListener {
                Url.TEST_DOMAIN_GATE = "https://dev2-www.storefront.example/m/"
                val intent = Intent(this@TestDomainGateActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            btPre.setOnClickListener {
                Url.TEST_DOMAIN_GATE = "https://pre-www.storefront.example/m/"
                val intent = Intent(this@TestDomainGateActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            btPoc.setOnClickListener {
                Url.TEST_DOMAIN_GATE = "https://poc-www.storefront.example/m/"
                val intent = Intent(this@TestDomainGateActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            btReal.setOnClickListener {
                Url.TEST_DOMAIN_GATE = "https://www.storefront.example/m/"
                val intent = Intent(this@TestDomainGateActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

    }


    /**
     * The wrapper must be in place before super.attachBaseContext, because the activity's
     * resources and configuration are read from the context attached here.
     */
    override fun attachBaseContext(newBase: Context) {
        val configContext = FixedDensityContextWrapper(newBase)
        super.attachBaseContext(configContext)
    }

}
