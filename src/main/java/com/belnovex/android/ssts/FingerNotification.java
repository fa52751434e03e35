/*
 * Builds and posts one Android notification from a push data bundle, read through keys such as
 * data.title, data.message, data.imgUrl and data.img. showNotification stores the bundle and calls
 * readData, which sets the colors and decides whether custom RemoteViews layouts are used. It then
 * takes either a custom-view path or a big-text path, each with an image variant that first
 * fetches a bitmap through BelnoVexManager and falls back to the non-image path on error. Each
 * final step builds a NotificationCompat.Builder, fills in a style or layout, and posts it under
 * notificationId. On API level O and later the builder uses a channel; below that, sound,
 * vibration and lights go on the builder itself. Setter fields start at sentinels (0, -1 or null)
 * that the getters replace with platform or resource defaults, and the static context is shared by
 * every instance.
 */
package com.belnovex.android.ssts;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class FingerNotification {
	public final String TAG = "FingerNotification";
	/**
	 * Matches only a leading # followed by exactly 3 or 6 hex digits; an 8-digit #AARRGGBB value
	 * such as #80FFFFFF is rejected.
	 */
	public final String HEX_COLOR_PATTERN = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$";

	public String channelId;
	public String channelName;
	public String channelDescription;
	/**
	 * 0 means unset; getIconColor and resolveColor then look up a platform color instead.
	 */
	public int color = 0;
    /**
     * Set only by readData, to a #RRGGBB string or null; getTitleColor, getContentColor and
     * resolveColor fall back to resource colors when it is null or blank.
     */
    public String fontColor;
    /**
     * Overwritten by readData on every showNotification, so a value assigned directly before that
     * call does not survive.
     */
    public boolean customViewEnabled = true;
    /**
     * Null until readData has run; after that it always holds a string Color.parseColor accepts,
     * which getBackgroundColor relies on.
     */
    public String backgroundColor;
	/**
	 * -1 marks each LED value as unset, and the getters then read platform config values; because
	 * -1 is also the int for opaque white, passing that color to setLights yields the platform
	 * default.
	 */
	public int ledColor = -1;
	public int ledOnTime = -1;
	public int ledOffTime = -1;
	public Bitmap largeIcon;
	/**
	 * Starts at 0, and only -1 makes the builders skip setTimeoutAfter, so an unset timeout is
	 * passed on as 0.
	 */
	public long timeout;
	public Uri sound;
	public int icon;
	public int number = 0;
	public int notificationId = 1;
	public boolean showBadge = true;
	/**
	 * Null until set, or until getVibratePattern fills it from the platform default; after that
	 * the stored array is reused.
	 */
	public long[] vibratePattern;
	/**
	 * The push bundle stored by showNotification; every getter that reads a data.* key needs it to
	 * be set first.
	 */
	public Bundle data;
    /**
     * Static, so each new instance replaces the context for all instances; deleteChannel reads it
     * and therefore needs an instance to have been constructed.
     */
    public static Context context;
    public boolean colorized = true;

	/**
	 * Wait 0 ms, vibrate 250, wait 250, vibrate 250; used when the platform default pattern cannot
	 * be read.
	 */
	public final static long DEFAULT_VIBRATE_PATTERN[] = new long[]{0, 250, 250, 250};

	public FingerNotification(Context ctx) {
		context = ctx;
	}

	/**
	 * LED 색상, 켜는 시간, 끄는 시간을 설정해 줍니다.
	 *
	 * @param ledColor
	 *              LED 색
	 * @param ledOnTime
	 *              LED를 켤 시간(ms)
	 * @param ledOffTime
	 *              LED를 끌 시간(ms)
	 */
	public void setLights(int ledColor, int ledOnTime, int ledOffTime) {
		this.ledColor = ledColor;
		this.ledOnTime = ledOnTime;
		this.ledOffTime = ledOffTime;
	}

	/**
	 * 상태바에 표시될 알림의 icon 리소스를 설정합니다.
	 *
	 * @param icon
	 *              notification icon
	 */
	public void setIcon(@DrawableRes int icon) {
		this.icon = icon;
	}

	/**
	 * 알림에 대한 색상을 설정합니다.
	 *
	 * @param color
	 *              사용할 색
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void setColor(@ColorInt int color) {
		this.color = color;
	}

    /**
     * 알림에 대한 소리를 설정합니다.
     *
     * @param sound
     *              사용할 소리
     */
    public void setSound(Uri sound) {
        this.sound = sound;
    }

	/**
	 * 알림에 대한 진동을 설정합니다.
	 *
	 * @param vibrate
	 *              진동 시간 패턴, {0, 250, 250, 250}과 같은 형태를 나타낸다.<br>
	 *              (대기 - 진동 - 대기 - 진동 순서)
	 */
	public void setVibrate(long[] vibrate) {
		this.vibratePattern = vibrate;
	}

	/**
	 * 알림에 표시될 큰 아이콘을 설정합니다.
	 *
	 * @param largeIcon
	 *              큰 아이콘 이미지
	 */
	public void setLargeIcon(Bitmap largeIcon) {
		this.largeIcon = largeIcon;
	}

	/**
	 * 알림의 timeout 값을 설정합니다.
	 *
	 * @param timeout
	 *              timeout 값
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

    /**
     * 알림의 colorized 여부를 설정합니다.
     *
     * @param colorized
     *              colorized 여부
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setColorized(boolean colorized) {
        this.colorized = colorized;
    }

    /**
     * 생성할 channel의 badge 표시 여부를 설정합니다.
     *
     * @param showBadge
     *              badge 표시 여부
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

	/**
	 * 알림에 대한 정수값을 설정합니다.
	 *
	 * @param number
	 *              표시될 숫자
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * 알림에 대한 식별 값을 설정합니다.
	 *
	 * @param id
	 *              notification 아이디
	 */
	public void setNotificationIdentifier(int id) {
		notificationId = id;
	}

	/**
	 * notification 정보를 노티로 표시해줄때 사용되는 메서드이다.
	 *
	 * @param bundle
	 *              퍼쉬 메시지의 data 번들
	 * @param pendingIntent
	 *              default 클릭리스너에 사용될 pending intent
	 */
	public void showNotification(@NonNull Bundle bundle, @NonNull final PendingIntent pendingIntent) {
		// Annotations are not enforced at run time, so a null bundle is only logged here and
		// nothing is shown.
		if (bundle == null) {
			Log.e(TAG, "Bundle Data가 null 입니다.");
			return;
		}

		data = bundle;

		// Must run before the branch below, because it sets customViewEnabled, fontColor and
		// backgroundColor from this bundle.
		readData();

		// customViewEnabled is true only when the bundle carries data.fontcolor or data.bgcolor;
		// hasImageUrl then picks the image variant of either path.
		if (customViewEnabled) {
			if (hasImageUrl()) {
				// Fetches the URL derived by getImageUrl, not data.imgUrl itself; the bitmap or
				// the error arrives through the listener.
				BelnoVexManager.getInstance(context).getAttachedImageURL(getImageUrl(), new NetworkUtility.NetworkBitmapListener() {
					@Override
					public void onError(String code, String message) {
						notifyCustomView(pendingIntent);
					}

					@Override
					public void onComplete(String code, String message, Bitmap bitmapImage) {
						notifyImage(pendingIntent, bitmapImage);
					}
				});
			} else {
				notifyCustomView(pendingIntent);
			}
		} else {
			if (hasImageUrl()) {
				BelnoVexManager.getInstance(context).getAttachedImageURL(getImageUrl(), new NetworkUtility.NetworkBitmapListener() {
					@Override
					public void onError(String code, String message) {
						notifyBigText(pendingIntent);
					}

					@Override
					public void onComplete(String code, String message, Bitmap bitmapImage) {
						notifyImage(pendingIntent, bitmapImage);
					}
				});
			} else {
				notifyBigText(pendingIntent);
			}
		}
	}

	/**
	 * 오레오 버전 이상부터 사용할 noti channel을 설정합니다.<br>
	 * <b>createChannel 메서드가 설정되지 않는다면</b> 기본으로 설정해주는 default 채널명과 channel id가 설정되며 패턴이 설정됩니다.
	 *
	 * @param channelId
	 *              사용할 cannel id
	 * @param channelName
	 *              사용할 channel name
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void createChannel(String channelId, String channelName) {
		// Only the id and name change here; a description stored by an earlier three-argument call
		// stays.
		this.channelId = channelId;
		this.channelName = channelName;
		// The run-time check repeats the annotation's API level, so a call on an older device only
		// stores the names.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel();
		}
	}

	/**
	 * 오레오 버전 이상부터 사용할 noti channel을 설정합니다.<br>
	 * <b>createChannel 메서드가 설정되지 않는다면</b> 기본으로 설정해주는 default 채널명과 channel id가 설정되며 패턴이 설정됩니다.
	 *
	 * @param channelId
	 *              사용할 cannel id
	 * @param channelName
	 *              사용할 channel name
	 * @param channelDescription
	 *              사용할 channel description
	 */
	public void createChannel(String channelId, String channelName, String channelDescription) {
		this.channelId = channelId;
		this.channelName = channelName;
		this.channelDescription = channelDescription;
		// This overload has no @RequiresApi; below O it only stores the values, and the channel
		// getters return null there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public static void deleteChannel(String channelId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}

		// Uses the static context, which stays null until some instance has been constructed.
		NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
		notificationManager.deleteNotificationChannel(channelId);
	}

	public final boolean hasImageUrl() {
		// An image URL counts only when it is non-empty and carries a non-empty title query
		// parameter, which getImageUrl needs.
		String linkUrl = data.getString("data.imgUrl");
		if (TextUtils.isEmpty(linkUrl)) {
			return false;
		}

		Uri uri = Uri.parse(linkUrl);

		if (uri == null) {
			return false;
		}

		String titleStr = uri.getQueryParameter("title");

		if (titleStr == null || titleStr.length() == 0) {
			return false;
		}

		return true;
	}

	/**
	 * Resets backgroundColor to the resource default, fontColor and customViewEnabled on every call,
	 * so nothing from an earlier bundle carries over. A value is taken only when it matches
	 * HEX_COLOR_PATTERN and is otherwise ignored; the short #RGB form is widened to #RRGGBB, the
	 * form Color.parseColor accepts.
	 */
	public final void readData() {
		String fontcolor = data.getString("data.fontcolor");
		String backcolor = data.getString("data.bgcolor");

        // Formats the ARGB resource color as #AARRGGBB; for example opaque white 0xFFFFFFFF
        // becomes #ffffffff, which Color.parseColor accepts.
        backgroundColor = String.format("#%08x", context.getResources().getColor(R.color.notification_bg_color));

        fontColor = null;
        // True when either key is present, even if its value is blank or not a valid color; in
        // that case the defaults set above stay.
        customViewEnabled = fontcolor != null || backcolor != null;

		if (fontcolor != null) {
			if (fontcolor.trim().length() > 0 && isHexColor(fontcolor)) {
                // For example #abc becomes #aabbcc; a six-digit value does not match ^#(.)(.)(.)$
                // and passes through unchanged.
                fontColor = fontcolor.replaceAll("^#(.)(.)(.)$", "#$1$1$2$2$3$3");
			}
		}

        if (backcolor != null) {
            if (backcolor.trim().length() > 0 && isHexColor(backcolor)) {
                backgroundColor = backcolor.replaceAll("^#(.)(.)(.)$", "#$1$1$2$2$3$3");
            }
        }
	}

	public final void notifyBigText(final PendingIntent pendingIntent) {
		// createExpandedBuilder already sets the title, text, number and large icon; the steps
		// below only add a style and post.
		final NotificationCompat.Builder builder = createExpandedBuilder(pendingIntent);

		// data.img must be "1"; this fetch uses data.imgUrl as it stands, unlike the derived URL
		// in showNotification.
		if (isImageEnabled()) {
			BelnoVexManager.getInstance(context).getAttachedImageURL(data.getString("data.imgUrl"), new NetworkUtility.NetworkBitmapListener() {
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onError(String code, String message) {
					notifyBigTextStyle(builder);
				}

				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onComplete(String code, String message, Bitmap bitmapImage) {
					notifyBigPicture(builder, bitmapImage);
				}
			});
		} else {
			notifyBigTextStyle(builder);
		}
	}

	public final boolean isImageEnabled() {
		// A missing key defaults to "0", so only a present "1" enables images; " 1 " also passes
		// because of trim.
		String img = data.getString("data.img", "0").trim();
		return img.equals("1");
	}

    public final void notifyCustomView(final PendingIntent pendingIntent) {
        // The builder and views are made before the fetch, so both listener callbacks finish the
        // same objects.
        final NotificationCompat.Builder builder = createNotificationBuilder(pendingIntent);
        final RemoteViews views = createBaseViews();

		if (isImageEnabled()) {
			BelnoVexManager.getInstance(context).getAttachedImageURL(data.getString("data.imgUrl"), new NetworkUtility.NetworkBitmapListener() {
				@Override
				public void onError(String code, String message) {
					notifyCustomViewOnly(builder, views);
				}

				@Override
				public void onComplete(String code, String message, Bitmap bitmapImage) {
					notifyCustomViewWithImage(builder, views, bitmapImage);
				}
			});
		} else {
			notifyCustomViewOnly(builder, views);
		}
    }

	public final void notifyCustomViewOnly(NotificationCompat.Builder builder, final RemoteViews views) {
		// bigViews becomes the expanded layout, while views serves as the collapsed and heads-up
		// layout.
		final RemoteViews bigViews = createBigTextViews();

		// Without custom views the notification uses a BigTextStyle, replacing the
		// DecoratedCustomViewStyle set by createNotificationBuilder.
		if (views == null) {
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.setBigContentTitle(getTitle());
			style.bigText(getMessageText());

			builder.setContentText(getMessageText());
			builder.setStyle(style);
		} else {
			builder.setCustomHeadsUpContentView(views);
			builder.setCustomContentView(views);
			builder.setCustomBigContentView(bigViews);
		}

		Notification notification = builder.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with the same notificationId replaces any notification already shown under that
		// id.
		notificationManager.notify(notificationId, notification);
	}

    public final void notifyCustomViewWithImage(NotificationCompat.Builder builder, final RemoteViews views, Bitmap bitmapImage) {
        if (views == null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.setBigContentTitle(getTitle());
            style.bigPicture(bitmapImage);
            style.setSummaryText(getMessageText());

            builder.setStyle(style);
        } else {
            // When a derived image URL exists, the bitmap appears only in the expanded layout;
            // otherwise it also fills the collapsed large-icon slot.
            if (!hasImageUrl()) {
                views.setImageViewBitmap(R.id.img_large_icon, bitmapImage);
            }
            RemoteViews bigViews = createBigPictureViews(bitmapImage);
            builder.setCustomHeadsUpContentView(views);
            builder.setCustomContentView(views);
            builder.setCustomBigContentView(bigViews);
        }

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void createNotificationChannel() {
        // IMPORTANCE_HIGH allows heads-up display. Android keeps a channel's sound, vibration and
        // light settings once the channel is created, so later changes to those fields reach only
        // a new channel id.
        NotificationChannel channel = new NotificationChannel(getChannelId(), getChannelName(), NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(getChannelDescription());
        channel.setShowBadge(showBadge);

        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(getLedColor());
        channel.setVibrationPattern(getVibratePattern());
        // Null audio attributes leave the platform's default attributes for the sound.
        channel.setSound(getSoundUri(), null);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    public final NotificationCompat.Builder createNotificationBuilder(PendingIntent pendingIntent) {
		NotificationCompat.Builder builder;
		// On O and later, sound, vibration, lights and priority come from the channel; below O
		// they are set on the builder, which has no channel.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			// A channel is created when the app has none with getChannelId(), even if it has
			// others.
			if (notificationManager.getNotificationChannel(getChannelId()) == null) {
				createNotificationChannel();
			}

			builder = new NotificationCompat.Builder(context, getChannelId());
			if (timeout != -1) {
				builder.setTimeoutAfter(timeout);
			}
			builder.setColorized(colorized);
		} else {
			// A null channel id is accepted below O, where channels do not apply.
			builder = new NotificationCompat.Builder(context, (String) null);
			builder.setPriority(Notification.PRIORITY_MAX);
			long[] vibrate = getVibratePattern();
			builder.setVibrate(vibrate);
			builder.setLights(getLedColor(), getLedOnTime(), getLedOffTime());
			builder.setSound(getSoundUri());
		}

		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(getIconResId());
		// getIconColor replaces 0 with a platform color, so this skips setColor only if that
		// substituted color is also 0.
		if (getIconColor() != 0) {
            builder.setColor(getIconColor());
        }
		// Later steps may replace this style, as in the BigTextStyle fallback in
		// notifyCustomViewOnly.
		builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
		builder.setAutoCancel(true);

		return builder;
	}

	public final void notifyImage(PendingIntent pendingIntent, Bitmap imageBitmap) {
		RemoteViews views;
		// On API level S and later, Samsung devices get a separate layout; the bitmap from the
		// fetch in showNotification goes into imgPicture before any second fetch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isSamsung()) {
			views = new RemoteViews(context.getPackageName(), R.layout.finger_notification_image_samsung);
		} else {
			views = new RemoteViews(context.getPackageName(), R.layout.finger_notification_image);
		}
		views.setImageViewBitmap(R.id.imgPicture, imageBitmap);

		final NotificationCompat.Builder builder = createNotificationBuilder(pendingIntent);

		// When data.img is "1", a second fetch of data.imgUrl runs; its bitmap goes to the
		// expanded view, while imgPicture keeps the first bitmap.
		if (isImageEnabled()) {
			final RemoteViews contentViews = views;
			BelnoVexManager.getInstance(context).getAttachedImageURL(data.getString("data.imgUrl"), new NetworkUtility.NetworkBitmapListener() {
				@Override
				public void onError(String code, String message) {
					notifyCustomViewOnly(builder, contentViews);
				}

				@Override
				public void onComplete(String code, String message, Bitmap bitmapImage) {
					// customViewEnabled was fixed by readData; without custom colors the layout
					// becomes the content and heads-up view, and the picture is shown in a
					// BigPictureStyle.
					if (customViewEnabled) {
						notifyCustomViewWithImage(builder, contentViews, bitmapImage);
					} else {
						builder.setContent(contentViews);
						builder.setCustomHeadsUpContentView(contentViews);

						notifyBigPicture(builder, bitmapImage);
					}
				}
			});
		} else {
			notifyCustomViewOnly(builder, views);
		}
	}

	public final boolean isHexColor(String colorStr) {
		// The pattern is compiled on every call, and matches() requires the whole string to fit,
		// so surrounding spaces fail.
		return Pattern.compile(HEX_COLOR_PATTERN).matcher(colorStr).matches();
	}

	public final String getFormattedTime() {
		// The returned instance is not kept; the conversion below is a static call.
		SPUtility.getInstance(context);
		// An absent data.time becomes an empty input string; the result is whatever
		// convertDateFormat returns for it.
		String timeText = SPUtility.convertDateFormat("yyyy-MM-dd HH:mm:ss", "a h:mm", data.getString("data.time", ""));
		return timeText;
	}

	public final String getTitle() {
		// A whitespace-only title counts as empty and is replaced by the app's label.
		String title = data.getString("data.title", "").trim();
		if (title.equals("")) {
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			title = applicationInfo.loadLabel(context.getPackageManager()).toString();
		}

		return title;
	}

	public final int getTitleColor() {
        // A set fontColor colors the title; otherwise the resource color is formatted as #AARRGGBB
        // and parsed back to an int.
        return Color.parseColor(fontColor == null || fontColor.trim().length() == 0?
                String.format("#%08x", context.getResources().getColor(R.color.notification_title_color)): fontColor);
	}

	public final int getContentColor() {
        // Same fallback as getTitleColor but with the content resource, so with a custom fontColor
        // the title and the content share one color.
        return Color.parseColor(fontColor == null || fontColor.trim().length() == 0?
                String.format("#%08x", context.getResources().getColor(R.color.notification_content_color)): fontColor);
	}

	public final long[] getVibratePattern() {
		// Loaded once: the first call copies the platform default into the field, and later calls
		// return that same array.
		if (this.vibratePattern == null) {
			int[] pattern;
			try {
				// getIdentifier returns 0 for an unknown name, and getIntArray then throws
				// NotFoundException, which is caught below.
				pattern = context.getResources().getIntArray(Resources.getSystem().getIdentifier("config_defaultNotificationVibePattern", "array", "android"));
			} catch (Resources.NotFoundException ex) {
				return DEFAULT_VIBRATE_PATTERN;
			}

			if (pattern == null) {
				return DEFAULT_VIBRATE_PATTERN;
			}

			// At most 17 entries are copied; a 20-entry platform array keeps its first 17, while a
			// 4-entry array keeps all 4.
			long[] newPattern = new long[pattern.length > 17 ? 17 : pattern.length];
			for (int i = 0; i < newPattern.length; i++) {
				newPattern[i] = pattern[i];
			}

			this.vibratePattern = newPattern;
		}

		return this.vibratePattern;
	}

	public final int getLedColor() {
		int ledColor = this.ledColor;
		if (ledColor == -1) {
			// Parses a platform default color string; Color.parseColor throws
			// IllegalArgumentException if the string is not a color.
			ledColor = Color.parseColor(context.getString(Resources.getSystem().getIdentifier("config_defaultNotificationColor", "color", "android")));
		}

		return ledColor;
	}

	public final int getLedOnTime() {
		int ledOnTime = this.ledOnTime;
		// These LED timings are used only below O, where the builders set lights directly.
		if (ledOnTime == -1) {
			ledOnTime = context.getResources().getInteger(Resources.getSystem().getIdentifier("config_defaultNotificationLedOn", "integer", "android"));
		}
		return ledOnTime;
	}

    public final int getLedOffTime() {
        int ledOffTime = this.ledOffTime;
        if (ledOffTime == -1) {
            ledOffTime = context.getResources().getInteger(Resources.getSystem().getIdentifier("config_defaultNotificationLedOff", "integer", "android"));
        }

        return ledOffTime;
    }

    public final int getIconColor() {
        int color = this.color;
        if (color == 0) {
            // As in getLedColor, an unset value is replaced by parsing a platform resource read as
            // a string.
            color = Color.parseColor(context.getString(Resources.getSystem().getIdentifier("notification_template_icon_bg", "drawable", "android")));
        }

        return color;
    }

	public final Uri getSoundUri() {
		// Null falls back to the system default notification sound.
		return sound == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : sound;
	}

	public final int getNumber() {
		return number;
	}

	public final long getTimeout() {
		return timeout;
	}

    @RequiresApi(api = Build.VERSION_CODES.N)
	public final int resolveColor() {
		// Same fallback as getIconColor, but a non-empty fontColor overrides it; applyTitle uses
		// the result for the title text.
		int iconColor = this.color;
		if (iconColor == 0) {
			iconColor = Color.parseColor(context.getString(Resources.getSystem().getIdentifier("notification_template_icon_bg", "drawable", "android")));
		}

        String fontcolor = this.fontColor;
        if (fontcolor == null || fontcolor.trim().length() == 0) {
            return iconColor;
        } else {
            return Color.parseColor(fontcolor);
        }
	}

	public final Bitmap getLargeIcon() {
		return largeIcon;
	}

	public final String getMessageText() {
		boolean isEncodeType = false;
		String messageText = data.getString("data.message", "");

		// isMessageEncoded decides from the bundle whether data.message is URL-encoded.
		isEncodeType = BelnoVexManager.isMessageEncoded(data);
		if (isEncodeType) {
			try {
				// For example a%20b%2Bc decodes to "a b+c", and a plain + decodes to a space;
				// malformed input such as a lone % is caught and the raw text is kept.
				messageText = URLDecoder.decode(messageText, "UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException ignore) {}
		}
		SPUtility.getInstance(context);
		// Tag unescaping runs on every message, after any decoding.
		messageText = SPUtility.unescapeCustomTags(messageText);

		return messageText;
	}

	public final int getIconResId() {
		// 0 means unset, and the application icon from ApplicationInfo is used instead.
		if (icon != 0) {
			return icon;
		} else {
			return context.getApplicationInfo().icon;
		}
	}

    public final int getBackgroundColor() {
        // Throws IllegalArgumentException while backgroundColor is still null, so readData must
        // run first.
        return Color.parseColor(backgroundColor);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final RemoteViews applyBadge(RemoteViews views) {
        views.setImageViewResource(R.id.img_small_icon, getIconResId());

        if (getNumber() > 0) {
            views.setViewVisibility(R.id.txtNumber, View.VISIBLE);
            // Counts above 999 show as 999+: 1500 gives "999+" and 42 gives "42". A count of 0 or
            // below leaves txtNumber as the layout defines it.
            views.setTextViewText(R.id.txtNumber, getNumber() > 999? "999+": getNumber() + "");
            return views;
        } else {
            return views;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final RemoteViews applyCircleBackground(RemoteViews views) {
        views.setInt(R.id.layout_circle, "setBackgroundResource", R.drawable.notification_icon_view);

        // RemoteViews.setDrawableParameters를 reflection으로 호출
        try {
            // setDrawableParameters is looked up by reflection; if it is absent, the stack trace
            // is printed and the view keeps only the background resource set above.
            Class c = Class.forName("android.widget.RemoteViews");
            Method m = c.getMethod("setDrawableParameters", new Class[] {
                    int.class, boolean.class, int.class, int.class, PorterDuff.Mode.class, int.class });
            m.invoke(views, R.id.layout_circle, true, -1, getIconColor(), PorterDuff.Mode.OVERLAY, -1);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Unlike applyBadge, the count here is shown only when data.img is "1".
        if (isImageEnabled() && getNumber() > 0) {
            views.setViewVisibility(R.id.txtNumber, View.VISIBLE);
            views.setTextViewText(R.id.txtNumber, getNumber() > 999? "999+": getNumber() + "");
        }

        return views;
    }

	public final void notifyBigPicture(NotificationCompat.Builder builder, Bitmap bitmap) {
        // The bitmap serves as the collapsed large icon; bigLargeIcon(null) hides that icon while
        // the notification is expanded, and the cast selects the Bitmap overload.
        builder.setLargeIcon(bitmap);

        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
		style.bigLargeIcon((Bitmap) null);
		style.setBigContentTitle(getTitle());
		style.bigPicture(bitmap);
		style.setSummaryText(getMessageText());

		builder.setStyle(style);

		Notification notification = builder.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
	}

	public final void notifyBigTextStyle(NotificationCompat.Builder builder) {
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.setBigContentTitle(getTitle());
		style.bigText(getMessageText());

		// This is the collapsed text; the BigTextStyle text shows when the notification is
		// expanded.
		builder.setContentText(getMessageText());
		builder.setStyle(style);

		Notification notification = builder.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
	}

	public final RemoteViews createBaseViews() {
		RemoteViews views;

		// Each layout has a Samsung variant chosen by manufacturer; the setters below use the same
		// view ids for both variants.
		if (isSamsung()) {
			views = new RemoteViews(context.getPackageName(), R.layout.finger_notification_material_base_samsung);
		} else {
			views = new RemoteViews(context.getPackageName(), R.layout.finger_notification_material_base);
		}

		views.setImageViewResource(R.id.img_small_icon, getIconResId());
		views.setImageViewBitmap(R.id.img_large_icon, largeIcon);
		views.setTextViewText(R.id.txtTitle, getTitle());
		views.setTextViewText(R.id.txtContents, getMessageText());
		views.setTextViewText(R.id.txtDate, getFormattedTime());

        if (getNumber() > 0) {
            views.setViewVisibility(R.id.txtNumber, View.VISIBLE);
            views.setTextViewText(R.id.txtNumber, getNumber() > 999? "999+": getNumber() + "");
        }

        views.setTextColor(R.id.txtTitle, getTitleColor());
        views.setTextColor(R.id.txtContents, getContentColor());
        views.setTextColor(R.id.txtDate, getContentColor());
        views.setTextColor(R.id.txtNumber, getContentColor());

		// Rounded 4 dp corners apply only on API level S and later, as does the later recoloring
		// of the date and header dot with the title color, which replaces the content color set on
		// txtDate above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			views.setViewOutlinePreferredRadius(R.id.content_container, 4, TypedValue.COMPLEX_UNIT_DIP);
		}
		views.setInt(R.id.content_container, "setBackgroundColor", getBackgroundColor());
		// setColorFilter tints the small icon with the resolved icon color.
		views.setInt(R.id.img_small_icon, "setColorFilter", getIconColor());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setTextColor(R.id.txtDate, getTitleColor());
            views.setInt(R.id.imgv_header_dot, "setColorFilter", getTitleColor());
        }

		return views;
	}

	public final RemoteViews createBigTextViews() {
		RemoteViews views;
		if (isSamsung()) {
			views = new RemoteViews(context.getPackageName(), R.layout.finger_notification_material_big_text_samsung);
		} else {
			views = new RemoteViews(context.getPackageName(), R.layout.finger_notification_material_big_text);
		}

		views.setTextViewText(R.id.txtBigContents, getMessageText());
        views.setTextColor(R.id.txtBigContents, getContentColor());

		// Adds the title, date, icons and background that are shared with createBigPictureViews.
		applyCommonSettings(views);

		return views;
	}

	public final RemoteViews createBigPictureViews(Bitmap bitmap) {
		RemoteViews views;
		if (isSamsung()) {
			views = new RemoteViews(context.getPackageName(), R.layout.finger_notification_material_big_picture_samsung);
		} else {
			views = new RemoteViews(context.getPackageName(), R.layout.finger_notification_material_big_picture);
		}

		views.setTextViewText(R.id.txtContents, getMessageText());
        views.setTextColor(R.id.txtContents, getContentColor());

        views.setImageViewBitmap(R.id.imgPicture, bitmap);

		applyCommonSettings(views);

		return views;
	}

	public final RemoteViews applyCommonSettings(RemoteViews views) {

		// applyTitle colors the title with resolveColor, but the setters below set the text again
		// and color it with getTitleColor, and the later call wins.
		applyTitle(views);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			views.setViewOutlinePreferredRadius(R.id.content_container, 4, TypedValue.COMPLEX_UNIT_DIP);
		}

		views.setTextViewText(R.id.txtTitle, getTitle());
		views.setTextViewText(R.id.txtDate, getFormattedTime());

		views.setTextColor(R.id.txtTitle, getTitleColor());
		views.setTextColor(R.id.txtDate, getContentColor());

		views.setImageViewBitmap(R.id.img_large_icon, largeIcon);
		views.setImageViewResource(R.id.img_small_icon, getIconResId());
		views.setInt(R.id.content_container, "setBackgroundColor", getBackgroundColor());

		return views;
	}

    public final boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        // Case-insensitive match on Build.MANUFACTURER; an empty or null value counts as not
        // Samsung.
        if( !TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("samsung") ) {
            return true;
        }
        return false;
    }

	public final RemoteViews applyTitle(RemoteViews views) {
		views.setTextViewText(R.id.txtTitle, getTitle());
		views.setTextColor(R.id.txtTitle, resolveColor());

		return views;
	}

	/**
	 * Mirrors the channel and pre-O setup of createNotificationBuilder, but also fills the
	 * standard title, text, large icon, number and timestamp, and adds DecoratedCustomViewStyle
	 * only when customViewEnabled is true.
	 */
	public final NotificationCompat.Builder createExpandedBuilder(PendingIntent pendingIntent) {
		NotificationCompat.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			if (notificationManager.getNotificationChannel(getChannelId()) == null) {
				createNotificationChannel();
			}

			builder = new NotificationCompat.Builder(context, getChannelId());
			if (timeout != -1) {
				builder.setTimeoutAfter(timeout);
			}
			builder.setColorized(colorized);
		} else {
			builder = new NotificationCompat.Builder(context, (String) null);
			builder.setPriority(Notification.PRIORITY_MAX);
			long[] vibrate = getVibratePattern();
			builder.setVibrate(vibrate);
			builder.setLights(getLedColor(), getLedOnTime(), getLedOffTime());
			builder.setSound(getSoundUri());
		}

		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(getIconResId());
		builder.setLargeIcon(getLargeIcon());
		builder.setContentTitle(getTitle());
		builder.setContentText(getMessageText());
		builder.setNumber(getNumber());
		builder.setShowWhen(true);
		if (getIconColor() != 0) {
            builder.setColor(getIconColor());
        }
		if (customViewEnabled) {
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
		}
		builder.setAutoCancel(true);
		return builder;
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public final boolean isShowBadge() {
		return showBadge;
	}

	public final boolean isColorized() {
		return colorized;
	}

	public final boolean isCustomViewEnabled() {
		return customViewEnabled;
	}

	public final String getImageUrl() {
		// The result is the part of data.imgUrl before the first '?' with its last path segment
		// replaced by the last segment of the URL in the title parameter; a base ending in
		// /a/img.jpg and a title URL ending in /x/pic.png give a base ending in /a/pic.png.
		String imgUrl = data.getString("data.imgUrl");
		try {
			if (TextUtils.isEmpty(imgUrl) == false) {
				Uri url = Uri.parse(imgUrl);
				Uri qrUri = Uri.parse(url.getQueryParameter("title"));
				String fileName = qrUri.getLastPathSegment();

				String basePath = null;
				String lastPath = null;
				String shortPath = null;

				String[] urlArr = imgUrl.split("\\?");

				// Only index 0 is used, so this reads the text before the first '?'.
				for (int i = 0; i < urlArr.length; i++) {
					String part = urlArr[i];
					if (i == 0) {
						lastPath = Uri.parse(part).getLastPathSegment();
						basePath = part;
					}
				}
				// String.replace swaps every occurrence of lastPath in the base, including any in
				// earlier path parts, not only the final segment.
				shortPath = basePath.replace(lastPath, fileName);

				return shortPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return null;
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public final String getChannelId() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			// An empty or unset id falls back to channel_01; below O this method returns null.
			if (TextUtils.isEmpty(channelId)) {
				return "channel_01";
			}

			return channelId;
		}
		return null;
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public final String getChannelName() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			if (TextUtils.isEmpty(channelName)) {
				// A fixed default name is used when none was given.
				return "알림";
			}

			return channelName;
		}
		return null;
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public final String getChannelDescription() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			if (TextUtils.isEmpty(channelDescription)) {
				// An empty description becomes null, so the channel gets no description.
				return null;
			}

			return channelDescription;
		}
		return null;
	}
}
