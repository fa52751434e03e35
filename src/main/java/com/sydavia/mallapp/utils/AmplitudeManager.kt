package com.sydavia.mallapp.utils

import com.amplitude.android.events.Identify
import com.sydavia.mallapp.Application
import com.sydavia.mallapp.Constant
import com.sydavia.mallapp.PreferenceHelper

object AmplitudeManager {
	private fun initDefaultGroup(pushType:Array<String>):MutableMap<String, Any> {
		val group = mutableMapOf<String, Any>()
		group["platform"] = "app_aos"
		group["mall_type"] = "goodwear"
		group["push_type"] = pushType
		return group
	}

	fun trackAmplitude(isOnOff:Boolean, arrPushType:Array<String>) {
		// 이벤트 이름
		val eventType:String = if (isOnOff) "click_push_on" else "click_push_off"

		// 이벤트 속성
		val eventProperty = initDefaultGroup(arrPushType)
		
		// 사용자 속성
		val identify = Identify()
		
		// The stored "night" preference defaults to false when it is absent.
		val isNight = PreferenceHelper.getInstance(Application.instance.applicationContext)
			.getBoolean("night", false)
		
		// Only the first entry of arrPushType picks the branch, and an empty array throws here.
		// Any other type keeps push_type as the whole array and sets no user property.
		when (arrPushType[0]) {
			Constant.Amplitude.MarketingType.BENEFIT_EVENT.value -> {
				if (isOnOff) {
					// 야간 수신 동의하셨을 때 (혜택/이벤트 on), 사용자 속성(야간 수신 동의) 업데이트
					if (isNight) {
						// With night consent stored, a single event covers both types. For
						// example, push_type becomes [benefit/event value, night value].
						eventProperty["push_type"] = getBenefitAndNight()
						identify.set("state_of_gw_push_event_on", true)
						identify.set("state_of_gw_push_nighttime_on", true)
					} else {
						// Without night consent, this event records only benefit/event. A separate
						// click_push_off event for night is then tracked and identified through
						// the recursive call.
						eventProperty["push_type"] = arrPushType[0]
						identify.set("state_of_gw_push_event_on", true)
						
						// 야간 off 처리
						trackAmplitude(false, arrayOf(Constant.Amplitude.MarketingType.NIGHT.value))
					}
				} else {
					if (!isOnOff) {
						// 혜택/이벤트 off 시, 사용자 속성(혜택/이벤트, 야간 수신 off) 업데이트
						eventProperty["push_type"] = getBenefitAndNight()
						// Turning benefit/event off sets both user flags false together and
						// reports both types in push_type.
						identify.set("state_of_gw_push_event_on", false)
						identify.set("state_of_gw_push_nighttime_on", false)
					}
				}
			}
			
			Constant.Amplitude.MarketingType.NIGHT.value -> {
				eventProperty["push_type"] = arrPushType[0]
				identify.set("state_of_gw_push_nighttime_on", isOnOff)
			}
		}
		
		// click_push_on, click_push_off 이벤트 트래킹
		Application.amplitude.track(eventType, eventProperty)
		
		// 사용자 속성 업데이트
		Application.amplitude.identify(identify)
	}

	// 혜택/이벤트, 야간 수신 push_type 배열
	private fun getBenefitAndNight():Array<String>
		= arrayOf(Constant.Amplitude.MarketingType.BENEFIT_EVENT.value, Constant.Amplitude.MarketingType.NIGHT.value)

	// click_popup_push_on, click_popup_push_off 이벤트 트래킹
	// click_path 는 푸시 메세지 링크를 전달
	fun trackClickPopupPush(isOnOff:Boolean, clickPath:String) {
		// 이벤트 이름
		val eventType:String = if (isOnOff) "click_popup_push_on" else "click_popup_push_off"

		// 이벤트 속성
		val eventProperty = mutableMapOf<String, Any>()
		eventProperty["platform"] = "app_aos"
		eventProperty["mall_type"] = "goodwear"
		eventProperty["click_path"] = clickPath
		
		// 이벤트 트래킹
		Application.amplitude.track(eventType, eventProperty)
		
		// 사용자 속성
		val identify = Identify()
		// The popup choice sets the event and nighttime flags to the same value.
		identify.set("state_of_gw_push_event_on", isOnOff)
		identify.set("state_of_gw_push_nighttime_on", isOnOff)
		
		// 사용자 속성 업데이트
		Application.amplitude.identify(identify)
	}
}
