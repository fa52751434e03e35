/*
 * A settings row with a title, a description and an on/off switch. Switch taps reach the lambda
 * given to setCheckedChangeListener only while app notifications are enabled. Otherwise the switch
 * is forced back off and no callback fires. Title and description colours show active or inactive
 * state. setOnOff sets the switch and the colours together, while setOn, setOff and setInActivity
 * change the switch without notifying the listener. That is because only clicks, not checked
 * changes, are observed.
 */
package com.sydavia.mallapp.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.sydavia.mallapp.R
import com.sydavia.mallapp.databinding.ViewSettingsToggleItemBinding

class SettingsToggleItemView @JvmOverloads constructor(
	context : Context,
	attrs : AttributeSet? = null,
	defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	private val binding = ViewSettingsToggleItemBinding.inflate(LayoutInflater.from(context), this, true)
	/**
	 * Stays null until setCheckedChangeListener is called, so earlier taps are ignored.
	 */
	private var listener:Listener? = null
	private var all:String? = null
	
	val isOn:Boolean
		get() = binding.scOnOff.isChecked
	
	init {
		binding.scOnOff.setOnClickListener {
			if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
				// By the time the click listener runs the switch has already toggled, so isChecked
				// is the new state.
				listener?.onChanged(binding.scOnOff.isChecked)
			} else {
				// 알림설정 해제로 되어 있을 때
				binding.scOnOff.isChecked = false
			}
		}
		
		// At construction the switch holds its layout default; if off, the layout's own text
		// colours are kept.
		if(isOn) {
			binding.tvSettingItemTitle.setTextColor(Color.BLACK)
			binding.tvSettingItemDesc.setTextColor(Color.BLACK)
		}
	}
	
	fun setAllSettingsToggleItemView(key:String?) {
		all = key
	}
	
	fun setSettingItemTitle(title:String?) {
		binding.tvSettingItemTitle.text = title
	}
	
	fun setSettingItemDesc(desc:String?) {
		binding.tvSettingItemDesc.text = desc
	}
	
	/**
	 * Wraps the lambda in a Listener and replaces any previous one.
	 */
	fun setCheckedChangeListener(listener:(Boolean) -> Unit) {
		this.listener = object : Listener {
			override fun onChanged(isOnOff:Boolean) {
				listener(isOnOff)
			}
		}
	}
	
	fun setOnOff(isOnOff:Boolean) {
		binding.scOnOff.isChecked = isOnOff
		setActivity(isOnOff)
	}
	
	fun setOn(key:String) {
		binding.scOnOff.isChecked = true
	}
	
	fun setOff(key:String) {
		binding.scOnOff.isChecked = false
	}
	
	/**
	 * Greys the text and unchecks without calling the listener.
	 */
	fun setInActivity() {
		binding.scOnOff.isChecked = false
		binding.tvSettingItemTitle.setTextColor(ContextCompat.getColor(context, R.color.color_inactivity))
		binding.tvSettingItemDesc.setTextColor(ContextCompat.getColor(context, R.color.color_inactivity))
	}
	
	/**
	 * A non-clickable switch ignores taps, so the notification check and listener never run.
	 */
	fun setSwitchClickable(isClickable:Boolean) {
		binding.scOnOff.isClickable = isClickable
	}
	
	fun setActivity(b: Boolean) {
		if (b) {
			binding.tvSettingItemTitle.setTextColor(Color.BLACK)
			binding.tvSettingItemDesc.setTextColor(Color.BLACK)
		} else {
			binding.tvSettingItemTitle.setTextColor(ContextCompat.getColor(context, R.color.color_inactivity))
			binding.tvSettingItemDesc.setTextColor(ContextCompat.getColor(context, R.color.color_inactivity))
		}
	}
	
	interface Listener {
		fun onChanged(isOnOff:Boolean)
	}
}
